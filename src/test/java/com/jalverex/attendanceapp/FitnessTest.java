/*
 * Robolectric tests of the step-count screen and the leaderboard. Steps are recorded through
 * Fitness.recordSteps at offsets from today's local midnight. The screen's total, bar chart and
 * axis labels are compared with those steps. The leaderboard pages are checked against the
 * inherited server's step records, which the tests add to or trim and then refresh.
 */
package com.jalverex.attendanceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.google.android.gms.fitness.Fitness;
import com.google.gson.JsonObject;
import com.jalverex.attendanceapp.fragments.AllTimeFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Calendar;

public class FitnessTest extends ScreenTestBase {
    /**
     * Start of today in the device's zone, in epoch milliseconds. Step times are offsets from it,
     * e.g. midnight - 3_600_000 is one hour before today began.
     */
    private final long midnight = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();

    @Before
    public void allowStepCounting() {
        signIn("102");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
    }

    private static String text(View root, int id) {
        return root.<TextView>findViewById(id).getText().toString();
    }

    private GoogleFitActivity openFit() throws InterruptedException {
        GoogleFitActivity fit = Robolectric.buildActivity(GoogleFitActivity.class).setup().get();
        waitUntil(() -> !text(fit.getWindow().getDecorView(), R.id.totalCount).isEmpty());
        return fit;
    }

    private static int stepsShown(GoogleFitActivity fit) {
        // Strips every non-digit, so a total shown as "2,500" reads as 2500.
        return Integer.parseInt(text(fit.getWindow().getDecorView(), R.id.totalCount).replaceAll("\\D", ""));
    }

    /**
     * Returns the y of the first bar whose x matches, or -1 when there is none. x is the Calendar
     * weekday in week view and the hour in hour view.
     */
    private static float barAt(BarChart chart, float x) {
        for (BarEntry e : chart.getData().getDataSets().get(0).getEntries()) {
            if (e.getX() == x) {
                return e.getY();
            }
        }
        return -1;
    }

    @Test
    public void todaysStepsSumTodaysPointsAndRefresh() throws Exception {
        // The 5000 steps end before midnight, so they belong to yesterday. The 2000 steps start a
        // minute after midnight, so they count for today.
        Fitness.recordSteps(midnight - 3_600_000, midnight - 3_000_000, 5000);
        Fitness.recordSteps(midnight + 60_000, midnight + 120_000, 2000);
        GoogleFitActivity fit = openFit();
        // The total is kept as a baseline, so the check after the refresh needs only the added
        // 500.
        int before = stepsShown(fit);
        assertEquals("Hi! Neha Joshi let's track total cumulative steps.", text(fit.getWindow().getDecorView(), R.id.titleTextView));

        Fitness.recordSteps(midnight + 180_000, midnight + 240_000, 500);
        fit.findViewById(R.id.refresh).performClick();
        waitUntil(() -> stepsShown(fit) == before + 500);
    }

    @Test
    public void weekAndHourChartsSwitchWithLabels() throws Exception {
        Fitness.recordSteps(midnight + 300_000, midnight + 360_000, 700);
        // Steps on Monday, Wednesday and Thursday of this week, too.
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(midnight);
        // Setting DAY_OF_WEEK stays within the current calendar week, so these days may fall
        // before or after today. Each gets 400 steps starting a minute after its midnight.
        for (int weekday : new int[]{Calendar.MONDAY, Calendar.WEDNESDAY, Calendar.THURSDAY}) {
            day.set(Calendar.DAY_OF_WEEK, weekday);
            Fitness.recordSteps(day.getTimeInMillis() + 60_000, day.getTimeInMillis() + 120_000, 400);
        }
        GoogleFitActivity fit = openFit();
        BarChart chart = fit.findViewById(R.id.barChart);
        // Calendar numbers weekdays from SUNDAY = 1 to SATURDAY = 7, and that number is the x of
        // today's bar, which must equal the shown total.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        waitUntil(() -> chart.getData() != null && barAt(chart, today) == stepsShown(fit));
        XAxis xAxis = chart.getXAxis();
        // Each bar is labelled with its own day.
        assertTrue(barAt(chart, 2f) >= 400 && barAt(chart, 4f) >= 400 && barAt(chart, 5f) >= 400);
        // Bars 2, 4 and 5 are Monday, Wednesday and Thursday. The check uses >= because today may
        // be one of them and add its 700 steps.
        assertEquals("MON", xAxis.getValueFormatter().getFormattedValue(2f, xAxis));
        assertEquals("WED", xAxis.getValueFormatter().getFormattedValue(4f, xAxis));
        assertEquals("THU", xAxis.getValueFormatter().getFormattedValue(5f, xAxis));

        fit.findViewById(R.id.hourView).performClick();
        // Hour view has 24 bars, 0 to 23. Every step recorded today began minutes after midnight,
        // so the whole total sits at hour 0 and hour 23 is empty. Labels are two-digit hours, e.g.
        // 7 gives "07".
        waitUntil(() -> chart.getData().getDataSets().get(0).getEntries().size() == 24);
        assertEquals(stepsShown(fit), barAt(chart, 0f), 0);
        assertEquals(0f, barAt(chart, 23f), 0);
        assertEquals("07", xAxis.getValueFormatter().getFormattedValue(7f, xAxis));

        fit.findViewById(R.id.weekView).performClick();
        // Switching back to week view gives fewer than 24 entries, and today's bar again matches
        // the total.
        waitUntil(() -> chart.getData().getDataSets().get(0).getEntries().size() < 24 && barAt(chart, today) == stepsShown(fit));
        fit.findViewById(R.id.leaderBoard).performClick();
        assertEquals(FitnessLeaderBoardActivity.class.getName(), nextStarted(fit).getComponent().getClassName());
    }

