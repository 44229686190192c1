// Stand-in for Google Fit (a device's sensor data, not served): a data point's value.
package com.google.android.gms.fitness.data;

public class Value {
    private final int value;

    Value(int value) {
        this.value = value;
    }

    public int asInt() {
        return value;
    }
}
