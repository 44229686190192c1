/*
 * Holds the toolbar, tab strip and pager of the leaderboard screen, each looked up once by id
 * under the root view; nothing here connects the tabs to the pager.
 */
package com.jalverex.attendanceapp.databinding;

import android.view.View;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalverex.attendanceapp.R;

/**
 * Views of layout activity_fitness_leaderboard, looked up once when bound.
 */
public abstract class ActivityFitnessLeaderboardBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    protected ActivityFitnessLeaderboardBinding(DataBindingComponent component, View root) {
        super(component, root);
        // A field is null wherever the layout lacks that id.
        toolbar = root.findViewById(R.id.toolbar);
        tabLayout = root.findViewById(R.id.tabLayout);
        viewPager = root.findViewById(R.id.viewPager);
    }
}
