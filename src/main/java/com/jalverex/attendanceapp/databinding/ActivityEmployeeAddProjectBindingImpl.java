/*
 * Concrete binding that adds nothing of its own and hands the component and root view to its
 * parent.
 */
package com.jalverex.attendanceapp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityEmployeeAddProjectBindingImpl extends ActivityEmployeeAddProjectBinding {
    public ActivityEmployeeAddProjectBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
