/*
 * Robolectric tests of the attendance tab in MainActivity, run against the inherited server. Each
 * test signs in as employee 102, opens the tab, taps buttons, confirms their dialogs, and waits
 * for the replies to reach both the screen and the server's record for today. openTab sets the
 * shared tab and main fields, so it must run before any other helper.
 */
package com.jalverex.attendanceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

public class AttendanceTest extends ScreenTestBase {
    /**
     * All twelve attendance buttons, checked as a group: each is enabled when the tab opens, and
     * each is disabled after checking out.
     */
    private static final int[] BUTTONS = {R.id.btncheckin, R.id.btncheckout, R.id.btnlunchstart, R.id.btnlunchstop,
            R.id.btneveningstart, R.id.btneveningstop, R.id.btnextrastart, R.id.btnextrastop, R.id.btnPoweroff,
            R.id.btnPoweron, R.id.btnInternetIssueStart, R.id.btnInternetIssueStop};
    private View tab;
    /**
     * Kept so a test can drive the activity's lifecycle, for example destroying it while a request
     * is in flight.
     */
    private ActivityController<MainActivity> main;

    private void openTab(String empId) throws InterruptedException {
        signIn(empId);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Clicking the navigation item swaps in the fragment. The idle lets that transaction run
        // before the fragment is looked up in the container.
        main.get().findViewById(R.id.navigation_attendance).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tab = main.get().getSupportFragmentManager().findFragmentById(R.id.container).requireView();
        // Waits for the tab's first load to finish, shown by the loading dialog closing, before
        // any test taps a button.
        waitUntil(() -> !com.jalverex.attendanceapp.utility.LoadingDialog.isShowing());
    }

    private String text(int id) {
        return tab.<TextView>findViewById(id).getText().toString();
    }

    private JsonObject today() {
        // The server keys each day's record as empId, then "|", then the ISO date. The result is
        // null when nothing has been stored for 102 today.
        return server.attendance.get("102|" + LocalDate.now());
    }

    /** The drawable that this button's background shows, with no tint painted over it. */
    private int background(int button) {
        // Requiring no tint first means the resource id read below is the background the user
        // actually sees.
        assertNull(tab.findViewById(button).getBackgroundTintList());
        // getCreatedFromResId gives the drawable resource the background was inflated from,
        // compared against R.drawable ids.
        return shadowOf(tab.findViewById(button).getBackground()).getCreatedFromResId();
    }

