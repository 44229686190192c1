package com.jalverex.attendanceapp.network;

import android.os.Handler;
import android.os.Looper;

import com.jalverex.attendanceapp.utility.Constants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit clients for the app's server and for FCM. The JVM system property
 * "attendance.baseUrl", when set, points the app's server at another host (the stand-in server
 * on this machine).
 */
public class RetrofitClient {

    public static Retrofit getClient() {
        return build(System.getProperty("attendance.baseUrl", Constants.BASE_URL));
    }

    public static Retrofit getNotificationClient() {
        return build(Constants.NOTIFICATION_URL);
    }

    private static Retrofit build(String baseUrl) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                // Callbacks reach the screens on the main thread, as on a device.
                .callbackExecutor(mainHandler::post)
                .build();
    }
}
