/*
 * Static helpers with no state of their own that the screens call directly. One private
 * preferences file holds string values under keys the caller chooses. The other helpers cover
 * toasts, connectivity, email checks, error logging, MD5 hex digests and clock-time formatting.
 */
package com.jalverex.attendanceapp.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.util.Patterns;
import android.widget.Toast;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers shared by every screen: the app's preferences, toasts, connectivity and small
 * formatting jobs.
 */
public class Utility {
    /**
     * Name of the single private preferences file. Every get, set and clear below goes through it,
     * so clearing wipes every key stored here at once.
     */
    private static final String PREFS = "attendance_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Returns null when the key was never stored; a stored empId is what marks a logged-in user.
     */
    public static String getSharedPreferences(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void setSharedPreference(Context context, String key, String value) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // read right after this sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void clearSharedPreference(Context context) {
        // Removes every key, including the empId that the getter's comment ties to being logged
        // in.
        prefs(context).edit().clear().apply();
    }

    public static void showToastMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // When there is no active network, getActiveNetworkInfo gives null, which counts as not
        // connected.
        return info != null && info.isConnected();
    }

    public static boolean isEmailValid(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static void logErrorLogs(String tag, String label, String message) {
        // Label and message are joined with no separator, so callers add their own, e.g. "Login: "
        // + "timeout" logs "Login: timeout".
        Log.e(tag, label + message);
    }

    public static String md5(String text) {
        try {
            // getBytes() uses the platform default charset, so how non-ASCII text is hashed
            // depends on that charset.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
            // Signum 1 makes BigInteger read the 16 digest bytes as a positive number. %032x
            // left-pads with zeros, so a digest whose first byte is 0x0a still prints 32 hex
            // digits starting "0a" instead of 31 starting "a".
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // The checked exception is turned into an unchecked one, so callers never receive null
            // from this method.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Time of day of a message, such as "09:05 PM".
     */
    public static String formatTime(long timeInMillis) {
        return new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(new Date(timeInMillis));
    }
}
