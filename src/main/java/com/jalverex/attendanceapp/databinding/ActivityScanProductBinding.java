package com.jalverex.attendanceapp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of layout activity_scan_product, looked up once when bound.
 */
public abstract class ActivityScanProductBinding extends ViewDataBinding {
    protected ActivityScanProductBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
