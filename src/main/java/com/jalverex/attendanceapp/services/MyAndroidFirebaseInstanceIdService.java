/*
 * Receives Firebase Cloud Messaging pushes and turns each one into a status-bar notification whose
 * tap opens a screen chosen by the data payload. onMessageReceived reads the notification title
 * and body, and the chat and sender keys, into instance fields. It then picks one branch by data
 * keys in a fixed order: news feed, fitness, plain data, one-to-one chat, group chat, inbox. Each
 * branch hands off to a private builder that wraps a target-activity intent in a PendingIntent and
 * posts it through NotificationUtils.sendNotification. The chat branches read
 * MainActivity.currentlyChattingWith so they can skip the conversation that is already open.
 */
package com.jalverex.attendanceapp.services;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.jalverex.attendanceapp.FlareActivity;
import com.jalverex.attendanceapp.GoogleFitActivity;
import com.jalverex.attendanceapp.MainActivity;
import com.jalverex.attendanceapp.chatmodule.ChatActivity;
import com.jalverex.attendanceapp.chatmodule.GroupChatActivity;
import com.jalverex.attendanceapp.utility.Constants;
import com.jalverex.attendanceapp.utility.NotificationUtils;

import java.util.List;

public class MyAndroidFirebaseInstanceIdService extends FirebaseMessagingService {
    private static final String TAG = MyAndroidFirebaseInstanceIdService.class.getSimpleName();
    /**
     * These fields live on the service instance rather than on each call, so any value the current
     * message does not overwrite still holds what an earlier message on the same instance set.
     */
    String title, message, chat;
    /**
     * Nothing shown assigns photo, so chat notifications pass an empty photo extra.
     */
    String photo = "";
    String senderId;

