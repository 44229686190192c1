/*
 * Holds the views of the form for adding a project as public final fields, found by id in the root
 * view once, in the constructor. The form covers title, client, status, start and end dates, role,
 * technologies, description and the submit button. projectEndLayout holds a container around the
 * end-date field separately from the field itself. Technologies have their own add button and an
 * AutoLabelUI view. The screen reads the fields directly instead of searching the layout.
 */
package com.jalverex.attendanceapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import com.dpizarro.autolabel.library.AutoLabelUI;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalverex.attendanceapp.R;

/**
 * Views of layout activity_employee_add_project, looked up once when bound.
 */
public abstract class ActivityEmployeeAddProjectBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final TextView title;
    public final EditText projectTitle;
    public final EditText projectClient;
    public final Spinner statusSpinner;
    public final TextView projectStartDate;
    public final LinearLayout projectEndLayout;
    public final TextView projectEndDate;
    public final EditText projectRole;
    public final EditText projectTechnologies;
    public final Button addTech;
    /**
     * A view from the AutoLabel library, held like the others so the screen can reach it without a
     * lookup.
     */
    public final AutoLabelUI autoLabel;
    public final EditText projectDescription;
    public final Button addproject;

    /**
     * A field is null if the layout lacks its id. A view whose class doesn't match the field type
     * throws ClassCastException when the binding is built.
     */
    protected ActivityEmployeeAddProjectBinding(DataBindingComponent component, View root) {
        super(component, root);
        toolbar = root.findViewById(R.id.toolbar);
        title = root.findViewById(R.id.title);
        projectTitle = root.findViewById(R.id.projectTitle);
        projectClient = root.findViewById(R.id.projectClient);
        statusSpinner = root.findViewById(R.id.statusSpinner);
        projectStartDate = root.findViewById(R.id.projectStartDate);
        projectEndLayout = root.findViewById(R.id.projectEndLayout);
        projectEndDate = root.findViewById(R.id.projectEndDate);
        projectRole = root.findViewById(R.id.projectRole);
        projectTechnologies = root.findViewById(R.id.projectTechnologies);
        addTech = root.findViewById(R.id.addTech);
        autoLabel = root.findViewById(R.id.autoLabel);
        projectDescription = root.findViewById(R.id.projectDescription);
        addproject = root.findViewById(R.id.addproject);
    }
}
