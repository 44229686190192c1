// Stand-in for Google Fit (a device's sensor data, not served): the data types the app asks for.
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.List;

public class FitnessOptions {
    private final List<DataType> dataTypes = new ArrayList<>();

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final FitnessOptions options = new FitnessOptions();

        public Builder addDataType(DataType type) {
            options.dataTypes.add(type);
            return this;
        }

        public FitnessOptions build() {
            return options;
        }
    }
}
