/*
 * Instantiable binding with no members of its own, forwarding the component and root view to its
 * parent.
 */
package com.jalverex.attendanceapp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityFitnessLeaderboardBindingImpl extends ActivityFitnessLeaderboardBinding {
    public ActivityFitnessLeaderboardBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
