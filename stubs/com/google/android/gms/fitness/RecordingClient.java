// Stand-in for Google Fit (a device's sensor data, not served): subscribing starts the recording
// that recordSteps stands in for.
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class RecordingClient {
    public Task<Void> subscribe(DataType dataType) {
        return Tasks.forResult(null);
    }
}
