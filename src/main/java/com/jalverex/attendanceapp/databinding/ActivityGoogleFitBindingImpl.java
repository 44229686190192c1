/*
 * Concrete binding that only forwards the component and root view to its parent.
 */
package com.jalverex.attendanceapp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityGoogleFitBindingImpl extends ActivityGoogleFitBinding {
    public ActivityGoogleFitBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