    /**
     * Returns false only when some process at IMPORTANCE_FOREGROUND lists this app's package in
     * its pkgList; if there is no such process, including when the list is empty, the result stays
     * true.
     */
    public static boolean isAppIsInBackground(Context context) {
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                for (String activeProcess : processInfo.pkgList) {
                    if (activeProcess.equals(context.getPackageName())) {
                        isInBackground = false;
                    }
                }
            }
        }
        return isInBackground;
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e(TAG, "From ======> " + remoteMessage.getFrom());

        // Data entries are only logged here; the routing below reads them again by key.
        if (remoteMessage.getData().size() > 0) {
            Log.e(TAG, "Message data payload ======> " + remoteMessage.getData());
            for (String key : remoteMessage.getData().keySet()) {
                Object value = remoteMessage.getData().get(key);
                Log.e(TAG, "Key =====> " + key + " Value =====> " + value);
            }
        }

        // A notification block fills title and message first, and the news feed, fitness and inbox
        // branches use those values; the plain-data branch overwrites them from data keys.
        if (remoteMessage.getNotification() != null) {
            title = remoteMessage.getNotification().getTitle();
            message = remoteMessage.getNotification().getBody();
            Log.e(TAG, "Message Notification Title =======> " + title);
            Log.e(TAG, "Message Notification Body =======> " + message);
        }

        // Any exception thrown while routing is caught and printed, so a malformed message
        // produces no notification and does not escape onMessageReceived.
        try {
            if (remoteMessage.getData().containsKey("chat")) {
                chat = remoteMessage.getData().get("chat");
                Log.e(TAG, "chat =======> " + chat);
            } else {
                // chat is reset to null when the key is absent so the plain-data branch below can
                // recognise non-chat data messages; without the reset, a chat value from an
                // earlier message would carry over.
                chat = null;
            }

            // senderId is replaced only when the key is present; otherwise it keeps its earlier
            // value.
            if (remoteMessage.getData().containsKey(Constants.NODE_SENDER_ID)) {
                senderId = remoteMessage.getData().get(Constants.NODE_SENDER_ID);
            }

            // Branch order decides the outcome: a payload carrying both newsfeed and chat keys is
            // shown as a news feed item, never as a chat.
            if (remoteMessage.getData().containsKey("newsfeed")) {
                Log.e(TAG, "feed url ");
                String feedId = remoteMessage.getData().get("feedId");
                Log.e(TAG, "feedid " + feedId);
                sendNewsFeedNotification(title, message, feedId);
            } else if (remoteMessage.getData().containsKey("fitness")) {
                Log.e(TAG, "fitness url ");
                String url = remoteMessage.getData().get("icon");
                sendFitnessNotification(title, message, url);
            } else if (remoteMessage.getData().size() > 0 && chat == null) {
                title = remoteMessage.getData().get("title");
                message = remoteMessage.getData().get("message");
                sendNotification(title, message);
            } else if (remoteMessage.getData().size() > 0 && !chat.equals("groupChat") && chat.equals("chat")) {
                Log.e(TAG, "chat notification received");
                title = remoteMessage.getNotification().getTitle();
                message = remoteMessage.getNotification().getBody();
                // A null or empty value means no chat is open, so the notification is always
                // shown. Otherwise the check below skips the notification when the open
                // conversation matches: currentlyChattingWith "Sales" and title "sales" compare
                // equal ignoring case, so nothing is posted.
                if (MainActivity.currentlyChattingWith == null || MainActivity.currentlyChattingWith.equals("")) {
                    sendChatNotification(title, message, senderId, photo, chat);
                } else {
                    if (!MainActivity.currentlyChattingWith.equalsIgnoreCase(title)) {
                        sendChatNotification(title, message, senderId, photo, chat);
                    }
                }
            } else if (remoteMessage.getData().size() > 0 && chat.equals("groupChat")) {
                Log.e(TAG, "group notification received");
                title = remoteMessage.getNotification().getTitle();
                message = remoteMessage.getNotification().getBody();
                senderId = remoteMessage.getData().get("receiverId");
                if (MainActivity.currentlyChattingWith == null || MainActivity.currentlyChattingWith.equals("")) {
                    sendGroupNotification(title, message, senderId, chat);
                } else {
                    if (!MainActivity.currentlyChattingWith.equalsIgnoreCase(title)) {
                        sendGroupNotification(title, message, senderId, chat);
                    }
                }

            } else if (remoteMessage.getData().containsKey("click_action") && remoteMessage.getData().get("click_action").equals("OPEN_NOTIFICATION_INBOX") ||
                    remoteMessage.getNotification().getClickAction() != null && remoteMessage.getNotification().getClickAction().equals("OPEN_NOTIFICATION_INBOX")) {
                // The condition above holds when either the data click_action or the
                // notification's click action equals OPEN_NOTIFICATION_INBOX; && binds tighter
                // than ||, so each side is a complete test.
                showInboxNotification(title, message);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens MainActivity with title, message and a type extra of inboxNotification, which lets it
     * tell this tap apart from the plain-data one, which carries no type.
     */
    private void showInboxNotification(String title, String message) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("message", message);
        intent.putExtra("type", "inboxNotification");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // With request code 0 and FLAG_CANCEL_CURRENT, any existing matching PendingIntent is
        // cancelled and a fresh one is created, so the extras set here are the ones delivered.
        PendingIntent pi = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationUtils.sendNotification(this, title, message, pi);
    }

    /**
     * Called when the messaging token is refreshed.
     */
    @Override
    public void onNewToken(String s) {
        // The refreshed token is only logged; nothing here stores or sends it.
        Log.d(TAG, "Refreshed token received");
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param title title of push notification that is to be displayed in user's status bar
     * @param msg   message of push notification that is to be displayed in user's status bar
     */
    private void sendNotification(String title, String msg) {
        // Same MainActivity target as the inbox path, but without the type extra.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("message", msg);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pi = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationUtils.sendNotification(this, title, msg, pi);

    }

    /**
     * The feed id travels to FlareActivity as the feedId extra; it is null when the payload lacks
     * that key.
     */
    private void sendNewsFeedNotification(String title, String msg, String feedId) {
        Intent intent = new Intent(this, FlareActivity.class);
        intent.putExtra("feedId", feedId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pi = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationUtils.sendNotification(this, title, msg, pi);
    }

    /**
     * Opens GoogleFitActivity with no extras.
     */
    private void sendFitnessNotification(String title, String msg, String url) {
        Intent intent = new Intent(this, GoogleFitActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pi = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationUtils.sendNotification(this, title, msg, pi);
    }

    /**
     * Opens ChatActivity with the notification title as name and senderId as empId; these extra
     * keys have to match the ones ChatActivity reads.
     */
    private void sendChatNotification(String title, String body, String senderId, String senderPhoto, String chat) {
        Log.e(TAG, "send chat notification called");
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("name", title);
        intent.putExtra("empId", senderId);
        intent.putExtra("photo", senderPhoto);
        intent.putExtra("chat", chat);
        PendingIntent pi = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationUtils.sendNotification(this, title, body, pi);
    }

    /**
     * The group title becomes groupName, and the id read from receiverId becomes groupId, for
     * GroupChatActivity.
     */
    private void sendGroupNotification(String title, String body, String senderId, String chat) {
        Log.e(TAG, "send group notification called");
        Intent intent = new Intent(this, GroupChatActivity.class);
        intent.putExtra("groupName", title);
        intent.putExtra("groupId", senderId);
        intent.putExtra("chat", chat);
        PendingIntent pi = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationUtils.sendNotification(this, title, body, pi);
    }
}
