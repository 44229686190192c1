/*
 * Holds this screen's views: the title, date, total, hour and week text views, the refresh and
 * leaderboard buttons, and the MPAndroidChart bar chart. Each is found once by id under the root
 * view.
 */
package com.jalverex.attendanceapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.github.mikephil.charting.charts.BarChart;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalverex.attendanceapp.R;

/**
 * Views of layout activity_google_fit, looked up once when bound.
 */
public abstract class ActivityGoogleFitBinding extends ViewDataBinding {
    public final TextView titleTextView;
    public final TextView todayDate;
    public final TextView totalCount;
    public final Button refresh;
    public final Button leaderBoard;
    public final TextView hourView;
    public final TextView weekView;
    public final BarChart barChart;

    protected ActivityGoogleFitBinding(DataBindingComponent component, View root) {
        super(component, root);
        // Lookups follow the base constructor. Because each field is final and set only here, a
        // view swapped into the tree later is not picked up, and an absent id leaves the field
        // null.
        titleTextView = root.findViewById(R.id.titleTextView);
        todayDate = root.findViewById(R.id.todayDate);
        totalCount = root.findViewById(R.id.totalCount);
        refresh = root.findViewById(R.id.refresh);
        leaderBoard = root.findViewById(R.id.leaderBoard);
        hourView = root.findViewById(R.id.hourView);
        weekView = root.findViewById(R.id.weekView);
        barChart = root.findViewById(R.id.barChart);
    }
}
