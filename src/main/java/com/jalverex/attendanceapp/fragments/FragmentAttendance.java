/*
 * Drives a one-day attendance screen for the employee id kept in shared preferences: it loads
 * today's check-in, check-out and break times from the server, shows them, and records new ones.
 * Each record button opens a confirmation dialog, then sends one form map with the current HH:mm
 * time through starttime or extraStarttime, and each reply updates the labels, button states and
 * backgrounds. The server's previous_brk value, kept in prebreakParameters, lets a new break first
 * close the break that is still running. The date arrows move tvdateStore; past days come from
 * oldData as a text list, and today restores the live panel that getemploydata fills.
 */
package com.jalverex.attendanceapp.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.gson.JsonObject;
import com.sdsmdg.tastytoast.TastyToast;
import com.jalverex.attendanceapp.InboxActivity;
import com.jalverex.attendanceapp.R;
import com.jalverex.attendanceapp.chatmodule.ChatListActivity;
import com.jalverex.attendanceapp.model.Extrabreakpojo;
import com.jalverex.attendanceapp.network.APIsInterface;
import com.jalverex.attendanceapp.network.RetrofitClient;
import com.jalverex.attendanceapp.utility.LoadingDialog;
import com.jalverex.attendanceapp.utility.Utility;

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

/**
 * Fragment whose fields are almost all views found in onCreateView, so every handler and network
 * callback assumes that method has already run; mContext, taken in onCreate, serves dialogs,
 * resources and shared-preference reads.
 */
public class FragmentAttendance extends Fragment

