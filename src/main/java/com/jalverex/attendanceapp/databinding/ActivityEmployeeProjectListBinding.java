/*
 * Keeps direct references to the toolbar, the list and the floating button of the project list
 * screen, each found once by id under the root view.
 */
package com.jalverex.attendanceapp.databinding;

import android.view.View;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalverex.attendanceapp.R;

/**
 * Views of layout activity_employee_project_list, looked up once when bound.
 */
public abstract class ActivityEmployeeProjectListBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final RecyclerView recyclerView;
    public final FloatingActionButton fabButton;

    protected ActivityEmployeeProjectListBinding(DataBindingComponent component, View root) {
        super(component, root);
        // These lookups run after the base constructor; any id missing from the layout leaves its
        // field null.
        toolbar = root.findViewById(R.id.toolbar);
        recyclerView = root.findViewById(R.id.recyclerView);
        fabButton = root.findViewById(R.id.fabButton);
    }
}
