// Stand-in for Google Fit (a device's sensor data, not served). recordSteps stands in for the
// phone's step sensor: each call keeps a data point of steps taken between two times, which the
// history client then reads back and aggregates.
package com.google.android.gms.fitness;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.data.DataPoint;

import java.util.ArrayList;
import java.util.List;

public class Fitness {
    static final List<DataPoint> STEPS = new ArrayList<>();

    public static synchronized void recordSteps(long startMillis, long endMillis, int steps) {
        STEPS.add(new DataPoint(startMillis, endMillis, steps));
    }

    public static RecordingClient getRecordingClient(Activity activity, GoogleSignInAccount account) {
        return new RecordingClient();
    }

    public static HistoryClient getHistoryClient(Activity activity, GoogleSignInAccount account) {
        return new HistoryClient();
    }
}
