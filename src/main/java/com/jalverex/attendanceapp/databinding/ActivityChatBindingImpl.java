/*
 * Concrete chat binding; the component and root view go straight to ActivityChatBinding, which
 * does the lookups.
 */
package com.jalverex.attendanceapp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityChatBindingImpl extends ActivityChatBinding {
    public ActivityChatBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
