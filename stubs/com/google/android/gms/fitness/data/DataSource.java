// Stand-in for Google Fit (a device's sensor data, not served): where data comes from; here every
// source reads the recorded steps.
package com.google.android.gms.fitness.data;

public class DataSource {
    public static final int TYPE_RAW = 0;
    public static final int TYPE_DERIVED = 1;

    public static class Builder {
        public Builder setAppPackageName(String packageName) {
            return this;
        }

        public Builder setDataType(DataType dataType) {
            return this;
        }

        public Builder setType(int type) {
            return this;
        }

        public Builder setStreamName(String streamName) {
            return this;
        }

        public DataSource build() {
            return new DataSource();
        }
    }
}
