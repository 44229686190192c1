/*
 * Holds the toolbar, title, progress bar, swipe-to-refresh container and web view of this screen.
 * Each is found once by id under the root view, so callers reuse them instead of searching again.
 */
package com.jalverex.attendanceapp.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalverex.attendanceapp.R;

/**
 * Views of layout activity_flare, looked up once when bound.
 */
public abstract class ActivityFlareBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final TextView title;
    public final ProgressBar progressBar;
    public final SwipeRefreshLayout swipeToRefresh;
    public final WebView webView;

    protected ActivityFlareBinding(DataBindingComponent component, View root) {
        super(component, root);
        // These run after the base constructor; findViewById returns null for an id the layout
        // lacks, leaving that field null.
        toolbar = root.findViewById(R.id.toolbar);
        title = root.findViewById(R.id.title);
        progressBar = root.findViewById(R.id.progressBar);
        swipeToRefresh = root.findViewById(R.id.swipeToRefresh);
        webView = root.findViewById(R.id.webView);
    }
}
