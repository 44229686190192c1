/*
 * Lists the employee's leaves and lets the user narrow them to a date range. onCreate wires the
 * views, restores the two request dates after a rotation and calls loadList1, which fetches every
 * leave for the stored employee id. Each date field opens a picker that writes a display string
 * into the field and a request string into dbStartDate or dbEnddate. The search button sends those
 * two strings through callFilterApi. Both requests share levlist, build a new LeaveAdapter on
 * success and show the showMSG text when the server reports failure; the floating button opens
 * AddLeaveActivity.
 */
package com.jalverex.attendanceapp;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.archit.calendardaterangepicker.customviews.CalendarListener;
import com.archit.calendardaterangepicker.customviews.DateRangeCalendarView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.JsonObject;
import com.jalverex.attendanceapp.adatper.LeaveAdapter;
import com.jalverex.attendanceapp.model.LeaveModel;
import com.jalverex.attendanceapp.network.APIsInterface;
import com.jalverex.attendanceapp.network.RetrofitClient;
import com.jalverex.attendanceapp.utility.LoadingDialog;
import com.jalverex.attendanceapp.utility.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the list, the two date fields and the request strings that the pickers, the search button
 * and the two network calls share.
 */
public class LeaveApplicationActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {
    private static final String TAG = LeaveApplicationActivity.class.getSimpleName();
    Context mContext;
    Toolbar toolbar;
    RecyclerView recyclerView;
    EditText startdate, enddate;
    RelativeLayout relativedate;
    /**
     * Shared by both requests; each success refills this same list object before building a new
     * LeaveAdapter from it.
     */
    ArrayList<LeaveModel> levlist;
    LeaveAdapter adapter;
    FloatingActionButton add;
    TextView showmsg;
    /**
     * Set only by the range calendar in showAlertBox. Nothing resets them, so they keep their
     * values between dialog openings.
     */
    Calendar stdate, endate;
    ImageButton searchbtn;
    AlertDialog resetalert;
    int yearr, monthr, dayr;

