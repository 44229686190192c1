/*
 * Keeps a direct reference to each view of the project detail screen. Each one is found by id once
 * in the constructor, so callers read fields instead of searching the view tree again.
 */
package com.jalverex.attendanceapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalverex.attendanceapp.R;

/**
 * Views of layout activity_employee_project_detail, looked up once when bound.
 */
public abstract class ActivityEmployeeProjectDetailBinding extends ViewDataBinding {
    /**
     * These fields are final and are assigned only in the constructor below.
     */
    public final Toolbar toolbar;
    public final Button editProject;
    public final Button deleteProject;
    public final TextView projectTitle;
    public final TextView projectClient;
    public final TextView projectStartDate;
    public final TextView projectEndDate;
    public final TextView projectRole;
    public final TextView projectTechnologies;
    public final TextView projectDescription;

    protected ActivityEmployeeProjectDetailBinding(DataBindingComponent component, View root) {
        // The ViewDataBinding base must be set up first. Every lookup below searches under root,
        // and a field stays null if the layout has no view with that id, because findViewById
        // returns null then.
        super(component, root);
        toolbar = root.findViewById(R.id.toolbar);
        editProject = root.findViewById(R.id.editProject);
        deleteProject = root.findViewById(R.id.deleteProject);
        projectTitle = root.findViewById(R.id.projectTitle);
        projectClient = root.findViewById(R.id.projectClient);
        projectStartDate = root.findViewById(R.id.projectStartDate);
        projectEndDate = root.findViewById(R.id.projectEndDate);
        projectRole = root.findViewById(R.id.projectRole);
        projectTechnologies = root.findViewById(R.id.projectTechnologies);
        projectDescription = root.findViewById(R.id.projectDescription);
    }
}
