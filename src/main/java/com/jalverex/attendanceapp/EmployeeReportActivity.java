/*
 * Shows an employee's time-sheet report for a day, a week, a month or a chosen date range. Each
 * request goes to one generic Retrofit endpoint, with the "action" key in the parameter map
 * picking the server operation. The JSON that comes back fills a shared set of labels, a circular
 * progress bar and a pie chart, so whichever response arrives last decides what is on screen.
 * onCreate reads the employee id from shared preferences before initView starts the first day
 * fetch, and the employee-specific requests send that id. The options menu switches between the
 * day strip, the range dialog and the month list: picking a month loads its weeks, and picking a
 * week loads that week's figures. The four summary fetchers each end by calling create_paichart,
 * which rebuilds the chart from scratch.
 */
package com.jalverex.attendanceapp;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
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
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.android.material.card.MaterialCardView;
import com.google.gson.JsonObject;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.jalverex.attendanceapp.model.ListPopupItem;
import com.jalverex.attendanceapp.model.Monthdata;
import com.jalverex.attendanceapp.model.Weekdata;
import com.jalverex.attendanceapp.model.timelistmodel;
import com.jalverex.attendanceapp.network.APIsInterface;
import com.jalverex.attendanceapp.network.RetrofitClient;
import com.jalverex.attendanceapp.utility.Utility;
import com.vivekkaushik.datepicker.DatePickerTimeline;

import devs.mulham.horizontalcalendar.HorizontalCalendar;
import devs.mulham.horizontalcalendar.HorizontalCalendarView;
import devs.mulham.horizontalcalendar.utils.HorizontalCalendarListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Month;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All view references are package-private fields assigned in onCreate and initView. The network
 * callbacks and the inner adapters write to them directly, so these views must exist in
 * R.layout.resquetime_fragment before any request returns.
 */
public class EmployeeReportActivity extends AppCompatActivity {
    private static final String TAG = EmployeeReportActivity.class.getSimpleName();
    /**
     * Labels for the billable and non-billable split and the three work categories. Each one
     * carries both text and a LinearLayout weight: the response handlers set the text and replace
     * the layout params, and the weight decides the label's share of its row.
     */
    TextView billebleHr, nonbillebleHr, devHr, bsHr, csHr,profileName;
    /**
     * tvworkingHr shows the number inside the progress ring. tv1, tv2 and tvworkingHqqr carry the
     * caption lines, which switch between a "Your ... Productivity" phrase and "No Data available"
     * text.
     */
    TextView tvtitleday, tvworkingHr,tvworkingHqqr, tv1,tv2;
    /**
     * The date-range dialog being shown, kept as a field so the submit listener can cancel it.
     */
    AlertDialog resetalert;

    /**
     * Start and end of the picked range. The submit handler in showAlertBox reads them and formats
     * them as year/month/day without zero padding.
     */
    Calendar stdate, endate;

    DatePickerTimeline datePickerTimeline;
    /**
     * Ring set to a percentage by every summary handler, and to 0 when there is no data.
     */
    CircularProgressBar circularProgressBar;
    /**
     * Container that is hidden in range and month modes and shown again for the day view.
     */
    RelativeLayout lvdate;

    /**
     * Day strip whose range ends on the day being viewed; picking a date there starts both day
     * requests.
     */
    HorizontalCalendar horizontalCalendar;
    /**
     * Set to two months before the moment initView runs; it is the fixed lower bound of the day
     * strip and is reused when the today item resets the range.
     */
    Calendar startDateMonth;

