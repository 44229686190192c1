/*
 * Robolectric tests of the leave screens: listing an employee's leaves, opening one, filtering by
 * date range, and submitting a new leave through the form. openList signs in and keeps the
 * ActivityController in a field, so a test can later recreate the same list. It waits for the
 * loading dialog to close before any rows are read. pick drives the platform date picker as a user
 * would, and rowText reads one text view from a bound row.
 */
package com.jalverex.attendanceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LeaveTest extends ScreenTestBase {

    /**
     * Set by openList and used by filterByDateRange to recreate the activity. JUnit builds a new
     * test instance per test, so it never carries over between tests.
     */
    private ActivityController<LeaveApplicationActivity> controller;

    private LeaveApplicationActivity openList(String empId) throws InterruptedException {
        signIn(empId);
        controller = Robolectric.buildActivity(LeaveApplicationActivity.class).setup();
        // Rows and the empty message only mean something once the first request is done, which the
        // dismissal of LoadingDialog marks.
        waitUntil(() -> !com.jalverex.attendanceapp.utility.LoadingDialog.isShowing());
        return controller.get();
    }

    /**
     * Reads from the view holder bound at that position, so the row must currently be laid out.
     */
    private static String rowText(RecyclerView rows, int position, int id) {
        return rows.findViewHolderForAdapterPosition(position).itemView.<TextView>findViewById(id).getText().toString();
    }

    /**
     * month is zero-based, as in DatePickerDialog, so 11 means December. The looper is idled so
     * any work posted by the OK click has run before the caller reads the field.
     */
    private static void pick(View field, int year, int month, int day) {
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void myLeavesShowWithTypeStatusAndDates() throws Exception {
        LeaveApplicationActivity list = openList("102");
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Full Day", rowText(rows, 0, R.id.leaveType));
        assertEquals("Approved", rowText(rows, 0, R.id.leaveStatus));
        assertEquals("Multiple Day", rowText(rows, 1, R.id.leaveType));
        assertEquals("Pending", rowText(rows, 1, R.id.leaveStatus));
        assertEquals("2026-12-22", rowText(rows, 1, R.id.leaveFromDate));
        assertEquals("2026-12-24", rowText(rows, 1, R.id.leaveToDate));

        // Clicking the second row starts LeaveDetailsActivity. Its intent is replayed into a fresh
        // activity, whose title, comment and status come from that multi-day leave.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        LeaveDetailsActivity details = Robolectric.buildActivity(LeaveDetailsActivity.class, open).setup().get();
        assertEquals("Multiple Day Leave", details.<TextView>findViewById(R.id.leaveTitle).getText().toString());
        assertEquals("Leave Comment: Year end tripvacation", details.<TextView>findViewById(R.id.leaveMessage).getText().toString());
        assertEquals("Approval Status: Pending", details.<TextView>findViewById(R.id.leaveStatus).getText().toString());
    }

    @Test
    public void noLeavesShowsMessageAndSearchStillWorks() throws Exception {
        // Employee 103 has no leaves, so the message is visible from the start. A full-year search
        // must end with it still visible, not with an error.
        LeaveApplicationActivity list = openList("103");
        assertEquals(View.VISIBLE, list.findViewById(R.id.showMSG).getVisibility());
        // The date-range menu item must be clicked first so that the start and end fields are
        // shown.
        shadowOf(list).clickMenuItem(R.id.daterangg);
        pick(list.findViewById(R.id.startdate), 2026, 0, 1);
        pick(list.findViewById(R.id.enddate), 2026, 11, 31);
        list.findViewById(R.id.searchbtn).performClick();
        waitUntil(() -> !com.jalverex.attendanceapp.utility.LoadingDialog.isShowing());
        assertEquals(View.VISIBLE, list.findViewById(R.id.showMSG).getVisibility());
    }

    @Test
    public void filterByDateRange() throws Exception {
        LeaveApplicationActivity list = openList("102");
        shadowOf(list).clickMenuItem(R.id.daterangg);
        assertEquals(View.VISIBLE, list.findViewById(R.id.relativedate).getVisibility());
        // Searching with both fields empty stops with a toast before any request is made.
        list.findViewById(R.id.searchbtn).performClick();
        assertEquals("Please select start_date to to_date", ShadowToast.getTextOfLatestToast());

        pick(list.findViewById(R.id.startdate), 2026, 11, 1);
        // The picked date is written as month abbreviation, two-digit day and year, so zero-based
        // month 11 appears as Dec.
        assertEquals("Dec 01, 2026", list.<EditText>findViewById(R.id.startdate).getText().toString());
        pick(list.findViewById(R.id.enddate), 2026, 11, 31);
        // Turning the phone keeps the picked range.
        list = controller.recreate().get();
        // Recreation builds a new activity that loads its list again, so the wait repeats before
        // the search.
        waitUntil(() -> !com.jalverex.attendanceapp.utility.LoadingDialog.isShowing());
        list.findViewById(R.id.searchbtn).performClick();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Only one of employee 102's two leaves falls inside the December range: the multi-day
        // one.
        waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("Multiple Day", rowText(rows, 0, R.id.leaveType));
    }

    @Test
    public void applyForLeave() throws Exception {
        LeaveApplicationActivity list = openList("102");
        // The floating button starts AddLeaveActivity. The form is then built separately, without
        // that intent.
        list.findViewById(R.id.fab).performClick();
        assertEquals(AddLeaveActivity.class.getName(), nextStarted(list).getComponent().getClassName());

        AddLeaveActivity form = Robolectric.buildActivity(AddLeaveActivity.class).setup().get();
        // Each pass fills one more field before pressing apply, so the toast names the next
        // missing field in order: type, start date, end date, reason.
        String[] toasts = {"Please select leave type", "Please select start date", "Please select end date", "Please provide reason"};
        for (int step = 0; step < toasts.length; step++) {
            // Spinner position 2 is the type that later shows as First Half in the list.
            if (step == 1) form.<Spinner>findViewById(R.id.leaveType).setSelection(2);
            if (step == 2) pick(form.findViewById(R.id.leaveStartDate), 2027, 0, 15);
            if (step == 3) pick(form.findViewById(R.id.leaveEndDate), 2027, 0, 15);
            form.findViewById(R.id.applyLeave).performClick();
            assertEquals(toasts[step], ShadowToast.getTextOfLatestToast());
        }
        form.<EditText>findViewById(R.id.leaveContent).setText("Doctor's appointment");
        form.findViewById(R.id.applyLeave).performClick();
        // Submission is asynchronous; the wait ends when the form finishes after sending.
        waitUntil(form::isFinishing);

        // The form brings the list back, recreated over the old one, and it loads the new leave.
        Intent back = shadowOf(form).getNextStartedActivity();
        // Masks out the other flags, so only CLEAR_TOP is required to be set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The flag is not acted on here, so the old list is finished by hand. The new list is
        // built from the returned intent.
        list.finish();
        RecyclerView rows = Robolectric.buildActivity(LeaveApplicationActivity.class, back).setup().get().findViewById(R.id.recyclerView);
        waitUntil(() -> !com.jalverex.attendanceapp.utility.LoadingDialog.isShowing());
        // Three rows now: the two seeded leaves plus the new one at position 2. It has the same
        // start and end day and the status Pending.
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("First Half", rowText(rows, 2, R.id.leaveType));
        assertEquals("2027-01-15", rowText(rows, 2, R.id.leaveFromDate));
        assertEquals("2027-01-15", rowText(rows, 2, R.id.leaveToDate));
        assertEquals("Pending", rowText(rows, 2, R.id.leaveStatus));
    }
}
