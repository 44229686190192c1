/*
 * Checks how pushed messages become notifications and screens, and that location fixes reach the
 * server. push() hands a message bundle to the messaging service the way FCM would. tap() reads
 * the single posted notification and returns the intent it would open, and the tests assert which
 * activity and extras that intent carries. A tap on a tray entry is simulated by starting the
 * splash screen with the data keys as extras and following it through MainActivity. Static state
 * is reset before each test so results do not carry over.
 */
package com.jalverex.attendanceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.location.LocationResult;
import com.jalverex.attendanceapp.chatmodule.ChatActivity;
import com.jalverex.attendanceapp.chatmodule.GroupChatActivity;
import com.jalverex.attendanceapp.services.MyAndroidFirebaseInstanceIdService;
import com.jalverex.attendanceapp.services.MyLocationService;
import com.jalverex.attendanceapp.utility.NotificationUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

public class PushTest extends ScreenTestBase {
    /**
     * The notification manager for the test context, whose shadow lists what the service posted.
     */
    private NotificationManager notifications;

    @Before
    public void channel() throws Exception {
        signIn("102");
        // Granted on the application shadow before any screen or service runs, so fine-location
        // permission checks made during a test pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The manager is kept from the first context it was given; each test has its own.
        Field manager = NotificationUtils.class.getDeclaredField("manager");
        manager.setAccessible(true);
        manager.set(null, null);
        // Channels are created after the reset, so the helper works with this test's context.
        NotificationUtils.createChannels(context);
        notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // This static field outlives a test; it is cleared so a chat screen opened in one test
        // cannot affect pushes in another.
        MainActivity.currentlyChattingWith = null;
    }

    /** FCM delivers a push: the notification block's fields, then the data keys. */
    private void push(String title, String body, String... data) {
        // Clears earlier notifications so tap() sees only the one this push posts.
        notifications.cancelAll();
        Bundle extras = new Bundle();
        extras.putString("gcm.notification.title", title);
        extras.putString("gcm.notification.body", body);
        // The data varargs are key, value pairs taken two at a time; an odd count would index past
        // the end.
        for (int i = 0; i < data.length; i += 2) {
            extras.putString(data[i], data[i + 1]);
        }
        // Building the service and calling startCommand delivers the intent to it as a received
        // message.
        Robolectric.buildService(MyAndroidFirebaseInstanceIdService.class,
                new Intent("com.google.firebase.MESSAGING_EVENT").putExtras(extras)).create().startCommand(0, 1);
    }

    /** The screen the push's notification opens when tapped. */
    private Intent tap() {
        // Asserts that exactly one notification was posted, then unwraps its PendingIntent to the
        // intent it holds.
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        return shadowOf(posted.get(0).contentIntent).getSavedIntent();
    }

    @Test
    public void chatPushOpensTheChatUnlessItIsOpen() {
        // A chat push: the senderId extra becomes the chat's empId, and the notification title
        // becomes its name.
        push("Arjun Mehta", "Sent a text message.", "chat", "chat", "senderId", "101");
        Intent chat = tap();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("101", chat.getStringExtra("empId"));
        assertEquals("Arjun Mehta", chat.getStringExtra("name"));

        // With the chat for employee 101 open, a second identical push posts nothing.
        Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("name", "Arjun Mehta")
                .putExtra("empId", "101").putExtra("photo", "")).setup();
        push("Arjun Mehta", "Sent a text message.", "chat", "chat", "senderId", "101");
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void groupNewsFitnessAndInboxPushesOpenTheirScreens() {
        // A group chat push carries receiverId, which the opened screen receives as groupId.
        push("Android Team", "Rahul Verma sent a message.", "chat", "groupChat", "receiverId", "1");
        Intent group = tap();
        assertEquals(GroupChatActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("1", group.getStringExtra("groupId"));

        // A newsfeed push opens the feed item whose id came in feedId.
        push("New post", "Annual day photos", "newsfeed", "1", "feedId", "77");
        Intent news = tap();
        assertEquals(FlareActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("77", news.getStringExtra("feedId"));

        push("Keep walking", "You are 2,000 steps behind", "fitness", "1");
        assertEquals(GoogleFitActivity.class.getName(), tap().getComponent().getClassName());

        // This push's tap intent is handled by MainActivity, which then starts the inbox, so the
        // tapped intent is fed to a built MainActivity.
        push("Timesheet", "Please fill in last week's timesheet.", "gcm.notification.click_action", "OPEN_NOTIFICATION_INBOX");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tap()).setup().get();
        assertEquals(InboxActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void tappedPushStartsTheAppThroughSplashToItsScreen() {
        // The extras mirror a tray tap: data keys at the top level, with the sender's name under
        // title rather than in a notification block.
        Intent tray = new Intent(context, SplashActivity.class).putExtra("chat", "chat").putExtra("senderId", "101")
                .putExtra("title", "Arjun Mehta").putExtra("photo", "");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, tray).setup().get();
        // Advancing the main looper clock by five seconds lets the splash screen's delayed start
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // MainActivity, built from the intent the splash started, passes the chat details on to
        // the chat screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        Intent chat = nextStarted(main);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("101", chat.getStringExtra("empId"));
        assertEquals("Arjun Mehta", chat.getStringExtra("name"));

        tray = new Intent(context, SplashActivity.class).putExtra("newsfeed", "1").putExtra("feedId", "77");
        splash = Robolectric.buildActivity(SplashActivity.class, tray).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        Intent news = nextStarted(main);
        assertEquals(FlareActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("77", news.getStringExtra("feedId"));
    }

    @Test
    public void locationFixIsStoredForTheEmployee() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Confirms that the manifest registers MyLocationService as a receiver for this action in
        // this package, then calls the receiver directly.
        Intent fix = new Intent(MyLocationService.ACTION_PROCESS_UPDATE).setPackage(context.getPackageName());
        assertTrue(context.getPackageManager().queryBroadcastReceivers(fix, 0).stream()
                .anyMatch(r -> r.activityInfo.name.equals(MyLocationService.class.getName())));
        Location location = new Location("fused");
        location.setLatitude(18.5204);
        location.setLongitude(73.8567);
        // The result is attached under the key the location library reads, so the receiver can
        // extract it from the intent.
        fix.putExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT", LocationResult.create(List.of(location)));
        new MyLocationService().onReceive(context, fix);
        // The upload is asynchronous; coordinates are stored per employee id as strings, in a list
        // whose first entry is checked.
        waitUntil(() -> server.locations.containsKey("102"));
        assertEquals("18.5204", server.locations.get("102").get(0).get("lat").getAsString());
        assertEquals("73.8567", server.locations.get("102").get(0).get("long").getAsString());
    }
}
