// Stand-in for Google Fit (a device's sensor data, not served): a read of a time range, in
// buckets of a given length.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataSource;

import java.util.concurrent.TimeUnit;

public class DataReadRequest {
    private long startMillis;
    private long endMillis;
    private long bucketMillis;

    public long getStartMillis() {
        return startMillis;
    }

    public long getEndMillis() {
        return endMillis;
    }

    public long getBucketMillis() {
        return bucketMillis;
    }

    public static class Builder {
        private final DataReadRequest request = new DataReadRequest();

        /**
         * The source is ignored, whereas Google Fit aggregates the given source.
         */
        public Builder aggregate(DataSource source) {
            return this;
        }

        public Builder bucketByTime(int duration, TimeUnit unit) {
            request.bucketMillis = unit.toMillis(duration);
            return this;
        }

        public Builder enableServerQueries() {
            return this;
        }

        public Builder setTimeRange(long start, long end, TimeUnit unit) {
            request.startMillis = unit.toMillis(start);
            request.endMillis = unit.toMillis(end);
            return this;
        }

        /**
         * Google Fit's build throws without a valid time range; this one checks nothing.
         */
        public DataReadRequest build() {
            return request;
        }
    }
}
