/*
 * Shows one job opening passed in by the calling screen and lets the user share it as plain text.
 * onCreate reads the opening from the jobObject intent extra and fills the title, experience,
 * description, opening count, location and referral code views from it. It then builds one share
 * message from the same fields, and the share button sends that message through a chooser.
 */
package com.jalverex.attendanceapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.jalverex.attendanceapp.model.ReferalCodeList;

import java.util.Locale;

public class JobOpeningsActivity extends AppCompatActivity {
    private static final String TAG = JobOpeningsActivity.class.getSimpleName();
    ReferalCodeList model;
    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_openings);
        mContext = this;

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());

        // The extra must be present and be a ReferalCodeList; a null model stops onCreate at the
        // next line with a NullPointerException.
        model = (ReferalCodeList) getIntent().getSerializableExtra("jobObject");

        // Only the log sees this copy, with each literal backslash-n pair turned into a br tag;
        // the description view gets the text unchanged.
        String desc = model.getOpeningJobDescription().replace("\\n", "<br/>");
        Log.e(TAG, "desc ==============> " + desc);

        ((TextView) findViewById(R.id.title)).setText(model.getOpeningTitle());
        ((TextView) findViewById(R.id.experience)).setText(String.format(Locale.ENGLISH, "%s Years", model.getOpeningExperienceRequired()));
        ((TextView) findViewById(R.id.description)).setText(model.getOpeningJobDescription());
        ((TextView) findViewById(R.id.openings)).setText(model.getOpeningCount());
        ((TextView) findViewById(R.id.jobLocation)).setText(model.getOpeningLocation());
        ((TextView) findViewById(R.id.code)).setText(model.getReferal_code());

        Button shareBtn = findViewById(R.id.shareBtn);

        // Built once here from the same model, so an experience of 3 reads "3 Years" both on
        // screen and in the shared text.
        String text = "Job Title: " + model.getOpeningTitle() +
                "\n\nExperience Required: " + model.getOpeningExperienceRequired() + " Years" +
                "\n\nJob Location: " + model.getOpeningLocation() +
                "\n\nNo. of Openings: " + model.getOpeningCount() +
                "\n\nJob Description: \n\n" + model.getOpeningJobDescription() +
                "\n\nReferral Code: " + model.getReferal_code() + "\n\nLet's apply " +
                "jobs@company.example or\n" +
                "https://company.example/career.html\n\n" +
                "Example Company Pvt. Ltd.\nhttps://company.example";

        shareBtn.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT,
                    text);
            intent.setType("text/plain");
            startActivity(Intent.createChooser(intent, "Share Job Openings via"));
        });

    }
}