    /**
     * These "null" strings are placeholders. They are replaced only when a picker sets the
     * matching field's text, and search requires both fields to have text. A rotation keeps them.
     */
    String dbStartDate = "null";
    String dbEnddate = "null";
    /**
     * Both pickers use this as scratch space for turning the picked day into text. Its time of day
     * is never changed after getInstance, so the request strings carry the clock time at which the
     * activity was created.
     */
    private Calendar myCalendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_application);
        mContext = this;
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white);
        toolbar.setNavigationOnClickListener(v -> finish());

        myCalendar = Calendar.getInstance();

        // Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH, so this sets year 1, month
        // index 2 (March) and day 5. yearr, monthr and dayr below copy those values, and each
        // picker later overwrites all three fields.
        myCalendar.set(1, 1);
        myCalendar.set(2, 2);
        myCalendar.set(5, 5);

        recyclerView = findViewById(R.id.recyclerView);
        startdate = findViewById(R.id.startdate);
        enddate = findViewById(R.id.enddate);
        searchbtn = findViewById(R.id.searchbtn);
        relativedate = findViewById(R.id.relativedate);
        recyclerView = findViewById(R.id.recyclerView);
        showmsg = findViewById(R.id.showMSG);
        add = findViewById(R.id.fab);

        // No adapter is attached here; the list shows nothing until a request succeeds.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        levlist = new ArrayList<>();
        // This replaces the finish listener set earlier, so the up arrow now goes through
        // onBackPressed.
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        // The date row starts hidden and is shown only from the date-range menu item.
        relativedate.setVisibility(View.GONE);
        yearr = myCalendar.get(Calendar.YEAR);
        monthr = myCalendar.get(Calendar.MONTH);
        dayr = myCalendar.get(Calendar.DAY_OF_MONTH);

        // AddLeaveActivity is started without waiting for a result, and onResume does not reload,
        // so a new leave appears only after this screen is created again.
        add.setOnClickListener(v -> startActivity(new Intent(getApplicationContext(), AddLeaveActivity.class)));
        // The date fields keep their text across a rotation, so the dates sent for them come back too
        if (savedInstanceState != null) {
            dbStartDate = savedInstanceState.getString("dbStartDate");
            dbEnddate = savedInstanceState.getString("dbEnddate");
        }

        // Runs on every creation, including after a rotation, so the full list is fetched again
        // even when the restored dates came from an earlier search.
        loadList1();//without search

        startdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Calendar c = Calendar.getInstance();
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                int mMonth = c.get(Calendar.MONTH);
                int mYear = c.get(Calendar.YEAR);
                // the picker opens on April 1 of the current financial year
                int fyear;
                // April to December open on this year's April 1, and January to March open on
                // last year's April 1.
                if (mMonth >= Calendar.APRIL) {
                    fyear = mYear;

                } else {
                    fyear = mYear - 1;
                }
                DatePickerDialog datePickerDialog = new DatePickerDialog(mContext,

                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // Picker months are zero-based like Calendar, so monthOfYear 3
                                // with day 7 displays as Apr 07 and the year. The request form is
                                // yyyy-MM-dd followed by the kept time of day.
                                SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
                                myCalendar.set(Calendar.YEAR, year);
                                myCalendar.set(Calendar.MONTH, monthOfYear);
                                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                startdate.setText(sdf.format(myCalendar.getTime()));

                                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                                dbStartDate = sdf2.format(myCalendar.getTime());
                            }
                        }, fyear, Calendar.APRIL, 1);
                datePickerDialog.show();
                // Stretches the shown dialog to the full screen width; the end-date picker keeps
                // its default width.
                datePickerDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });

        enddate.setOnClickListener(new View.OnClickListener() {
            // These fields are read when the listener object is created in onCreate, so the end
            // picker opens on the day the screen was created, not on the day of the click.
            final Calendar cldr = Calendar.getInstance();
            int day = cldr.get(Calendar.DAY_OF_MONTH);
            int month = cldr.get(Calendar.MONTH);
            int year = cldr.get(Calendar.YEAR);

            @Override
            public void onClick(View v) {
                DatePickerDialog picker = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The year, month and day used here are the picked ones, because the
                        // parameters shadow the fields above.
                        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        enddate.setText(sdf.format(myCalendar.getTime()));

                        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                        // This overwrites dbEnddate even if it falls before dbStartDate; no order
                        // between the two dates is checked before the search.
                        dbEnddate = sdf2.format(myCalendar.getTime());
                    }
                }, year, month, day);
                picker.show();
            }
        });

        searchbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!startdate.getText().toString().equals("") &&
                        !enddate.getText().toString().equals("")) {
                    // The old rows are cleared before the request so they vanish while loading.
                    // There is no adapter yet when the first load found no leaves.
                    levlist.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }

                    // The request uses dbStartDate and dbEnddate, not the field text, so the
                    // server gets the yyyy-MM-dd HH:mm:ss form.
                    callFilterApi(dbStartDate, dbEnddate);
                } else {
                    Utility.showToastMessage(mContext, "Please select start_date to to_date");
                }
            }
        });
    }

    /**
     * Saves "null" too when a picker was never used, so a restored placeholder is the same string
     * as a fresh one.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("dbStartDate", dbStartDate);
        outState.putString("dbEnddate", dbEnddate);
    }

    /**
     * Posts the getLeaveBetweenTwoDates action with the stored employee id under the key
     * employee_id, while loadList1 sends it under empId. The loading dialog opened here is closed
     * after onResponse handles the body, even when parsing throws a JSONException, and in
     * onFailure.
     */
    private void callFilterApi(String startdate1, String enddate1) {
        LoadingDialog.showLoadingDialog(mContext);
        Map<String, String> params = new HashMap<>();
        params.put("action", "getLeaveBetweenTwoDates");
        params.put("employee_id", Utility.getSharedPreferences(mContext, "empId"));
        params.put("from_date", startdate1);
        params.put("to_date", enddate1);

        Log.d("from_date 1= ", startdate1 + "");
        Log.d("from_date 2= ", enddate1 + "");

        APIsInterface apIsInterface = RetrofitClient.getClient().create(APIsInterface.class);
        Call<JsonObject> call = apIsInterface.commonAPICall(params);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // A null body, as Retrofit gives for an error status, skips the update, so the
                    // list stays as the search button left it, already cleared.
                    if (response.body() != null) {
                        JSONObject obj = new JSONObject(response.body().toString());
                        Log.d(TAG, "onResponse: 12= " + obj.toString());
                        if (obj.getBoolean("success")) {
                            JSONArray jsonArray = obj.getJSONArray("data");
                            // Clears again so that the rows come only from this response; levlist
                            // cannot be null here because onCreate creates it.
                            if (levlist != null && !levlist.isEmpty()) {
                                levlist.clear();
                            }
                            Log.d(TAG, "onResponse: " + jsonArray.toString());
                            LeaveModel leaveModel;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // Every field is read with getString, so one entry missing any of
                                // the 13 keys throws and ends the loop. The rows parsed so far
                                // stay in levlist, and no new adapter is built.
                                levlist.add(leaveModel = new LeaveModel(
                                        jsonObject.getString("empId"),
                                        jsonObject.getString("leaveStartDate"),
                                        jsonObject.getString("leaveEndDate"),
                                        jsonObject.getString("approveStatus"),
                                        jsonObject.getString("leaveType"),
                                        jsonObject.getString("empFullName"),
                                        jsonObject.getString("totalDays"),
                                        jsonObject.getString("leaveContent"),
                                        jsonObject.getString("managerComment"),
                                        jsonObject.getString("leaveAppliedDate"),
                                        jsonObject.getString("managerRepliedAt"),
                                        jsonObject.getString("leavePlannedType"),
                                        jsonObject.getString("color")));
                            }
                            // A new adapter is built on each success and replaces the one set
                            // earlier. An empty data array still gives an adapter with zero rows
                            // and hides the message.
                            adapter = new LeaveAdapter(mContext, levlist);
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            showmsg.setVisibility(View.GONE);
                        } else {
                            if (!obj.getBoolean("success")) {
                                // A false success flag shows the no-data message and leaves
                                // levlist as it was.
                                showmsg.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LoadingDialog.dismissLoadingDialog();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network failure only closes the dialog and logs the message; nothing is shown
                // to the user, and the list keeps its state.
                LoadingDialog.dismissLoadingDialog();
                if (t.getMessage() != null) {
                    Utility.logErrorLogs(TAG, "onFailure ======> ", t.getMessage());
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Fetches all leaves for the employee with the getAllLeaves action. Its response handling
     * matches callFilterApi step for step, so any change to the parsing or the keys belongs in
     * both.
     */
    private void loadList1() {
        LoadingDialog.showLoadingDialog(mContext);
        Map<String, String> params = new HashMap<>();
        params.put("action", "getAllLeaves");
        params.put("empId", Utility.getSharedPreferences(mContext, "empId"));

        APIsInterface apIsInterface = RetrofitClient.getClient().create(APIsInterface.class);
        Call<JsonObject> call = apIsInterface.commonAPICall(params);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.body() != null) {
                        JSONObject obj = new JSONObject(response.body().toString());
                        Log.d(TAG, "onResponse: 12= " + obj.toString());
                        if (obj.getBoolean("success")) {
                            JSONArray jsonArray = obj.getJSONArray("data");
                            if (levlist != null && !levlist.isEmpty()) {
                                levlist.clear();
                            }
                            Log.d(TAG, "onResponse: " + jsonArray.toString());
                            LeaveModel leaveModel;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                levlist.add(leaveModel = new LeaveModel(
                                        jsonObject.getString("empId"),
                                        jsonObject.getString("leaveStartDate"),
                                        jsonObject.getString("leaveEndDate"),
                                        jsonObject.getString("approveStatus"),
                                        jsonObject.getString("leaveType"),
                                        jsonObject.getString("empFullName"),
                                        jsonObject.getString("totalDays"),
                                        jsonObject.getString("leaveContent"),
                                        jsonObject.getString("managerComment"),
                                        jsonObject.getString("leaveAppliedDate"),
                                        jsonObject.getString("managerRepliedAt"),
                                        jsonObject.getString("leavePlannedType"),
                                        jsonObject.getString("color")));
                            }
                            adapter = new LeaveAdapter(mContext, levlist);
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            showmsg.setVisibility(View.GONE);

                        } else {
                            if (!obj.getBoolean("success")) {
                                showmsg.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LoadingDialog.dismissLoadingDialog();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                LoadingDialog.dismissLoadingDialog();
                if (t.getMessage() != null) {
                    Utility.logErrorLogs(TAG, "onFailure", t.getMessage());
                }
            }
        });
    }

    /**
     * Adds the search menu; its date-range item reveals the date row.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.searchmenu, menu);
        return true;

    }

    /**
     * Every item returns true, so the selection counts as handled whichever item it is; only
     * daterangg has an effect.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.daterangg) {
            relativedate.setVisibility(View.VISIBLE);
            return true;
        } else {
            return true;
        }
    }

    /**
     * Opens another range picker in a dialog. The first tapped day goes to stdate and the end of a
     * completed range goes to endate, and submit needs both.
     */
    public void showAlertBox() {
        AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
        LayoutInflater inflater = getLayoutInflater();
        final View alertLayout = inflater.inflate(R.layout.alertfordatepicker, null);
        alert.setView(alertLayout);
        TextView submit = alertLayout.findViewById(R.id.tvsubmit);
        resetalert = alert.create();
        DateRangeCalendarView calendar = alertLayout.findViewById(R.id.calendarwithdate);
        calendar.setCalendarListener(new CalendarListener() {
            @Override
            public void onFirstDateSelected(Calendar startedate) {
                stdate = startedate;
            }

            @Override
            public void onDateRangeSelected(Calendar startDate, Calendar endDate) {
                endate = endDate;
            }
        });
        submit.setOnClickListener(v -> {
            if (stdate != null && endate != null) {
                // Calendar months are zero-based, hence the +1: month index 0 with day 9 in year Y
                // gives Y/1/9, with no zero padding. These strings are only logged, and then the
                // dialog is closed.
                String sdate = stdate.get(Calendar.YEAR) + "/" + (stdate.get(Calendar.MONTH) + 1) + "/" + stdate.get(Calendar.DAY_OF_MONTH);
                String edate = endate.get(Calendar.YEAR) + "/" + (endate.get(Calendar.MONTH) + 1) + "/" + endate.get(Calendar.DAY_OF_MONTH);
                if (!sdate.isEmpty() & !edate.isEmpty()) {
                    Log.d(TAG, "sdate:=  " + sdate);
                    Log.d(TAG, "edate:=  " + edate);
                }
                resetalert.cancel();
            } else {
                Toast.makeText(mContext, "Please select start and end date", Toast.LENGTH_SHORT).show();
            }
        });
        resetalert.show();
    }



    /**
     * Keeps the items whose leave type contains the text, ignoring case, and passes them to the
     * adapter; an empty text matches every item. It needs an adapter from a successful load. When
     * nothing matches, the adapter keeps its rows and only a toast appears.
     */
    private void filter(String text) {
        ArrayList<LeaveModel> filteredlist = new ArrayList<>();
        for (LeaveModel item : levlist) {
            if (item.getLeaveType().toLowerCase().contains(text.toLowerCase())) {
                filteredlist.add(item);
            }
        }
        if (filteredlist.isEmpty()) {
            Toast.makeText(this, "No Data Found..", Toast.LENGTH_SHORT).show();
        } else {
            adapter.filterList(filteredlist);
        }
    }

    /**
     * Required by the interface; both pickers pass their own listeners, so none of their dates
     * reach this method.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

    }

    /**
     * Passes straight to the superclass and adds no behavior.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }
}
