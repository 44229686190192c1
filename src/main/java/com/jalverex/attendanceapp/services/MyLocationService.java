/*
 * Broadcast receiver for location updates. It takes the last location from a LocationResult
 * carried by an intent with action ACTION_PROCESS_UPDATE and pushes its latitude and longitude, as
 * strings, into MainActivity's view.
 */
package com.jalverex.attendanceapp.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.google.android.gms.location.LocationResult;
import com.jalverex.attendanceapp.MainActivity;
import com.jalverex.attendanceapp.utility.Utility;

public class MyLocationService extends BroadcastReceiver {
    public static final String ACTION_PROCESS_UPDATE ="com.example.notification.UPDATE_LOCATION";

    private static final String TAG =MyLocationService.class.getSimpleName();
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_PROCESS_UPDATE.equals(action)) {
                LocationResult result = LocationResult.extractResult(intent);
                // extractResult gives null when the intent carries no location result, so such
                // broadcasts are dropped.
                if (result != null && result.getLastLocation() != null) {
                    Location location = result.getLastLocation();
                    try {
                        // Any failure while reaching MainActivity is caught and printed, and it is
                        // logged through Utility only when it has a message.
                        MainActivity.getInstance().updateView(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        if (ex.getMessage() != null) {
                            Utility.logErrorLogs(TAG, "updatetextview", ex.getMessage());
                        }
                    }
                }
            }
        }
    }

}