    /** Taps the button and says yes to its question. */
    private void confirm(int button) {
        tab.findViewById(button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the positive button posted, so the request is under way before the
        // caller starts waiting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void openingShowsFreeButtonsAndOthersWaitForCheckIn() throws Exception {
        openTab("102");
        for (int button : BUTTONS) {
            assertTrue(tab.findViewById(button).isEnabled());
        }
        // Each of these four needs a running check-in. A click only shows the same toast and sends
        // nothing, which the null record below confirms.
        for (int button : new int[]{R.id.btncheckout, R.id.btnlunchstart, R.id.btnextrastart, R.id.btnInternetIssueStop}) {
            tab.findViewById(button).performClick();
            assertEquals("Please check in first", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(null, today());

        // Leaving while a check-in is on its way: the reply finds no screen.
        tab.findViewById(R.id.btncheckin).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The activity is destroyed while the check-in request is in flight. The test passes if
        // the late reply, delivered on the main thread, does not crash on the destroyed screen.
        main.pause().stop().destroy();
        // The stored record proves the request reached the server. The sleep and idle then let its
        // callback run on main.
        waitUntil(() -> today() != null);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aDayOfCheckInBreaksExtraBreakAndCheckOut() throws Exception {
        openTab("102");
        // Counting toasts before the check-in shows that it adds exactly one toast.
        int toasts = ShadowToast.shownToastCount();
        confirm(R.id.btncheckin);
        waitUntil(() -> !text(R.id.workstarttime).isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        // The time shown on screen must equal the start_time the server stored.
        assertEquals(text(R.id.workstarttime), today().get("start_time").getAsString());

        confirm(R.id.btnlunchstart);
        waitUntil(() -> !text(R.id.lunch_starttime).isEmpty());
        // A running break paints the button with bg_btnon.
        assertEquals(R.drawable.bg_btnon, background(R.id.btnlunchstart));
        // The evening break closes the lunch break that is running.
        confirm(R.id.btneveningstart);
        waitUntil(() -> !text(R.id.Evening_starttime).isEmpty() && !text(R.id.lunch_endTime).isEmpty());
        // Once closed, the lunch button switches to bg_btncomplete, and the server record now
        // holds a lunch end time.
        assertEquals(R.drawable.bg_btncomplete, background(R.id.btnlunchstart));
        assertFalse(today().get("lunch_end_time").getAsString().isEmpty());
        confirm(R.id.btneveningstop);
        waitUntil(() -> !text(R.id.Evening_endTime).isEmpty());
        confirm(R.id.btnPoweroff);
        waitUntil(() -> !text(R.id.Powercut_starttime).isEmpty());
        confirm(R.id.btnPoweron);
        waitUntil(() -> !text(R.id.Powercut_endTime).isEmpty());
        confirm(R.id.btnInternetIssueStart);
        waitUntil(() -> !text(R.id.InternetIssue_starttime).isEmpty());
        confirm(R.id.btnInternetIssueStop);
        waitUntil(() -> !text(R.id.InternetIssue_endTime).isEmpty());

        // The first attempt confirms the reason dialog with the field left empty. It only toasts,
        // and the server's extrabrk list stays empty.
        tab.findViewById(R.id.btnextrastart).performClick();
        AlertDialog reason = (AlertDialog) ShadowDialog.getLatestDialog();
        reason.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please enter reason first then click on Extra Break button", ShadowToast.getTextOfLatestToast());
        assertEquals(0, today().getAsJsonArray("extrabrk").size());
        tab.findViewById(R.id.btnextrastart).performClick();
        reason = (AlertDialog) ShadowDialog.getLatestDialog();
        // The reason field is found by walking the dialog's view tree rather than by id.
        EditText why = findEditText((ViewGroup) reason.getWindow().getDecorView());
        why.setText("Bank visit");
        reason.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RecyclerView extras = tab.findViewById(R.id.extrabreakrecycler);
        // Exactly one row means the empty first attempt added nothing, and the row's text carries
        // the typed reason.
        waitUntil(() -> extras.getAdapter() != null && extras.getAdapter().getItemCount() == 1);
        assertEquals("You are taking extra break for Bank visit", row(extras, 0).<TextView>findViewById(R.id.tvextrabreakreson).getText().toString());
        confirm(R.id.btnextrastop);
        // Waits for the row's stop text, which appears once the holder is rebound after the stop
        // reply. The shown time must then match that break's stored end_time.
        waitUntil(() -> extras.findViewHolderForAdapterPosition(0) != null && !extras.findViewHolderForAdapterPosition(0)
                .itemView.<TextView>findViewById(R.id.tvextrabreakstop).getText().toString().isEmpty());
        assertEquals(today().getAsJsonArray("extrabrk").get(0).getAsJsonObject().get("end_time").getAsString(),
                row(extras, 0).<TextView>findViewById(R.id.tvextrabreakstop).getText().toString());

        // Checking out locks the day: all twelve buttons end up disabled.
        confirm(R.id.btncheckout);
        waitUntil(() -> !text(R.id.workendtime).isEmpty());
        for (int button : BUTTONS) {
            assertFalse(tab.findViewById(button).isEnabled());
        }
    }

    /**
     * Depth-first search that returns the first EditText, or null when there is none. A child
     * group that holds one is searched twice: once to test it and once to return the result.
     */
    private static EditText findEditText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) {
                return (EditText) child;
            }
            if (child instanceof ViewGroup && findEditText((ViewGroup) child) != null) {
                return findEditText((ViewGroup) child);
            }
        }
        return null;
    }

    @Test
    public void earlierDaysShowTheirSummaryOrNoData() throws Exception {
        openTab("102");
        RecyclerView old = tab.findViewById(R.id.oldrecycler);
        tab.findViewById(R.id.tvprev).performClick();
        // tvprev steps one day back. That day's record gives four summary rows, with Check In at
        // row 0, Lunch Break at row 1 and Check Out at row 3. layoutvisibal is GONE while an
        // earlier day is shown.
        waitUntil(() -> old.getAdapter() != null && old.getAdapter().getItemCount() == 4);
        assertEquals("Check In: 09:10", row(old, 0).<TextView>findViewById(R.id.tvtext).getText().toString());
        assertEquals("Lunch Break: 13:05 - 13:40", row(old, 1).<TextView>findViewById(R.id.tvtext).getText().toString());
        assertEquals("Check Out: 18:30", row(old, 3).<TextView>findViewById(R.id.tvtext).getText().toString());
        assertEquals(View.GONE, tab.findViewById(R.id.layoutvisibal).getVisibility());

        tab.findViewById(R.id.tvprev).performClick();
        // Two days back there is no record, so the message replaces the rows.
        waitUntil(() -> text(R.id.msgold).equals("No data available for this date"));
        // Two steps forward return to today, where layoutvisibal becomes visible again.
        tab.findViewById(R.id.tvnext).performClick();
        tab.findViewById(R.id.tvnext).performClick();
        waitUntil(() -> tab.findViewById(R.id.layoutvisibal).getVisibility() == View.VISIBLE);
    }
}
