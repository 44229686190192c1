/*
 * Collects a leave application (type, start and end dates, reason and optional CC addresses),
 * checks it in the apply button's handler and posts it through a Retrofit call. The date fields
 * are filled only by a date picker. The spinner's first entry is a prompt, so the code sent is the
 * selected position minus one. The loading dialog is shown before the request, and
 * FormSubmitCallback takes the reply together with an intent that brings the leave list forward.
 */
package com.jalverex.attendanceapp;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.jalverex.attendanceapp.network.APIsInterface;
import com.jalverex.attendanceapp.network.FormSubmitCallback;
import com.jalverex.attendanceapp.network.RetrofitClient;
import com.jalverex.attendanceapp.utility.LoadingDialog;
import com.jalverex.attendanceapp.utility.Utility;

import java.util.Calendar;
import java.util.Locale;

/**
 * Form to apply for a leave. The type is sent as its position code, "0" Full Day to "5" Short
 * Leave, as the leave list reads it; dates are sent as "yyyy-MM-dd". Once applied, the leave list
 * is opened again, so that it loads anew with the new leave.
 */
public class AddLeaveActivity extends AppCompatActivity {
    /**
     * Index 0 is a prompt, not a type. The apply handler rejects it, and applyLeave subtracts one,
     * so "Full Day" at index 1 is sent as "0".
     */
    private static final String[] LEAVE_TYPES = {"Select Leave Type", "Full Day", "First Half", "Second Half",
            "Multiple Day", "Early Leave", "Short Leave"};
    Context mContext;
    Spinner leaveType;
    TextView leaveStartDate, leaveEndDate;
    EditText leaveContent, ccEmails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_leave);
        mContext = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        leaveType = findViewById(R.id.leaveType);
        leaveStartDate = findViewById(R.id.leaveStartDate);
        leaveEndDate = findViewById(R.id.leaveEndDate);
        leaveContent = findViewById(R.id.leaveContent);
        ccEmails = findViewById(R.id.ccEmails);
        Button applyLeave = findViewById(R.id.applyLeave);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, LEAVE_TYPES);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        leaveType.setAdapter(adapter);
        // Both date fields get text only through pickDate, so they hold either nothing or a
        // formatted date.
        leaveStartDate.setOnClickListener(v -> pickDate(leaveStartDate));
        leaveEndDate.setOnClickListener(v -> pickDate(leaveEndDate));

        applyLeave.setOnClickListener(v -> {
            // The checks run in order and stop at the first failure, showing one toast. The CC
            // field is not checked, so it may be sent empty. The reason is trimmed only for the
            // check, and the untrimmed text is what gets sent.
            if (leaveType.getSelectedItemPosition() == 0) {
                Utility.showToastMessage(mContext, "Please select leave type");
            } else if (leaveStartDate.getText().toString().isEmpty()) {
                Utility.showToastMessage(mContext, "Please select start date");
            } else if (leaveEndDate.getText().toString().isEmpty()) {
                Utility.showToastMessage(mContext, "Please select end date");
            } else if (leaveContent.getText().toString().trim().isEmpty()) {
                Utility.showToastMessage(mContext, "Please provide reason");
            } else {
                applyLeave();
            }
        });
    }

    /**
     * Opens a picker preset to today and writes the chosen date into the given field. Calendar
     * months are zero-based, hence month + 1: month index 2 is written as "03". Locale.ENGLISH
     * keeps the digits ASCII whatever the device locale.
     */
    private void pickDate(TextView field) {
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(mContext, (view, year, month, day) ->
                field.setText(String.format(Locale.ENGLISH, "%d-%02d-%02d", year, month + 1, day)),
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * This method does not dismiss the dialog; FormSubmitCallback receives this activity and the
     * follow-up intent. FLAG_ACTIVITY_CLEAR_TOP closes the screens above an existing leave list,
     * this one included, rather than stacking a second list.
     */
    private void applyLeave() {
        LoadingDialog.showLoadingDialog(mContext);
        // The arguments are, in order: action name, stored employee id, type code, reason, start,
        // end and CC. They must line up with the parameter order of addLeaves.
        RetrofitClient.getClient().create(APIsInterface.class)
                .addLeaves("addLeaves", Utility.getSharedPreferences(mContext, "empId"),
                        String.valueOf(leaveType.getSelectedItemPosition() - 1), leaveContent.getText().toString(),
                        leaveStartDate.getText().toString(), leaveEndDate.getText().toString(), ccEmails.getText().toString())
                .enqueue(new FormSubmitCallback(this,
                        new Intent(mContext, LeaveApplicationActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
    }
}
