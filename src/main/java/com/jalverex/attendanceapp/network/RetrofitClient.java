package com.jalverex.attendanceapp.network;

import android.os.Handler;
import android.os.Looper;

import com.jalverex.attendanceapp.utility.Constants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit clients for the app's server and for FCM, each built once. The JVM system property
 * "attendance.baseUrl", when set, points the app's server at another host (the stand-in server
 * on this machine).
 */
public class RetrofitClient {
    private static Retrofit client, notificationClient;

    public static synchronized Retrofit getClient() {
        String baseUrl = System.getProperty("attendance.baseUrl", Constants.BASE_URL);
        if (client == null || !client.baseUrl().toString().equals(baseUrl)) {
            client = build(baseUrl);
        }
        return client;
    }

    public static synchronized Retrofit getNotificationClient() {
        if (notificationClient == null) {
            notificationClient = build(Constants.NOTIFICATION_URL);
        }
        return notificationClient;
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
