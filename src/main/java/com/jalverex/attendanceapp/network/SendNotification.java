/*
 * Builds a push payload from a key/value map and posts it through the notification Retrofit
 * client. All work runs from the constructor, so creating the object sends the request. The result
 * is only logged and is never passed back to the caller.
 */
package com.jalverex.attendanceapp.network;

import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalverex.attendanceapp.utility.Utility;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendNotification {

    private static final String TAG = "SendNotification";
    String NOTIFICATION_TITLE = "title";
    String NOTIFICATION_MESSAGE = "body";

    /**
     * hashMap must contain senderName, or getString throws and the catch below drops the send. The
     * payload sent is {"data":{all map entries},"notification":{"title":senderName,"body":"Sent a
     * text message."},"to":notificationToken}.
     */
    public SendNotification(HashMap<String, String> hashMap, String notificationToken) {
        try {

            JSONObject notificationObject = new JSONObject(hashMap);

            JSONObject dataObject = new JSONObject();
            dataObject.put(NOTIFICATION_TITLE, notificationObject.getString("senderName"));
            dataObject.put(NOTIFICATION_MESSAGE, "Sent a text message.");

            JSONObject sendObject = new JSONObject();
            sendObject.put("data", notificationObject);
            sendObject.put("notification", dataObject);
            sendObject.put("to", notificationToken);

            sendNotification(sendObject);


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void sendNotification(JSONObject jsonObject) {
        // The interface takes a Gson JsonObject body, so the org.json object is serialised and
        // re-parsed into Gson form.
        JsonObject gsonObject = (JsonObject) JsonParser.parseString(jsonObject.toString());

       RetrofitClient.getNotificationClient().create(APIsInterface.class).sendNotification(gsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // A non-2xx response has a null body, so only successful replies get logged.
                    if (response.body() != null) {
                        Log.e(TAG, "response ======> " + response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A failure whose Throwable has a null message is not logged at all.
                if (t.getMessage() != null)
                    Utility.logErrorLogs(TAG, "onFailure =======> ", t.getMessage());
            }

        });

    }
}
