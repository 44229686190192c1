// Stand-in for MPAndroidChart (not served): the base of a chart's axes.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase {
    private IAxisValueFormatter valueFormatter;
    private boolean enabled = true;

    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Ignored here, whereas MPAndroidChart turns grid lines on or off.
     */
    public void setDrawGridLines(boolean enabled) {
    }
}
