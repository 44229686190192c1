package com.jalverex.attendanceapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.jalverex.attendanceapp.utility.Utility;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

    protected static Intent nextStarted(android.app.Activity activity) {
        return shadowOf(activity).peekNextStartedActivity();
    }
}
