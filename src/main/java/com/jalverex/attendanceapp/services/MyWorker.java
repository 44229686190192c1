package com.jalverex.attendanceapp.services;

import android.content.Context;
import android.util.Log;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * WorkManager job that only logs and reports success; it never fails or asks for a retry.
 */
public class MyWorker extends Worker {
    private static final String TAG = "MyWorker";

    public MyWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        // Since doWork is already called on a background thread. no need to create a new Thread;
        // Do long running operation here
        Log.d(TAG, "Performing long running task in scheduled job");
        return Result.success();
    }
}
