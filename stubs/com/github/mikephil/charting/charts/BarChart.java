// Stand-in for MPAndroidChart (not served): a bar for each entry of its data, scaled to the
// highest, with the x axis labels its formatter gives.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends BarLineChartBase<BarData> {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean drawValueAboveBar = true;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignored here; the library, when this is on, draws a grey shadow behind each bar up to the
     * chart's full height.
     */
    public void setDrawBarShadow(boolean enabled) {
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    public void setFitBars(boolean enabled) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null || getWidth() == 0) {
            return;
        }
        float maxX = 1;
        float maxY = 1;
        for (IBarDataSet set : mData.getDataSets()) {
            for (BarEntry e : set.getEntries()) {
                maxX = Math.max(maxX, e.getX() + 1);
                maxY = Math.max(maxY, e.getY());
            }
        }
        float slot = getWidth() / maxX;
        float base = getHeight() - 40;
        paint.setTextSize(24);
        paint.setTextAlign(Paint.Align.CENTER);
        for (IBarDataSet set : mData.getDataSets()) {
            for (BarEntry e : set.getEntries()) {
                float centre = slot * (e.getX() + 0.5f);
                float top = base - (base - 30) * e.getY() / maxY;
                // Every bar gets this one colour here, unlike the library, which draws each data
                // set in the colours it was given.
                paint.setColor(Color.parseColor("#1A237E"));
                canvas.drawRect(centre - slot * mData.getBarWidth() / 2, top, centre + slot * mData.getBarWidth() / 2, base, paint);
                paint.setColor(Color.BLACK);
                if (drawValueAboveBar) {
                    canvas.drawText(String.valueOf((int) e.getY()), centre, top - 4, paint);
                }
                if (getXAxis().getValueFormatter() != null) {
                    canvas.drawText(getXAxis().getValueFormatter().getFormattedValue(e.getX(), getXAxis()), centre, getHeight() - 8, paint);
                }
            }
        }
    }
}
