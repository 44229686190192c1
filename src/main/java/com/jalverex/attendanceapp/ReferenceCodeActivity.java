/*
 * Loads the employee's current job openings from the server once, when the screen is created. It
 * parses the reply's "data" array into ReferalCodeList objects held in openings and shows one
 * title line per opening. Rows and objects are added in the same loop, so a tapped row's position
 * selects the matching object for the detail screen. The loading dialog is shown before the
 * request and dismissed on both response and failure.
 */
package com.jalverex.attendanceapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonObject;
import com.jalverex.attendanceapp.model.ReferalCodeList;
import com.jalverex.attendanceapp.network.APIsInterface;
import com.jalverex.attendanceapp.network.RetrofitClient;
import com.jalverex.attendanceapp.utility.LoadingDialog;
import com.jalverex.attendanceapp.utility.Utility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the open job openings; choosing one opens it in JobOpeningsActivity as its "jobObject".
 */
public class ReferenceCodeActivity extends AppCompatActivity {
    private static final String TAG = ReferenceCodeActivity.class.getSimpleName();
    Context mContext;
    ListView openingsList;
    /**
     * Filled only by loadOpenings, in the same order as the adapter's titles; the click listener
     * indexes it by row position.
     */
    ArrayList<ReferalCodeList> openings = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reference_code);
        mContext = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        openingsList = findViewById(R.id.openingsList);
        // The putExtra overload taking an object requires ReferalCodeList to be Serializable or
        // Parcelable.
        openingsList.setOnItemClickListener((parent, view, position, id) ->
                startActivity(new Intent(mContext, JobOpeningsActivity.class).putExtra("jobObject", openings.get(position))));
        loadOpenings();
    }

    private void loadOpenings() {
        LoadingDialog.showLoadingDialog(mContext);
        RetrofitClient.getClient().create(APIsInterface.class)
                .getCurrentOpenings("getOpenings", Utility.getSharedPreferences(mContext, "empId"))
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Dismissed before parsing, so it closes even when parsing throws.
                        LoadingDialog.dismissLoadingDialog();
                        try {
                            // A null body, as on an HTTP error status, leaves the list as it was.
                            if (response.body() != null) {
                                // The Gson body is turned into text and reparsed with org.json.
                                // getJSONArray throws if "data" is absent or is not an array.
                                JSONArray data = new JSONObject(response.body().toString()).getJSONArray("data");
                                ArrayList<String> titles = new ArrayList<>();
                                // Cleared only after "data" has been read, so a reply without it
                                // keeps the earlier openings.
                                openings.clear();
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject o = data.getJSONObject(i);
                                    // A missing key makes getString throw, which skips the rest of
                                    // the loop and the adapter update below.
                                    openings.add(new ReferalCodeList(o.getString("openingId"), o.getString("openingCode"),
                                            o.getString("openingTitle"), o.getString("openingExperienceRequired"),
                                            o.getString("openingLocation"), o.getString("openingCount"),
                                            o.getString("openingJobDescription"), o.getString("openingStatus"),
                                            o.getString("openingAddedAt"), o.getString("openingClosedAt"), o.getString("referal_code")));
                                    // Row text: title "Android Developer" with location "Remote"
                                    // gives "Android Developer (Remote)".
                                    titles.add(o.getString("openingTitle") + " (" + o.getString("openingLocation") + ")");
                                }
                                openingsList.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, titles));
                            }
                        } catch (JSONException e) {
                            // Parse errors are only printed; the user sees no message.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        LoadingDialog.dismissLoadingDialog();
                        Utility.logErrorLogs(TAG, "onFailure ======> ", t.getMessage());
                    }
                });
    }
}