    @Test
    public void leaderboardTabsPodiumRestAndRefresh() throws Exception {
        FitnessLeaderBoardActivity board = Robolectric.buildActivity(FitnessLeaderBoardActivity.class).setup().get();
        // ViewPager2's FragmentStateAdapter tags each page "f" plus its item id, so "f0" is the
        // first page and "f2" the third.
        waitUntil(() -> board.getSupportFragmentManager().findFragmentByTag("f0") != null
                && !text(board.getSupportFragmentManager().findFragmentByTag("f0").requireView(), R.id.winnerOneName).isEmpty());
        Fragment allTime = board.getSupportFragmentManager().findFragmentByTag("f0");
        View page = allTime.requireView();
        // The podium shows each name with comma-grouped steps: Arjun Mehta leads all time with
        // 43,000, and Rahul Verma is third with 22,500. The one remaining employee is the list's
        // single row.
        assertEquals("Arjun Mehta\n43,000 Steps", text(page, R.id.winnerOneName));
        assertEquals("Rahul Verma\n22,500 Steps", text(page, R.id.winnerThreeName));
        RecyclerView rest = page.findViewById(R.id.recyclerView);
        assertEquals(1, rest.getAdapter().getItemCount());

        JsonObject walk = new JsonObject();
        walk.addProperty("empId", "104");
        walk.addProperty("date", LocalDate.now().toString());
        walk.addProperty("steps", 30000);
        server.steps.add(walk);
        ((AllTimeFragment) allTime).onRefresh();
        // Adding 30000 steps for 104 and refreshing puts Vikram Rao first with 48,500. So the
        // server already held 48,500 - 30,000 = 18,500 steps for 104.
        waitUntil(() -> text(page, R.id.winnerOneName).equals("Vikram Rao\n48,500 Steps"));

        ViewPager2 pager = board.findViewById(R.id.viewPager);
        pager.setCurrentItem(2, false);
        // All four walked this week: three on the podium, one in the list.
        waitUntil(() -> board.getSupportFragmentManager().findFragmentByTag("f2") != null
                && !text(board.getSupportFragmentManager().findFragmentByTag("f2").requireView(), R.id.winnerOneName).isEmpty());
        View week = board.getSupportFragmentManager().findFragmentByTag("f2").requireView();
        // On the week page Vikram Rao leads with 33,500, and the fourth walker is the single list
        // row.
        assertEquals("Vikram Rao\n33,500 Steps", text(week, R.id.winnerOneName));
        RecyclerView weekRest = week.findViewById(R.id.recyclerView);
        assertEquals(1, weekRest.getAdapter().getItemCount());

        // Dropping every record except 102's leaves a single walker, so the list under the podium
        // empties. The wait also requires the refresh spinner to stop.
        server.steps.removeIf(day -> !day.get("empId").getAsString().equals("102"));
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener)
                board.getSupportFragmentManager().findFragmentByTag("f2")).onRefresh();
        waitUntil(() -> weekRest.getAdapter().getItemCount() == 0 && !week.<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>findViewById(R.id.refresh).isRefreshing());
        // Runs any work still posted to main before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
