/*
 * Holds the toolbar, the loading spinner and the image view of the image viewer screen, each found
 * once by id under the root view.
 */
package com.jalverex.attendanceapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.appcompat.widget.Toolbar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalverex.attendanceapp.R;

/**
 * Views of layout activity_image_view, looked up once when bound.
 */
public abstract class ActivityImageViewBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final ProgressBar loadingView;
    public final ImageView imageView;

    protected ActivityImageViewBinding(DataBindingComponent component, View root) {
        super(component, root);
        // These lookups follow the base constructor; an id the layout lacks leaves its field null.
        toolbar = root.findViewById(R.id.toolbar);
        loadingView = root.findViewById(R.id.loadingView);
        imageView = root.findViewById(R.id.imageView);
    }
}
