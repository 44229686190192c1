package com.jalverex.attendanceapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import android.os.Looper;

import com.github.dhaval2404.imagepicker.ImagePickerActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import com.jalverex.attendanceapp.utility.Utility;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Runs each test against a fresh stand-in server, with the app's base URL pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {
    protected StandInServer server;
    protected Context context;

    @Before
    public void startServer() throws Exception {
        // Firebase's services start each test afresh, as the server does, and so does the loading
        // dialog, which a reply left over from the last test may otherwise dismiss.
        for (Object[] held : new Object[][]{{FirebaseDatabase.class, "instance"}, {FirebaseAuth.class, "instance"},
                {com.jalverex.attendanceapp.utility.LoadingDialog.class, "dialog"}}) {
            Field instance = ((Class<?>) held[0]).getDeclaredField((String) held[1]);
            instance.setAccessible(true);
            instance.set(null, null);
        }
        server = new StandInServer(0);
        System.setProperty("attendance.baseUrl", server.baseUrl());
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper, its clock moving on as real time does, until the condition holds. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Stores the session that a login as this seeded employee stores. */
    protected void signIn(String empId) {
        String[] keys = {"empId", "solaceId", "isManager", "empManagername", "empFullName", "empEmail", "designation", "fcmToken"};
        for (String key : keys) {
            Utility.setSharedPreference(context, key, server.employees.get(empId).get(key).getAsString());
        }
        Utility.setSharedPreference(context, "managerId", server.employees.get(empId).get("empManagerId").getAsString());
        Utility.setSharedPreference(context, "userObject", server.employees.get(empId).toString());
    }

    /** A list's row, scrolled into view. */
    protected static View row(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Signs this employee in to the app and, through the home screen, to Firebase. */
    protected void firebaseLogin(String empId) throws InterruptedException {
        signIn(empId);
        FirebaseAuth.getInstance().signOut();
        Robolectric.buildActivity(MainActivity.class).setup();
        String name = server.employees.get(empId).get("empFullName").getAsString();
        waitUntil(() -> FirebaseAuth.getInstance().getCurrentUser() != null
                && name.equals(FirebaseAuth.getInstance().getCurrentUser().getDisplayName()));
    }

    /** Taps an item of the list dialog shown last, such as "Choose from Gallery". */
    protected static void chooseDialogItem(int position) {
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Answers the image picker that the host started for a result: the user chooses a picture
     * in the gallery, and the picker hands its file back to the host.
     */
    protected void pickGalleryImage(Activity host) {
        Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
        Bitmap image = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        image.eraseColor(0xFF3366CC);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri chosen = Uri.parse("content://media/external/images/" + System.nanoTime());
        shadowOf(context.getContentResolver()).registerInputStream(chosen, new ByteArrayInputStream(png.toByteArray()));
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, pick).setup().get();
        Intent gallery = shadowOf(picker).getNextStartedActivityForResult().intent;
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(chosen));
        shadowOf(host).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    protected static Intent nextStarted(android.app.Activity activity) {
        return shadowOf(activity).peekNextStartedActivity();
    }
}
