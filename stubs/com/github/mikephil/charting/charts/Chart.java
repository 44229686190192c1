// Stand-in for MPAndroidChart (not served): a chart view that holds its data and a description,
// and redraws when invalidated.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Description;

/**
 * Rendering of a Chart here only redraws when data is set or changed, while MPAndroidChart also
 * recomputes the chart's ranges and offsets.
 */
public abstract class Chart<T> extends ViewGroup {
    protected T mData;
    private final Description description = new Description();

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    public void clear() {
        mData = null;
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public Description getDescription() {
        return description;
    }
}
