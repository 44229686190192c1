/*
 * Runs the login screen. It checks the email and password typed in, fetches a Firebase Cloud
 * Messaging token, and then sends the credentials and the token to the login endpoint through
 * Retrofit. On success it saves the returned user fields to shared preferences and replaces itself
 * with MainActivity. Control runs from the button click to signUpLoginData and then to
 * verification. When offline, netDialog keeps asking the user until a connection exists, then
 * enters the same chain.
 */
package com.jalverex.attendanceapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;
import com.jalverex.attendanceapp.network.APIsInterface;
import com.jalverex.attendanceapp.network.RetrofitClient;
import com.jalverex.attendanceapp.utility.LoadingDialog;
import com.jalverex.attendanceapp.utility.Utility;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {
    private static final String TAG = "LoginActivity";
    Button buttonContinue;
    /**
     * Set in onCreate and used by the async callbacks and dialogs for toasts, preferences and
     * intents.
     */
    Context mContext;
    TextInputEditText etpassword;
    TextInputEditText editTextEmail;
    TextView tvforgetpass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loginactivity);
        mContext = this;
        // Initializes Firebase before signUpLoginData calls FirebaseMessaging.getInstance.
        FirebaseApp.initializeApp(this);
        editTextEmail = findViewById(R.id.editTextEmail);
        etpassword = findViewById(R.id.etpassword);
        buttonContinue = findViewById(R.id.buttonContinue);
        tvforgetpass = findViewById(R.id.tvforgetpass);
        // The field starts with the domain suffix and the cursor at position 0, so the user types
        // the local part in front of it. The "Please provide email" check therefore fires only if
        // the user clears the field.
        editTextEmail.setText("@corp.example");
        editTextEmail.setSelection(0);

        buttonContinue.setOnClickListener(view -> {
            // The checks run in order and only the first failure shows a toast. For example, a
            // valid email with password "abc" (length 3) passes the first three checks and stops
            // at the minimum-length message.
            if (editTextEmail.getText().toString().length() <= 0) {
                Utility.showToastMessage(mContext, "Please provide email");
            } else if (!Utility.isEmailValid(editTextEmail.getText().toString())) {
                Utility.showToastMessage(mContext, "Please enter valid email");
            } else if (etpassword.getText().toString().length() <= 0) {
                Utility.showToastMessage(mContext, "Please provide password");
            } else if (etpassword.getText().toString().length() < 4) {
                Utility.showToastMessage(mContext, "Password can not be less then 4 character");
            } else {
                // If connected to the network then we are making api call to login user and will open home screen
                if (Utility.isNetworkConnected(mContext)) {
                    signUpLoginData();
                } else {
                    // If not connected then we are showing one alert to user that you are not connected
                    // to internet and then once user click on ok button the connection is checked again.
                    netDialog();
                }
            }
        });

        tvforgetpass.setOnClickListener(v -> runOnUiThread(() -> {
            Intent intent = new Intent(mContext, Forgetpassword.class);
            startActivity(intent);
        }));
    }


    public void verification(String token) {
        // The loading dialog is dismissed in both onResponse and onFailure, so every enqueued call
        // ends with it closed.
        LoadingDialog.showLoadingDialog(mContext);
        APIsInterface apii = RetrofitClient.getClient().create(APIsInterface.class);
        Log.d(TAG, "verification: " + editTextEmail.getText().toString() + " , " + token);
        // The field text is read when the token arrives, not when the button was tapped, so edits
        // made during the token fetch are what gets sent.
        Call<JsonObject> call = apii.login("login", editTextEmail.getText().toString(), etpassword.getText().toString(), token);
        call.enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                LoadingDialog.dismissLoadingDialog();
                try {
                    // Retrofit gives a null body for non-2xx responses, and in that case nothing
                    // is shown to the user.
                    if (response.body() != null) {
                        Log.e(TAG, "response ========> " + response.body().toString());
                        // Round-trips the Gson object through a string into org.json. A missing
                        // "success", "msg", "data" or data field throws JSONException, which the
                        // catch below absorbs.
                        JSONObject object = new JSONObject(response.body().toString());
                        if (object.getBoolean("success")) {
                            Utility.showToastMessage(mContext, object.getString("msg"));
                            JSONObject jsonObject = object.getJSONObject("data");
                            // Saves the whole data object as "userObject" and then copies single
                            // fields. All of these are written before navigation, so MainActivity
                            // can read them.
                            Utility.setSharedPreference(mContext, "userObject", jsonObject.toString());
                            Utility.setSharedPreference(mContext, "empId", jsonObject.getString("empId"));
                            Utility.setSharedPreference(mContext, "solaceId", jsonObject.getString("solaceId"));
                            Utility.setSharedPreference(mContext, "isManager", jsonObject.getString("isManager"));
                            Utility.setSharedPreference(mContext, "empManagername", jsonObject.getString("empManagername"));
                            Utility.setSharedPreference(mContext, "empFullName", jsonObject.getString("empFullName"));
                            Utility.setSharedPreference(mContext, "empEmail", jsonObject.getString("empEmail"));
                            Utility.setSharedPreference(mContext, "designation", jsonObject.getString("designation"));
                            Utility.setSharedPreference(mContext, "fcmToken", jsonObject.getString("fcmToken"));
                            // The server field empManagerId is stored under the key "managerId".
                            Utility.setSharedPreference(mContext, "managerId", jsonObject.getString("empManagerId"));

                            Intent intent = new Intent(mContext, MainActivity.class);
                            startActivity(intent);
                            // Finishing removes login from the back stack, so Back from
                            // MainActivity does not return here.
                            finish();
                        } else {
                            Utility.showToastMessage(mContext, object.getString("msg"));
                        }
                    }
                } catch (Exception e) {
                    // A parse failure is only printed; the user sees no message and stays on this
                    // screen.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A transport failure is logged when it has a message but is not shown to the
                // user.
                if (t.getMessage() != null) {
                    Utility.logErrorLogs(TAG, "onFailure ======> ", t.getMessage());
                }
                LoadingDialog.dismissLoadingDialog();
            }
        });
    }


    // Gets the fcm token and after that calls the login api
    public void signUpLoginData() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            // If the token fetch fails, the login call is never made and no loading dialog has
            // been shown yet.
            if (!task.isSuccessful()) {
                Log.e(TAG, "Firebase Messaging fcm token get failed", task.getException());
                return;
            }

            String fcmToken = task.getResult();
            Log.e(TAG, "Firebase Messaging fcm token =======> " + fcmToken);
            verification(fcmToken);
        });
    }

    // Shows the no internet alert dialog
    private void netDialog() {
        // The dialog cannot be cancelled, so OK is the only way out. Each tap re-checks
        // connectivity and either starts login or opens a fresh dialog, which repeats until the
        // device is online.
        new AlertDialog.Builder(mContext)
                .setCancelable(false)
                .setMessage("Please check your internet connection.")
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                    if (Utility.isNetworkConnected(mContext)) {
                        signUpLoginData();
                    } else {
                        netDialog();
                    }
                })
                .show();
    }

}
