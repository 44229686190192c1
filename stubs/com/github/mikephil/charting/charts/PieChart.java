// Stand-in for MPAndroidChart (not served): a pie of its data set's entries, each slice in the
// set's colours with its value, and a text in the middle.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

public class PieChart extends Chart<PieData> {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CharSequence centerText = "";

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCenterText(CharSequence text) {
        centerText = text;
        invalidate();
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    /**
     * Unlike MPAndroidChart, no hole, legend or slice labels are drawn, and the centre text takes
     * the data set's value text colour and size rather than the chart's own centre text settings.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        if (mData == null || size == 0) {
            return;
        }
        PieDataSet set = mData.getDataSet();
        float total = 0;
        for (PieEntry entry : set.getEntries()) {
            total += entry.getValue();
        }
        RectF oval = new RectF((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        float angle = -90;
        for (int i = 0; i < set.getEntries().size() && total > 0; i++) {
            float sweep = 360 * set.getEntries().get(i).getValue() / total;
            paint.setColor(set.getColors()[i % set.getColors().length]);
            canvas.drawArc(oval, angle, sweep, true, paint);
            angle += sweep;
        }
        paint.setColor(set.getValueTextColor());
        paint.setTextSize(set.getValueTextSize() * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        String[] lines = centerText.toString().split("\n");
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], getWidth() / 2f, getHeight() / 2f + (i - (lines.length - 1) / 2f) * paint.getTextSize(), paint);
        }
    }
}
