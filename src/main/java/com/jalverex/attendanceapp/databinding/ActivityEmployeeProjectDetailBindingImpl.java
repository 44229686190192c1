/*
 * Instantiable binding with no members of its own; it forwards the component and root view to its
 * parent.
 */
package com.jalverex.attendanceapp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityEmployeeProjectDetailBindingImpl extends ActivityEmployeeProjectDetailBinding {
    public ActivityEmployeeProjectDetailBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
