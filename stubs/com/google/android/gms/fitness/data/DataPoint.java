// Stand-in for Google Fit (a device's sensor data, not served): steps taken between two times.
package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

public class DataPoint {
    private final long startMillis;
    private final long endMillis;
    private final int steps;

    public DataPoint(long startMillis, long endMillis, int steps) {
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.steps = steps;
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(endMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * Ignores the field, giving the step count for any, unlike Google Fit.
     */
    public Value getValue(Field field) {
        return new Value(steps);
    }

    public int getSteps() {
        return steps;
    }
}