    /**
     * Horizontal list of the weeks of a chosen month, filled by getWeek.
     */
    RecyclerView recWeek;
    Context mContext;
    /**
     * recyclerview1 holds the day's timeline entries from getTimeList, and recyclervieWEEK holds
     * the month cards from getMonthData.
     */
    RecyclerView recyclerview1, recyclervieWEEK;
    Toolbar toolbar;
    /**
     * empid comes from shared preferences and is sent with the employee requests. storeprvDate is
     * the last date string passed to getEmployeeDetails, which the today menu item replays.
     */
    String empid, storeprvDate;
    PieChart pieChart;
    View wview;
    /**
     * pieDataSet, pieEntries and pieData are replaced on every create_paichart call, so only the
     * latest chart data is held.
     */
    PieDataSet pieDataSet;
    ArrayList<PieEntry> pieEntries;
    PieData pieData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.resquetime_fragment);
        mContext=this;
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title is hidden, so the toolbar shows only the up arrow and the options menu.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        pieChart = findViewById(R.id.pieChart);

        profileName = findViewById(R.id.profileName);

        empid= Utility.getSharedPreferences(mContext,"empId");

        profileName.setText(Utility.getSharedPreferences(mContext,"empFullName"));
        initView();
    }


    /**
     * Fetches one day's summary with action getEmphours and redraws the day view. The date is an
     * unpadded year/month/day string, as built by initView and the strip listener. It is stored in
     * storeprvDate before the request goes out, so the today menu item can repeat it even if the
     * request fails.
     */
    public void getEmployeeDetails(String date) {
        storeprvDate = date;

        Map<String, String> params = new HashMap<>();
        params.put("action", "getEmphours");
        params.put("employee_id", empid);
        params.put("date", date);
        APIsInterface apIsInterface = RetrofitClient.getClient().create(APIsInterface.class);
        Call<JsonObject> call = apIsInterface.commonAPICall(params);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // A null body, which Retrofit gives for a non-2xx response, leaves the screen
                    // as it was. Only JSON parse errors are caught below.
                    if (response.body() != null) {
                        // The Gson tree is serialized back to text and parsed again with org.json.
                        // A missing key then makes getString, getDouble or getBoolean throw
                        // JSONException, which skips the rest of the update.
                        JSONObject jsonObject1 = new JSONObject(response.body().toString());
                        if (jsonObject1.getBoolean("success")) {
                            JSONObject jsonObject = jsonObject1.getJSONObject("data");
                            // Each string starts empty and is copied only when the server value is
                            // non-empty. An empty field therefore stays '' and is handled below,
                            // while a missing key throws.
                            String totalTimestr = "";
                            String billableHrsMins = "";
                            String nonBillableHrsMins = "";

                            String csStr = "";
                            String bdStr = "";
                            String sdStr = "";

                            if (!jsonObject.getString("totalTime").equals("")) {
                                totalTimestr = jsonObject.getString("totalTime");
                            }

                            if (!jsonObject.getString("CS").equals("")) {
                                csStr = jsonObject.getString("CS");
                            }

                            if (!jsonObject.getString("BD").equals("")) {
                                bdStr = jsonObject.getString("BD");
                            }

                            if (!jsonObject.getString("SD").equals("")) {
                                sdStr = jsonObject.getString("SD");
                            }

                            // A percentage of exactly 0 shows NA rather than 0%. Doubles print in
                            // Java's default form, so 12.5 shows "Communication\n12.5%" and 40
                            // shows "40.0%".
                            if (jsonObject.getDouble("cs_per") != 0) {
                                double cs_per = jsonObject.getDouble("cs_per");
                                csHr.setText("Communication\n" + cs_per + "%");
                            } else {
                                csHr.setText("Communication\nNA");
                            }

                            if (jsonObject.getDouble("bd_per") != 0) {
                                double bd_per = jsonObject.getDouble("bd_per");
                                bsHr.setText("Reporting\n" + bd_per + "%");
                            } else {
                                bsHr.setText("Reporting\nNA");
                            }

                            if (jsonObject.getDouble("sd_per") != 0) {
                                double sd_per = jsonObject.getDouble("sd_per");
                                devHr.setText("Development\n" + sd_per + "%");
                            } else {
                                devHr.setText("Development\nNA");
                            }

                            // Unlike the percentages, the hour strings are tested for emptiness,
                            // not for zero, so a value of "0" prints as "Billable: 0 Hrs".
                            if (!jsonObject.getString("billableHrsMins").equals("")) {
                                billableHrsMins = jsonObject.getString("billableHrsMins");
                                billebleHr.setText("Billable: " + billableHrsMins + " Hrs");
                            } else {
                                billebleHr.setText("Billable: NA");
                            }

                            if (!jsonObject.getString("nonBillableHrsMins").equals("")) {
                                nonBillableHrsMins = jsonObject.getString("nonBillableHrsMins");
                                nonbillebleHr.setText("Non-Billable: " + nonBillableHrsMins + " Hrs");
                            } else {
                                nonbillebleHr.setText("Non-Billable: NA");
                            }

                            String workingminute = "";
                            String working_hr = "";
                            String name = "";
                            // workHrsMins and emp_name are read but play no part in what is drawn.
                            // working_hr feeds the ring, its number and the chart below.
                            if (!jsonObject.getString("workHrsMins").equals("")) {
                                workingminute = jsonObject.getString("workHrsMins");
                            }

                            if (!jsonObject.getString("working_hr").equals("")) {
                                working_hr = jsonObject.getString("working_hr");
                            }

                            if (!jsonObject.getString("emp_name").equals("")) {
                                name = jsonObject.getString("emp_name");
                            }
                            // Whether the day has data depends only on totalTime being non-empty.
                            // An empty working_hr counts as 0 in this branch.
                            if (!totalTimestr.equals("")) {
                                // totalTime defaults to 1, so when only one of the two values is
                                // present its weight is the hours times 100. When both are present
                                // the two weights add up to 100; for example, billable "6" and
                                // non-billable "2" give a totalTime of 8 and weights of 75 and 25.
                                float totalTime = 1;
                                if (!billableHrsMins.equals("") && !nonBillableHrsMins.equals("")) {
                                    totalTime = Float.parseFloat(billableHrsMins) + Float.parseFloat(nonBillableHrsMins);
                                }
                                if (!billableHrsMins.equals("")) {
                                    float totalHrs = Float.parseFloat(billableHrsMins);
                                    Log.e(TAG, "time sheet response billable Hrs Min ======> " + billableHrsMins);
                                    float totalbillHrs = totalHrs / totalTime;
                                    totalbillHrs = totalbillHrs * 100;
                                    Log.e(TAG, "time sheet response ======> " + date);
                                    // The weight, not the width, sizes the label, so the two
                                    // labels share the spare room of their row in proportion to
                                    // the computed percentages.
                                    billebleHr.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, totalbillHrs));
                                }
                                if (!nonBillableHrsMins.equals("")) {
                                    float totalHrsnon = Float.parseFloat(nonBillableHrsMins);
                                    float totalnonbillHrs = totalHrsnon / totalTime;
                                    totalnonbillHrs = totalnonbillHrs * 100;
                                    nonbillebleHr.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, totalnonbillHrs));
                                }

                                // Only the case where all three category strings are "0" is
                                // special. It gets fixed weights of 50, 25 and 25, because
                                // dividing by a zero total would give NaN weights. Every other
                                // combination reaches the same proportional split in one of the
                                // branches below.
                                if (sdStr.equals("0")) {
                                    if (bdStr.equals("0")) {
                                        if (csStr.equals("0")) {
                                            devHr.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 50));
                                            bsHr.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 25));
                                            csHr.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 25));
                                        } else {
                                            // valtotal is built with hours(), so an empty category
                                            // counts as 0 in the sum and its label keeps its
                                            // earlier weight. For example, SD "0", BD "0" and CS
                                            // "2" give a total of 2 and weights of 0, 0 and 100,
                                            // so Communication takes all the spare width.
                                            float valtotal = hours(sdStr) + hours(bdStr) + hours(csStr);

                                            if (!sdStr.equals("")) {
                                                float totalsd = Float.parseFloat(sdStr);
                                                float totalss = totalsd / valtotal;
                                                totalss = totalss * 100;
                                                Log.e(TAG, "time sheet response ss ======> " + totalss + "  " + valtotal);

                                                devHr.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, totalss));
                                            }
                                            if (!bdStr.equals("")) {
                                                float totalbs = Float.parseFloat(bdStr);
                                                float totalbss = totalbs / valtotal;
                                                totalbss = totalbss * 100;
                                                Log.e(TAG, "time sheet response bs ======> " + totalbss);
                                                bsHr.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, totalbss));
                                            }
                                            if (!csStr.equals("")) {
                                                float totalcs = Float.parseFloat(csStr);
                                                float totalcss = totalcs / valtotal;
                                                totalcss = totalcss * 100;
                                                Log.e(TAG, "time sheet response cs ======> " + totalcss);
                                                csHr.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, totalcss));
                                            }
                                        }
                                    } else {
                                        // Reached when SD is "0" but BD is not; the split works
                                        // the same way as the branch above.
                                        float valtotal = hours(sdStr) + hours(bdStr) + hours(csStr);

                                        if (!sdStr.equals("")) {
                                            float totalsd = Float.parseFloat(sdStr);
                                            float totalss = totalsd / valtotal;
                                            totalss = totalss * 100;
                                            Log.e(TAG, "time sheet response ss ======> " + totalss + "  " + valtotal);

                                            devHr.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, totalss));
                                        }
                                        if (!bdStr.equals("")) {
                                            float totalbs = Float.parseFloat(bdStr);
                                            float totalbss = totalbs / valtotal;
                                            totalbss = totalbss * 100;
                                            Log.e(TAG, "time sheet response bs ======> " + totalbss);
                                            bsHr.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, totalbss));
                                        }
                                        if (!csStr.equals("")) {
                                            float totalcs = Float.parseFloat(csStr);
                                            float totalcss = totalcs / valtotal;
                                            totalcss = totalcss * 100;
                                            Log.e(TAG, "time sheet response cs ======> " + totalcss);
                                            csHr.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, totalcss));
                                        }
                                    }
                                } else {
                                    // Reached whenever SD is not "0", including when it is empty.
                                    // For example, SD "6", BD "1" and CS "1" add up to 8 and give
                                    // weights of 75, 12.5 and 12.5.
                                    float valtotal = hours(sdStr) + hours(bdStr) + hours(csStr);

                                    if (!sdStr.equals("")) {
                                        float totalsd = Float.parseFloat(sdStr);
                                        float totalss = totalsd / valtotal;
                                        totalss = totalss * 100;
                                        Log.e(TAG, "time sheet response ss ======> " + totalss + "  " + valtotal);

                                        devHr.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, totalss));
                                    }
                                    if (!bdStr.equals("")) {
                                        float totalbs = Float.parseFloat(bdStr);
                                        float totalbss = totalbs / valtotal;
                                        totalbss = totalbss * 100;
                                        Log.e(TAG, "time sheet response bs ======> " + totalbss);
                                        bsHr.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, totalbss));
                                    }
                                    if (!csStr.equals("")) {
                                        float totalcs = Float.parseFloat(csStr);
                                        float totalcss = totalcs / valtotal;
                                        totalcss = totalcss * 100;
                                        Log.e(TAG, "time sheet response cs ======> " + totalcss);
                                        csHr.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, totalcss));
                                    }
                                }

                                // working_hr is used as a percentage: the ring gets it directly,
                                // and the chart gets it together with its remainder to 100. For
                                // example, "82" puts 82 on the ring and slices of 82 and 18 on the
                                // chart, and setProgressWithAnimation runs for 1000 ms.
                                circularProgressBar.setProgress(hours(working_hr));
                                circularProgressBar.setProgressWithAnimation(hours(working_hr), (long) 1000);
                                // String.valueOf on a float keeps the decimal part, so a
                                // working_hr of "82" displays as "82.0".
                                tvworkingHr.setText(String.valueOf(hours(working_hr)));
                                float f=100-hours(working_hr);

                                // The center text is the raw working_hr string followed by the
                                // caption, for example "82\n Your Day's Productivity".
                                create_paichart(hours(working_hr),f,working_hr+"\n Your Day's Productivity");

                                tv1.setText("Your");
                                tv2.setText("Day's");
                                tvworkingHqqr.setText("Productivity");
                            } else {

                                // No totalTime means the day has no data, so the ring, the number
                                // and the chart are reset. The category label texts were already
                                // set above, but their weights keep whatever the previous response
                                // gave them.
                                circularProgressBar.setProgress(0);
                                circularProgressBar.setProgressWithAnimation((long) 0, (long) 1000);
                                tvworkingHr.setText("");
                                tv1.setText("No Data available");
                                tv2.setText("for this Day");
                                tvworkingHqqr.setText("");

                                create_paichart(0,100,"No Data available for this Day");
                            }

                        } else {
                            // With success false the reset matches the empty-day case and leaves
                            // the five labels untouched.
                            circularProgressBar.setProgress(0);
                            circularProgressBar.setProgressWithAnimation((long) 0, (long) 1000);
                            tvworkingHr.setText("");
                            tv1.setText("No Data available");
                            tv2.setText("for this Day");
                            tvworkingHqqr.setText("");

                            create_paichart(0,100,"No Data available for this Day");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A failure without a message is not logged, and the screen stays as it was.
                if (t.getMessage() != null) {
                    Utility.logErrorLogs(TAG, "onFailure ======> ", t.getMessage());
                }
            }
        });
    }

    /**
     * Formats a date as the full weekday name, a two-digit day, the full month name and a
     * four-digit year, in English; day 5 prints as "05". The Calendar adds 0 days, so the text
     * names the same day that was passed in, and initView subtracts its own day before calling.
     */
    public String decrementDateByOne(Date inputDate) {
        String outputDateStr;

        Calendar c = Calendar.getInstance();
        c.setTime(inputDate);
        c.add(Calendar.DATE, 0);
        inputDate = c.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE dd MMMM yyyy", Locale.ENGLISH);
        outputDateStr = sdf.format(inputDate);
        return outputDateStr;
    }

    /** An hour figure or percentage that the server left empty (not reported) counts as 0. */
    private static float hours(String value) {
        return value.isEmpty() ? 0 : Float.parseFloat(value);
    }

    private String getDateTime() {
        // Today's date as yyyy/MM/dd in English. initView parses it back, which drops the time of
        // day and leaves a Calendar at midnight of today.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Loads the day's timeline with action getEmpBreak for the same date string that
     * getEmployeeDetails receives. It swaps a new TimeAdapter into recyclerview1. Each entry keeps
     * its time, a flag that controls its marker icon, and only the event times whose flags are
     * true.
     */
    public void getTimeList(String todate) {
        Map<String, String> params = new HashMap<>();
        params.put("action", "getEmpBreak");
        params.put("employee_id", empid);
        params.put("date", todate);
        APIsInterface apIsInterface = RetrofitClient.getClient().create(APIsInterface.class);
        Call<JsonObject> call = apIsInterface.commonAPICall(params);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.body() != null) {

                        JSONObject jsonObject1 = new JSONObject(response.body().toString());
                        if (jsonObject1.getBoolean("success")) {
                            // A new list is built for every response, so entries from an earlier
                            // date never mix in.
                            ArrayList<timelistmodel> orderlinemodelArrayList = new ArrayList<>();
                            JSONArray jsonArray = jsonObject1.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String time = jsonObject.getString("time");
                                boolean timeflag = jsonObject.getBoolean("timeflag");

                                timelistmodel timelistmodel = new timelistmodel();
                                timelistmodel.setTime(time);
                                timelistmodel.setTimeflag(timeflag);

                                // A flag that is true but has no matching time key ends the whole
                                // parse.
                                boolean lunchbrkval = jsonObject.getBoolean("lunch_brk");
                                if (lunchbrkval) {
                                    String lunchtime = jsonObject.getString("lunch_time");
                                    timelistmodel.setLunch_time(lunchtime);
                                }

                                boolean evebrkval = jsonObject.getBoolean("eve_brk");
                                if (evebrkval) {
                                    String evetime = jsonObject.getString("eve_time");
                                    timelistmodel.setEve_time(evetime);
                                }

                                boolean power_offval = jsonObject.getBoolean("power_off");
                                if (power_offval) {
                                    String powertime = jsonObject.getString("power_time");
                                    timelistmodel.setPower_time(powertime);
                                }

                                boolean internet_issueval = jsonObject.getBoolean("internet_issue");
                                if (internet_issueval) {
                                    String internettime = jsonObject.getString("internet_time");
                                    timelistmodel.setInternet_time(internettime);
                                }

                                boolean checkinval = jsonObject.getBoolean("checkin");
                                if (checkinval) {
                                    String checkintime = jsonObject.getString("checkin_time");
                                    timelistmodel.setCheckin_time(checkintime);
                                }

                                boolean checkoutval = jsonObject.getBoolean("checkout");
                                if (checkoutval) {
                                    String checkouttime = jsonObject.getString("checkout_time");
                                    timelistmodel.setCheckout_time(checkouttime);
                                }

                                orderlinemodelArrayList.add(timelistmodel);
                            }

                            // The list is shown on success and hidden on success false or a parse
                            // error. A null body leaves its visibility as it was.
                            recyclerview1.setVisibility(View.VISIBLE);
                            // A new adapter also clears any selected row, since TimeAdapter starts
                            // with prvposition -1.
                            TimeAdapter adapter = new TimeAdapter(orderlinemodelArrayList);
                            recyclerview1.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } else {
                            recyclerview1.setVisibility(View.GONE);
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
     * Opens the range picker dialog. stdate and endate are fields that survive between dialogs.
     * onFirstDateSelected replaces stdate and clears endate, which onDateRangeSelected then sets.
     */
    public void showAlertBox() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
        // Inflated with a null root because the dialog supplies the parent, so any layout params
        // on the layout's root element are not applied.
        View layoutView = getLayoutInflater().inflate(R.layout.alertfordatepicker, null);

        dialogBuilder.setView(layoutView);

        TextView tvsubmit = layoutView.findViewById(R.id.tvsubmit);
        // The dialog is created before the submit listener is attached, so the listener can cancel
        // it through the resetalert field.
        resetalert = dialogBuilder.create();

        DateRangeCalendarView calendar = layoutView.findViewById(R.id.calendarwithdate);
        calendar.setCalendarListener(new CalendarListener() {
            @Override
            public void onFirstDateSelected(Calendar startDate) {
                stdate = startDate;
                endate = null;
            }

            @Override
            public void onDateRangeSelected(Calendar startDate, Calendar endtDate) {
                endate = endtDate;
            }
        });

        tvsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both ends have to be chosen. After only a first tap endate is null, so a toast
                // asks for both dates and the dialog stays open.
                if (stdate != null && endate != null) {
                    // Calendar.MONTH is zero-based and is shifted by one, and no zero padding is
                    // added, so MONTH 2 and day 7 become ".../3/7". This is the same format the
                    // day requests use.
                    String startdate = stdate.get(Calendar.YEAR) + "/" + (stdate.get(Calendar.MONTH) + 1) + "/" + stdate.get(Calendar.DAY_OF_MONTH);
                    String endeate = endate.get(Calendar.YEAR) + "/" + (endate.get(Calendar.MONTH) + 1) + "/" + endate.get(Calendar.DAY_OF_MONTH);

                    // Both strings always contain the slashes, so this test passes whenever both
                    // dates exist.
                    if (!startdate.isEmpty() & endeate != null & !endeate.isEmpty()) {
                        getDateRangeTimeSheet(startdate, endeate);

                        // Range mode hides the day strip container and all three lists; only the
                        // summary views remain, and getDateRangeTimeSheet fills them.
                        lvdate.setVisibility(View.GONE);
                        recyclerview1.setVisibility(View.GONE);
                        recyclervieWEEK.setVisibility(View.GONE);
                        recWeek.setVisibility(View.GONE);
                    }

                    // cancel closes the dialog, but stdate and endate keep their values. Reopening
                    // the dialog and pressing submit without a new tap therefore reuses the last
                    // range.
                    resetalert.cancel();
                } else {
                    Toast.makeText(mContext, "Please select start and end date", Toast.LENGTH_SHORT).show();
                }
            }
        });

        resetalert.show();
    }

    /**
     * Requests the list of months with action getMonth and no employee id, and shows it in
     * recyclervieWEEK. On success it goes on to load the summary for the current calendar month.
     */
    public void getMonthData() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "getMonth");
        APIsInterface apIsInterface = RetrofitClient.getClient().create(APIsInterface.class);
        Call<JsonObject> call = apIsInterface.commonAPICall(params);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.body() != null) {

                        JSONObject jsonObject1 = new JSONObject(response.body().toString());
                        if (jsonObject1.getBoolean("success")) {
                            ArrayList<Monthdata> monthdataArrayList = new ArrayList<>();
                            JSONArray jsonArray = jsonObject1.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String monthname = jsonObject.getString("monthname");
                                int position = jsonObject.getInt("position");
                                boolean iscurrent = jsonObject.getBoolean("iscurrent");
                                String year = jsonObject.getString("year");

                                Monthdata monthdata = new Monthdata();
                                monthdata.setMonthname(monthname);
                                monthdata.setPosition(position);
                                monthdata.setIscurrent(iscurrent);
                                monthdata.setYear(year);
                                monthdataArrayList.add(monthdata);
                            }

                            // The list is made visible in every outcome that has a body, including
                            // success false and parse errors. In those cases any previously set
                            // month adapter stays on screen.
                            recyclervieWEEK.setVisibility(View.VISIBLE);
                            MyListAdapter adapter = new MyListAdapter(monthdataArrayList);
                            recyclervieWEEK.setAdapter(adapter);
                            adapter.notifyDataSetChanged();

                            Calendar calendarcurr = Calendar.getInstance();
                            // Calendar.MONTH is zero-based, so adding 1 gives the 1 to 12 number
                            // that getMonthTimeSheet uses for its request and its title.
                            // MyListAdapter still highlights row 0 whichever row this month is.
                            int selectedMonth = calendarcurr.get(Calendar.MONTH) + 1;
                            getMonthTimeSheet(selectedMonth);
                        } else {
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
     * Binds the views, works out yesterday from today's date, shows it in the title and starts
     * both day requests for it. It then builds the day strip with yesterday as the last selectable
     * day. The strip listener is attached last and repeats the same two requests and the title
     * update for any date the user picks.
     */
    private void initView() {
        lvdate = findViewById(R.id.lvdate);

        billebleHr = findViewById(R.id.billebleHr);
        nonbillebleHr = findViewById(R.id.nonbillebleHr);
        devHr = findViewById(R.id.devHr);
        bsHr = findViewById(R.id.bsHr);
        csHr = findViewById(R.id.csHr);
        recyclerview1 = findViewById(R.id.recyclerview);
        recyclervieWEEK = findViewById(R.id.recyclervieWEEK);

        tvtitleday = findViewById(R.id.tvtitleday);
        tvworkingHr = findViewById(R.id.tvworkingHr);

        datePickerTimeline = findViewById(R.id.datePickerTimeline);
        circularProgressBar = findViewById(R.id.circularProgressBar);

        recWeek = findViewById(R.id.recWeek);

        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tvworkingHqqr = findViewById(R.id.tvworkingHqqr);

        startDateMonth = Calendar.getInstance();
        // Two months back from now; with yesterday as the end, the strip spans about two months.
        startDateMonth.add(Calendar.MONTH, -2);

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);
            Date formatterdate = sdf.parse(getDateTime());
            Calendar cal = Calendar.getInstance();
            cal.setTime(formatterdate);
            // cal sits at midnight of today, and subtracting one day gives yesterday. Calendar
            // rolls the month when needed, so the first of a month becomes the last day of the
            // previous month.
            cal.add(Calendar.DATE, -1);

            // The round trip goes through an unpadded year/month/day string. SimpleDateFormat
            // reads single-digit months and days here because slashes separate the fields, so the
            // same calendar day comes back as a Date.
            Date c = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).parse(cal.get(Calendar.YEAR) + "/" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DAY_OF_MONTH));
            String day = decrementDateByOne(c);

            tvtitleday.setText(day);

            // Both day requests go out before the strip exists. Their callbacks only touch the
            // summary views and recyclerview1, not the strip.
            getEmployeeDetails(cal.get(Calendar.YEAR) + "/" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DAY_OF_MONTH));
            getTimeList(cal.get(Calendar.YEAR) + "/" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DAY_OF_MONTH));

            // range(startDateMonth, cal) makes yesterday the last selectable day, and five dates
            // are on screen at a time.
            horizontalCalendar = new HorizontalCalendar.Builder(this, R.id.calendarView).range(startDateMonth, cal).datesNumberOnScreen(5).build();
            // Highlights yesterday to match the data just requested. The listener is only attached
            // further down, so this selection cannot start a second pair of requests.
            horizontalCalendar.selectDate(cal, true);

            // Each list gets its own horizontal LinearLayoutManager, because a RecyclerView needs
            // a layout manager before it can lay out an adapter's rows.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            recyclerview1.setLayoutManager(layoutManager);

            LinearLayoutManager layoutManagerweek = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            recyclervieWEEK.setLayoutManager(layoutManagerweek);

            LinearLayoutManager layoutManagerweekhr = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            recWeek.setLayoutManager(layoutManagerweekhr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        horizontalCalendar.setCalendarListener(new HorizontalCalendarListener() {
            @Override
            public void onDateSelected(Calendar date, int position) {
                // The picked date is formatted without zero padding, like in initView, and
                // getEmployeeDetails stores it for the today menu item.
                getEmployeeDetails(date.get(Calendar.YEAR) + "/" + (date.get(Calendar.MONTH) + 1) + "/" + date.get(Calendar.DAY_OF_MONTH));
                getTimeList(date.get(Calendar.YEAR) + "/" + (date.get(Calendar.MONTH) + 1) + "/" + date.get(Calendar.DAY_OF_MONTH));

                try {
                    Date d = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).parse(date.get(Calendar.YEAR) + "/" + (date.get(Calendar.MONTH) + 1) + "/" + date.get(Calendar.DAY_OF_MONTH));
                    // No day is subtracted here, so the title names the picked date itself.
                    String day = decrementDateByOne(d);

                    tvtitleday.setText(day);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCalendarScroll(HorizontalCalendarView calendarView,
                                         int dx, int dy) {
            }

            @Override
            public boolean onDateLongClicked(Calendar date, int position) {
                // Long presses are accepted and do nothing.
                return true;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu resource supplies the today, daterang and month items that
        // onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.poupup_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        // Day mode replays storeprvDate, the last date passed to getEmployeeDetails. After a range
        // or month view this is still the last day shown. The strip's range is then reset to end
        // on that day, and that day is selected.
        if (item.getItemId() == R.id.today) {
            tvworkingHr.setText("");
            lvdate.setVisibility(View.VISIBLE);
            recyclerview1.setVisibility(View.VISIBLE);
            recyclervieWEEK.setVisibility(View.GONE);
            recWeek.setVisibility(View.GONE);
            // The ring background is set per mode, and month mode uses a different color from day
            // and range modes.
            circularProgressBar.setBackgroundColor(Color.parseColor("#b6bbd8"));

            getEmployeeDetails(storeprvDate);
            getTimeList(storeprvDate);
            try {
                // storeprvDate is in the unpadded year/month/day form and is parsed back into a
                // Calendar so the strip can be reset to it.
                Date d = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).parse(storeprvDate);

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(d);
                calendar.add(Calendar.DATE, 0);


                Date c1 = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).parse(calendar.get(Calendar.YEAR) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.DAY_OF_MONTH));

                // setRange followed by refresh rebuilds the strip with the stored date as its last
                // selectable day, and selectDate then highlights it.
                horizontalCalendar.setRange(startDateMonth, calendar);
                horizontalCalendar.refresh();

                horizontalCalendar.selectDate(calendar, true);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (item.getItemId() == R.id.daterang) {
            // Range mode only opens the dialog here; the views are hidden by the submit handler
            // once both dates are chosen.
            tvworkingHr.setText("");
            circularProgressBar.setBackgroundColor(Color.parseColor("#b6bbd8"));
            showAlertBox();
        } else if (item.getItemId() == R.id.month) {
            // Month mode hides the day strip and the timeline and shows the week list container.
            // It then fetches the month list, whose handler loads the current month.
            tvworkingHr.setText("");
            lvdate.setVisibility(View.GONE);
            recyclerview1.setVisibility(View.GONE);
            recWeek.setVisibility(View.VISIBLE);

            circularProgressBar.setBackgroundColor(Color.parseColor("#FF0000"));
            getMonthData();
        }
        return true;
    }

    /**
     * Loads one month's summary with action getMonthlyempsts for a month from 1 to 12, and on
     * success also requests that month's weeks. The server sends numbers here, not strings: the
     * percentages become label text and weights directly, and prod_per drives the ring and the
     * chart.
     */
    public void getMonthTimeSheet(int month) {
        Map<String, String> params = new HashMap<>();
        params.put("action", "getMonthlyempsts");
        params.put("employee_id", empid);
        params.put("month", String.valueOf(month));
        APIsInterface apIsInterface = RetrofitClient.getClient().create(APIsInterface.class);
        Call<JsonObject> call = apIsInterface.commonAPICall(params);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.body() != null) {
                        // The title is first set from the English array. On API 26 and above it is
                        // overwritten with the java.time.Month enum name, which is upper case, so
                        // month 3 shows MARCH instead of March.
                        String[] monthNames = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};

                        tvtitleday.setText(monthNames[month - 1]);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            Month m = java.time.Month.of(month);
                            String monthname = m.name();
                            tvtitleday.setText(monthname);
                        }
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        if (jsonObject.getBoolean("success")) {

                            // The week list is requested before the summary is parsed, so it still
                            // loads if a key below is missing.
                            getWeek(month);

                            JSONArray mainarray = jsonObject.getJSONArray("data");
                            // Only the first element of data is read; an empty array throws
                            // JSONException, and the previous summary stays on screen.
                            JSONObject jsonObject1 = mainarray.getJSONObject(0);

                            // An sd of -1 marks a period without data. Any other value, including
                            // 0, shows the summary.
                            if (jsonObject1.getDouble("sd") != -1) {
                                double sd_per = 0;
                                double bd_per = 0;
                                double cs_per = 0;

                                double billableHrsMins = 0;
                                double nonbillableHrsMins = 0;
                                double prod_per = 0;


                                // A zero percentage shows NA and leaves the local value at 0,
                                // which then becomes a weight of 0 below.
                                if (jsonObject1.getDouble("cs_per") != 0) {
                                    cs_per = jsonObject1.getDouble("cs_per");
                                    csHr.setText("Communication\n" + cs_per + "%");
                                } else {
                                    csHr.setText("Communication\nNA");
                                }

                                if (jsonObject1.getDouble("bd_per") != 0) {
                                    bd_per = jsonObject1.getDouble("bd_per");
                                    bsHr.setText("Reporting\n" + bd_per + "%");
                                } else {
                                    bsHr.setText("Reporting\nNA");
                                }

                                if (jsonObject1.getDouble("sd_per") != 0) {
                                    sd_per = jsonObject1.getDouble("sd_per");
                                    devHr.setText("Development\n" + sd_per + "%");
                                } else {
                                    devHr.setText("Development\nNA");
                                }

                                // Hours print as doubles, so 37.5 shows "Billable: 37.5 Hrs", and
                                // exactly 0 shows NA.
                                if (jsonObject1.getDouble("billableHrsMins") != 0) {
                                    billableHrsMins = jsonObject1.getDouble("billableHrsMins");
                                    billebleHr.setText("Billable: " + billableHrsMins + " Hrs");
                                } else {
                                    billebleHr.setText("Billable: NA");
                                }

                                if (jsonObject1.getDouble("nonBillableHrsMins") != 0) {
                                    nonbillableHrsMins = jsonObject1.getDouble("nonBillableHrsMins");
                                    nonbillebleHr.setText("Non-Billable: " + nonbillableHrsMins + " Hrs");
                                } else {
                                    nonbillebleHr.setText("Non-Billable: NA");
                                }


                                // The percentages become weights directly, with the String round
                                // trip turning each double into a float. For example, 60, 25 and
                                // 15 split the spare width in those shares, and a 0% label gets no
                                // spare width at all.
                                devHr.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Float.parseFloat(String.valueOf(sd_per))));
                                bsHr.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Float.parseFloat(String.valueOf(bd_per))));
                                csHr.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Float.parseFloat(String.valueOf(cs_per))));


                                // prod_per is read with getDouble, so if the key is missing the
                                // method throws after the labels have already been updated.
                                prod_per = jsonObject1.getDouble("prod_per");

                                circularProgressBar.setProgress((float) prod_per);
                                circularProgressBar.setProgressWithAnimation((float) prod_per, (long) 1000);
                                // prod_per prints as a double, so 82 shows "82.0%".
                                tvworkingHr.setText(prod_per + "%");

                                tv1.setText("Your");
                                tv2.setText("Month's");
                                tvworkingHqqr.setText("Productivity");
                                // The chart gets prod_per and its remainder to 100. A value above
                                // 100 makes the remainder negative, and create_paichart then draws
                                // the single-slice branch.
                                float f=100-(float) prod_per;


                                create_paichart((float) prod_per,f,prod_per + "\n Your Month's Productivity");
                            } else {
                                // The no-data branch resets every label and restores the fallback
                                // weights of 50, 25 and 25, so the row keeps a visible layout.
                                circularProgressBar.setProgress(0);
                                circularProgressBar.setProgressWithAnimation((long) 0, (long) 1000);

                                csHr.setText("Communication\nNA");
                                bsHr.setText("Reporting\nNA");
                                devHr.setText("Development\nNA");

                                nonbillebleHr.setText("Non-Billable: NA");
                                billebleHr.setText("Billable: NA");

                                tvworkingHr.setText("");
                                devHr.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 50));
                                bsHr.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 25));
                                csHr.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 25));

                                tv1.setText("No Data available");
                                tv2.setText("for this Month");
                                tvworkingHqqr.setText("");

                                create_paichart(0,100,"No Data available for this Month");
                            }
                        } else {
                            // With success false the ring, the caption and the chart are reset,
                            // but unlike the sd of -1 branch, the labels and their weights stay as
                            // they were.
                            circularProgressBar.setProgress(0);
                            circularProgressBar.setProgressWithAnimation((long) 0, (long) 1000);
                            tvworkingHr.setText("");
                            tv1.setText("No Data available");
                            tv2.setText("for this Month");
                            tvworkingHqqr.setText("");

                            create_paichart(0,100,"No Data available for this Month");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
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
     * Month cards. prevpos starts at 0, so the first card is drawn as selected before any tap.
     * Tapping a card stores its position, redraws every card, and loads the month whose number the
     * server sent in position.
     */
    public class MyListAdapter extends RecyclerView.Adapter<MyListAdapter.ViewHolder> {
        private final ArrayList<Monthdata> listdata;
        private int prevpos = 0;

        public MyListAdapter(ArrayList<Monthdata> listdata) {
            this.listdata = listdata;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            View listItem = layoutInflater.inflate(R.layout.cardformonthrecycler, parent, false);
            ViewHolder viewHolder = new ViewHolder(listItem);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            holder.cardMonth.setText(listdata.get(position).getMonthname());
            // The selected card gets grayborder and all the others blueborder. Both cases are set
            // on every bind because a recycled holder keeps its old background.
            if (prevpos == position) {
                holder.lv.setBackgroundResource(R.drawable.grayborder);
            } else {
                holder.lv.setBackgroundResource(R.drawable.blueborder);
            }

            holder.lv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // position is captured when the row is bound. The list is not changed after
                    // the adapter is built, so the position still points at the same month when
                    // the tap happens.
                    prevpos = position;
                    notifyDataSetChanged();

                    // getPosition is the server's month number and is sent unchanged, so it must
                    // lie between 1 and 12 for the title lookup in getMonthTimeSheet.
                    getMonthTimeSheet(listdata.get(position).getPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return listdata.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView cardMonth, cardYear;
            public ImageView imageView;
            public LinearLayout lv;


            public ViewHolder(View itemView) {
                super(itemView);
                this.cardMonth = itemView.findViewById(R.id.cardMonth);
                this.cardYear = itemView.findViewById(R.id.cardYear);

                this.lv = itemView.findViewById(R.id.lv);
            }
        }
    }

    /**
     * Fetches the weeks of a month with action getWeek, month_pos from 1 to 12 and no employee id.
     * It shows them in recWeek with a new MonthAdapter, so no week starts highlighted.
     */
    public void getWeek(int month) {
        Map<String, String> params = new HashMap<>();
        params.put("action", "getWeek");
        params.put("month_pos", String.valueOf(month));

        APIsInterface apIsInterface = RetrofitClient.getClient().create(APIsInterface.class);
        Call<JsonObject> call = apIsInterface.commonAPICall(params);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.body() != null) {
                        JSONObject jsonObject1 = new JSONObject(response.body().toString());
                        if (jsonObject1.getBoolean("success")) {
                            ArrayList<Weekdata> monthdataArrayList = new ArrayList<>();
                            JSONArray jsonArray = jsonObject1.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String name = jsonObject.getString("name");
                                String week_first_date = jsonObject.getString("week_first_date");
                                String week_last_date = jsonObject.getString("week_last_date");

                                Weekdata weekdata = new Weekdata();
                                weekdata.setName(name);
                                weekdata.setWeek_first_date(week_first_date);
                                weekdata.setWeek_last_date(week_last_date);
                                monthdataArrayList.add(weekdata);
                            }

                            // recWeek is made visible in every outcome that has a body, so after
                            // success false or a parse error the earlier week cards stay on
                            // screen.
                            recWeek.setVisibility(View.VISIBLE);
                            MonthAdapter adapter = new MonthAdapter(monthdataArrayList);
                            recWeek.setAdapter(adapter);

                            adapter.notifyDataSetChanged();

                            Calendar.getInstance();
                        } else {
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
     * Week cards for the chosen month. prvposition -1 means no week is highlighted until one is
     * tapped. A tap sets the title to the week's first and last dates and loads that week's
     * summary.
     */
    public class MonthAdapter extends RecyclerView.Adapter<MonthAdapter.MonthViewHolder> {
        private final ArrayList<Weekdata> listdata;
        int prvposition = -1;

        public MonthAdapter(ArrayList<Weekdata> listdata) {
            this.listdata = listdata;
        }

        @Override
        public MonthViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            View listItem = layoutInflater.inflate(R.layout.cardforweekrecycler, parent, false);
            MonthViewHolder viewHolder = new MonthViewHolder(listItem);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(MonthViewHolder holder, final int position) {


            // grayborder marks the tapped week and blueborder all the others, and both are set on
            // every bind so recycled holders are redrawn correctly.
            if (prvposition == position) {
                holder.lv.setBackgroundResource(R.drawable.grayborder);
            } else {
                holder.lv.setBackgroundResource(R.drawable.blueborder);
            }

            holder.cardMonth.setText(listdata.get(position).getName());
            // The second line stacks the week's first and last dates exactly as the server sent
            // them.
            holder.cardYear.setText(listdata.get(position).getWeek_first_date() + "\n" + listdata.get(position).getWeek_last_date());
            holder.lv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection, the title and the request are all updated before
                    // notifyDataSetChanged redraws the borders.
                    prvposition = position;


                    tvtitleday.setText(listdata.get(position).getWeek_first_date() + " To " + listdata.get(position).getWeek_last_date());
                    // The dates keep the format of the getWeek response, and getWeekTimeSheet
                    // forwards them unchanged as week_start_date and week_end_date.
                    getWeekTimeSheet(listdata.get(position).getWeek_first_date(), listdata.get(position).getWeek_last_date());
                    notifyDataSetChanged();
                }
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

                lv = itemView.findViewById(R.id.lv);
            }
        }
    }


    /**
     * Loads a week's summary with action getWeekelyempsts for the given start and end strings. It
     * fills the views the same way getMonthTimeSheet does, with "Week's" captions; the title was
     * already set by the tapped week card.
     */
    public void getWeekTimeSheet(String string, String stringendtim) {
        Map<String, String> params = new HashMap<>();
        params.put("action", "getWeekelyempsts");
        params.put("employee_id", empid);
        params.put("week_start_date", string);
        params.put("week_end_date", stringendtim);
        APIsInterface apIsInterface = RetrofitClient.getClient().create(APIsInterface.class);
        Call<JsonObject> call = apIsInterface.commonAPICall(params);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.body() != null) {
                        String[] monthNames = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        if (jsonObject.getBoolean("success")) {

                            JSONArray mainarray = jsonObject.getJSONArray("data");
                            // Only the first element of data is read, and an empty array throws
                            // JSONException.
                            JSONObject jsonObject1 = mainarray.getJSONObject(0);

                            // An sd of -1 means the week has no data; any other value shows the
                            // summary.
                            if (jsonObject1.getDouble("sd") != -1) {
                                double sd_per = 0;
                                double bd_per = 0;
                                double cs_per = 0;

                                double billableHrsMins = 0;
                                double nonbillableHrsMins = 0;
                                double prod_per = 0;


                                if (jsonObject1.getDouble("cs_per") != 0) {
                                    cs_per = jsonObject1.getDouble("cs_per");
                                    csHr.setText("Communication\n" + cs_per + "%");
                                } else {
                                    csHr.setText("Communication\nNA");
                                }

                                if (jsonObject1.getDouble("bd_per") != 0) {
                                    bd_per = jsonObject1.getDouble("bd_per");
                                    bsHr.setText("Reporting\n" + bd_per + "%");
                                } else {
                                    bsHr.setText("Reporting\nNA");
                                }

                                if (jsonObject1.getDouble("sd_per") != 0) {
                                    sd_per = jsonObject1.getDouble("sd_per");
                                    devHr.setText("Development\n" + sd_per + "%");
                                } else {
                                    devHr.setText("Development\nNA");
                                }

                                // Hours print as doubles, so 12 shows "Billable: 12.0 Hrs", and
                                // exactly 0 shows NA.
                                if (jsonObject1.getDouble("billableHrsMins") != 0) {
                                    billableHrsMins = jsonObject1.getDouble("billableHrsMins");
                                    billebleHr.setText("Billable: " + billableHrsMins + " Hrs");
                                } else {
                                    billebleHr.setText("Billable: NA");
                                }

                                if (jsonObject1.getDouble("nonBillableHrsMins") != 0) {
                                    nonbillableHrsMins = jsonObject1.getDouble("nonBillableHrsMins");
                                    nonbillebleHr.setText("Non-Billable: " + nonbillableHrsMins + " Hrs");
                                } else {
                                    nonbillebleHr.setText("Non-Billable: NA");
                                }


                                // The week's percentages are used directly as the three weights,
                                // so a category at 0% gets no spare width.
                                devHr.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Float.parseFloat(String.valueOf(sd_per))));
                                bsHr.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Float.parseFloat(String.valueOf(bd_per))));
                                csHr.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Float.parseFloat(String.valueOf(cs_per))));


                                prod_per = jsonObject1.getDouble("prod_per");

                                circularProgressBar.setProgress((float) prod_per);
                                circularProgressBar.setProgressWithAnimation((float) prod_per, (long) 1000);
                                tvworkingHr.setText(prod_per + "%");
                                // The remainder to 100 is the chart's second slice; prod_per above
                                // 100 gives a negative remainder and a single purple-branch slice
                                // in create_paichart.
                                float f=100-(float) prod_per;


                                tv1.setText("Your");
                                tv2.setText("Week's");
                                tvworkingHqqr.setText("Productivity");

                                create_paichart((float) prod_per,f,prod_per + "\n Your Week's Productivity");
                            } else {
                                // The no-data branch resets every label and restores the fallback
                                // weights of 50, 25 and 25.
                                circularProgressBar.setProgress(0);
                                circularProgressBar.setProgressWithAnimation((long) 0, (long) 1000);

                                csHr.setText("Communication\nNA");
                                bsHr.setText("Reporting\nNA");
                                devHr.setText("Development\nNA");

                                nonbillebleHr.setText("Non-Billable: NA");
                                billebleHr.setText("Billable: NA");

                                tvworkingHr.setText("");
                                devHr.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 50));
                                bsHr.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 25));
                                csHr.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 25));

                                tv1.setText("No Data available");
                                tv2.setText("for this Week");
                                tvworkingHqqr.setText("");

                                create_paichart(0,100,"No Data available for this Week");
                            }
                        } else {
                            // With success false only the ring, the caption and the chart are
                            // reset; the category labels keep their earlier text and weights.
                            circularProgressBar.setProgress(0);
                            circularProgressBar.setProgressWithAnimation((long) 0, (long) 1000);
                            tvworkingHr.setText("");
                            tv1.setText("No Data available");
                            tv2.setText("for this Week");
                            tvworkingHqqr.setText("");

                            create_paichart(0,100,"No Data available for this Week");
                        }
                    }
                } catch (JSONException e) {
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
     * Loads the summary between two dates with action getRangeempsts. The dates come from
     * showAlertBox as unpadded year/month/day strings. The views are filled like in the week and
     * month handlers, with "date's" captions.
     */
    public void getDateRangeTimeSheet(String string, String stringendtim) {
        Map<String, String> params = new HashMap<>();
        params.put("action", "getRangeempsts");
        params.put("employee_id", empid);
        params.put("from_date", string);
        params.put("to_date", stringendtim);
        APIsInterface apIsInterface = RetrofitClient.getClient().create(APIsInterface.class);
        Call<JsonObject> call = apIsInterface.commonAPICall(params);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.body() != null) {

                        // The title is set as soon as a body arrives, before success is checked,
                        // as the start string, " To " and the end string.
                        tvtitleday.setText(string + " To " + stringendtim);
                        String[] monthNames = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        if (jsonObject.getBoolean("success")) {

                            JSONArray mainarray = jsonObject.getJSONArray("data");
                            // Only the first element of data is read; an empty array throws
                            // JSONException and leaves the rest of the screen unchanged.
                            JSONObject jsonObject1 = mainarray.getJSONObject(0);

                            // An sd of -1 means the range has no data.
                            if (jsonObject1.getDouble("sd") != -1) {
                                double sd_per = 0;
                                double bd_per = 0;
                                double cs_per = 0;

                                double billableHrsMins = 0;
                                double nonbillableHrsMins = 0;
                                double prod_per = 0;

                                if (jsonObject1.getDouble("cs_per") != 0) {
                                    cs_per = jsonObject1.getDouble("cs_per");
                                    csHr.setText("Communication\n" + cs_per + "%");
                                } else {
                                    csHr.setText("Communication\nNA");
                                }

                                if (jsonObject1.getDouble("bd_per") != 0) {
                                    bd_per = jsonObject1.getDouble("bd_per");
                                    bsHr.setText("Reporting\n" + bd_per + "%");
                                } else {
                                    bsHr.setText("Reporting\nNA");
                                }

                                if (jsonObject1.getDouble("sd_per") != 0) {
                                    sd_per = jsonObject1.getDouble("sd_per");
                                    devHr.setText("Development\n" + sd_per + "%");
                                } else {
                                    devHr.setText("Development\nNA");
                                }

                                if (jsonObject1.getDouble("billableHrsMins") != 0) {
                                    billableHrsMins = jsonObject1.getDouble("billableHrsMins");
                                    billebleHr.setText("Billable: " + billableHrsMins + " Hrs");
                                } else {
                                    billebleHr.setText("Billable: NA");
                                }

                                if (jsonObject1.getDouble("nonBillableHrsMins") != 0) {
                                    nonbillableHrsMins = jsonObject1.getDouble("nonBillableHrsMins");
                                    nonbillebleHr.setText("Non-Billable: " + nonbillableHrsMins + " Hrs");
                                } else {
                                    nonbillebleHr.setText("Non-Billable: NA");
                                }


                                // The range percentages become the three weights directly, so for
                                // example 70, 20 and 10 split the spare width in that ratio.
                                devHr.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Float.parseFloat(String.valueOf(sd_per))));
                                bsHr.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Float.parseFloat(String.valueOf(bd_per))));
                                csHr.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Float.parseFloat(String.valueOf(cs_per))));


                                prod_per = jsonObject1.getDouble("prod_per");

                                circularProgressBar.setProgress((float) prod_per);
                                circularProgressBar.setProgressWithAnimation((float) prod_per, (long) 1000);
                                tvworkingHr.setText(prod_per + "%");

                                tv1.setText("Your");
                                tv2.setText("date's");
                                tvworkingHqqr.setText("Productivity");
                                // The remainder to 100 becomes the chart's second slice.
                                float f=100-(float) prod_per;


                                create_paichart((float) prod_per,f,prod_per + "\n Your date's Productivity");
                            } else {
                                // The no-data branch resets every label and restores the fallback
                                // weights of 50, 25 and 25.
                                circularProgressBar.setProgress(0);
                                circularProgressBar.setProgressWithAnimation((long) 0, (long) 1000);

                                csHr.setText("Communication\nNA");
                                bsHr.setText("Reporting\nNA");
                                devHr.setText("Development\nNA");

                                nonbillebleHr.setText("Non-Billable: NA");
                                billebleHr.setText("Billable: NA");

                                tvworkingHr.setText("");
                                devHr.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 50));
                                bsHr.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 25));
                                csHr.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 25));

                                tv1.setText("No Data available");
                                tv2.setText("for this Dates");
                                tvworkingHqqr.setText("");

                                create_paichart(0,100,"No Data available for this Dates");
                            }
                        } else {
                            // With success false only the ring, the caption and the chart are
                            // reset.
                            circularProgressBar.setProgress(0);
                            circularProgressBar.setProgressWithAnimation((long) 0, (long) 1000);
                            tvworkingHr.setText("");
                            tv1.setText("No Data available");
                            tv2.setText("for this Dates");
                            tvworkingHqqr.setText("");

                            create_paichart(0,100,"No Data available for this Dates");
                        }
                    }
                } catch (JSONException e) {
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
     * Timeline of the day's entries. Each row shows its time, and rows whose timeflag is true show
     * a marker icon. Tapping a marker selects that row, and rebinding the selected row reveals its
     * event label and raises a toast with the event's time.
     */
    public class TimeAdapter extends RecyclerView.Adapter<TimeAdapter.ViewHolder> {
        private final ArrayList<timelistmodel> listdata;

        int prvposition = -1;

        public TimeAdapter(ArrayList<timelistmodel> listdata) {
            this.listdata = listdata;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            View listItem = layoutInflater.inflate(R.layout.cardfortimelist, parent, false);
            ViewHolder viewHolder = new ViewHolder(listItem);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            holder.tvtime.setText(listdata.get(position).getTime());
            // INVISIBLE, not GONE, keeps the marker's space in the row layout when the flag is
            // false.
            if (listdata.get(position).isTimeflag()) {
                holder.tvevent.setVisibility(View.VISIBLE);
            } else {
                holder.tvevent.setVisibility(View.INVISIBLE);
            }

            Toast toast = null;
            // Only the selected row shows the event card. It shows the first non-empty time in the
            // order lunch, evening, power, internet, extra, check-in, check-out, so a row with
            // both a lunch time and a check-out time shows only Lunch Break.
            if (prvposition == position) {
                holder.tveventtime.setVisibility(View.VISIBLE);
                holder.cardeventtime.setVisibility(View.VISIBLE);
                if (listdata.get(position).getLunch_time() != null && !listdata.get(position).getLunch_time().isEmpty()) {

                    holder.tveventtime.setText("Lunch Break");
                    // The toast is raised while binding, so it appears again whenever the selected
                    // row is rebound, for example after notifyDataSetChanged or when the row
                    // scrolls back into view.
                    toast = Toast.makeText(mContext, "Lunch Break :" + listdata.get(position).getLunch_time(), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL, 0, 0);
                    toast.show();

                } else if (listdata.get(position).getEve_time() != null && !listdata.get(position).getEve_time().isEmpty()) {
                    toast = Toast.makeText(mContext, "Evening Break :" + listdata.get(position).getEve_time(), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL, 0, 0);
                    toast.show();
                    holder.tveventtime.setText("Evening Break");
                } else if (listdata.get(position).getPower_time() != null && !listdata.get(position).getPower_time().isEmpty()) {
                    toast = Toast.makeText(mContext, "Power Issue :" + listdata.get(position).getPower_time(), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL, 0, 0);
                    toast.show();
                    holder.tveventtime.setText("Power Issue");
                } else if (listdata.get(position).getInternet_time() != null && !listdata.get(position).getInternet_time().isEmpty()) {
                    toast = Toast.makeText(mContext, "Internet Issue :" + listdata.get(position).getInternet_time(), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL, 0, 0);
                    toast.show();
                    holder.tveventtime.setText("Internet Issue");
                } else if (listdata.get(position).getExtra_time() != null && !listdata.get(position).getExtra_time().isEmpty()) {
                    toast = Toast.makeText(mContext, "Extra Break :" + listdata.get(position).getExtra_time(), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL, 0, 0);
                    toast.show();
                    holder.tveventtime.setText("Extra Break ");
                } else if (listdata.get(position).getCheckin_time() != null && !listdata.get(position).getCheckin_time().isEmpty()) {
                    toast = Toast.makeText(mContext, "Check In:" + listdata.get(position).getCheckin_time(), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL, 0, 0);
                    toast.show();
                    holder.tveventtime.setText("Check In");
                } else if (listdata.get(position).getCheckout_time() != null && !listdata.get(position).getCheckout_time().isEmpty()) {
                    toast = Toast.makeText(mContext, "Check Out:" + listdata.get(position).getCheckout_time(), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL, 0, 0);
                    toast.show();
                    holder.tveventtime.setText("Check Out");
                }

            } else {

                // Unselected rows hide the event label and card with INVISIBLE, so the rows keep
                // the same height.
                holder.tveventtime.setVisibility(View.INVISIBLE);
                holder.cardeventtime.setVisibility(View.INVISIBLE);

            }

            // Only the marker icon listens for taps. An INVISIBLE view receives no touch events,
            // so rows without timeflag cannot be selected.
            holder.tvevent.setOnClickListener(v -> {
                prvposition = position;
                // notifyDataSetChanged rebinds every row, which hides the card on the row that was
                // selected before.
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return listdata.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView tvtime, tveventtime;
            public ImageView tvevent;
            public MaterialCardView card;

            public CardView cardeventtime;

            public ViewHolder(View itemView) {
                super(itemView);
                this.tvevent = itemView.findViewById(R.id.tvevent);


                this.cardeventtime = itemView.findViewById(R.id.cardeventtime);

                this.tvtime = itemView.findViewById(R.id.tvtime);
                this.tveventtime = itemView.findViewById(R.id.tveventtime);

            }
        }
    }


    /**
     * Builds a popup with three fixed items anchored to the given view; tapping one dismisses it
     * and toasts the tapped index.
     */
    private void showListPopupWindow(View anchorView) {
        final List<ListPopupItem> items = new ArrayList<>();
        items.add(new ListPopupItem("Menu 1", R.mipmap.ic_launcher));
        items.add(new ListPopupItem("Menu 2", R.mipmap.ic_launcher));
        items.add(new ListPopupItem("Menu 3", R.mipmap.ic_launcher));
        final ListPopupWindow listPopupWindow = createListPopupWindow(anchorView, -1, items);
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listPopupWindow.dismiss();
                Toast.makeText(mContext, "clicked at " + position, Toast.LENGTH_SHORT).show();
            }
        });
        listPopupWindow.show();
    }

    /**
     * Replaces the anchor's layout params with wrap_content RelativeLayout params and zero margins
     * before anchoring. Those params only apply when the anchor sits inside a RelativeLayout.
     */
    private ListPopupWindow createListPopupWindow(View anchor, int width, List<ListPopupItem> items) {
        final ListPopupWindow popup = new ListPopupWindow(mContext);
        final ListPopupWindowAdapter adapter = new ListPopupWindowAdapter(mContext, items);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        params.setMargins(0, 0, 0, 0);
        anchor.setLayoutParams(params);
        popup.setAnchorView(anchor);

        popup.setWidth(width);
        popup.setAdapter(adapter);
        return popup;
    }

    /**
     * A static class, so it holds no reference to the activity apart from the Context passed in.
     * Rows reuse convertView and keep their TextView in a holder stored as the view's tag.
     */
    public static class ListPopupWindowAdapter extends BaseAdapter {
        private final List<ListPopupItem> items;
        private final Context mContext;

        public ListPopupWindowAdapter(Context context, List<ListPopupItem> items) {
            this.items = items;
            mContext = context;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public ListPopupItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0, so ids cannot tell the rows apart; the click listener in
            // showListPopupWindow uses the position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // A row view is inflated only when no recycled view is offered. Otherwise the holder
            // saved in the tag is reused, which avoids calling findViewById again.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_popup, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tvTitle.setText(getItem(position).getTitle());

            return convertView;
        }

        static class ViewHolder {
            TextView tvTitle;

            ViewHolder(View view) {
                tvTitle = view.findViewById(R.id.text);

            }
        }
    }

    /**
     * Rebuilds the pie from scratch on each call, in one of three cases. If val2 is exactly 100,
     * it draws a single slice of 100 in the remainder color; this covers both the no-data case and
     * a real 0% result. If val1 is above 100, it draws a single slice of val1. Otherwise it draws
     * two slices, so 82 and 18 give slices of 82 and 18, while 120 and -20 give one slice of 120.
     */
    public void create_paichart(float val1, float val2,String msg) {
        System.out.println("val= "+val1+"  "+val2);
        // Float equality is exact, so a remainder of 99.99 falls through to the two-slice branch.
        if(val2==100 || val2==100f){
            int[] colors = new int[]{Color.rgb(255, 0, 0)};

            pieEntries = new ArrayList<>();

            // The second PieEntry argument is an Object data payload attached to the entry, not
            // its label or its value.
            pieEntries.add(new PieEntry(val2, 3));

            pieDataSet = new PieDataSet(pieEntries, "");

            pieData = new PieData(pieDataSet);

            pieChart.setData(pieData);

            //settings for slices
            pieDataSet.setColors(colors);
            pieDataSet.setValueTextColor(Color.WHITE);
            pieDataSet.setValueTextSize(8);

            //pichart settings
            pieChart.getDescription().setEnabled(false);
            // The caller's caption becomes the center text, and invalidate then redraws the chart
            // with the new data, colors and text.
            pieChart.setCenterText(msg);
            pieChart.invalidate();
        }



        else if(val1>100f){
            int[] colors = new int[]{Color.rgb(128, 0, 128)};

            pieEntries = new ArrayList<>();

            // A value above 100 is drawn as one full slice whose printed value is still the raw
            // number, for example 120.
            pieEntries.add(new PieEntry(val1, 5));

            pieDataSet = new PieDataSet(pieEntries, "");

            pieData = new PieData(pieDataSet);

            pieChart.setData(pieData);

            //settings for slices
            pieDataSet.setColors(colors);
            pieDataSet.setValueTextColor(Color.WHITE);
            pieDataSet.setValueTextSize(8);

            //pichart settings
            pieChart.getDescription().setEnabled(false);
            pieChart.setCenterText(msg);
            pieChart.invalidate();
        } else{
            System.out.println("val 2= "+val1+"  "+val2);
            // Colors apply in entry order, so val1 gets the first color and val2 the second.
            int[] colors = new int[]{Color.rgb(128, 0, 128), Color.rgb(255, 0, 0)};

            pieEntries = new ArrayList<>();

            pieEntries.add(new PieEntry(val1, 3));
            // Both entries carry the same data payload, and the pie sizes each slice from its
            // value's share of the sum. For example, 82 and 18 fill 82% and 18% of the circle.
            pieEntries.add(new PieEntry(val2, 3));

            pieDataSet = new PieDataSet(pieEntries, "");

            pieData = new PieData(pieDataSet);

            pieChart.setData(pieData);

            //settings for slices
            pieDataSet.setColors(colors);
            pieDataSet.setValueTextColor(Color.WHITE);
            pieDataSet.setValueTextSize(8);

            //pichart settings
            pieChart.getDescription().setEnabled(false);
            pieChart.setCenterText(msg);
            pieChart.invalidate();
        }

    }

}
