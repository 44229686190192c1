/*
 * Holds the refresh container, three winner name and image pairs, and the list of this fragment,
 * each found once by id under the root view so callers reuse the same references.
 */
package com.jalverex.attendanceapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalverex.attendanceapp.R;

/**
 * Views of layout fragment_weekly, looked up once when bound.
 */
public abstract class FragmentWeeklyBinding extends ViewDataBinding {
    public final SwipeRefreshLayout refresh;
    public final TextView winnerOneName;
    public final ImageView winnerOneImage;
    public final TextView winnerTwoName;
    public final ImageView winnerTwoImage;
    public final TextView winnerThreeName;
    public final ImageView winnerThreeImage;
    public final RecyclerView recyclerView;

    protected FragmentWeeklyBinding(DataBindingComponent component, View root) {
        super(component, root);
        // Each lookup runs once against root after the base constructor. Any id absent from the
        // layout leaves the matching field null, and the final fields never refresh.
        refresh = root.findViewById(R.id.refresh);
        // Names and images go in one, two, three order, pairing each winner's text view with its
        // image view.
        winnerOneName = root.findViewById(R.id.winnerOneName);
        winnerOneImage = root.findViewById(R.id.winnerOneImage);
        winnerTwoName = root.findViewById(R.id.winnerTwoName);
        winnerTwoImage = root.findViewById(R.id.winnerTwoImage);
        winnerThreeName = root.findViewById(R.id.winnerThreeName);
        winnerThreeImage = root.findViewById(R.id.winnerThreeImage);
        recyclerView = root.findViewById(R.id.recyclerView);
    }
}
