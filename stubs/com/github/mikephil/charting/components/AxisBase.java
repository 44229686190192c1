// Stand-in for MPAndroidChart (not served): the base of a chart's axes.
package com.github.mikephil.charting.components;

public abstract class AxisBase {
}