{
    /**
     * Message shown above the past-day list; oldData sets it to the no-data text when the server
     * returns an empty array, a false success flag or JSON that cannot be read.
     */
    TextView msgold;
    /**
     * Shows the msg string of the latest attendance or extra-break reply, so the user sees the
     * server's wording for the last action.
     */
    TextView msgcheck;
    /**
     * Request key of the break the server reports as still running, copied from previous_brk in
     * every attendance and extra-break reply. An empty string means nothing needs closing. The
     * value end_time marks an open extra break, which most break-start handlers close through
     * extraStarttime rather than starttime.
     */
    String prebreakParameters = "";
    /**
     * Becomes true once today's start_time is known, either from getemploydata or from a
     * successful check-in reply. While it is false, every record handler except check-in shows a
     * "Please check in first" toast and sends nothing; the date arrows do not look at it.
     */
    boolean checkinFlag = false;
    /**
     * Id of the last entry in the most recent extra-break list from the server. extraStarttime
     * sends it as extrbrk_id when an extra break is ended, so a list reply must have set it before
     * an end request.
     */
    public String extrabreakid;
    /**
     * Previous and next arrows, plus the label that shows tvdateStore in long form.
     */
    TextView tvprev, tvnext, tvdate;
    TextView msgpower, msgelectricity, msgextra, msglunch, msgevening;
    /**
     * Panel holding today's buttons and time labels. It and oldrecycler are switched so that the
     * live panel and the past-day list are not both visible.
     */
    LinearLayout layoutvisibal;
    EditText tvreson;
    /**
     * Time labels, each paired with one start or stop button; they are filled from the data string
     * of a reply or from the matching field of the day record.
     */
    TextView workstarttime, workendtime, lunch_starttime, lunch_endTime, Evening_starttime, Evening_endTime,
            Powercut_starttime, Powercut_endTime,
            InternetIssue_starttime, InternetIssue_endTime;
    /**
     * Replaced together with extraBreakArraylist whenever a reply brings a new extra-break list,
     * rather than being notified of changes.
     */
    CatgorylistAdapter adapter;
    /**
     * recyclerview lists today's extra breaks; oldrecycler lists the flattened lines of a past day
     * built by oldData.
     */
    RecyclerView recyclerview, oldrecycler;
    Resources res;
    /**
     * Every action has a start and stop pair. A stop handler only opens its dialog while its start
     * button is disabled, because a disabled start button is how this screen marks a break as
     * running.
     */
    Button btncheckin, btncheckout, btnlunchstart, btnlunchstop, btneveningstart, btneveningstop, btnextrastart, btnextrastop,
            btnPoweroff, btnPoweron, btnInternetIssueStart, btnInternetIssueStop;
    Context mContext;
    /**
     * Today's extra breaks in server order; the last element is the most recent one and is the
     * entry that decides the extra buttons and supplies extrabreakid.
     */
    public ArrayList<Extrabreakpojo> extraBreakArraylist;
    private static final String TAG = "FragmentAttendance";
    /**
     * Keeps the host activity as the context for dialogs, drawable lookups, the loading dialog and
     * preference reads in the later methods.
     */
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        mContext = getActivity();

    }

    /**
     * Inflates the layout, finds every view and sets tvdateStore to today before any listener
     * could read it. Today's record itself is not fetched here; onResume, which runs after this on
     * first display, calls getemploydata.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attendance, container, false);

        tvprev = view.findViewById(R.id.tvprev);
        tvnext = view.findViewById(R.id.tvnext);
        tvdate = view.findViewById(R.id.tvdate);
        msgold = view.findViewById(R.id.msgold);
        // tvdateStore keeps the yyyy/MM/dd form used for parsing, comparison and requests; only
        // the label receives the long form from ChangedateFormat.
        tvdateStore = getDateTime();
        tvdate.setText(ChangedateFormat(tvdateStore));
        tvreson = view.findViewById(R.id.tvreson);
        res = getResources();
        // The chat and notification icons open their activities directly, with no network check
        // and no dependence on checkinFlag.
        view.findViewById(R.id.chat).setOnClickListener(v -> startActivity(new Intent(getActivity(), ChatListActivity.class)));
        view.findViewById(R.id.noti).setOnClickListener(v -> startActivity(new Intent(mContext, InboxActivity.class)));

        oldrecycler = view.findViewById(R.id.oldrecycler);
        layoutvisibal = view.findViewById(R.id.layoutvisibal);
        btncheckin = view.findViewById(R.id.btncheckin);
        btncheckout = view.findViewById(R.id.btncheckout);
        btnlunchstart = view.findViewById(R.id.btnlunchstart);
        btnlunchstop = view.findViewById(R.id.btnlunchstop);
        btneveningstart = view.findViewById(R.id.btneveningstart);
        btneveningstop = view.findViewById(R.id.btneveningstop);
        btnextrastart = view.findViewById(R.id.btnextrastart);
        btnextrastop = view.findViewById(R.id.btnextrastop);
        workstarttime = view.findViewById(R.id.workstarttime);
        workendtime = view.findViewById(R.id.workendtime);
        lunch_starttime = view.findViewById(R.id.lunch_starttime);
        lunch_endTime = view.findViewById(R.id.lunch_endTime);
        Evening_starttime = view.findViewById(R.id.Evening_starttime);
        Evening_endTime = view.findViewById(R.id.Evening_endTime);
        recyclerview = view.findViewById(R.id.extrabreakrecycler);
        btnPoweroff = view.findViewById(R.id.btnPoweroff);
        btnPoweron = view.findViewById(R.id.btnPoweron);
        btnInternetIssueStart = view.findViewById(R.id.btnInternetIssueStart);
        btnInternetIssueStop = view.findViewById(R.id.btnInternetIssueStop);
        Powercut_starttime = view.findViewById(R.id.Powercut_starttime);
        Powercut_endTime = view.findViewById(R.id.Powercut_endTime);
        InternetIssue_starttime = view.findViewById(R.id.InternetIssue_starttime);
        InternetIssue_endTime = view.findViewById(R.id.InternetIssue_endTime);

        msgextra = view.findViewById(R.id.msgextra);
        msgelectricity = view.findViewById(R.id.msgelectricity);
        msgpower = view.findViewById(R.id.msgpower);
        msgevening = view.findViewById(R.id.msgevening);
        msglunch = view.findViewById(R.id.msglunch);
        msgcheck = view.findViewById(R.id.msgcheck);
        // Listeners are attached only if a connection exists at this moment; without one the
        // network dialog shows and initilizeView is not called from anywhere else, so the buttons
        // do nothing until the view is created again.
        if (Utility.isNetworkConnected(mContext)) {
            msgcheck.setText("");
            initilizeView();
        } else {
            netDialog();
        }
        Log.e(TAG, "On Create View");
        return view;
    }

    /**
     * Reloads today's record every time the fragment returns to the foreground, so times recorded
     * elsewhere appear and the button states are rebuilt from the server.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "On Resume");
        getemploydata(getDateTime());
    }

    /**
     * Closes the shared loading dialog when the fragment leaves the foreground, so it cannot stay
     * on screen while a request is still pending. A reply that arrives later still calls dismiss,
     * then returns early when the fragment has no context.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.e(TAG, "On Pause");
        LoadingDialog.dismissLoadingDialog();
    }

    /**
     * Repeats the dismissal from onPause for the case where the fragment is stopped.
     */
    @Override
    public void onStop() {
        super.onStop();
        Log.e(TAG, "On Stop");
        LoadingDialog.dismissLoadingDialog();
    }

    /**
     * Attaches every click handler. Each record handler runs its checks in the same order:
     * checkinFlag (except check-in), then the connection, then for stop buttons that the matching
     * start button is disabled. It then reads the current time once and shows a confirmation
     * dialog, so the time sent is the one shown in the question, not the time Yes is tapped.
     */
    public void initilizeView() {

        /******************                 <---- Date Change Button ---->            *******************/

        tvprev.setOnClickListener(v -> {
            // Moves one day back: it parses tvdateStore, asks oldData for the previous day and
            // switches to the past-day list. tvdateStore is written only by getDateTime and the
            // two date helpers, all in the yyyy/MM/dd pattern parsed here. Going back has no lower
            // limit.
            if (Utility.isNetworkConnected(mContext)) {
                Date current = null;
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);
                    current = sdf.parse(tvdateStore);
                } catch (ParseException e) {
                    e.printStackTrace();
                    System.out.println("aaaa" + e);
                }
                oldrecycler.setVisibility(View.VISIBLE);
                layoutvisibal.setVisibility(View.GONE);
                // The request goes out before tvdateStore and the label change, but both happen in
                // this same click, so the label matches the requested day before any reply
                // arrives.
                oldData(decrementDateByOne(current));
                tvdateStore = decrementDateByOne(current);
                tvdate.setText(ChangedateFormat(tvdateStore));
            } else {
                netDialog();
            }

        });
        tvnext.setOnClickListener(v -> {


            // Moves one day forward, but only while the shown day is not today, so the view cannot
            // go past today. When the next day is today the live panel returns and getemploydata
            // reloads it; otherwise oldData loads the next past day. Example: while viewing two
            // days ago, one tap shows yesterday through oldData, and a second tap returns to today
            // with the buttons.
            if (Utility.isNetworkConnected(mContext)) {
                // Plain string equality is enough here because both sides come from the same
                // yyyy/MM/dd pattern with the English locale.
                if (!tvdateStore.equals(getDateTime())) {
                    Date current = null;
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);
                        current = sdf.parse(tvdateStore);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // The old-list visibility is left as it was on the oldData path because the
                    // previous-day handler already made the list visible and hid the live panel.
                    if (getDateTime().equals(incrementDateByOne(current))) {
                        oldrecycler.setVisibility(View.GONE);
                        layoutvisibal.setVisibility(View.VISIBLE);
                        msgold.setVisibility(View.GONE);
                        getemploydata(incrementDateByOne(current));
                    } else {
                        oldData(incrementDateByOne(current));
                    }
                    System.out.println(incrementDateByOne(current));
                    tvdateStore = incrementDateByOne(current);
                    tvdate.setText(ChangedateFormat(tvdateStore));
                }


            } else {
                netDialog();
            }

        });


        /******************                 <---- Check In Button ---->            *******************/

        btncheckin.setOnClickListener(v -> {

            // Check-in has no checkinFlag guard because it is the action that sets the flag. Yes
            // sends start_time through starttime, and the reply disables check-in and unlocks the
            // other handlers.
            if (Utility.isNetworkConnected(mContext)) {

                AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                // Read before the dialog is shown: if the dialog opens at 09:58 and Yes is tapped
                // at 10:01, 09:58 is both displayed and sent.
                String ttime = currentTime();
                builder1.setMessage("Are you sure you want to check in at " + ttime + " ?")
                        .setCancelable(false)
                        .setPositiveButton("Yes",
                                (dialog, id) -> {
                                    starttime("start_time", ttime);
                                })
                        .setNegativeButton("No", (dialog, id) -> dialog.cancel());
                AlertDialog alert11 = builder1.create();
                alert11.show();
                // The dialog's buttons exist only after show(), so their text color is applied
                // after it; AlertDialog.getButton returns null before the dialog is shown.
                Button nbutton = alert11.getButton(DialogInterface.BUTTON_NEGATIVE);
                nbutton.setTextColor(Color.parseColor("#FF9008"));
                Button pbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
                pbutton.setTextColor(Color.parseColor("#FF9008"));
            } else {
                netDialog();
            }

        });

        /******************                 <---- Check Out Button  ---->            *******************/

        btncheckout.setOnClickListener(v -> {
            // Check-out asks for confirmation only when checked in and check-in is already
            // disabled; if check-in is still enabled, the tap does nothing and shows no message.
            if (checkinFlag == true) {
                if (Utility.isNetworkConnected(mContext)) {

                    if (!btncheckin.isEnabled()) {


                        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                        String ttime = currentTime();
                        builder1.setMessage("Are you sure you want to check Out " + ttime + " ? ")
                                .setCancelable(false)
                                .setPositiveButton("Yes",
                                        (dialog, id) -> {
                                            starttime("end_time", ttime);
                                        })
                                .setNegativeButton("No", (dialog, id) -> dialog.cancel());
                        AlertDialog alert11 = builder1.create();
                        alert11.show();
                        Button nbutton = alert11.getButton(DialogInterface.BUTTON_NEGATIVE);
                        nbutton.setTextColor(Color.parseColor("#FF9008"));
                        Button pbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
                        pbutton.setTextColor(Color.parseColor("#FF9008"));

                    }
                } else {
                    netDialog();
                }
            } else {
                Toast.makeText(getContext(), "Please check in first", Toast.LENGTH_LONG).show();
            }});

        /******************                 <---- LunchBreak Button ---->            *******************/

        btnlunchstart.setOnClickListener(v -> {

            // Lunch start does not require any other break to be finished. If the server still
            // reports a running break, that break is closed at the same time before lunch begins.
            if (checkinFlag == true) {

                if (Utility.isNetworkConnected(mContext)) {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                    String ttime = currentTime();
                    builder1.setMessage("Are you sure you want to start lunch break " + ttime + " ? ")
                            .setCancelable(false)
                            .setPositiveButton("Yes",
                                    (dialog, id) -> {

                                        // close the running break first, then start lunch shortly after
                                        if (!prebreakParameters.equals("")) {
                                            // The value end_time in prebreakParameters stands for
                                            // an open extra break, which is recorded under
                                            // addExtrabreak and needs extrabreakid, so it goes to
                                            // extraStarttime with no reason. Any other value names
                                            // the attendance field to close and is sent with
                                            // starttime.
                                            if (prebreakParameters.equals("end_time")) {
                                                String extname = null;
                                                extraStarttime("end_time", ttime, extname);
                                            } else {
                                                starttime(prebreakParameters, ttime);
                                            }
                                            // The lunch request is posted 1000 ms later on the
                                            // main thread's Handler; it is only a time gap and
                                            // does not wait for the first reply. Both requests
                                            // carry the same ttime, so the old break ends and
                                            // lunch starts at the same minute.
                                            new Handler().postDelayed(() -> starttime("lunch_start_time", ttime), 1000);
                                        } else {
                                            // With no running break reported, lunch starts at once
                                            // with a single request.
                                            starttime("lunch_start_time", ttime);
                                        }
                                    })
                            .setNegativeButton("No", (dialog, id) -> dialog.cancel());
                    AlertDialog alert11 = builder1.create();
                    alert11.show();
                    Button nbutton = alert11.getButton(DialogInterface.BUTTON_NEGATIVE);
                    nbutton.setTextColor(Color.parseColor("#FF9008"));
                    Button pbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
                    pbutton.setTextColor(Color.parseColor("#FF9008"));
                } else {
                    netDialog();
                }
            } else {
                Toast.makeText(getContext(), "Please check in first", Toast.LENGTH_LONG).show();
            }

        });
        // Lunch stop only acts after lunch start has been recorded, which this handler reads from
        // btnlunchstart being disabled; getemploydata or the lunch_start_time reply sets that
        // state.
        btnlunchstop.setOnClickListener(v -> {
            if (checkinFlag == true) {
                if (Utility.isNetworkConnected(mContext)) {
                    if (!btnlunchstart.isEnabled()) {
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                        String ttime = currentTime();
                        builder1.setMessage("Are you sure you want to stop lunch break " + ttime + " ? ")
                                .setCancelable(false)
                                .setPositiveButton("Yes",
                                        (dialog, id) -> {
                                            starttime("lunch_end_time", ttime);
                                        })
                                .setNegativeButton("No", (dialog, id) -> dialog.cancel());
                        AlertDialog alert11 = builder1.create();
                        alert11.show();
                        Button nbutton = alert11.getButton(DialogInterface.BUTTON_NEGATIVE);
                        nbutton.setTextColor(Color.parseColor("#FF9008"));
                        Button pbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
                        pbutton.setTextColor(Color.parseColor("#FF9008"));
                    }
                } else {
                    netDialog();
                }
            } else {
                Toast.makeText(getContext(), "Please check in first", Toast.LENGTH_LONG).show();
            }
        });
        /******************                 <---- Evening Break Button ---->            *******************/
        btneveningstart.setOnClickListener(v -> {

            // Same sequence as lunch start, using evebrk_start_time: close any running break the
            // server reports, then record the evening break start 1000 ms later with the same
            // time.
            if (checkinFlag == true) {
                if (Utility.isNetworkConnected(mContext)) {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                    String ttime = currentTime();
                    builder1.setMessage("Are you sure you want to start Evening Break " + ttime + " ? ")
                            .setCancelable(false)
                            .setPositiveButton("Yes",
                                    (dialog, id) -> {

                                        if (!prebreakParameters.equals("")) {
                                            if (prebreakParameters.equals("end_time")) {
                                                String extname = null;
                                                extraStarttime("end_time", ttime, extname);
                                            } else {
                                                starttime(prebreakParameters, ttime);
                                            }
                                            new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            starttime("evebrk_start_time", ttime);
                                                        }
                                                    }
                                                    , 1000);
                                        } else {
                                            starttime("evebrk_start_time", ttime);
                                        }
                                    })
                            .setNegativeButton("No", (dialog, id) -> dialog.cancel());
                    AlertDialog alert11 = builder1.create();
                    alert11.show();
                    Button nbutton = alert11.getButton(DialogInterface.BUTTON_NEGATIVE);
                    nbutton.setTextColor(Color.parseColor("#FF9008"));
                    Button pbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
                    pbutton.setTextColor(Color.parseColor("#FF9008"));
                } else {
                    netDialog();
                }
            } else {
                Toast.makeText(getContext(), "Please check in first", Toast.LENGTH_LONG).show();
            }
        });

        btneveningstop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkinFlag == true) {
                    if (Utility.isNetworkConnected(mContext)) {
                        // Evening stop is offered only while evening start is disabled, meaning an
                        // evening break start has been recorded for today.
                        if (!btneveningstart.isEnabled()) {
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                            builder1.setMessage("").setTitle("");
                            String ttime = currentTime();
                            builder1.setMessage("Are you sure you want to stop Evening Break " + ttime + " ? ")
                                    .setCancelable(false)
                                    .setPositiveButton("Yes",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    // The evebrk_end_time reply disables evening stop
                                                    // and marks both evening buttons complete.
                                                    starttime("evebrk_end_time", ttime);
                                                }
                                            })
                                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            AlertDialog alert11 = builder1.create();
                            alert11.setTitle("");
                            alert11.show();
                            Button nbutton = alert11.getButton(DialogInterface.BUTTON_NEGATIVE);
                            nbutton.setTextColor(Color.parseColor("#FF9008"));
                            Button pbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
                            pbutton.setTextColor(Color.parseColor("#FF9008"));
                        }
                    } else {
                        netDialog();
                    }
                } else {
                    Toast.makeText(getContext(), "Please check in first", Toast.LENGTH_LONG).show();
                }
            }
        });
        /******************                 <---- Extra Break Button ---->            *******************/

        btnextrastart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other starts, extra break asks for a free-text reason in an EditText
                // placed inside the dialog. This dialog does not call setCancelable(false), so it
                // can be dismissed with back or by touching outside.
                if (checkinFlag == true) {
                    if (Utility.isNetworkConnected(mContext)) {
                        // Captured when the dialog opens, so the start time sent is the one at the
                        // tap on the extra break button, however long typing the reason takes.
                        String ttime = currentTime();

                        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                        final EditText edittext = new EditText(getActivity());
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // LayoutParams margins are in pixels, so their size on screen depends on
                        // the screen density.
                        layoutParams.setMargins(36, 36, 36, 36);
                        edittext.setLayoutParams(layoutParams);
                        alert.setMessage("Are you sure you want to take extra break? Please enter reason below.");
                        alert.setTitle("Extra Break");
                        alert.setView(edittext);
                        alert.setPositiveButton("Take Extra Break", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                Editable YouEditTextValue = edittext.getText();
                                String YouEditTextValue1 = edittext.getText().toString();
                                // An empty reason shows a toast and sends nothing. Text made only
                                // of spaces is not empty, so it passes this check and is sent as
                                // the reason.
                                if (edittext.getText() != null && !YouEditTextValue1.isEmpty()) {
                                    // When the server reports a running break, it is closed first
                                    // with starttime and the running key. The extra break then
                                    // starts 1200 ms later through extraStarttime with the typed
                                    // reason; without a running break it starts at once.
                                    if (!prebreakParameters.equals("")) {
                                        starttime(prebreakParameters, ttime);
                                        new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        extraStarttime("start_time", ttime, YouEditTextValue1);
                                                    }
                                                }
                                                , 1200);
                                    } else {
                                        extraStarttime("start_time", ttime, YouEditTextValue1);
                                    }

                                } else {
                                    Toast.makeText(getActivity(), "Please enter reason first then click on Extra Break button", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // what happens when cancel is clicked
                                dialog.cancel();
                            }
                        });
                        alert.show();
                    } else {
                        netDialog();
                    }
                } else {
                    Toast.makeText(getContext(), "Please check in first", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Ends the open extra break through extraStarttime with end_time. That path sends
        // extrabreakid instead of a reason, so the null reason is never put in the map.
        btnextrastop.setOnClickListener(v -> {
            if (checkinFlag == true) {
                if (Utility.isNetworkConnected(mContext)) {
                    // Allowed only while extra start is disabled, which happens after an
                    // extra-break start reply or when the last listed extra break has no end time.
                    if (!btnextrastart.isEnabled()) {

                        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                        String ttime = currentTime();
                        builder1.setMessage("Are you sure you want to stop extra break " + ttime + " ?")
                                .setCancelable(false)
                                .setPositiveButton("Yes",
                                        (dialog, id) -> {
                                            String extname = null;
                                            extraStarttime("end_time", ttime, extname);

                                        })
                                .setNegativeButton("No", (dialog, id) -> dialog.cancel());
                        AlertDialog alert11 = builder1.create();
                        alert11.setTitle("");
                        alert11.show();
                        Button nbutton = alert11.getButton(DialogInterface.BUTTON_NEGATIVE);
                        nbutton.setTextColor(Color.parseColor("#FF9008"));
                        Button pbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
                        pbutton.setTextColor(Color.parseColor("#FF9008"));
                    }
                } else {
                    netDialog();
                }
            } else {
                Toast.makeText(getContext(), "Please check in first", Toast.LENGTH_LONG).show();
            }
        });
        /******************                 <---- Power Cut Break Button ---->            *******************/

        btnPoweroff.setOnClickListener(v -> {
            // Power-cut start, keyed power_off, follows the same close-then-start sequence as
            // lunch and evening, with a 1000 ms gap when a running break must be closed first.
            if (checkinFlag == true) {
                if (Utility.isNetworkConnected(mContext)) {
                    String ttime;
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                    ttime = currentTime();
                    builder1.setMessage("Are you sure you want to start Power Cut Break " + ttime + " ? ")
                            .setCancelable(false)
                            .setPositiveButton("Yes",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                            if (!prebreakParameters.equals("")) {
                                                if (prebreakParameters.equals("end_time")) {
                                                    String extname = null;
                                                    extraStarttime("end_time", ttime, extname);
                                                } else {
                                                    starttime(prebreakParameters, ttime);
                                                }
                                                new Handler().postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                starttime("power_off", ttime);

                                                            }
                                                        }
                                                        , 1000);
                                            } else {
                                                starttime("power_off", ttime);
                                            }

                                        }
                                    })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert11 = builder1.create();
                    alert11.setTitle("");
                    alert11.show();
                    Button nbutton = alert11.getButton(DialogInterface.BUTTON_NEGATIVE);
                    nbutton.setTextColor(Color.parseColor("#FF9008"));
                    Button pbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
                    pbutton.setTextColor(Color.parseColor("#FF9008"));
                } else {
                    netDialog();
                }
            } else {
                Toast.makeText(getContext(), "Please check in first", Toast.LENGTH_LONG).show();
            }
        });

        btnPoweron.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkinFlag == true) {
                    if (Utility.isNetworkConnected(mContext)) {
                        // Resuming after a power cut sends power_on. It is offered only while
                        // btnPoweroff is disabled, meaning a power-cut start has been recorded.
                        if (!btnPoweroff.isEnabled()) {


                            AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                            builder1.setMessage("").setTitle("");
                            String ttime = currentTime();
                            builder1.setMessage("Are you sure you want to Resume Power Cut Break " + ttime + " ?")
                                    .setCancelable(false)
                                    .setPositiveButton("Yes",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    starttime("power_on", ttime);
                                                }
                                            })
                                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            AlertDialog alert11 = builder1.create();
                            alert11.setTitle("");
                            alert11.show();
                            Button nbutton = alert11.getButton(DialogInterface.BUTTON_NEGATIVE);
                            nbutton.setTextColor(Color.parseColor("#FF9008"));
                            Button pbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
                            pbutton.setTextColor(Color.parseColor("#FF9008"));
                        }
                    } else {
                        netDialog();
                    }
                } else {
                    Toast.makeText(getContext(), "Please check in first", Toast.LENGTH_LONG).show();
                }
            }
        });

        /******************                 <---- Internet Issue Break Button ---->            *******************/

        btnInternetIssueStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Internet-issue start, keyed internet_issue, follows the same close-then-start
                // sequence, with a 1000 ms gap when a running break is closed first.
                if (checkinFlag == true) {
                    if (Utility.isNetworkConnected(mContext)) {
                        String ttime;
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                        builder1.setMessage("").setTitle("");
                        ttime = currentTime();
                        builder1.setMessage("Are you sure you want to start your internet issue at " + ttime + " ? ")
                                .setCancelable(false)
                                .setPositiveButton("Yes",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                if (!prebreakParameters.equals("")) {
                                                    if (prebreakParameters.equals("end_time")) {
                                                        String extname = null;
                                                        extraStarttime("end_time", ttime, extname);
                                                    } else {
                                                        starttime(prebreakParameters, ttime);
                                                    }
                                                    new Handler().postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    starttime("internet_issue", ttime);
                                                                }
                                                            }
                                                            , 1000);
                                                } else {
                                                    starttime("internet_issue", ttime);
                                                }
                                            }
                                        })
                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alert11 = builder1.create();
                        alert11.setTitle("");
                        alert11.show();
                        Button nbutton = alert11.getButton(DialogInterface.BUTTON_NEGATIVE);
                        nbutton.setTextColor(Color.parseColor("#FF9008"));
                        Button pbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
                        pbutton.setTextColor(Color.parseColor("#FF9008"));
                    } else {
                        netDialog();
                    }
                } else {
                    Toast.makeText(getContext(), "Please check in first", Toast.LENGTH_LONG).show();
                }
            }
        });

        btnInternetIssueStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkinFlag == true) {
                    if (Utility.isNetworkConnected(mContext)) {
                        // Allowed only while internet-issue start is disabled. The internet_resume
                        // reply is handled in starttime by its own if after the else-if chain.
                        if (!btnInternetIssueStart.isEnabled()) {
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                            builder1.setMessage("").setTitle("");
                            String ttime = currentTime();
                            builder1.setMessage("Are you sure your internet is back at " + ttime + " ?")
                                    .setCancelable(false)
                                    .setPositiveButton("Yes",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {

                                                    starttime("internet_resume", ttime);


                                                }
                                            })
                                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            AlertDialog alert11 = builder1.create();
                            alert11.setTitle("");
                            alert11.show();
                            Button nbutton = alert11.getButton(DialogInterface.BUTTON_NEGATIVE);
                            nbutton.setTextColor(Color.parseColor("#FF9008"));
                            Button pbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
                            pbutton.setTextColor(Color.parseColor("#FF9008"));
                        }
                    } else {
                        netDialog();
                    }
                } else {
                    Toast.makeText(getContext(), "Please check in first", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
    /**
     * Returns the device's local time as 24-hour HH:mm with no seconds; for example 2:07 PM gives
     * 14:07. The server receives this string as the value of the chosen key.
     */
    public String currentTime() {
        SimpleDateFormat df = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        Date currentDateTime = Calendar.getInstance().getTime();
        String tTime = df.format(currentDateTime);
        return tTime;
    }
    /**
     * Today's device date as yyyy/MM/dd. The same string is sent as the date of every record
     * request, stored in tvdateStore and compared with it to decide whether the shown day is
     * today.
     */
    private String getDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Adds one calendar day through Calendar, so the last day of a month rolls into the first of
     * the next and the year changes at year end, then formats the result back to yyyy/MM/dd.
     */
    public String incrementDateByOne(Date current) {
        Calendar c = Calendar.getInstance();
        c.setTime(current);
        c.add(Calendar.DATE, 1);
        current = c.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);
        return sdf.format(current);
    }

    /**
     * Mirror of incrementDateByOne with minus one day; the first day of a month goes to the last
     * day of the previous month, whatever its length.
     */
    public String decrementDateByOne(Date current) {
        Calendar c = Calendar.getInstance();
        c.setTime(current);
        c.add(Calendar.DATE, -1);
        current = c.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);
        return sdf.format(current);
    }

    /**
     * Date currently shown, always in yyyy/MM/dd; set to today in onCreateView and moved by the
     * arrow handlers.
     */
    String tvdateStore;

    /**
     * Loads today's record for the stored empId and rebuilds the live panel from it: time labels,
     * the extra-break list, prebreakParameters, checkinFlag, extrabreakid, and every button's
     * enabled state and background. The date argument is compared with today to choose between the
     * live rules and the layout with every button disabled.
     */
    public void getemploydata(String date) {
        LoadingDialog.showLoadingDialog(mContext);
        APIsInterface apIs = RetrofitClient.getClient().create(APIsInterface.class);
        Call<JsonObject> callLogin = apIs.getAttendance("getAttendance", Utility.getSharedPreferences(mContext, "empId"), getDateTime());
        callLogin.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                LoadingDialog.dismissLoadingDialog();
                // A reply that comes after the fragment left its screen has nothing to show
                if (getContext() == null) return;
                try {

                    if (response.body() != null) {

                        // The Gson body is read again with org.json through its string form. A
                        // missing key makes getString or getBoolean throw JSONException, which
                        // stops the update at that point and keeps every change made before it.
                        JSONObject jsonRootObject = new JSONObject(response.body().toString());
                        Boolean success = jsonRootObject.getBoolean("success");
                        if (success) {
                            layoutvisibal.setVisibility(View.VISIBLE);
                            msgcheck.setText("");

                            try{
                                // Both extra buttons get the off background before the list
                                // decides their state; any exception here is printed and the
                                // update continues.
                                btnextrastart.setBackground(getContext().getResources().getDrawable(R.drawable.bg_btnoff));
                                btnextrastop.setBackground(getContext().getResources().getDrawable(R.drawable.bg_btnoff));

                            }catch (Exception w){

                                w.printStackTrace();
                            }


                            JSONObject jsonObjectdeta = jsonRootObject.getJSONObject("data");

                            // Refreshed on every load, so the next break start closes whatever the
                            // server now reports as running.
                            prebreakParameters = jsonObjectdeta.getString("previous_brk");

                            String startTime = jsonObjectdeta.getString("start_time");

                            // checkinFlag becomes true only for a non-empty start_time; an empty
                            // string leaves its earlier value.
                            if (!startTime.equals("")) {
                                checkinFlag = true;
                            }
                            String endtime = jsonObjectdeta.getString("end_time");
                            String lunchstarttime = jsonObjectdeta.getString("lunch_start_time");
                            String lunchendTime = jsonObjectdeta.getString("lunch_end_time");
                            String Eveningstarttime = jsonObjectdeta.getString("evebrk_start_time");
                            String EveningstopTime = jsonObjectdeta.getString("evebrk_end_time");

                            String Powercutstarttime = jsonObjectdeta.getString("power_off");
                            String PowercutstopTime = jsonObjectdeta.getString("power_on");
                            String Internetissuestarttime = jsonObjectdeta.getString("internet_issue");
                            String Internetissuestoptime = jsonObjectdeta.getString("internet_resume");
                            String msg = jsonObjectdeta.getString("msg");
                            msgcheck.setText(msg);
                            workstarttime.setText(startTime);
                            workendtime.setText(endtime);
                            lunch_starttime.setText(lunchstarttime);
                            lunch_endTime.setText(lunchendTime);
                            Evening_starttime.setText(Eveningstarttime);
                            Evening_endTime.setText(EveningstopTime);
                            Powercut_starttime.setText(Powercutstarttime);
                            Powercut_endTime.setText(PowercutstopTime);
                            InternetIssue_starttime.setText(Internetissuestarttime);
                            InternetIssue_endTime.setText(Internetissuestoptime);


                            // Array of today's extra breaks, each with id, start_time, end_time
                            // and reason; an empty array builds an empty list.
                            JSONArray brk = jsonObjectdeta.getJSONArray("extrabrk");
                            System.out.println("extrabrk.length()" + brk.length());

                            extraBreakArraylist = new ArrayList<>();
                            extraBreakArraylist.clear();
                            for (int brkaarrya = 0; brkaarrya < brk.length(); brkaarrya++) {
                                System.out.println("line number 888");
                                JSONObject extrabreakJson = brk.getJSONObject(brkaarrya);
                                Extrabreakpojo extrabrknames = new Extrabreakpojo();
                                extrabrknames.setStarttime(extrabreakJson.getString("start_time"));
                                extrabrknames.setEndtime(extrabreakJson.getString("end_time"));
                                extrabrknames.setReson(extrabreakJson.getString("reason"));
                                extraBreakArraylist.add(extrabrknames);

                                // Only the last, most recent extra break decides the extra
                                // buttons. If it has ended, start is enabled and stop disabled; if
                                // it has started but not ended, start is disabled with the on
                                // background and stop enabled. Example: one break that ended,
                                // followed by one started at 15:00 with no end, leaves only stop
                                // usable.
                                if (brkaarrya == brk.length() - 1) {
                                    if (!extrabreakJson.getString("end_time").equals("")) {
                                        btnextrastart.setEnabled(true);
                                        btnextrastop.setEnabled(false);
                                    }
                                    // extra break started but not yet stopped

                                    if (!extrabreakJson.getString("start_time").equals("") && extrabreakJson.getString("end_time").equals("")) {
                                        System.out.println("line number 900");
                                        btnextrastart.setEnabled(false);
                                        btnextrastart.setBackground(getContext().getResources().getDrawable(R.drawable.bg_btnon));
                                        btnextrastop.setEnabled(true);
                                        btnextrastop.setBackground(getContext().getResources().getDrawable(R.drawable.bg_btnoff));
                                    }
                                    // extrabreakid follows the last entry whether or not that
                                    // break has ended, so the next end request names it.
                                    extrabreakid = extrabreakJson.getString("id");

                                }

                            }

                            // A new adapter is set on every load so the recycler shows the list
                            // just built.
                            adapter = new CatgorylistAdapter(extraBreakArraylist);
                            recyclerview.setHasFixedSize(true);
                            recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 1));
                            recyclerview.setAdapter(adapter);

                            // get current date and compare whether it is same as it is being seen
                            if (date.equals(getDateTime())) {

                                // current date
                                if (brk.length() == 0) {
                                    // With no extra breaks today, extra start is enabled so a
                                    // first extra break can be taken.
                                    btnextrastart.setEnabled(true);
                                    try{
                                        btnextrastart.setBackground(getContext().getResources().getDrawable(R.drawable.bg_btnoff));
                                        btnextrastop.setBackground(getContext().getResources().getDrawable(R.drawable.bg_btnoff));

                                    }catch (Exception w){

                                        w.printStackTrace();
                                    }


                                }
                                // Check-in is enabled with the off background while no start time
                                // exists, and disabled with the complete background once it does.
                                if (startTime == null || startTime.equals("")) {
                                    btncheckin.setEnabled(true);
                                    btncheckin.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_btnoff));

                                } else {

                                    btncheckin.setEnabled(false);
                                    btncheckin.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btncomplete));
                                }
                                if (endtime == null || endtime.equals("")) {
                                    btncheckout.setEnabled(true);
                                    btncheckout.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btnoff));

                                }
                                // A non-empty end_time means the day is finished: every button is
                                // disabled and painted complete, whatever the break fields hold.
                                if (endtime != null && !endtime.equals("")) {
                                    System.out.println("line number 934");
                                    btncheckout.setEnabled(false);
                                    btncheckout.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btncomplete));
                                    System.out.println("line number 614" + endtime);
                                    // when check_in is uploaded and check out is uploaded
                                    // Find all the buttons objects and disable them

                                    btncheckin.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btncomplete));
                                    btncheckout.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btncomplete));
                                    btnlunchstart.setBackground(getContext().getResources().getDrawable(R.drawable.bg_btncomplete));
                                    btnlunchstop.setBackground(getContext().getResources().getDrawable(R.drawable.bg_btncomplete));
                                    btneveningstart.setBackground(getContext().getResources().getDrawable(R.drawable.bg_btncomplete));
                                    btneveningstop.setBackground(getContext().getResources().getDrawable(R.drawable.bg_btncomplete));
                                    btnextrastart.setBackground(getContext().getResources().getDrawable(R.drawable.bg_btncomplete));
                                    btnextrastop.setBackground(getContext().getResources().getDrawable(R.drawable.bg_btncomplete));
                                    btnPoweroff.setBackground(getContext().getResources().getDrawable(R.drawable.bg_btncomplete));
                                    btnPoweron.setBackground(getContext().getResources().getDrawable(R.drawable.bg_btncomplete));
                                    btnInternetIssueStart.setBackground(getContext().getResources().getDrawable(R.drawable.bg_btncomplete));
                                    btnInternetIssueStop.setBackground(getContext().getResources().getDrawable(R.drawable.bg_btncomplete));


                                    System.out.println("line number 968");

                                    btnextrastart.setEnabled(false);
                                    btnextrastop.setEnabled(false);
                                    btncheckin.setEnabled(false);
                                    btncheckout.setEnabled(false);
                                    btnlunchstart.setEnabled(false);
                                    btnlunchstop.setEnabled(false);
                                    btneveningstart.setEnabled(false);
                                    System.out.println("Eveningstarttime 671");

                                    btneveningstop.setEnabled(false);
                                    btnPoweroff.setEnabled(false);
                                    btnPoweron.setEnabled(false);
                                    btnInternetIssueStart.setEnabled(false);
                                    btnInternetIssueStop.setEnabled(false);
                                } else {
                                    System.out.println("line number 634");

                                    //   buttons are enabled here suppose CheckIn is done but lunch break is not yet started
                                    if (lunchstarttime == null || lunchstarttime.equals("")) {
                                        // Each break pair follows three states. With no start,
                                        // start is enabled with the off background. With a start
                                        // but no end, start is disabled with the on background and
                                        // stop stays enabled. With an end, stop is disabled and
                                        // both show complete. Example: lunch started at 13:00 and
                                        // not ended shows lunch start on and leaves lunch stop
                                        // pressable.
                                        btnlunchstart.setEnabled(true);
                                        btnlunchstart.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btnoff));
                                    } else {
                                        btnlunchstart.setEnabled(false);
                                        btnlunchstart.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btnon));
                                    }
                                    if (lunchendTime == null || lunchendTime.equals("")) {
                                        btnlunchstop.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btnoff));
                                        // lunch break end
                                        btnlunchstop.setEnabled(true);

                                    } else {
                                        System.out.println("lunchendTime else" + lunchendTime);
                                        btnlunchstop.setEnabled(false);
                                        btnlunchstart.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btncomplete));
                                        btnlunchstop.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btncomplete));

                                    }
                                    // Evening break follows the same three states, driven by
                                    // evebrk_start_time and evebrk_end_time.
                                    if (Eveningstarttime == null || Eveningstarttime.equals("")) {
                                        System.out.println("Eveningstarttime if" + lunchendTime);

                                        btneveningstart.setEnabled(true);
                                        btneveningstart.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btnoff));

                                    } else {
                                        System.out.println("Eveningstarttime stop" + lunchendTime);

                                        btneveningstart.setEnabled(false);
                                        btneveningstart.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btnon));
                                    }
                                    if (EveningstopTime == null || EveningstopTime.equals("")) {
                                        btneveningstop.setEnabled(true);
                                        btneveningstop.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btnoff));
                                    } else {

                                        btneveningstop.setEnabled(false);
                                        btneveningstart.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btncomplete));
                                        btneveningstop.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btncomplete));
                                    }
                                    // Power cut follows the same three states, driven by power_off
                                    // and power_on.
                                    if (Powercutstarttime == null || Powercutstarttime.equals("")) {
                                        btnPoweroff.setEnabled(true);
                                        btnPoweroff.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btnoff));
                                    } else {
                                        btnPoweroff.setEnabled(false);
                                        btnPoweroff.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btnon));
                                    }
                                    if (PowercutstopTime == null || PowercutstopTime.equals("")) {
                                        btnPoweron.setEnabled(true);
                                        btnPoweron.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btnoff));
                                    } else {
                                        btnPoweron.setEnabled(false);
                                        btnPoweroff.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btncomplete));
                                        btnPoweron.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btncomplete));
                                    }
                                    // Internet issue follows the same three states, driven by
                                    // internet_issue and internet_resume.
                                    if (Internetissuestarttime == null || Internetissuestarttime.equals("")) {
                                        btnInternetIssueStart.setEnabled(true);
                                        btnInternetIssueStart.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btnoff));
                                    } else {
                                        btnInternetIssueStart.setEnabled(false);
                                        btnInternetIssueStart.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btnon));
                                    }
                                    if (Internetissuestoptime == null || Internetissuestoptime.equals("")) {
                                        btnInternetIssueStop.setEnabled(true);
                                        btnInternetIssueStop.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btnoff));
                                    } else {
                                        btnInternetIssueStop.setEnabled(false);
                                        btnInternetIssueStop.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btncomplete));
                                        btnInternetIssueStart.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btncomplete));
                                    }
                                }
                            } else {
                                // otherwise(if not current date) disable them all
                                System.out.println("line number 674");
                                // Any day other than today disables every button and paints it
                                // complete, so nothing can be recorded for it from this panel.
                                btncheckin.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btncomplete));
                                btncheckout.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btncomplete));
                                btnlunchstart.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btncomplete));
                                btnlunchstop.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btncomplete));
                                btneveningstart.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btncomplete));
                                btneveningstop.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btncomplete));
                                btnextrastart.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btncomplete));
                                btnextrastop.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btncomplete));
                                btnPoweroff.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btncomplete));
                                btnPoweron.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btncomplete));
                                btnInternetIssueStart.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btncomplete));
                                btnInternetIssueStop.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btncomplete));


                                btnextrastart.setEnabled(false);
                                btnextrastop.setEnabled(false);
                                btncheckin.setEnabled(false);
                                btncheckout.setEnabled(false);
                                btnlunchstart.setEnabled(false);
                                btnlunchstop.setEnabled(false);
                                btneveningstart.setEnabled(false);
                                System.out.println("Eveningstarttime 671");

                                btneveningstop.setEnabled(false);
                                btnPoweroff.setEnabled(false);
                                btnPoweron.setEnabled(false);
                                btnInternetIssueStart.setEnabled(false);
                                btnInternetIssueStop.setEnabled(false);
                            }
                        } else {
                            // A reply with success false for today is treated as a day with
                            // nothing recorded: all buttons are enabled with the off background,
                            // labels are cleared and the extra-break list is emptied. For another
                            // day the live panel is hidden.
                            if (date.equals(getDateTime())) {
                                layoutvisibal.setVisibility(View.VISIBLE);
                                btncheckin.setEnabled(true);
                                btncheckout.setEnabled(true);
                                btnlunchstart.setEnabled(true);
                                btnlunchstop.setEnabled(true);
                                btneveningstart.setEnabled(true);
                                System.out.println("Eveningstarttime 671");

                                btneveningstop.setEnabled(true);
                                btnextrastart.setEnabled(true);
                                btnextrastop.setEnabled(true);
                                btnPoweroff.setEnabled(true);
                                btnPoweron.setEnabled(true);
                                btnInternetIssueStart.setEnabled(true);
                                btnInternetIssueStop.setEnabled(true);
                                workstarttime.setText(null);
                                workendtime.setText(null);
                                lunch_starttime.setText(null);
                                lunch_endTime.setText(null);
                                Evening_starttime.setText(null);
                                Evening_endTime.setText(null);
                                Powercut_starttime.setText(null);
                                Powercut_endTime.setText(null);
                                InternetIssue_starttime.setText(null);
                                InternetIssue_endTime.setText(null);
                                btncheckin.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btnoff));
                                btncheckout.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btnoff));
                                btnlunchstart.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btnoff));
                                btnlunchstop.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btnoff));
                                btneveningstart.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btnoff));
                                btneveningstop.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btnoff));
                                btnextrastart.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btnoff));
                                btnextrastop.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btnoff));
                                btnPoweroff.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btnoff));
                                btnPoweron.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btnoff));
                                btnInternetIssueStart.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btnoff));
                                btnInternetIssueStop.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btnoff));
                                extraBreakArraylist = new ArrayList<>();
                                adapter = new CatgorylistAdapter(extraBreakArraylist);
                                recyclerview.setHasFixedSize(true);
                                recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 1));
                                recyclerview.setAdapter(adapter);

                            } else {
                                layoutvisibal.setVisibility(View.GONE);
                            }

                        }

                    }
                } catch (JSONException e) {
                    // A reply that cannot be read is only printed; the screen keeps whatever was
                    // set before the failing key.
                    e.printStackTrace();

                }
            }

            // Network or conversion failure: logs the message when there is one and closes the
            // loading dialog; the screen keeps its state.
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {

                if(t.getMessage() != null)
                {
                    Utility.logErrorLogs( TAG, "onFailure ======> ", t.getMessage());

                }
                LoadingDialog.dismissLoadingDialog();

            }
        });
    }

    /**
     * Records one attendance field. The form map holds action addAttendance, today's date, the
     * stored empId, device android, and one pair whose key is the field name and whose value is
     * the HH:mm time. Example: starttime("lunch_start_time", "13:00") sends
     * lunch_start_time=13:00. The reply's previous_brk replaces prebreakParameters, its msg goes
     * to msgcheck, and its data string fills the label of the field just recorded.
     */
    public void starttime(String nextparameters, String checkin_time) {
        LoadingDialog.showLoadingDialog(mContext);
        Map<String, String> nextparams = new HashMap<>();
        nextparams.put("action", "addAttendance");
        nextparams.put("date", getDateTime());
        nextparams.put("employee_id", Utility.getSharedPreferences(mContext, "empId"));
        nextparams.put(nextparameters, checkin_time);
        nextparams.put("device", "android");

        APIsInterface apIs = RetrofitClient.getClient().create(APIsInterface.class);
        // The extra-break and past-day requests use this same addAttendance interface method; only
        // the action value in the map tells the server what to do.
        Call<JsonObject> callLogin = apIs.addAttendance(nextparams);
        callLogin.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                LoadingDialog.dismissLoadingDialog();
                // A reply that comes after the fragment left its screen has nothing to show
                if (getContext() == null) return;
                try {
                    if (response.body() != null) {
                        JSONObject jsonRootObject = new JSONObject(response.body().toString());
                        // Updated before the per-field branch so the next break start closes
                        // whatever the server now reports as running.
                        prebreakParameters = jsonRootObject.getString("previous_brk");
                        String msg = jsonRootObject.getString("msg");
                        msgcheck.setText(msg);



                        if (!nextparameters.equals("internet_resume")) {
                            System.out.println("line number 0 f"+nextparameters);
                        }

                        // A successful check-in is the second place checkinFlag becomes true, so
                        // the other handlers unlock without a reload.
                        if (nextparameters.equals("start_time")) {
                            checkinFlag = true;
                            btncheckin.setEnabled(false);
                            workstarttime.setText(jsonRootObject.getString("data"));
                            TastyToast.makeText(getActivity(), jsonRootObject.getString("msg"), TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
                            btncheckin.setBackground(getContext().getResources().getDrawable(R.drawable.bg_btncomplete));
                        } else if (nextparameters.equals("end_time")) {
                            btncheckout.setEnabled(false);

                            workendtime.setText(jsonRootObject.getString("data"));
                            btncheckout.setBackground(getContext().getResources().getDrawable(R.drawable.bg_btncomplete));
                            TastyToast.makeText(getActivity(), jsonRootObject.getString("msg"), TastyToast.LENGTH_LONG, TastyToast.INFO);


                            btncheckin.setBackground(getContext().getResources().getDrawable(R.drawable.bg_btncomplete));
                            btncheckout.setBackground(getContext().getResources().getDrawable(R.drawable.bg_btncomplete));
                            btnlunchstart.setBackground(getContext().getResources().getDrawable(R.drawable.bg_btncomplete));
                            btnlunchstop.setBackground(getContext().getResources().getDrawable(R.drawable.bg_btncomplete));
                            btneveningstart.setBackground(getContext().getResources().getDrawable(R.drawable.bg_btncomplete));
                            btneveningstop.setBackground(getContext().getResources().getDrawable(R.drawable.bg_btncomplete));
                            btnextrastart.setBackground(getContext().getResources().getDrawable(R.drawable.bg_btncomplete));
                            btnextrastop.setBackground(getContext().getResources().getDrawable(R.drawable.bg_btncomplete));

                                    btnextrastart.setEnabled(false);
                                    btnextrastop.setEnabled(false);
                                    btncheckin.setEnabled(false);
                                    btncheckout.setEnabled(false);
                                    btnlunchstart.setEnabled(false);
                                    btnlunchstop.setEnabled(false);
                                    btneveningstart.setEnabled(false);
                                    btneveningstop.setEnabled(false);
                                    btnPoweroff.setEnabled(false);
                                    btnPoweron.setEnabled(false);
                                    btnInternetIssueStart.setEnabled(false);
                                    btnInternetIssueStop.setEnabled(false);

                        } else if (nextparameters.equals("lunch_start_time")) {

                            // Start replies disable the start button and give it the on
                            // background; the matching stop button stays usable.
                            btnlunchstart.setEnabled(false);
                            lunch_starttime.setText(jsonRootObject.getString("data"));
                            TastyToast.makeText(getActivity(), jsonRootObject.getString("msg"), TastyToast.LENGTH_LONG, TastyToast.INFO).setGravity(Gravity.CENTER, 0, 50);
                            btnlunchstart.setBackground(getContext().getResources().getDrawable(R.drawable.bg_btnon));

                        } else if (nextparameters.equals("lunch_end_time")) {
                            // Stop replies disable the stop button and mark both buttons of the
                            // pair complete.
                            btnlunchstop.setEnabled(false);
                            lunch_endTime.setText(jsonRootObject.getString("data"));
                            TastyToast.makeText(getActivity(), jsonRootObject.getString("msg"), TastyToast.LENGTH_LONG, TastyToast.SUCCESS).setGravity(Gravity.CENTER, 0, 50);
                            btnlunchstart.setBackground(getContext().getResources().getDrawable(R.drawable.bg_btncomplete));
                            btnlunchstop.setBackground(getContext().getResources().getDrawable(R.drawable.bg_btncomplete));

                        } else if (nextparameters.equals("evebrk_start_time")) {
                            TastyToast.makeText(getActivity(), jsonRootObject.getString("msg"), TastyToast.LENGTH_LONG, TastyToast.INFO).setGravity(Gravity.CENTER, 0, 50);
                            btneveningstart.setEnabled(false);
                            Evening_starttime.setText(jsonRootObject.getString("data"));
                            btneveningstart.setBackground(getContext().getResources().getDrawable(R.drawable.bg_btnon));
                        } else if (nextparameters.equals("evebrk_end_time")) {
                            btneveningstop.setEnabled(false);
                            TastyToast.makeText(getActivity(), jsonRootObject.getString("msg"), TastyToast.LENGTH_LONG, TastyToast.SUCCESS).setGravity(Gravity.CENTER, 0, 50);
                            Evening_endTime.setText(jsonRootObject.getString("data"));
                            btneveningstart.setBackground(getContext().getResources().getDrawable(R.drawable.bg_btncomplete));
                            btneveningstop.setBackground(getContext().getResources().getDrawable(R.drawable.bg_btncomplete));

                        } else if (nextparameters.equals("power_off")) {
                            btnPoweroff.setEnabled(false);

                            TastyToast.makeText(getActivity(), jsonRootObject.getString("msg"), TastyToast.LENGTH_LONG, TastyToast.INFO).setGravity(Gravity.CENTER, 0, 50);
                            Powercut_starttime.setText(jsonRootObject.getString("data"));
                            btnPoweroff.setBackground(getContext().getResources().getDrawable(R.drawable.bg_btnon));

                        } else if (nextparameters.equals("power_on")) {
                            btnPoweron.setEnabled(false);
                            TastyToast.makeText(getActivity(), jsonRootObject.getString("msg"), TastyToast.LENGTH_LONG, TastyToast.SUCCESS).setGravity(Gravity.CENTER, 0, 50);
                            Powercut_endTime.setText(jsonRootObject.getString("data"));
                            btnPoweroff.setBackground(getContext().getResources().getDrawable(R.drawable.bg_btncomplete));
                            btnPoweron.setBackground(getContext().getResources().getDrawable(R.drawable.bg_btncomplete));

                        } else if (nextparameters.equals("internet_issue")) {
                            btnInternetIssueStart.setEnabled(false);
                            TastyToast.makeText(getActivity(), jsonRootObject.getString("msg"), TastyToast.LENGTH_LONG, TastyToast.INFO).setGravity(Gravity.CENTER, 0, 50);
                            InternetIssue_starttime.setText(jsonRootObject.getString("data"));
                            btnInternetIssueStart.setBackground(getContext().getResources().getDrawable(R.drawable.bg_btnon));
                        }

                        // internet_resume is checked by a separate if after the chain; no key in
                        // the chain equals it, so at most one branch runs for any key.
                        if (nextparameters.equals("internet_resume")) {
                            System.out.println("ssssssssssssss123"+jsonRootObject.getString("data"));
                            btnInternetIssueStop.setEnabled(false);

                            TastyToast.makeText(getActivity(), jsonRootObject.getString("msg"), TastyToast.LENGTH_LONG, TastyToast.SUCCESS).setGravity(Gravity.CENTER, 0, 0);
                            InternetIssue_endTime.setText(jsonRootObject.getString("data"));
                            btnInternetIssueStop.setBackground(getContext().getResources().getDrawable(R.drawable.bg_btncomplete));
                            btnInternetIssueStart.setBackground(getContext().getResources().getDrawable(R.drawable.bg_btncomplete));

                        }
                    }

                } catch (JSONException e) {
                    // A reply that cannot be read leaves buttons and labels as they were, so the
                    // action can be tried again.
                    e.printStackTrace();
                    System.out.println("webserviceTogetShipdays error : " + e.toString());

                }
            }

            // No retry is made: the field is not recorded and the buttons keep their state, so the
            // user can tap again.
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                LoadingDialog.dismissLoadingDialog();
                if(t.getMessage() != null)
                {
                    Utility.logErrorLogs( TAG , "onFailure =======> ", t.getMessage());

                }
            }
        });

    }

    /**
     * Records an extra-break start or end through action addExtrabreak, with the same date, empId
     * and device fields as starttime. start_time adds the typed reason; any other key adds
     * extrbrk_id from extrabreakid, so ending relies on the id from the last list reply. The
     * reply's data is the full extra-break array, which replaces the list and refreshes
     * extrabreakid from its last entry.
     */
    public void extraStarttime(String nextparameters, String checkin_time, String reason) {
        LoadingDialog.showLoadingDialog(mContext);
        Map<String, String> nextparams = new HashMap<>();
        nextparams.put("action", "addExtrabreak");
        nextparams.put("date", getDateTime());
        nextparams.put("employee_id", Utility.getSharedPreferences(mContext, "empId"));
        nextparams.put(nextparameters, checkin_time);
        nextparams.put("device", "android");
        // Example: extraStarttime("start_time", "16:20", "bank") sends start_time=16:20 and
        // reason=bank, while extraStarttime("end_time", "16:45", null) sends end_time=16:45 and
        // extrbrk_id.
        if (nextparameters.equals("start_time")) {
            nextparams.put("reason", reason);
        } else {
            nextparams.put("extrbrk_id", extrabreakid);
        }
        APIsInterface apIs = RetrofitClient.getClient().create(APIsInterface.class);
        Call<JsonObject> callLogin = apIs.addAttendance(nextparams);
        callLogin.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                LoadingDialog.dismissLoadingDialog();
                // A reply that comes after the fragment left its screen has nothing to show
                if (getContext() == null) return;
                try {
                    if (response.body() != null) {
                        JSONObject jsonRootObject = new JSONObject(response.body().toString());

                        // data here is an array, unlike the string returned for attendance fields;
                        // if it is not an array, JSONException is thrown and nothing below runs.
                        JSONArray brk = jsonRootObject.getJSONArray("data");
                        prebreakParameters = jsonRootObject.getString("previous_brk");
                        String msg = jsonRootObject.getString("msg");
                        msgcheck.setText(msg);
                        extraBreakArraylist = new ArrayList<>();
                        extraBreakArraylist.clear();
                        for (int brkaarrya = 0; brkaarrya < brk.length(); brkaarrya++) {
                            JSONObject extrabreakJson = brk.getJSONObject(brkaarrya);
                            Extrabreakpojo extrabrknames = new Extrabreakpojo();
                            extrabrknames.setStarttime(extrabreakJson.getString("start_time"));
                            extrabrknames.setEndtime(extrabreakJson.getString("end_time"));
                            extrabrknames.setReson(extrabreakJson.getString("reason"));
                            extraBreakArraylist.add(extrabrknames);
                            if (brkaarrya == brk.length() - 1) {
                                extrabreakid = extrabreakJson.getString("id");

                            }
                        }
                        adapter = new CatgorylistAdapter(extraBreakArraylist);
                        recyclerview.setHasFixedSize(true);
                        recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 1));
                        recyclerview.setAdapter(adapter);
                        // Start disables extra start and enables stop; end re-enables start so
                        // another extra break can be taken the same day.
                        if (nextparameters.equals("start_time")) {
                            btnextrastart.setEnabled(false);
                            btnextrastop.setEnabled(true);
                            btnextrastart.setBackground(getContext().getResources().getDrawable(R.drawable.bg_btnon));
                            TastyToast.makeText(getActivity(), jsonRootObject.getString("msg"), TastyToast.LENGTH_LONG, TastyToast.INFO).setGravity(Gravity.CENTER, 0, 50);

                        } else if (nextparameters.equals("end_time")) {
                            btnextrastop.setEnabled(false);
                            btnextrastart.setEnabled(true);
                            btnextrastart.setBackground(getContext().getResources().getDrawable(R.drawable.bg_btnoff));
                            TastyToast.makeText(getActivity(), jsonRootObject.getString("msg"), TastyToast.LENGTH_LONG, TastyToast.SUCCESS).setGravity(Gravity.CENTER, 0, 50);

                        }


                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                LoadingDialog.dismissLoadingDialog();
                if(t.getMessage() != null)
                {
                    Utility.logErrorLogs( TAG, "onFailure =======> ", t.getMessage());

                }
            }
        });
    }

    /**
     * Shows extra breaks one per row. It keeps the list reference it is given and reads it on
     * every bind and count.
     */
    public static class CatgorylistAdapter extends RecyclerView.Adapter<CatgorylistAdapter.ViewHolder> {
        private final ArrayList<Extrabreakpojo> listdata;

        public CatgorylistAdapter(ArrayList<Extrabreakpojo> listdata) {
            this.listdata = listdata;
        }

        @Override
        public CatgorylistAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View listItem = layoutInflater.inflate(R.layout.extrabreakrecyclerlist, parent, false);
            return new ViewHolder(listItem);
        }

        @Override
        public void onBindViewHolder(CatgorylistAdapter.ViewHolder holder, final int position) {
            // The reason is placed inside a fixed sentence; start and end are shown as the server
            // sent them, and an empty end is the state getemploydata treats as a break still open.
            holder.tvextrabreakreson.setText("You are taking extra break for " + listdata.get(position).getReson());
            System.out.println("reson= " + listdata.get(position).getReson());
            holder.tvextrabreakstart.setText(listdata.get(position).getStarttime());
            holder.tvextrabreakstop.setText(listdata.get(position).getEndtime());
        }

        @Override
        public int getItemCount() {
            return listdata.size();
        }

        /**
         * Finds the three text views once per row view, so binding sets text without searching the
         * layout again.
         */
        public static class ViewHolder extends RecyclerView.ViewHolder {
            public MaterialCardView card;
            public TextView tvextrabreakreson, tvextrabreakstart, tvextrabreakstop;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);

                tvextrabreakreson = itemView.findViewById(R.id.tvextrabreakreson);
                tvextrabreakstart = itemView.findViewById(R.id.tvextrabreakstart);
                tvextrabreakstop = itemView.findViewById(R.id.tvextrabreakstop);

            }
        }
    }

    /**
     * Shared offline notice. It cannot be dismissed with back or an outside touch, only with OK,
     * and it takes no other action.
     */
    private void netDialog() {
        new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setMessage("Please check your internet connection.")
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                        dialog.dismiss()).show();
    }

    /**
     * Loads one past day through action getEmpbrk and flattens it into display lines: Check In;
     * then lunch, evening, power-off and internet-issue lines only when non-empty; each extr
     * element as its own line; and Check Out when non-empty. Example: a record whose break fields
     * are all empty except lunch_break, with end_time set, gives Check In, Lunch Break and Check
     * Out lines.
     */
    public void oldData(String nextdate) {


        LoadingDialog.showLoadingDialog(mContext);
        Map<String, String> nextparams = new HashMap<>();
        nextparams.put("action", "getEmpbrk");
        nextparams.put("date", nextdate);
        nextparams.put("employee_id", Utility.getSharedPreferences(mContext, "empId"));
        APIsInterface apIs = RetrofitClient.getClient().create(APIsInterface.class);
        Call<JsonObject> callLogin = apIs.addAttendance(nextparams);
        callLogin.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                LoadingDialog.dismissLoadingDialog();
                // A reply that comes after the fragment left its screen has nothing to show
                if (getContext() == null) return;
                try {
                    if (response.body() != null) {
                        JSONObject jsonRootObject = new JSONObject(response.body().toString());
                        Boolean success = jsonRootObject.getBoolean("success");
                        if (success) {
                            JSONArray brk = jsonRootObject.getJSONArray("data");

                            ArrayList<String> al = new ArrayList<String>();

                            // An empty array shows the no-data message and still installs an empty
                            // adapter below, which clears the rows of the day viewed before.
                            if (brk.length() <= 0) {
                                msgold.setVisibility(View.VISIBLE);
                                msgold.setText("No data available for this date");
                            } else {
                                oldrecycler.setVisibility(View.VISIBLE);
                                msgold.setVisibility(View.GONE);
                                msgold.setText("");
                                for (int brkaarrya = 0; brkaarrya < brk.length(); brkaarrya++) {


                                    JSONObject extrabreakJson = brk.getJSONObject(brkaarrya);
                                    al.add("Check In: " + extrabreakJson.getString("start_time"));
                                    if (!extrabreakJson.getString("lunch_break").equals("")) {
                                        al.add("Lunch Break: " + extrabreakJson.getString("lunch_break"));
                                    }
                                    if (!extrabreakJson.getString("evening_beak").equals("")) {
                                        al.add("Evening Break: " + extrabreakJson.getString("evening_beak"));
                                    }
                                    if (!extrabreakJson.getString("power_off").equals("")) {
                                        al.add("Power Off: " + extrabreakJson.getString("power_off"));
                                    }
                                    if (!extrabreakJson.getString("internet_issue").equals("")) {
                                        al.add("Internet Issue: " + extrabreakJson.getString("internet_issue"));
                                    }
                                    JSONArray extraarray = extrabreakJson.getJSONArray("extr");
                                    for (int data = 0; data < extraarray.length(); data++) {
                                        // Each extr element is shown through toString, so a string
                                        // appears as it is and a JSON object appears as its JSON
                                        // text.
                                        al.add(extraarray.get(data).toString());
                                    }
                                    if (!extrabreakJson.getString("end_time").equals("")) {
                                        al.add("Check Out: " + extrabreakJson.getString("end_time"));
                                    }
                                }
                            }
                            // The adapter is built from the flattened lines in record order, one
                            // card per line.
                            PrevdataRecAdapter prevdataRecAdapter = new PrevdataRecAdapter(al);
                            oldrecycler.setHasFixedSize(true);
                            oldrecycler.setLayoutManager(new GridLayoutManager(getContext(), 1));
                            oldrecycler.setAdapter(prevdataRecAdapter);
                        } else {
                            // A false success flag and JSON that cannot be read both hide the list
                            // and show the same no-data text.
                            oldrecycler.setVisibility(View.GONE);
                            msgold.setVisibility(View.VISIBLE);
                            msgold.setText("No data available for this date");
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    msgold.setVisibility(View.VISIBLE);
                    oldrecycler.setVisibility(View.GONE);
                    msgold.setText("No data available for this date");
                }

            }
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // A failed request leaves the previous day's rows on screen under the new date
                // label.
                LoadingDialog.dismissLoadingDialog();
                if(t.getMessage() != null)
                {
                    Utility.logErrorLogs( TAG, "onFailure ======> ", t.getMessage());

                }
            }
        });
    }

    /**
     * One text row per flattened line, bound into the tvtext view of the cardforrecycler layout.
     */
    public static class PrevdataRecAdapter extends RecyclerView.Adapter<PrevdataRecAdapter.ViewHolder> {
        private final ArrayList<String> listdata;

        public PrevdataRecAdapter(ArrayList<String> listdata) {
            this.listdata = listdata;
        }

        @Override
        public PrevdataRecAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View listItem = layoutInflater.inflate(R.layout.cardforrecycler, parent, false);
            return new ViewHolder(listItem);
        }

        @Override
        public void onBindViewHolder(PrevdataRecAdapter.ViewHolder holder, final int position) {
            holder.breakname.setText(listdata.get(position));
        }

        @Override
        public int getItemCount() {
            return listdata.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView tvextrabreakstop, tvextrabreakstart;
            public TextView breakname;
            public MaterialCardView card;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                breakname = itemView.findViewById(R.id.tvtext);
            }
        }
    }

    /**
     * Turns the stored yyyy/MM/dd date into the label form: full English weekday, two-digit day,
     * full English month and four-digit year, separated by spaces. The English locale on both
     * formats keeps parsing and names the same whatever the device language.
     */
    public String ChangedateFormat(String inputDate){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);
        Date date = null;
        try {
            date = simpleDateFormat.parse(inputDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("EEEE dd MMMM yyyy", Locale.ENGLISH);
       return simpleDateFormat1.format(date);
    }
}
