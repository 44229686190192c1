/*
 * Concrete binding that only hands the component and root view to its parent.
 */
package com.jalverex.attendanceapp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityGroupInfoBindingImpl extends ActivityGroupInfoBinding {
    public ActivityGroupInfoBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
