/*
 * Checks the productivity and team screens against the figures the server field serves for
 * yesterday and nearby days. Tests open the employee or manager report and wait for asynchronous
 * replies with waitUntil. They then switch between day, month, week and custom range through the
 * options menu and recycler rows, and compare the shown percentages with hand-worked ones. The
 * helpers read text by view id, return an empty string for rows not yet laid out so polling can
 * continue, and drive the date-range dialog. Other tests cover poking a team member, posting to
 * the team status feed and the team attendance web page.
 */
package com.jalverex.attendanceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.List;
import java.util.Locale;

public class ReportTest extends ScreenTestBase {

    private static String text(View root, int id) {
        return root.<TextView>findViewById(id).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /**
     * Returns an empty string while no holder is laid out at that position, so a waitUntil
     * condition can poll it without failing.
     */
    private static String rowText(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? "" : text(holder.itemView, id);
    }

    /** Picks a range in the report's date-range dialog and submits it. */
    private static void pickRange(Activity report, LocalDate from, LocalDate to) {
        // Opens the range dialog from the options menu; submitting before anything is picked must
        // show the prompt.
        shadowOf(report).clickMenuItem(R.id.daterang);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvsubmit).performClick();
        assertEquals("Please select start and end date", ShadowToast.getTextOfLatestToast());
        // The DatePicker is the first child of the calendarwithdate container.
        DatePicker picker = (DatePicker) ((ViewGroup) dialog.findViewById(R.id.calendarwithdate)).getChildAt(0);
        // Two date changes in a row: the dialog takes the first as the start and the second as the
        // end. Months are zero-based, hence the minus one.
        picker.updateDate(from.getYear(), from.getMonthValue() - 1, from.getDayOfMonth());
        picker.updateDate(to.getYear(), to.getMonthValue() - 1, to.getDayOfMonth());
        dialog.findViewById(R.id.tvsubmit).performClick();
    }

    /** Switches the report to months; the current one loads, and yesterday's is tapped if it differs. */
    private static void showYesterdaysMonth(Activity report) throws InterruptedException {
        // The month list counts as ready once twelve rows are bound.
        shadowOf(report).clickMenuItem(R.id.month);
        RecyclerView months = report.findViewById(R.id.recyclervieWEEK);
        waitUntil(() -> months.getAdapter() != null && months.getAdapter().getItemCount() == 12);
        // Only on the first of a month does yesterday fall in another month, and only then is a
        // row tapped.
        if (LocalDate.now().minusDays(1).getMonthValue() != LocalDate.now().getMonthValue()) {
            row(months, 10).performClick();
        }
    }

    /** Neha opens the screen from the home screen's menu. */
    private <T extends Activity> T openFromMenu(int item, Class<T> screen) {
        // Signs in as employee 102 and picks the item on the home screen's menu; the target screen
        // is built directly, since Robolectric only records the start.
        signIn("102");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(item);
        assertEquals(screen.getName(), nextStarted(main).getComponent().getClassName());
        return Robolectric.buildActivity(screen).setup().get();
    }

    @Test
    public void myDayFromHomeMenuWithSlotsAndNoDataDay() throws Exception {
        EmployeeReportActivity report = openFromMenu(R.id.productivity, EmployeeReportActivity.class);
        // Waiting for non-empty header text keeps assertions from running before the day's reply
        // arrives.
        waitUntil(() -> !text(report, R.id.tvworkingHr).isEmpty());
        // Yesterday: 5 h development (billable), 1 h reporting and 0.5 h communication, of 8 h.
        assertEquals("81.3", text(report, R.id.tvworkingHr));
        // 6.5 h of 8 h is 81.25%, shown as 81.3 without a percent sign in the day view; billable
        // is the 5 h of development, and non-billable is the other 1 h plus 0.5 h.
        assertEquals("Billable: 5.0 Hrs", text(report, R.id.billebleHr));
        assertEquals("Non-Billable: 1.5 Hrs", text(report, R.id.nonbillebleHr));
        // Development's share of the worked time: 5 h of 6.5 h is 76.9%.
        assertEquals("Development\n76.9%", text(report, R.id.devHr));
        assertEquals("81.3\n Your Day's Productivity", report.<PieChart>findViewById(R.id.pieChart).getCenterText().toString());

        RecyclerView slots = report.findViewById(R.id.recyclerview);
        waitUntil(() -> slots.getAdapter() != null);
        // The day has ten slots; tapping the event of the fifth shows its name and time span in a
        // toast.
        assertEquals(10, slots.getAdapter().getItemCount());
        row(slots, 4).findViewById(R.id.tvevent).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Lunch Break :13:05 - 13:40", ShadowToast.getTextOfLatestToast());

        RecyclerView days = report.findViewById(R.id.calendarView);
        // Counting back from the end of the day strip reaches a day with no records, which shows
        // the two-part no-data message.
        row(days, days.getAdapter().getItemCount() - 6).performClick();
        waitUntil(() -> text(report, R.id.tv1).equals("No Data available"));
        assertEquals("for this Day", text(report, R.id.tv2));
    }

