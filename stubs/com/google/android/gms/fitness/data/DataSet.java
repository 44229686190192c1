// Stand-in for Google Fit (a device's sensor data, not served): the data points read.
package com.google.android.gms.fitness.data;

import java.util.List;

public class DataSet {
    private final List<DataPoint> dataPoints;

    public DataSet(List<DataPoint> dataPoints) {
        this.dataPoints = dataPoints;
    }

    public List<DataPoint> getDataPoints() {
        return dataPoints;
    }

    public boolean isEmpty() {
        return dataPoints.isEmpty();
    }
}
