/*
 * Concrete FragmentWeeklyBinding that adds nothing of its own, handing the component and root view
 * straight to its superclass.
 */
package com.jalverex.attendanceapp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentWeeklyBindingImpl extends FragmentWeeklyBinding {
    public FragmentWeeklyBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