    @Test
    public void myMonthWeekAndRange() throws Exception {
        signIn("102");
        EmployeeReportActivity report = Robolectric.buildActivity(EmployeeReportActivity.class).setup().get();
        waitUntil(() -> !text(report, R.id.tvworkingHr).isEmpty());
        LocalDate yesterday = LocalDate.now().minusDays(1);

        showYesterdaysMonth(report);
        // The employee report titles a month with the enum's upper-case name.
        String monthName = yesterday.getMonth().name();
        waitUntil(() -> text(report, R.id.tvtitleday).equals(monthName) && text(report, R.id.tvworkingHr).endsWith("%"));
        assertTrue(report.<PieChart>findViewById(R.id.pieChart).getCenterText().toString().endsWith("Your Month's Productivity"));

        RecyclerView weeks = report.findViewById(R.id.recWeek);
        // Week rows begin with year/month/day without zero padding, so the first week of the month
        // begins with this text.
        String firstDay = yesterday.getYear() + "/" + yesterday.getMonthValue() + "/1";
        waitUntil(() -> weeks.getAdapter() != null && rowText(weeks, 0, R.id.cardYear).startsWith(firstDay));
        // Index of the week row holding yesterday, with weeks starting on Monday: day of month
        // plus the weekday number of the 1st, minus two, divided by seven. For example, with the
        // 1st on a Wednesday (3) and yesterday the 10th, (10 + 3 - 2) / 7 = 1, the second row.
        int week = (yesterday.getDayOfMonth() + yesterday.withDayOfMonth(1).getDayOfWeek().getValue() - 2) / 7;
        row(weeks, week).performClick();
        waitUntil(() -> text(report, R.id.tvtitleday).contains(" To ")
                && report.<PieChart>findViewById(R.id.pieChart).getCenterText().toString().endsWith("Your Week's Productivity"));
        // Yesterday's week has worked time, so its percentage is above zero.
        assertTrue(Double.parseDouble(text(report, R.id.tvworkingHr).replace("%", "")) > 0);

        pickRange(report, yesterday.minusDays(1), yesterday);
        // Two days: 6.5 h and 7 h of 16 h.
        waitUntil(() -> text(report, R.id.tvworkingHr).equals("84.4%"));

        // Today goes back to the day view of the day last shown: yesterday.
        shadowOf(report).clickMenuItem(R.id.today);
        // The day view shows its figure without the percent sign, unlike the month, week and range
        // views.
        waitUntil(() -> text(report, R.id.tvworkingHr).equals("81.3"));
    }

    @Test
    public void managersTeamDayAndPoke() throws Exception {
        signIn("101");
        // Signed in as manager 101, the report lists the team for the chosen day.
        ManagerReportActivity report = Robolectric.buildActivity(ManagerReportActivity.class).setup().get();
        RecyclerView days = report.findViewById(R.id.calendarView);
        waitUntil(() -> days.getAdapter() != null);
        // Yesterday the team averaged 81.3% (6.5 h) and 50% (4 h).
        row(days, days.getAdapter().getItemCount() - 2).performClick();
        RecyclerView team = report.findViewById(R.id.recyclerview);
        // Both team members must be listed and the header must show the team figure before the
        // rows are read.
        waitUntil(() -> team.getAdapter() != null && team.getAdapter().getItemCount() == 2
                && text(report, R.id.tvworkingHr).equals("65.7"));
        View neha = row(team, 0);
        assertEquals("Neha Joshi", text(neha, R.id.cardEmpname));
        // A row shows the member's checkout time and development share for that day.
        assertEquals("Checked out at 18:30", text(neha, R.id.cardstatus));
        assertEquals("Development\n76.9%", text(neha, R.id.carddevHr));

        pokeReachesNeha(neha);
    }

    /** Arjun pokes Neha from her row, and the poke reaches her notifications. */
    private void pokeReachesNeha(View row) throws InterruptedException {
        // Sends the poke and waits for the confirmation toast; the poke is then the last
        // notification the server holds for employee 102.
        row.findViewById(R.id.idPoke).performClick();
        waitUntil(() -> "Poke sent to Neha Joshi".equals(ShadowToast.getTextOfLatestToast()));
        List<JsonObject> nehas = server.notifications.get("102");
        assertEquals("Arjun Mehta sir, poke you", nehas.get(nehas.size() - 1).get("message").getAsString());
    }

