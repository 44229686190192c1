/*
 * Takes a skill name and a level picked in a radio group, and checks only that the name isn't
 * blank. It then posts the name, the level and the stored employee id as a form map through the
 * generic commonAPICall, with FormSubmitCallback handling the reply.
 */
package com.jalverex.attendanceapp;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.jalverex.attendanceapp.network.APIsInterface;
import com.jalverex.attendanceapp.network.FormSubmitCallback;
import com.jalverex.attendanceapp.network.RetrofitClient;
import com.jalverex.attendanceapp.utility.LoadingDialog;
import com.jalverex.attendanceapp.utility.Utility;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds a skill, at one of the four levels the profile shows ("1" Beginner to "4" Master), to the
 * employee's skills on the server. The profile reloads its skills when it resumes.
 */
public class SkillsActivity extends AppCompatActivity {
    Context mContext;
    EditText etSkill;
    RadioGroup skillLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skills);
        mContext = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        etSkill = findViewById(R.id.etSkill);
        skillLevel = findViewById(R.id.skillLevel);
        findViewById(R.id.btnAddSkill).setOnClickListener(v -> {
            if (etSkill.getText().toString().trim().isEmpty()) {
                Utility.showToastMessage(mContext, "Please enter skill");
            } else {
                addSkill();
            }
        });
    }

    private void addSkill() {
        // Besides the action name, the map carries the employee id, the trimmed skill and the
        // level code.
        Map<String, String> map = new HashMap<>();
        map.put("action", "addEmpskill");
        map.put("employee_id", Utility.getSharedPreferences(mContext, "empId"));
        map.put("skill", etSkill.getText().toString().trim());
        // The level is the checked button's index in the group plus one, so the first button gives
        // "1" and the fourth "4". This needs the buttons to be direct children of the group. With
        // none checked, the id is -1, findViewById returns null and indexOfChild gives -1, so "0"
        // is sent.
        map.put("skill_level", String.valueOf(skillLevel.indexOfChild(findViewById(skillLevel.getCheckedRadioButtonId())) + 1));
        // Shown just before the request is enqueued.
        LoadingDialog.showLoadingDialog(mContext);
        RetrofitClient.getClient().create(APIsInterface.class).commonAPICall(map).enqueue(new FormSubmitCallback(this));
    }
}
