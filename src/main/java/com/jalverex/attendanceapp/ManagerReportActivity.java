/*
 * Shows a manager's team productivity report for a day, a month, a week or a picked date range.
 * Each report comes from the server through one shared Retrofit call, and an "action" parameter
 * names the report type. onCreate sets up the toolbar and a horizontal day calendar, then loads
 * today's team list; the options menu switches between the day calendar, a date-range dialog and a
 * month view. Every report callback parses the JSON reply into model lists for the inner adapters,
 * then updates the manager name, the circular progress bar, the labels and the pie chart (through
 * createPaiChart) from the team percentage. The month view chains requests: the month list, then
 * the current month's status, which reloads that month's weeks, and a tapped week loads that
 * week's status. storeprvDate keeps the last day sent to getTimeList so the menu can return to it,
 * and stdate and endate carry the dialog's picks to its submit button.
 */
package com.jalverex.attendanceapp;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.archit.calendardaterangepicker.customviews.CalendarListener;
import com.archit.calendardaterangepicker.customviews.DateRangeCalendarView;
import com.bumptech.glide.Glide;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.android.material.card.MaterialCardView;
import com.google.gson.JsonObject;
import com.libRG.CustomTextView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.jalverex.attendanceapp.model.Managerreportresque;
import com.jalverex.attendanceapp.model.Monthdata;
import com.jalverex.attendanceapp.model.Weekdata;
import com.jalverex.attendanceapp.network.APIsInterface;
import com.jalverex.attendanceapp.network.RetrofitClient;
import com.jalverex.attendanceapp.utility.Utility;
import com.vivekkaushik.datepicker.DatePickerTimeline;
import com.vivekkaushik.datepicker.OnDateSelectedListener;

import de.hdodenhof.circleimageview.CircleImageView;