    @Test
    public void managersMonthWeekAndRange() throws Exception {
        signIn("101");
        ManagerReportActivity report = Robolectric.buildActivity(ManagerReportActivity.class).setup().get();
        RecyclerView team = report.findViewById(R.id.recyclerview);
        waitUntil(() -> team.getAdapter() != null);
        LocalDate yesterday = LocalDate.now().minusDays(1);

        showYesterdaysMonth(report);
        // The manager report titles a month with its full English display name, unlike the
        // employee report's upper-case name.
        String monthName = yesterday.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
        waitUntil(() -> text(report, R.id.tvtitleday).equals(monthName) && team.getAdapter().getItemCount() == 2
                && rowText(team, 0, R.id.cardstatus).endsWith("% productive"));
        // Poking also works from a month view row.
        pokeReachesNeha(row(team, 0));

        RecyclerView weeks = report.findViewById(R.id.recWeek);
        waitUntil(() -> weeks.getAdapter() != null && weeks.getAdapter().getItemCount() >= 4);
        // Each reply sets a new adapter, so waiting for one keeps a late reply from landing later.
        RecyclerView.Adapter<?>[] shown = {team.getAdapter()};
        row(weeks, 0).performClick();
        waitUntil(() -> text(report, R.id.tvtitleday).contains(" To ") && team.getAdapter() != shown[0]);
        // Records the week's adapter so the range step can wait for a newer one.
        shown[0] = team.getAdapter();

        // A range of yesterday alone: the second member's row shows 4 h of 8 h as 50.0%
        // productive.
        pickRange(report, yesterday, yesterday);
        waitUntil(() -> team.getAdapter() != shown[0] && team.getAdapter().getItemCount() == 2
                && rowText(team, 1, R.id.cardstatus).equals("50.0% productive"));
        assertEquals("Rahul Verma", text(row(team, 1), R.id.cardEmpname));
        // A second range with only its start tapped asks for the end again.
        shadowOf(report).clickMenuItem(R.id.daterang);
        Dialog again = ShadowDialog.getLatestDialog();
        ((DatePicker) ((ViewGroup) again.findViewById(R.id.calendarwithdate)).getChildAt(0)).updateDate(yesterday.minusDays(1).getYear(), yesterday.minusDays(1).getMonthValue() - 1, yesterday.minusDays(1).getDayOfMonth());
        // With only the start set, submit keeps the dialog open; it is dismissed by hand so later
        // menu clicks reach the report.
        again.findViewById(R.id.tvsubmit).performClick();
        assertTrue(again.isShowing());
        again.dismiss();

        // Today goes back to the day view of the day first shown: today, where Rahul has not checked in.
        shadowOf(report).clickMenuItem(R.id.today);
        // Going back to today refreshes the team list, where the second member shows as not
        // checked in.
        waitUntil(() -> rowText(team, 1, R.id.cardstatus).equals("Not checked in"));
    }

    @Test
    public void teamStatusFeedAndPostingMine() throws Exception {
        TeamStatusActivity feed = openFromMenu(R.id.teamStatus, TeamStatusActivity.class);
        RecyclerView rows = feed.findViewById(R.id.teamstatusRecycler);
        // The feed lists two members; the signed-in employee's own row comes first and uses the
        // test2 background drawable.
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        View mine = row(rows, 0);
        assertEquals("Neha Joshi", text(mine, R.id.tvtext));
        assertEquals(R.drawable.test2, shadowOf(mine.findViewById(R.id.cardbg).getBackground()).getCreatedFromResId());

        feed.findViewById(R.id.btn_send).performClick();
        // Sending an empty message only shows a toast.
        assertEquals("Please write message", ShadowToast.getTextOfLatestToast());
        feed.<EditText>findViewById(R.id.chat_text).setText("Fixing the login bug");
        feed.findViewById(R.id.btn_send).performClick();
        // After sending, the own row shows the new status, the server stores it for employee 102,
        // and the input is cleared.
        waitUntil(() -> rowText(rows, 0, R.id.tvstatuse).equals("Fixing the login bug"));
        assertEquals("Fixing the login bug", server.statusMessages.get("102"));
        assertEquals("", feed.<EditText>findViewById(R.id.chat_text).getText().toString());
    }

    @Test
    public void teamAttendanceReportForManagersName() {
        signIn("101");
        TeamAttendanceActivity report = Robolectric.buildActivity(TeamAttendanceActivity.class).setup().get();
        // The web view loads the team attendance report with the manager's name as a form-encoded
        // query parameter, the space written as a plus sign.
        assertEquals("https://reports.example/projects/attendance/api/v3/report/report.php?managerName=Priya+Nair",
                shadowOf(report.<WebView>findViewById(R.id.timeSheetWeb)).getLastLoadedUrl());
    }
}
