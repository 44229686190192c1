/*
 * Holds the toolbar, the RefShowMSG text view, the refRecyclerView list and the refFab button of
 * this screen, each found once by id under the root view.
 */
package com.jalverex.attendanceapp.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalverex.attendanceapp.R;

/**
 * Views of layout activity_refer_friend, looked up once when bound.
 */
public abstract class ActivityReferFriendBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final TextView RefShowMSG;
    public final RecyclerView refRecyclerView;
    public final FloatingActionButton refFab;

    protected ActivityReferFriendBinding(DataBindingComponent component, View root) {
        super(component, root);
        // This runs after the base constructor. A missing id leaves its field null, and a view of
        // another class under that id throws ClassCastException.
        toolbar = root.findViewById(R.id.toolbar);
        RefShowMSG = root.findViewById(R.id.RefShowMSG);
        refRecyclerView = root.findViewById(R.id.refRecyclerView);
        refFab = root.findViewById(R.id.refFab);
    }
}
