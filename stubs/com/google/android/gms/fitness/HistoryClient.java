// Stand-in for Google Fit (a device's sensor data, not served): reads the recorded steps back,
// summed for today or in buckets of the length a request asks for.
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HistoryClient {

    public Task<DataSet> readDailyTotal(DataType dataType) {
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        return Tasks.forResult(total(start.getTimeInMillis(), System.currentTimeMillis() + 1));
    }

    public Task<DataReadResponse> readData(DataReadRequest request) {
        List<Bucket> buckets = new ArrayList<>();
        for (long start = request.getStartMillis(); start < request.getEndMillis(); start += request.getBucketMillis()) {
            buckets.add(new Bucket(total(start, Math.min(start + request.getBucketMillis(), request.getEndMillis()))));
        }
        return Tasks.forResult(new DataReadResponse(buckets));
    }

    /** One point summing the steps that started in [start, end), or no point when there are none. */
    private static DataSet total(long start, long end) {
        int steps = 0;
        boolean any = false;
        synchronized (Fitness.class) {
            for (DataPoint point : Fitness.STEPS) {
                long at = point.getStartTime(java.util.concurrent.TimeUnit.MILLISECONDS);
                if (at >= start && at < end) {
                    steps += point.getSteps();
                    any = true;
                }
            }
        }
        List<DataPoint> points = new ArrayList<>();
        if (any) {
            points.add(new DataPoint(start, end, steps));
        }
        return new DataSet(points);
    }
}
