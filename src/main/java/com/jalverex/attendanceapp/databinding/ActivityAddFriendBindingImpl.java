/*
 * Concrete binding for the referral form; it passes the component and root view to
 * ActivityAddFriendBinding, which does every lookup.
 */
package com.jalverex.attendanceapp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityAddFriendBindingImpl extends ActivityAddFriendBinding {
    public ActivityAddFriendBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
