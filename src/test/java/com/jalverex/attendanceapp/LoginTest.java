/*
 * Robolectric tests of the sign-in flow: the splash screen's routing by session, a successful
 * login, a rejected password, client-side form checks, and the forgotten-password request. A
 * successful login must store the session in shared preferences and send a messaging token to the
 * server. Each test builds its activity, types into the fields and clicks. It then either idles
 * the main looper, for work that stays on the main thread, or waits on a condition, for work that
 * goes through the server.
 */
package com.jalverex.attendanceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.jalverex.attendanceapp.utility.Utility;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class LoginTest extends ScreenTestBase {

    @Test
    public void splashRoutesToLoginWithoutSessionAndHomeWithOne() {
        // With no session stored, the splash starts LoginActivity after its delay and finishes
        // itself. Five seconds of looper time runs past that delay.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // signIn stores a session, so the second splash routes to MainActivity instead.
        signIn("102");
        // Home and back within the four seconds: the splash still moves on once.
        ActivityController<SplashActivity> again = Robolectric.buildActivity(SplashActivity.class).setup();
        again.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(MainActivity.class.getName(), shadowOf(again.get()).getNextStartedActivity().getComponent().getClassName());
        // Each read removes one recorded intent, so a null second read proves exactly one
        // navigation was started.
        assertNull(shadowOf(again.get()).getNextStartedActivity());
    }

    @Test
    public void seededEmployeeLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.<EditText>findViewById(R.id.editTextEmail).setText("neha.joshi@corp.example");
        login.<EditText>findViewById(R.id.etpassword).setText("developer102");
        login.findViewById(R.id.buttonContinue).performClick();
        // Waits until login starts an activity, which follows the server's reply.
        waitUntil(() -> nextStarted(login) != null);

        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        // The stored preferences mirror the seeded record: 102 is not a manager and reports to
        // 101, and userObject holds the user's JSON, including the center.
        assertEquals("102", Utility.getSharedPreferences(context, "empId"));
        assertEquals("0", Utility.getSharedPreferences(context, "isManager"));
        assertEquals("101", Utility.getSharedPreferences(context, "managerId"));
        assertEquals("Pune", new JSONObject(Utility.getSharedPreferences(context, "userObject")).getString("center"));
        // A non-empty fcmToken on the server's record shows that login also sent a token for this
        // employee.
        assertFalse(server.employees.get("102").get("fcmToken").getAsString().isEmpty());
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.<EditText>findViewById(R.id.editTextEmail).setText("neha.joshi@corp.example");
        login.<EditText>findViewById(R.id.etpassword).setText("wrong-password");
        login.findViewById(R.id.buttonContinue).performClick();
        // The toast text comes from the server's reply, so the wait ends only once the response is
        // handled. After that, nothing is stored and no screen starts.
        waitUntil(() -> "Invalid email or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted(login));
        assertNull(Utility.getSharedPreferences(context, "empId"));
    }

    @Test
    public void formChecksStopBeforeTheServer() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText email = login.findViewById(R.id.editTextEmail);
        EditText password = login.findViewById(R.id.etpassword);
        // Each row is email, password and expected toast. Every row fails exactly one check: a
        // three-letter password passes both email checks and fails the four-character minimum.
        String[][] cases = {
                {"", "developer102", "Please provide email"},
                {"@corp.example", "developer102", "Please enter valid email"},
                {"neha.joshi@corp.example", "", "Please provide password"},
                {"neha.joshi@corp.example", "abc", "Password can not be less then 4 character"},
        };
        for (String[] c : cases) {
            email.setText(c[0]);
            password.setText(c[1]);
            login.findViewById(R.id.buttonContinue).performClick();
            // Idling is enough here because these checks run on the main thread and send no
            // request.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // No case reached the server, so no activity was ever started.
        assertNull(nextStarted(login));
    }

    @Test
    public void forgotPasswordSendsKnownEmailAndRefusesUnknown() throws Exception {
        Forgetpassword screen = Robolectric.buildActivity(Forgetpassword.class).setup().get();
        EditText email = screen.findViewById(R.id.emailEditText);
        email.setText("nobody@corp.example");
        // An unknown address gets the retry toast and the screen stays open.
        screen.findViewById(R.id.forgotPasswordBtn).performClick();
        waitUntil(() -> "Please try again after sometime".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());

        email.setText("arjun.mehta@corp.example");
        screen.findViewById(R.id.forgotPasswordBtn).performClick();
        waitUntil(screen::isFinishing);
        // Index 0 holds the known address, so the refused unknown address was not recorded before
        // it.
        assertEquals("arjun.mehta@corp.example", server.resetRequests.get(0));
    }
}
