// Stand-in for Google Fit (a device's sensor data, not served): a field of a data point.
package com.google.android.gms.fitness.data;

public class Field {
    public static final Field FIELD_STEPS = new Field();
}
