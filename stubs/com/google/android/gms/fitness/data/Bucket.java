// Stand-in for Google Fit (a device's sensor data, not served): one stretch of time's data.
package com.google.android.gms.fitness.data;

import java.util.Collections;
import java.util.List;

public class Bucket {
    private final DataSet dataSet;

    public Bucket(DataSet dataSet) {
        this.dataSet = dataSet;
    }

    public List<DataSet> getDataSets() {
        return Collections.singletonList(dataSet);
    }
}
