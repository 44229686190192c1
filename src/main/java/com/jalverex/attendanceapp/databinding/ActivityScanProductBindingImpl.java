/*
 * Concrete binding for a layout whose parent binding declares no views; it only forwards the
 * component and root view.
 */
package com.jalverex.attendanceapp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityScanProductBindingImpl extends ActivityScanProductBinding {
    public ActivityScanProductBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