import devs.mulham.horizontalcalendar.HorizontalCalendar;
import devs.mulham.horizontalcalendar.HorizontalCalendarView;
import devs.mulham.horizontalcalendar.utils.HorizontalCalendarListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ManagerReportActivity extends AppCompatActivity {
    private static final String TAG = "ManagerReportActivity";
    /**
     * recWeek lists the weeks of a chosen month and recyclervieWEEK lists the months, both laid
     * out horizontally; recyclerview1 holds the vertical list of team member cards that every
     * report fills.
     */
    RecyclerView recWeek,recyclervieWEEK,recyclerview1;
    /**
     * Shows the team productivity percentage of the latest report: a successful reply sets it and
     * animates to the same value over 1000 ms, and it is put back to 0 when the server reports no
     * data.
     */
    CircularProgressBar circularProgressBar;
    /**
     * These chart objects are rebuilt from scratch on every createPaiChart call, so they hold only
     * the most recent chart.
     */
    ArrayList<PieEntry> pieEntries;
    PieDataSet pieDataSet;
    PieData pieData;
    TextView profileName,billebleHr, nonbillebleHr, devHr, bsHr,tv1, tv2, csHr, tvtitleday, tvworkingHr;
    HorizontalCalendar horizontalCalendar;
    /**
     * Captured when the activity object is constructed; setDatePickerTimeline reads its year,
     * month and day as the timeline's starting date.
     */
    Calendar cal = Calendar.getInstance();
    DatePickerTimeline datePickerTimeline;
    String SD = "Development";
    String BS = "Reporting";
    String CS = "Communication";
    /**
     * Written by the timeline listener as year/month/day with a one-based month and no zero
     * padding.
     */
    String date;
    RelativeLayout lvdate;
    /**
     * The day string most recently passed to getTimeList; the today menu item reloads it and moves
     * the horizontal calendar back to it. onCreate's first getTimeList call gives it its first
     * value.
     */
    String storeprvDate;
    Toolbar toolbar;
    /**
     * The open date-range dialog; the submit handler cancels it once both ends of a range are
     * known.
     */
    AlertDialog resetalert;
    PieChart pieChart;
    Context mContext;
    TextView tvworkingHqqr;
    /**
     * Range picked in the dialog, filled by its calendar listener and read by its submit button.
     * They are fields rather than locals, so a range picked in one dialog is still set when the
     * next dialog opens.
     */
    Calendar stdate;
    Calendar endate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reportfragmentformanager);
        // Kept for the network callbacks and the inner adapters, which need a Context for toasts,
        // dialogs, shared preferences and image loading.
        mContext = ManagerReportActivity.this;
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar shows no title text; the home slot shows the custom back arrow, and its
        // click simply finishes the activity.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white);
        toolbar.setNavigationOnClickListener(view -> {
            finish();
        });
        // Binds the report views; every id must exist in reportfragmentformanager, or the later
        // calls on these fields fail.
        billebleHr = findViewById(R.id.billebleHr);
        nonbillebleHr = findViewById(R.id.nonbillebleHr);
        devHr = findViewById(R.id.devHr);
        bsHr = findViewById(R.id.bsHr);
        csHr = findViewById(R.id.csHr);
        recyclerview1 = findViewById(R.id.recyclerview);
        tvtitleday = findViewById(R.id.tvtitleday);
        tvworkingHr = findViewById(R.id.tvworkingHr);
        profileName = findViewById(R.id.profileName);
        datePickerTimeline = findViewById(R.id.datePickerTimeline);
        circularProgressBar = findViewById(R.id.circularProgressBar);
        recWeek = findViewById(R.id.recWeek);
        recyclervieWEEK = findViewById(R.id.recyclervieWEEK);
        lvdate = findViewById(R.id.lvdate);
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tvworkingHqqr = findViewById(R.id.tvworkingHqqr);
        pieChart = findViewById(R.id.pieChart);
        // Each RecyclerView gets its own LayoutManager because one LayoutManager instance cannot
        // be attached to two RecyclerViews.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        recyclervieWEEK.setLayoutManager(layoutManager);
        RecyclerView.LayoutManager layoutManager1 = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        recWeek.setLayoutManager(layoutManager1);

        // Sets the timeline's start and active day; picks on the timeline only update the date
        // field and start no request.
        setDatePickerTimeline();

        /* calendar range starts two months back */
        Calendar startDate = Calendar.getInstance();
        // Lower bound of the horizontal calendar: the user can scroll back to this day and no
        // further.
        startDate.add(Calendar.MONTH, -2);

        /* and ends today */
        String dt = getDateTime();
        // getDateTime gives today as zero-padded yyyy/MM/dd, and parsing it back yields today's
        // date at midnight, which becomes the calendar's upper bound.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);
        Date date;
        try {
            date = sdf.parse(dt);
            Calendar endDate = Calendar.getInstance();
            endDate.setTime(date);
            Date d;
            endDate.add(Calendar.DATE, 0);
            sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);
            // Calendar.MONTH is zero-based, hence the +1. The rebuilt string has no zero padding,
            // the same shape getCurrentDate produces, so TimeAdapter can tell when the list it
            // shows is for today.
            d = sdf.parse(endDate.get(Calendar.YEAR) + "/" + (endDate.get(Calendar.MONTH) + 1) + "/" + endDate.get(Calendar.DATE));
            // The title spells the day out in words: weekday name, then day, month name and year.
            tvtitleday.setText(decrementDateByOne(d));
            // Today's team status is requested directly here because the calendar listener is
            // attached only after this block, so it does not see the initial selection.
            getTimeList(endDate.get(Calendar.YEAR) + "/" + (endDate.get(Calendar.MONTH) + 1) + "/" + endDate.get(Calendar.DATE));
            // The horizontal calendar is bound to R.id.calendarView, limited to the two-month
            // range and shows five days at a time.
            horizontalCalendar = new HorizontalCalendar.Builder(ManagerReportActivity.this, R.id.calendarView)
                    .range(startDate, endDate)
                    .datesNumberOnScreen(5)
                    .build();

            // Marks today as the selected day in the strip.
            horizontalCalendar.selectDate(endDate, true);
            RecyclerView.LayoutManager layoutManager2 = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
            // The team list is vertical; this layout manager is set only when the parse succeeds.
            recyclerview1.setLayoutManager(layoutManager2);
        } catch (ParseException e) {
            // A parse failure is only logged, and everything after the failing parse in this block
            // is skipped, including building the calendar.
            e.printStackTrace();
        }
        // From here on, every day tapped in the strip reloads the team list and the title for that
        // day.
        horizontalCalendar.setCalendarListener(new HorizontalCalendarListener() {
            @Override
            public boolean onDateLongClicked(Calendar date, int position) {
                // Returning true consumes the long click, so nothing else handles it.
                return true;
            }

            @Override
            public void onDateSelected(Calendar date, int position) {
                // Builds the same unpadded year/month/day string as onCreate; getTimeList also
                // stores it in storeprvDate for the today menu item.
                getTimeList(date.get(Calendar.YEAR) + "/" + (date.get(Calendar.MONTH) + 1) + "/" + (date.get(Calendar.DATE)));
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);
                Date d;
                try {
                    // The string is parsed back into a Date only so decrementDateByOne can format
                    // it for the title.
                    d = sdf.parse(date.get(Calendar.YEAR) + "/" + (date.get(Calendar.MONTH) + 1) + "/" + date.get(Calendar.DATE));
                    tvtitleday.setText(decrementDateByOne(d));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCalendarScroll(HorizontalCalendarView calendarView,
                                         int dx, int dy) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates poupup_menu, whose items today, daterang and month are handled in
        // onOptionsItemSelected; returning true lets the menu appear.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.poupup_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Each menu item switches the screen to one report mode by changing which lists and
        // calendars are visible before loading data.
        int id = menuItem.getItemId();
        if (id == R.id.today) {

            // Rebuilds the two-months-back lower bound because the calendar range is reset further
            // down.
            Calendar startDate = Calendar.getInstance();
            startDate.add(Calendar.MONTH, -2);
            // Clears the productivity text and restores the day layout: team list shown, month and
            // week lists hidden, and the progress bar background set for day mode.
            tvworkingHr.setText("");
            recyclerview1.setVisibility(View.VISIBLE);
            recyclervieWEEK.setVisibility(View.GONE);
            recWeek.setVisibility(View.GONE);
            circularProgressBar.setBackgroundColor(Color.parseColor("#b6bbd8"));
            // Reloads the last day requested through getTimeList, which may be a day picked in the
            // strip rather than today.
            getTimeList(storeprvDate);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);
            Date d;
            try {
                // The stored string has no zero padding but still parses, because SimpleDateFormat
                // ignores the count of numeric pattern letters when parsing fields separated by
                // slashes.
                d = sdf.parse(storeprvDate);
                Calendar endDate = Calendar.getInstance();
                endDate.setTime(d);
                endDate.add(Calendar.DATE, 0);
                // The range is reset to end on the stored day rather than on today, then refreshed
                // and scrolled to that day before the strip is shown again.
                horizontalCalendar.setRange(startDate, endDate);
                horizontalCalendar.refresh();
                horizontalCalendar.selectDate(endDate, true);
                horizontalCalendar.show();
                // Month and range modes hide the calendar container, so it is shown again here.
                lvdate.setVisibility(View.VISIBLE);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (id == R.id.daterang) {
            // Range mode hides all three lists until the chosen range's data arrives;
            // getDateRangeData makes the team list visible again on a successful reply.
            tvworkingHr.setText("");
            recyclerview1.setVisibility(View.GONE);
            recyclervieWEEK.setVisibility(View.GONE);
            recWeek.setVisibility(View.GONE);
            circularProgressBar.setBackgroundColor(Color.parseColor("#b6bbd8"));
            // Only opens the dialog; the request is sent from its submit button.
            showAlertBox();
        } else if (id == R.id.month) {
            // Month mode hides the day calendar, shows the week strip, gives the progress bar the
            // month background and starts the month request chain in getMonthData.
            tvworkingHr.setText("");
            lvdate.setVisibility(View.GONE);
            recWeek.setVisibility(View.VISIBLE);
            circularProgressBar.setBackgroundColor(Color.parseColor("#FF0000"));
            getMonthData();
        }

        // Returns true for every item, including ids not matched above, so the selection is
        // reported as handled.
        return true;
    }


    /**
     * Starts the date picker timeline on the day held in cal and records each day picked there in
     * the date field as year/month/day. Calendar.MONTH is passed to the timeline zero-based as it
     * is; only the stored string adds one.
     */
    private void setDatePickerTimeline() {
        datePickerTimeline.setInitialDate(
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH)

        );


        datePickerTimeline.setOnDateSelectedListener(new OnDateSelectedListener() {


            @Override
            public void onDateSelected(int year, int month, int day, int dayOfWeek) {
                date = (year + "/" + (month + 1) + "/" + day);
            }

            @Override
            public void onDisabledDateSelected(int year, int month, int day, int dayOfWeek, boolean isDisabled) {
            }
        });

        //Set a date for the calendar to open on
        datePickerTimeline.setSelected(true);
        // The active day is the current moment, read again here rather than taken from cal.
        datePickerTimeline.setActiveDate(Calendar.getInstance());
    }

    /**
     * Requests one employee's hours for the given day with action getEmphours and the employee id
     * stored under empId in shared preferences. It then fills the hour labels and sizes them by
     * their share of the total. Nothing is updated when the body is null or success is false, and
     * a JSONException is only printed.
     */
    public void getEmployeeDetails(String date) {

        Map<String, String> params = new HashMap<>();
        params.put("action", "getEmphours");
        params.put("employee_id", Utility.getSharedPreferences(mContext, "empId"));
        params.put("date", date);

        Call<JsonObject> call = RetrofitClient.getClient().create(APIsInterface.class).commonAPICall(params);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.body() != null) {
                        // The Gson body is converted to text and reparsed with org.json; a missing
                        // key in the data object throws JSONException and stops the whole update.
                        JSONObject jo = new JSONObject(response.body().toString());
                        if (jo.getBoolean("success")) {
                            JSONObject jo1 = jo.getJSONObject("data");
                            String empname, billableHrs, nonBillableHrs, workHrsMins, totalTime, workingHrs, csHrs, bsHrs, devHrs;
                            // Each field follows one rule: an empty string leaves "" in the local
                            // and, for the labelled fields, the label shows NA; later steps test
                            // these locals for emptiness.
                            if (!jo1.getString("totalTime").equals("")) {
                                totalTime = jo1.getString("totalTime");
                            } else {
                                totalTime = "";
                            }
                            if (!jo1.getString("CS").equals("")) {
                                csHrs = jo1.getString("CS");
                                // Labels put the category name and the hours on two lines, with
                                // Hrs appended directly after the number.
                                csHr.setText("Communication" + "\n" + csHrs + "Hrs");
                            } else {
                                csHr.setText("Communication" + "\n" + "NA");
                                csHrs = "";
                            }
                            if (!jo1.getString("BD").equals("")) {
                                bsHrs = jo1.getString("BD");
                                bsHr.setText("Reporting" + "\n" + bsHrs + "Hrs");
                            } else {
                                bsHr.setText("Reporting" + "\n" + "NA");
                                bsHrs = "";
                            }
                            if (!jo1.getString("SD").equals("")) {
                                devHrs = jo1.getString("SD");
                                devHr.setText("Development" + "\n" + devHrs + "Hrs");
                            } else {
                                devHr.setText("Development" + "\n" + "NA");
                                devHrs = "";
                            }
                            if (!jo1.getString("billableHrsMins").equals("")) {
                                billableHrs = jo1.getString("billableHrsMins");
                                billebleHr.setText("Billable: " + billableHrs + "Hrs");
                            } else {
                                billebleHr.setText("Billable: " + "NA");
                                billableHrs = "";
                            }
                            if (!jo1.getString("nonBillableHrsMins").equals("")) {
                                nonBillableHrs = jo1.getString("nonBillableHrsMins");
                                nonbillebleHr.setText("Non-Billable: " + nonBillableHrs + "Hrs");
                            } else {
                                nonbillebleHr.setText("Non-Billable: " + "NA");
                                nonBillableHrs = "";
                            }
                            if (!jo1.getString("workHrsMins").equals("")) {
                                workHrsMins = jo1.getString("workHrsMins");

                            }
                            if (!jo1.getString("working_hr").equals("")) {
                                workingHrs = jo1.getString("working_hr");
                            } else {
                                workingHrs = "";
                            }
                            if (!jo1.getString("emp_name").equals("")) {
                                empname = jo1.getString("emp_name");
                            } else {
                                empname = "";
                            }
                            // The weights, the name, the progress bar and the chart are updated
                            // only when totalTime is non-empty.
                            if (!totalTime.equals("")) {

                                // tot stays 1 unless both billable and non-billable hours are
                                // present, so with one of them missing the other's weight is its
                                // hours times 100; billable 4 with non-billable empty gives a
                                // billable weight of 400.
                                float tot = 1;
                                if (!billableHrs.equals("") && !nonBillableHrs.equals("")) {
                                    // Example: billable 6 and non-billable 2 give tot 8.
                                    tot = Float.parseFloat(billableHrs) + Float.parseFloat(nonBillableHrs);
                                }
                                Float f = Float.parseFloat("1");
                                if (!billableHrs.equals("")) {
                                    System.out.println("timesheet response          billableHrsMins      : " + billableHrs);
                                    // With tot 8, billable 6 gives a weight of 75 and non-billable
                                    // 2 a weight of 25, so the two labels share the row in
                                    // proportion to their hours.
                                    float t = (Float.parseFloat(billableHrs) / tot) * 100;
                                    System.out.println("timesheet response                : " + date);
                                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, t);
                                    billebleHr.setLayoutParams(params2);
                                }
                                if (!nonBillableHrs.equals("")) {
                                    float t = (Float.parseFloat(nonBillableHrs) / tot) * 100;
                                    LinearLayout.LayoutParams params2nonB = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, t);
                                    nonbillebleHr.setLayoutParams(params2nonB);
                                }

                                // When all three categories are exactly the string 0, fixed
                                // weights 50, 25 and 25 are used instead of shares of a zero
                                // total.
                                if (devHrs.equals("0") && bsHrs.equals("0") && csHrs.equals("0")) {
                                    LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 50);
                                    devHr.setLayoutParams(params3);
                                    LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 25);
                                    bsHr.setLayoutParams(params4);
                                    LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 25);
                                    csHr.setLayoutParams(params5);
                                } else {
                                    // Otherwise each category's weight is its percentage of the
                                    // three-way sum: development 3, reporting 1 and communication
                                    // 0 give a total of 4 and weights 75, 25 and 0.
                                    float abc = Float.parseFloat(devHrs) + Float.parseFloat(bsHrs) + Float.parseFloat(csHrs);
                                    if (!devHrs.equals("")) {
                                        float devp = (Float.parseFloat(devHrs) / abc) * 100;
                                        System.out.println("timesheet response     ss           : " + devp + "  " + abc);
                                        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, devp);
                                        devHr.setLayoutParams(params3);
                                    }
                                    if (!bsHrs.equals("")) {
                                        float bsp = (Float.parseFloat(bsHrs) / abc) * 100;
                                        System.out.println("timesheet response    bs            : " + bsp);
                                        LinearLayout.LayoutParams params2bsp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, bsp);
                                        bsHr.setLayoutParams(params2bsp);
                                    }
                                    if (!csHrs.equals("")) {
                                        float csP = (Float.parseFloat(csHrs) / abc) * 100;
                                        System.out.println("timesheet response     cs           : " + csP);
                                        LinearLayout.LayoutParams params5csp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, csP);
                                        csHr.setLayoutParams(params5csp);
                                    }
                                }
                                profileName.setText(empname);
                                // working_hr drives the progress bar, its text and the chart; the
                                // chart's second slice is the remainder to 100.
                                circularProgressBar.setProgress(Float.parseFloat(workingHrs));
                                circularProgressBar.setProgressWithAnimation(Float.parseFloat(workingHrs), (long) 1000);
                                tvworkingHr.setText(String.valueOf(Float.parseFloat(workingHrs)));
                                float value1 = 100 - Float.parseFloat(workingHrs);
                                createPaiChart(Float.parseFloat(workingHrs), value1, (workingHrs + "\n" + " Your Productivity"));
                            }

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Failures are logged only when a message exists; the screen keeps whatever it
                // showed before.
                if (t.getMessage() != null) {
                    Utility.logErrorLogs(TAG, "onFailure =======> ", t.getMessage());
                }
            }
        });
    }

    // Formats the date as the day title; the day offset is zero
    public String decrementDateByOne(Date dateTime) {

        // The output pattern is the English weekday name, a two-digit day, the English month name
        // and a four-digit year.
        Calendar c = Calendar.getInstance();
        c.setTime(dateTime);
        c.add(Calendar.DATE, 0);
        dateTime = c.getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("EEEE dd MMMM yyyy", Locale.ENGLISH);
        return formatter.format(dateTime);
    }

    /**
     * Today as zero-padded yyyy/MM/dd, used by onCreate to find the calendar's end date.
     */
    private String getDateTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);
        Date date = new Date();
        return sdf.format(date);
    }
    /**
     * Today as yyyy/M/d without zero padding, the same shape as the strings this class builds from
     * Calendar fields; TimeAdapter compares its date with this to recognise today's list.
     */
    private String getCurrentDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/M/d", Locale.ENGLISH);
        Date date = new Date();
        return sdf.format(date);
    }
    /**
     * Loads the team's status for one day with action getTeamStatus and the manager's id from
     * shared preferences. It then fills the team cards, the manager name, the progress bar and the
     * pie chart. date is a year/month/day string and is sent to the server as given.
     */
    public void getTimeList(String date) {
        // Stored before the request is sent, so storeprvDate moves to this day even if the call
        // fails.
        storeprvDate = date;
        Map<String, String> params = new HashMap<>();
        params.put("action", "getTeamStatus");
        params.put("employee_id", Utility.getSharedPreferences(mContext, "empId"));
        params.put("date", date);
        Call<JsonObject> call = RetrofitClient.getClient().create(APIsInterface.class).commonAPICall(params);

        // enqueue runs the request off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, so views are updated directly inside them.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                boolean success;
                try {
                    // A null body, as Retrofit gives for an unsuccessful HTTP status, leaves the
                    // screen as it was.
                    if (response.body() != null) {

                        JSONObject jo = new JSONObject(response.body().toString());
                        success = jo.getBoolean("success");
                        if (success) {
                            ArrayList<Managerreportresque> arrayList = new ArrayList<>();
                            // An empty data array still counts as success: the list is emptied,
                            // but the bar, labels and chart are still updated.
                            JSONArray jsonArray = jo.getJSONArray("data");
                            // Every key read here is required: getString, getDouble and getBoolean
                            // throw JSONException when a key is missing, which abandons the update
                            // and hides the list.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject ItemsObject = jsonArray.getJSONObject(i);
                                Managerreportresque managerreportresque = new Managerreportresque();
                                managerreportresque.setEmp_id(ItemsObject.getString("empId"));
                                managerreportresque.setEmp_name(ItemsObject.getString("emp_name"));
                                managerreportresque.setStatus(ItemsObject.getString("status"));
                                managerreportresque.setSd(ItemsObject.getString("sd"));
                                managerreportresque.setBd(ItemsObject.getString("bd"));
                                managerreportresque.setCs(ItemsObject.getString("cs"));
                                managerreportresque.setSd_per(ItemsObject.getDouble("sd_per"));
                                managerreportresque.setBd_per(ItemsObject.getDouble("bd_per"));
                                managerreportresque.setCs_per(ItemsObject.getDouble("cs_per"));
                                managerreportresque.setWrk_flag(ItemsObject.getBoolean("wrk_flag"));
                                managerreportresque.setProfileImg(ItemsObject.getString("profile_img"));
                                // manager_name sits at the top level of the reply and is copied
                                // into every item so a card's poke action can send it.
                                managerreportresque.setManager_name(jo.getString("manager_name"));
                                arrayList.add(managerreportresque);
                            }

                            profileName.setText(jo.getString("manager_name"));
                            // team_prod_per is a percentage. For example, 80 shows 80.0 in the
                            // text, fills the bar to 80 and draws slices of 80 and 20.
                            double d = jo.getDouble("team_prod_per");
                            // setProgress sets the value at once, and setProgressWithAnimation
                            // then animates to the same value over 1000 ms.
                            circularProgressBar.setProgress((float) d);
                            circularProgressBar.setProgressWithAnimation((float) d, (long) 1000);
                            tvworkingHr.setText(String.valueOf(d));
                            recyclerview1.setVisibility(View.VISIBLE);
                            float value1 = 100 - (float) d;
                            // A percentage of exactly zero is treated as no data: the bar and text
                            // are cleared, the labels say so, and the chart gets 0 and 100, which
                            // createPaiChart draws as one full slice.
                            if (d != 0) {
                                tv1.setText("Your");
                                tv2.setText("Day's");
                                tvworkingHqqr.setText("Productivity");
                                createPaiChart((float) d, value1, ((float) d + "\n" + " Your Day's Productivity"));
                            } else {
                                circularProgressBar.setProgress(0);
                                circularProgressBar.setProgressWithAnimation((float) 0, (long) 1000);
                                tvworkingHr.setText("");
                                tv1.setText("No Data available");
                                tv2.setText("for this Day");
                                tvworkingHqqr.setText("");
                                createPaiChart(0, 100, ("No Data available for this Day"));
                            }
                            // A new adapter replaces the old one on each reply; passing the
                            // requested day lets it hide the percentage rows when the list is for
                            // today.
                            TimeAdapter timeAdapter = new TimeAdapter(arrayList, date);
                            recyclerview1.setAdapter(timeAdapter);
                            timeAdapter.notifyDataSetChanged();

                        } else {

                            // An unsuccessful reply hides the team list and shows the same no-data
                            // state as a zero percentage.
                            recyclerview1.setVisibility(View.GONE);
                            circularProgressBar.setProgress(0);
                            circularProgressBar.setProgressWithAnimation((float) 0, (long) 1000);
                            tvworkingHr.setText("");
                            tv1.setText("No Data available");
                            tv2.setText("for this Day");
                            tvworkingHqqr.setText("");
                            createPaiChart(0, 100, ("No Data available for this Day"));
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // On a parse error only the list is hidden; the bar, labels and chart keep
                    // their earlier values.
                    recyclerview1.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (t.getMessage() != null) {
                    Utility.logErrorLogs(TAG, "onFailure =======> ", t.getMessage());
                }

            }
        });
    }

    /**
     * Sends action pokeEmployee for one team member with a message that starts with the given
     * name, then shows the server's msg text as a toast. Exception is caught broadly, so a missing
     * msg key or bad JSON is only printed.
     */
    private void pokeApi(String empId, String name) {
        Map<String, String> params = new HashMap<>();
        params.put("action", "pokeEmployee");
        params.put("employee_id", empId);
        // The name passed in is the manager name stored on the card's item, so the message reads
        // as that name followed by the fixed text.
        params.put("noti_message", name + " sir, poke you");
        Call<JsonObject> call = RetrofitClient.getClient().create(APIsInterface.class).commonAPICall(params);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.body() != null) {
                        JSONObject jo = new JSONObject(response.body().toString());
                        String msg = jo.getString("msg");
                        Utility.showToastMessage(mContext, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (t.getMessage() != null) {
                    Utility.logErrorLogs(TAG, "onFailure ======> ", t.getMessage());
                }
            }
        });
    }

    /**
     * Starts month mode by requesting action getMonth, which carries no employee id, and shows the
     * returned months in recyclervieWEEK through MyListAdapter. On success it goes straight on to
     * the current month's status, so the month strip and that month's team data load together.
     */
    public void getMonthData() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "getMonth");
        Call<JsonObject> call = RetrofitClient.getClient().create(APIsInterface.class).commonAPICall(params);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                boolean success;
                try {
                    if (response.body() != null) {
                        JSONObject jo = new JSONObject(response.body().toString());
                        success = jo.getBoolean("success");
                        if (success) {
                            ArrayList<Monthdata> arrayList = new ArrayList<>();
                            JSONArray jsonArray = jo.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject ItemsObject = jsonArray.getJSONObject(i);
                                Monthdata monthdata = new Monthdata();
                                monthdata.setMonthname(ItemsObject.getString("monthname"));
                                // position is the month number that MyListAdapter later sends to
                                // getMonthData(int), which expects 1 to 12.
                                monthdata.setPosition(ItemsObject.getInt("position"));
                                monthdata.setIscurrent(ItemsObject.getBoolean("iscurrent"));
                                monthdata.setYear(ItemsObject.getString("year"));
                                arrayList.add(monthdata);
                            }
                            recyclervieWEEK.setVisibility(View.VISIBLE);
                            // A new adapter on each reply also resets the highlight to the first
                            // month.
                            MyListAdapter myListAdapter = new MyListAdapter(arrayList);
                            recyclervieWEEK.setAdapter(myListAdapter);
                            myListAdapter.notifyDataSetChanged();
                            Calendar calendar = Calendar.getInstance();
                            // Calendar.MONTH is zero-based, so +1 gives the 1 to 12 that
                            // getMonthData(int) expects; in March m is 3.
                            int m = calendar.get(Calendar.MONTH) + 1;
                            getMonthData((m));
                        } else {
                            // On an unsuccessful reply or a parse error the month strip is still
                            // made visible, showing whatever adapter it last had.
                            recyclervieWEEK.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    recyclervieWEEK.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (t.getMessage() != null) {
                    Utility.logErrorLogs(TAG, "onFailure ======> ", t.getMessage());
                }
            }
        });
    }

    /**
     * Requests action getWeek for a month number and shows its weeks in recWeek through
     * MonthAdapter. Each week carries a name and first and last date strings, which are later sent
     * unchanged to getWeekData.
     */
    public void getWeek(int pos) {
        Map<String, String> params = new HashMap<>();
        params.put("action", "getWeek");
        params.put("month_pos", String.valueOf(pos));
        Call<JsonObject> call = RetrofitClient.getClient().create(APIsInterface.class).commonAPICall(params);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                boolean success;
                try {
                    if (response.body() != null) {
                        JSONObject jo = new JSONObject(response.body().toString());
                        success = jo.getBoolean("success");
                        if (success) {
                            ArrayList<Weekdata> arrayList = new ArrayList<>();
                            JSONArray jsonArray = jo.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject ItemsObject = jsonArray.getJSONObject(i);
                                Weekdata weekdata = new Weekdata();
                                weekdata.setName(ItemsObject.getString("name"));
                                weekdata.setWeek_first_date(ItemsObject.getString("week_first_date"));
                                weekdata.setWeek_last_date(ItemsObject.getString("week_last_date"));
                                arrayList.add(weekdata);
                            }
                            recWeek.setVisibility(View.VISIBLE);
                            // A new adapter on each reply also clears the week highlight.
                            MonthAdapter myListAdapter = new MonthAdapter(arrayList);
                            recWeek.setAdapter(myListAdapter);
                            myListAdapter.notifyDataSetChanged();
                            Calendar calendar = Calendar.getInstance();

                        } else {
                            // As in getMonthData, the strip is shown even when the reply is
                            // unsuccessful.
                            recWeek.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    recWeek.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (t.getMessage() != null) {
                    Utility.logErrorLogs(TAG, "onFailure ======> ", t.getMessage());
                }
            }
        });
    }

    /**
     * Loads the team's status for one month with action getMonthlysts and the month number pos,
     * sets the title to the month name and reloads that month's weeks. pos must be between 1 and
     * 12, since it indexes the month names array.
     */
    public void getMonthData(int pos) {

        Map<String, String> params = new HashMap<>();
        params.put("action", "getMonthlysts");
        params.put("employee_id", Utility.getSharedPreferences(mContext, "empId"));
        params.put("month", String.valueOf(pos));
        Call<JsonObject> call = RetrofitClient.getClient().create(APIsInterface.class).commonAPICall(params);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                String[] months = new String[]{"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
                // pos 3 selects months[2], March; a pos outside 1 to 12 throws
                // ArrayIndexOutOfBoundsException here.
                tvtitleday.setText(months[pos - 1]);
                try {
                    // The week strip is reloaded first, before the body is checked, so it
                    // refreshes for any response that reaches onResponse.
                    getWeek(pos);
                    if (response.body() != null) {
                        JSONObject jo = new JSONObject(response.body().toString());
                        if (jo.getBoolean("success")) {
                            JSONObject jo1 = jo.getJSONObject("data");
                            ArrayList<Managerreportresque> arrayList = new ArrayList<>();
                            // Month, week and range replies nest the items under data.rsarr and
                            // the manager's name and team percentage under data.manager_info,
                            // unlike the day reply, which keeps them at the top level.
                            JSONArray jsonArray = jo1.getJSONArray("rsarr");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject ItemsObject = jsonArray.getJSONObject(i);
                                Managerreportresque managerreportresque = new Managerreportresque();
                                managerreportresque.setEmp_id(ItemsObject.getString("empId"));
                                // manager_info is looked up again for every item to copy the
                                // manager name onto it.
                                managerreportresque.setManager_name(jo1.getJSONObject("manager_info").getString("manager_name"));
                                managerreportresque.setEmp_name(ItemsObject.getString("emp_name"));
                                managerreportresque.setStatus(ItemsObject.getString("status"));
                                managerreportresque.setSd(ItemsObject.getString("sd"));
                                managerreportresque.setBd(ItemsObject.getString("bd"));
                                managerreportresque.setCs(ItemsObject.getString("cs"));
                                managerreportresque.setSd_per(ItemsObject.getDouble("sd_per"));
                                managerreportresque.setBd_per(ItemsObject.getDouble("bd_per"));
                                managerreportresque.setCs_per(ItemsObject.getDouble("cs_per"));
                                managerreportresque.setProfileImg(ItemsObject.getString("profile_img"));
                                arrayList.add(managerreportresque);
                            }
                            JSONObject jo2 = jo1.getJSONObject("manager_info");
                            profileName.setText(jo2.getString("manager_name"));
                            double d = jo2.getDouble("team_prod_per");
                            circularProgressBar.setProgress((float) d);
                            circularProgressBar.setProgressWithAnimation((float) d, (long) 1000);
                            float val = 100 - (float) d;
                            System.out.println("valuu= " + d + "   " + val);
                            tvworkingHr.setText(String.valueOf(d));
                            recyclerview1.setVisibility(View.VISIBLE);
                            // Same zero-means-no-data rule as the day view, with Month's wording.
                            if (d != 0) {
                                tv1.setText("Your");
                                tv2.setText("Month's");
                                tvworkingHqqr.setText("Productivity");
                                createPaiChart((float) d, val, (float) d + "\n" + " Your Month's Productivity");
                            } else {
                                circularProgressBar.setProgress(0);
                                circularProgressBar.setProgressWithAnimation((float) 0, (long) 1000);
                                tvworkingHr.setText("");
                                tv1.setText("No Data available");
                                tv2.setText("for this Month");
                                tvworkingHqqr.setText("");
                                createPaiChart(0, 100, ("No Data available for this Month"));
                            }

                            // An empty date never equals getCurrentDate, so the today check in
                            // TimeAdapter does not hide the month cards' percentage rows.
                            TimeAdapter timeAdapter = new TimeAdapter(arrayList, "");
                            recyclerview1.setAdapter(timeAdapter);
                            timeAdapter.notifyDataSetChanged();

                        } else {

                            recyclerview1.setVisibility(View.GONE);
                            circularProgressBar.setProgress(0);
                            circularProgressBar.setProgressWithAnimation((float) 0, (long) 1000);
                            tvworkingHr.setText("");
                            tv1.setText("No Data available");
                            tv2.setText("for this Month");
                            tvworkingHqqr.setText("");
                            createPaiChart(0, 100, ("No Data available for this Month"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    recyclerview1.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (t.getMessage() != null) {
                    Utility.logErrorLogs(TAG, "onFailure =======> ", t.getMessage());
                }
            }
        });

    }

    /**
     * Loads the team's status for one week with action getWeekelysts, sending the week's first and
     * last date strings exactly as getWeek received them. The reply has the same data.rsarr and
     * data.manager_info shape as the month reply and fills the same views with Week's wording.
     */
    public void getWeekData(String stdate, String endate) {
        Map<String, String> params = new HashMap<>();
        params.put("action", "getWeekelysts");
        params.put("employee_id", Utility.getSharedPreferences(mContext, "empId"));
        params.put("week_start_date", stdate);
        params.put("week_end_date", endate);
        Call<JsonObject> call = RetrofitClient.getClient().create(APIsInterface.class).commonAPICall(params);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.body() != null) {
                        JSONObject jo = new JSONObject(response.body().toString());
                        if (jo.getBoolean("success")) {
                            JSONObject jo1 = jo.getJSONObject("data");
                            ArrayList<Managerreportresque> arrayList = new ArrayList<>();
                            JSONArray jsonArray = jo1.getJSONArray("rsarr");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject ItemsObject = jsonArray.getJSONObject(i);
                                Managerreportresque managerreportresque = new Managerreportresque();
                                managerreportresque.setEmp_id(ItemsObject.getString("empId"));
                                managerreportresque.setManager_name(jo1.getJSONObject("manager_info").getString("manager_name"));
                                managerreportresque.setEmp_name(ItemsObject.getString("emp_name"));
                                managerreportresque.setStatus(ItemsObject.getString("status"));
                                managerreportresque.setSd(ItemsObject.getString("sd"));
                                managerreportresque.setBd(ItemsObject.getString("bd"));
                                managerreportresque.setCs(ItemsObject.getString("cs"));
                                managerreportresque.setSd_per(ItemsObject.getDouble("sd_per"));
                                managerreportresque.setBd_per(ItemsObject.getDouble("bd_per"));
                                managerreportresque.setCs_per(ItemsObject.getDouble("cs_per"));
                                managerreportresque.setProfileImg(ItemsObject.getString("profile_img"));
                                arrayList.add(managerreportresque);
                            }
                            JSONObject jo2 = jo1.getJSONObject("manager_info");
                            profileName.setText(jo2.getString("manager_name"));
                            double d = jo2.getDouble("team_prod_per");
                            circularProgressBar.setProgress((float) d);
                            circularProgressBar.setProgressWithAnimation((float) d, (long) 1000);
                            tvworkingHr.setText(String.valueOf(d));
                            recyclerview1.setVisibility(View.VISIBLE);
                            float value1 = 100 - (float) d;
                            if (d != 0) {
                                tv1.setText("Your");
                                tv2.setText("Week's");
                                tvworkingHqqr.setText("Productivity");
                                createPaiChart((float) d, value1, ((float) d + "\n" + " Your Week's Productivity"));
                            } else {
                                circularProgressBar.setProgress(0);
                                circularProgressBar.setProgressWithAnimation((float) 0, (long) 1000);
                                tvworkingHr.setText("");
                                tv1.setText("No Data available");
                                tv2.setText("for this Week");
                                tvworkingHqqr.setText("");
                                createPaiChart(0, 100, ("No Data available for this Week"));
                            }

                            // Empty date for the same reason as in getMonthData(int).
                            TimeAdapter timeAdapter = new TimeAdapter(arrayList, "");
                            recyclerview1.setAdapter(timeAdapter);
                            timeAdapter.notifyDataSetChanged();
                        } else {

                            recyclerview1.setVisibility(View.GONE);
                            circularProgressBar.setProgress(0);
                            circularProgressBar.setProgressWithAnimation((float) 0, (long) 1000);
                            tvworkingHr.setText("");
                            tv1.setText("No Data available");
                            tv2.setText("for this Week");
                            tvworkingHqqr.setText("");
                            createPaiChart(0, 100, ("No Data available for this Week"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    recyclerview1.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (t.getMessage() != null) {
                    Utility.logErrorLogs(TAG, "onFailure =======> ", t.getMessage());
                }
            }
        });
    }

    /**
     * Opens a dialog holding a DateRangeCalendarView: taps on the calendar update stdate and
     * endate, and the submit text loads the range through getDateRangeData. The dialog is kept in
     * resetalert so the submit handler can close it.
     */
    public void showAlertBox() {

        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
        // Inflated with a null parent because the dialog supplies the window; the layout must
        // contain tvsubmit and calendarwithdate.
        View alertLayout = getLayoutInflater().inflate(R.layout.alertfordatepicker, null);
        alertDialogBuilder.setView(alertLayout);
        TextView tvsubmit = alertLayout.findViewById(R.id.tvsubmit);
        resetalert = alertDialogBuilder.create();
        DateRangeCalendarView calendarViewwithDate = alertLayout.findViewById(R.id.calendarwithdate);
        calendarViewwithDate.setCalendarListener(new CalendarListener() {
            @Override
            public void onFirstDateSelected(Calendar startDate) {
                // The first tap sets stdate and clears the end an earlier dialog picked; endate is
                // set once a full range is picked.
                stdate = startDate;
                endate = null;
            }

            @Override
            public void onDateRangeSelected(Calendar startDate, Calendar endDate) {
                // Only the end is taken here; stdate keeps the value set by onFirstDateSelected.
                endate = endDate;
            }
        });

        tvsubmit.setOnClickListener(v -> {
            String startdate, enddate;
            // Submit needs both ends; with either missing, a toast asks for them and the dialog
            // stays open. A range left over from an earlier dialog also counts.
            if (stdate != null && endate != null) {
                // Dates are sent as year/month/day with a one-based month and no zero padding, the
                // same format as the day requests.
                startdate = stdate.get(Calendar.YEAR) + "/" + (stdate.get(Calendar.MONTH) + 1) + "/" + stdate.get(Calendar.DATE);
                enddate = endate.get(Calendar.YEAR) + "/" + (endate.get(Calendar.MONTH) + 1) + "/" + endate.get(Calendar.DATE);
                if (!startdate.isEmpty()) {
                    {
                        if (enddate != null & !enddate.isEmpty()) {
                            // The day calendar is hidden because the screen now shows a range.
                            lvdate.setVisibility(View.GONE);
                            getDateRangeData(startdate, enddate);
                        }
                    }
                }
                // The dialog closes once a complete range is present, whether or not a request was
                // started.
                resetalert.cancel();
            } else {
                Toast.makeText(mContext, "Please select start and end date", Toast.LENGTH_SHORT).show();
            }
        });

        resetalert.show();
    }

    /**
     * Loads the team's status between two dates with action getRangests, after setting the title
     * to the two dates joined by To. The reply is read like the month and week replies, and the
     * labels use the Day's wording.
     */
    public void getDateRangeData(String stdate, String enddate) {
        tvtitleday.setText(stdate + " To " + enddate);
        Map<String, String> params = new HashMap<>();
        params.put("action", "getRangests");
        params.put("employee_id", Utility.getSharedPreferences(mContext, "empId"));
        params.put("from_date", stdate);
        params.put("to_date", enddate);
        Call<JsonObject> call = RetrofitClient.getClient().create(APIsInterface.class).commonAPICall(params);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.body() != null) {
                        JSONObject jo = new JSONObject(response.body().toString());
                        if (jo.getBoolean("success")) {
                            JSONObject jo1 = jo.getJSONObject("data");
                            ArrayList<Managerreportresque> arrayList = new ArrayList<>();
                            JSONArray jsonArray = jo1.getJSONArray("rsarr");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject ItemsObject = jsonArray.getJSONObject(i);
                                Managerreportresque managerreportresque = new Managerreportresque();
                                managerreportresque.setEmp_id(ItemsObject.getString("empId"));
                                managerreportresque.setManager_name(jo1.getJSONObject("manager_info").getString("manager_name"));
                                managerreportresque.setEmp_name(ItemsObject.getString("emp_name"));
                                managerreportresque.setStatus(ItemsObject.getString("status"));
                                managerreportresque.setSd(ItemsObject.getString("sd"));
                                managerreportresque.setBd(ItemsObject.getString("bd"));
                                managerreportresque.setCs(ItemsObject.getString("cs"));
                                managerreportresque.setSd_per(ItemsObject.getDouble("sd_per"));
                                managerreportresque.setBd_per(ItemsObject.getDouble("bd_per"));
                                managerreportresque.setCs_per(ItemsObject.getDouble("cs_per"));
                                managerreportresque.setProfileImg(ItemsObject.getString("profile_img"));
                                arrayList.add(managerreportresque);
                            }
                            JSONObject jo2 = jo1.getJSONObject("manager_info");
                            profileName.setText(jo2.getString("manager_name"));
                            double d = jo2.getDouble("team_prod_per");
                            circularProgressBar.setProgress((float) d);
                            circularProgressBar.setProgressWithAnimation((float) d, (long) 1000);
                            tvworkingHr.setText(String.valueOf(d));
                            recyclerview1.setVisibility(View.VISIBLE);
                            float value1 = 100 - (float) d;
                            if (d != 0) {
                                tv1.setText("Your");
                                tv2.setText("Day's");
                                tvworkingHqqr.setText("Productivity");
                                createPaiChart((float) d, value1, ((float) d + "\n" + " Your Day's Productivity"));
                            } else {
                                circularProgressBar.setProgress(0);
                                circularProgressBar.setProgressWithAnimation((float) 0, (long) 1000);
                                tvworkingHr.setText("");
                                tv1.setText("No Data available");
                                tv2.setText("for this Day");
                                tvworkingHqqr.setText("");
                                createPaiChart(0, 100, ("No Data available for this Day"));
                            }

                            TimeAdapter timeAdapter = new TimeAdapter(arrayList, "");
                            recyclerview1.setAdapter(timeAdapter);
                            timeAdapter.notifyDataSetChanged();

                        } else {

                            recyclerview1.setVisibility(View.GONE);
                            circularProgressBar.setProgress(0);
                            circularProgressBar.setProgressWithAnimation((float) 0, (long) 1000);
                            tvworkingHr.setText("");
                            tv1.setText("No Data available");
                            tv2.setText("for this Day");
                            tvworkingHqqr.setText("");
                            createPaiChart(0, 100, ("No Data available for this Day"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    recyclerview1.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (t.getMessage() != null) {
                    Utility.logErrorLogs(TAG, "onFailure ======> ", t.getMessage());
                }
            }
        });
    }

    /**
     * Draws the productivity pie with value1 as the productive share, value2 as the rest and name
     * as the centre text. It picks one of three layouts: one slice of value2 when value2 is 100,
     * one slice of value1 when value1 exceeds 100, and two slices otherwise.
     */
    public void createPaiChart(float value1, float value2, String name) {
        System.out.println("val= " + value1 + "  " + value2);
        // Reached when callers pass 0 and 100 for no data, and also by a real percentage of 0: the
        // chart is a single full slice in one colour.
        if (value2 == 100 || value2 == 100) {
            int[] colrs = new int[]{Color.rgb(255, 0, 0)};
            pieEntries = new ArrayList<>();
            Integer count = 3;
            pieEntries.add(new PieEntry(value2, count));
            pieDataSet = new PieDataSet(pieEntries, "");
            pieData = new PieData(pieDataSet);
            pieChart.setData(pieData);
            pieDataSet.setColors(colrs);
            pieDataSet.setValueTextColor(Color.WHITE);
            pieDataSet.setValueTextSize(8f);
            pieChart.getDescription().setEnabled(false);
            pieChart.setCenterText(name);
            pieChart.invalidate();
        } else if (value1 > 100) {
            int[] colrs = new int[]{Color.rgb(128, 0, 128)};
            pieEntries = new ArrayList<>();
            pieEntries.add(new PieEntry(value1, 5));
            pieDataSet = new PieDataSet(pieEntries, "");
            pieData = new PieData(pieDataSet);
            pieChart.setData(pieData);
            pieDataSet.setColors(colrs);
            pieDataSet.setValueTextColor(Color.WHITE);
            pieDataSet.setValueTextSize(8f);
            pieChart.getDescription().setEnabled(false);
            pieChart.setCenterText(name);
            pieChart.invalidate();
        } else {
            System.out.println("val 2= " + value1 + "  " + value2);
            int[] colrs = new int[]{Color.rgb(128, 0, 128), Color.rgb(255, 0, 0)};
            pieEntries = new ArrayList<>();
            Integer count = 3;
            pieEntries.add(new PieEntry(value1, count));
            pieEntries.add(new PieEntry(value2, count));
            pieDataSet = new PieDataSet(pieEntries, "");
            pieData = new PieData(pieDataSet);
            pieChart.setData(pieData);
            // Colours, value text colour and size are applied to the data set after setData;
            // invalidate then redraws the chart with them.
            pieDataSet.setColors(colrs);
            pieDataSet.setValueTextColor(Color.WHITE);
            pieDataSet.setValueTextSize(8f);
            pieChart.getDescription().setEnabled(false);
            pieChart.setCenterText(name);
            pieChart.invalidate();
        }
    }

    /**
     * Shows a non-cancellable message asking the user to check the connection; only the OK button
     * closes it. The team cards call it instead of pokeApi when there is no network.
     */
    public void netDialog(Context context) {
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setMessage("Please check your internet connection.")
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                }).show();
    }

    /**
     * Adapter for the team member cards used by every report. It holds the reply's list and the
     * requested day string, which is the day for day reports and empty otherwise.
     */
    public class TimeAdapter extends RecyclerView.Adapter<TimeAdapter.ViewHolder> {
        private final ArrayList<Managerreportresque> listdata;
        int prvposition = -1;
        private final String date;

        public TimeAdapter(ArrayList<Managerreportresque> listdata, String date) {
            this.listdata = listdata;
            this.date = date;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each card is inflated from cardformanager_report without attaching it to the parent,
            // because RecyclerView adds it itself.
            View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardformanager_report, parent, false);
            ViewHolder viewHolder1 = new ViewHolder(listItem);
            return viewHolder1;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            holder.cardEmpname.setText(listdata.get(position).getEmp_name());
            // The working flag picks the border colour of both the photo and the initials circle.
            if (listdata.get(position).isWrk_flag()) {
                holder.profile_image.setBorderColor(Color.parseColor("#22ff55"));
                holder.cardEmpnamecircle.setBorderColor(Color.parseColor("#22ff55"));
            } else {
                holder.cardEmpnamecircle.setBorderColor(Color.parseColor("#F11505"));
                holder.profile_image.setBorderColor(Color.parseColor("#F11505"));
            }
            // With no profile image URL, the photo is hidden and the name layout is shown instead;
            // otherwise Glide loads the URL centre-cropped into the photo.
            if (listdata.get(position).getProfileImg().equals("")) {
                holder.profile_image.setVisibility(View.GONE);
                holder.cardEmpnamelayout.setVisibility(View.VISIBLE);
            } else {
                holder.profile_image.setVisibility(View.VISIBLE);
                holder.cardEmpnamelayout.setVisibility(View.GONE);
                Glide.with(mContext).load(listdata.get(position).getProfileImg()).centerCrop().into(holder.profile_image);
            }
            holder.cardstatus.setText(listdata.get(position).getStatus());
            // The percentages are doubles, so their text form has a decimal point, for example
            // 40.0.
            String valSD = String.valueOf(listdata.get(position).getSd_per());
            String valBD = String.valueOf(listdata.get(position).getBd_per());
            String valCS = String.valueOf(listdata.get(position).getCs_per());
            // For today's day report, the three percentage rows are hidden.
            if (date.equals(getCurrentDate())){
                holder.carddevHr.setVisibility(View.GONE);
                holder.cardbsHr.setVisibility(View.GONE);
                holder.cardcsHr.setVisibility(View.GONE);
            }
            // The % sign is added unless the text is exactly NA.
            if (!valSD.equals("NA")){
                holder.carddevHr.setText("Development" + "\n" + valSD + "%");
            }else {
                holder.carddevHr.setText("Development" + "\n" + valSD);
            }
            if (!valBD.equals("NA")){
                holder.cardbsHr.setText("Reporting" + "\n" + valBD + "%");
            }else {
                holder.cardbsHr.setText("Reporting" + "\n" + valBD);
            }
            if (!valCS.equals("NA")){
                holder.cardcsHr.setText("Communication" + "\n" + valCS + "%");
            }else {
                holder.cardcsHr.setText("Communication" + "\n" + valCS);
            }

            // Each row's layout weight is its percentage, so for 50, 30 and 20 the space left
            // after wrap_content sizing is shared 50 to 30 to 20.
            LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, (float) listdata.get(position).getSd_per());
            holder.carddevHr.setLayoutParams(params3);
            LinearLayout.LayoutParams params2bsp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, (float) listdata.get(position).getBd_per());
            holder.cardbsHr.setLayoutParams(params2bsp);
            LinearLayout.LayoutParams params5csp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, (float) listdata.get(position).getCs_per());
            holder.cardcsHr.setLayoutParams(params5csp);
            // The click handler captures the bound position. It shows a toast with the member's id
            // and manager name, then pokes through pokeApi when a network is connected, or shows
            // netDialog when not.
            holder.cardPoke.setOnClickListener(v -> {
                Toast.makeText(mContext, "poke= " + listdata.get(position).getEmp_id() + " / " + listdata.get(position).getManager_name(), Toast.LENGTH_SHORT).show();
                if (Utility.isNetworkConnected(mContext)) {
                    pokeApi(listdata.get(position).getEmp_id(), listdata.get(position).getManager_name());
                } else {
                    netDialog(mContext);
                }
            });
        }

        @Override
        public int getItemCount() {
            return listdata.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView cardstatus, carddevHr, cardbsHr, cardcsHr;
            public CustomTextView cardEmpname;
            public ImageView ivcatIcon;
            public MaterialCardView card;
            public CircleImageView profile_image, cardEmpnamecircle;
            public RelativeLayout cardEmpnamelayout;
            public LinearLayout cardPoke;

            /**
             * Looks up each card view once per holder; the poke button is the view with id idPoke.
             */
            public ViewHolder(View itemView) {
                super(itemView);

                this.cardEmpname = itemView.findViewById(R.id.cardEmpname);
                this.cardstatus = itemView.findViewById(R.id.cardstatus);
                this.carddevHr = itemView.findViewById(R.id.carddevHr);
                this.cardbsHr = itemView.findViewById(R.id.cardbsHr);
                this.cardcsHr = itemView.findViewById(R.id.cardcsHr);
                this.profile_image = itemView.findViewById(R.id.profile_image);
                this.cardEmpnamecircle = itemView.findViewById(R.id.cardEmpnamecircle);
                this.cardEmpnamelayout = itemView.findViewById(R.id.cardEmpnamelayout);
                this.cardPoke = itemView.findViewById(R.id.idPoke);
            }
        }
    }

    /**
     * Adapter for the week strip; prvposition marks the tapped week and starts at -1, so no week
     * is highlighted before the first tap.
     */
    public class MonthAdapter extends RecyclerView.Adapter<MonthAdapter.MonthViewHolder> {
        private final ArrayList<Weekdata> listdata;
        int prvposition = -1;

        public MonthAdapter(ArrayList<Weekdata> listdata) {
            this.listdata = listdata;
        }

        @Override
        public MonthViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardforweekrecycler, parent, false);
            MonthViewHolder viewHolder = new MonthViewHolder(listItem);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final MonthViewHolder holder, final int position) {
            // The tapped week gets the grayborder background and every other week gets blueborder.
            if (prvposition == position) {
                holder.lv.setBackgroundResource(R.drawable.grayborder);
            } else {
                holder.lv.setBackgroundResource(R.drawable.blueborder);
            }
            holder.cardMonth.setText(listdata.get(position).getName());
            // The first and last dates show on two lines under the week name.
            holder.cardYear.setText(listdata.get(position).getWeek_first_date() + "\n" + listdata.get(position).getWeek_last_date());

            // A tap records the week, puts its date span in the title, loads its status through
            // getWeekData and rebinds all rows so that only this row keeps the highlight.
            holder.lv.setOnClickListener(view -> {
                prvposition = position;
                tvtitleday.setText(listdata.get(position).getWeek_first_date() + " To " + listdata.get(position).getWeek_last_date());
                getWeekData(listdata.get(position).getWeek_first_date(), listdata.get(position).getWeek_last_date());
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return listdata.size();
        }

        public class MonthViewHolder extends RecyclerView.ViewHolder {
            public TextView cardMonth, cardYear;
            public ImageView tvevent;
            public CardView cardeventtime;
            LinearLayout lv;

            public MonthViewHolder(View itemView) {
                super(itemView);
                this.cardMonth = itemView.findViewById(R.id.cardMonth);
                this.cardYear = itemView.findViewById(R.id.cardYear);
                this.lv = itemView.findViewById(R.id.lv);
            }
        }
    }

    /**
     * Adapter for the month strip; prevpos starts at 0, so the first month is highlighted before
     * any tap, whichever month getMonthData loaded.
     */
    public class MyListAdapter extends RecyclerView.Adapter<MyListAdapter.ViewHolder> {
        private final ArrayList<Monthdata> listdata;
        private int prevpos = 0;

        public MyListAdapter(ArrayList<Monthdata> listdata) {
            this.listdata = listdata;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Month items use cardformonthrecycler, with an lv container that takes the border and
            // the click.
            View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardformonthrecycler, parent, false);
            ViewHolder viewHolder = new ViewHolder(listItem);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            holder.cardMonth.setText(listdata.get(position).getMonthname());
            if (prevpos == position) {
                holder.lv.setBackgroundResource(R.drawable.grayborder);
            } else {
                holder.lv.setBackgroundResource(R.drawable.blueborder);
            }

            holder.lv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap highlights this month, rebinds the strip and loads the month by the
                    // server's position value, not by the adapter index.
                    prevpos = position;
                    notifyDataSetChanged();
                    getMonthData(listdata.get(position).getPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return listdata.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView cardMonth, cardYear;
            public LinearLayout lv;

            public ViewHolder(View itemView) {
                super(itemView);
                this.cardMonth = itemView.findViewById(R.id.cardMonth);
                this.cardYear = itemView.findViewById(R.id.cardYear);
                this.lv = itemView.findViewById(R.id.lv);
            }
        }
    }
}
