/*
 * Retrofit callback for form posts. It closes the loading dialog and toasts the reply's msg; when
 * success is true, it finishes the activity, starting next first if one was given.
 */
package com.jalverex.attendanceapp.network;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.jalverex.attendanceapp.utility.LoadingDialog;
import com.jalverex.attendanceapp.utility.Utility;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The answer to a form screen's post: closes the loading dialog, shows the server's msg and, on
 * success, closes the screen, opening next first where one is given.
 */
public class FormSubmitCallback implements Callback<JsonObject> {
    private final Activity activity;
    private final Intent next;

    public FormSubmitCallback(Activity activity) {
        this(activity, null);
    }

    public FormSubmitCallback(Activity activity, Intent next) {
        this.activity = activity;
        this.next = next;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // The dialog is closed first, so it goes away whatever the reply holds.
        LoadingDialog.dismissLoadingDialog();
        try {
            // Retrofit gives a null body for a non-2xx reply; that case shows nothing and keeps
            // the screen open.
            if (response.body() != null) {
                // This round-trips through the string so Gson's object can be read with org.json.
                // A missing msg or success key throws, is caught below and leaves the screen open.
                JSONObject object = new JSONObject(response.body().toString());
                Utility.showToastMessage(activity, object.getString("msg"));
                if (object.getBoolean("success")) {
                    if (next != null) {
                        activity.startActivity(next);
                    }
                    activity.finish();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        LoadingDialog.dismissLoadingDialog();
        // A network or conversion failure is only logged, and the screen stays open.
        Utility.logErrorLogs(activity.getClass().getSimpleName(), "onFailure ======> ", t.getMessage());
    }
}
