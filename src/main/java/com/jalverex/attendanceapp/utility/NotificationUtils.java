/*
 * Builds and posts the app's notifications on a single high-importance channel. createChannels
 * registers that channel on Android O and later, and it has to run before posting there, because
 * every notification built here names CHANNEL_ID. sendNotification builds a notification from a
 * title, a body and a tap intent, then posts it under a random id. The NotificationManager is
 * fetched once and cached in a static field.
 */
package com.jalverex.attendanceapp.utility;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.jalverex.attendanceapp.R;

import java.util.Random;

public class NotificationUtils {
    public final static String CHANNEL_ID = "com.jalverex.attendanceapp.message";
    public final static String PRIMARY_CHANNEL = "Message";

    static NotificationChannel channel;
    private static NotificationManager manager;

    public static void createChannels(Context context) {
        Uri ringtone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Channels exist only from API 26; on earlier versions, the builder's sound and priority
        // apply instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // create channel...
            channel = new NotificationChannel(CHANNEL_ID, PRIMARY_CHANNEL, NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.enableVibration(true);
            channel.setLightColor(context.getResources().getColor(R.color.colorPrimaryDark));
            channel.setShowBadge(true);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            channel.setSound(ringtone, null);
            channel.setImportance(NotificationManager.IMPORTANCE_HIGH);
            getManager(context).createNotificationChannel(channel);
        }
    }

    private static NotificationCompat.Builder getNotification(Context context, String title, String body, PendingIntent pi) {

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        BitmapFactory.decodeResource(context.getResources(), R.drawable.solace);
        // Auto-cancel removes the notification once it is tapped. PRIORITY_MAX and the sound take
        // effect only below API 26; from API 26 the channel settings govern instead.
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.solace)
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(new NotificationCompat.BigTextStyle())
                .setPriority(Notification.PRIORITY_MAX)
                .setSound(soundUri)
                .setContentIntent(pi)
                .setAutoCancel(true);
    }


    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param title title of push notification that is to be displayed in user's status bar
     * @param msg   message of push notification that is to be displayed in user's status bar
     */
    public static void sendNotification(Context context, String title, String msg, PendingIntent pi) {
        Notification notification = NotificationUtils.getNotification(context, title, msg, pi).build();
        Random random = new Random();
        // nextInt(99999) gives 0 to 99998, so ids run from 1 to 99999. Two posts that draw the
        // same id under the same tag replace one another.
        int m = random.nextInt(99999) + 1;
        getManager(context).notify("Solace Super Hero", m, notification);
    }

    private static NotificationManager getManager(Context context) {
        // Cached lazily, so the first caller's context supplies the system service.
        if (manager == null) {
            manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }
}
