/*
 * Screen that asks the server to reset the password for an email address. The button checks that
 * the field is filled in and passes Utility.isEmailValid, then calls resetPasswordMethod, or shows
 * netDialog when there is no network. resetPasswordMethod sends the "forgotPass" action with the
 * email through Retrofit, keeps a loading dialog up until a callback arrives, and closes the
 * screen when the reply's success flag is true.
 */
package com.jalverex.attendanceapp;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonObject;
import com.jalverex.attendanceapp.network.APIsInterface;
import com.jalverex.attendanceapp.network.RetrofitClient;
import com.jalverex.attendanceapp.utility.LoadingDialog;
import com.jalverex.attendanceapp.utility.Utility;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Forgetpassword extends AppCompatActivity {

    private static final String TAG = Forgetpassword.class.getSimpleName();
    Toolbar toolbar;
    Button btnResetpass;
    EditText etemail;
    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passwordresetactivity);
        mContext = Forgetpassword.this;
        etemail = findViewById(R.id.emailEditText);
        btnResetpass = findViewById(R.id.forgotPasswordBtn);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(view -> finish());


        btnResetpass.setOnClickListener(view -> {
            // The checks run in this order, so an empty field gets its own message before the
            // format check, and the network is tested only once the input is valid.
            if (etemail.getText().toString().length() <= 0) {
                Utility.showToastMessage(mContext, "Please provide email");
            } else if (!Utility.isEmailValid(etemail.getText().toString())) {
                Utility.showToastMessage(mContext, "Please enter valid email");
            } else if (Utility.isNetworkConnected(mContext)) {
                resetPasswordMethod(etemail.getText().toString());
            } else {
                netDialog();
            }
        });
    }

    /**
     * Both Retrofit callbacks dismiss the loading dialog opened here, and onResponse does so
     * before parsing, so the dialog closes even when parsing throws.
     */
    public void resetPasswordMethod(String email) {
        LoadingDialog.showLoadingDialog(mContext);

        RetrofitClient.getClient().create(APIsInterface.class)
                .forgotPassword("forgotPass", email)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        LoadingDialog.dismissLoadingDialog();
                        try {
                            // A null body, which Retrofit gives for a non-2xx status, leaves the
                            // screen open with no message.
                            if (response.body() != null) {
                                // The Gson object is turned back into text and parsed with
                                // org.json. A missing "success" key, or one that is neither a
                                // boolean nor the string true or false, throws JSONException,
                                // which is only logged.
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                boolean success = jsonObject.getBoolean("success");
                                if (success) {
                                    finish();
                                } else {
                                    Utility.showToastMessage(mContext, "Please try again after sometime");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // A failed call only logs the message and closes the dialog; no toast is
                        // shown.
                        if (t.getMessage() != null) {
                            Utility.logErrorLogs(TAG, "onFailure ======> ", t.getMessage());
                        }
                        LoadingDialog.dismissLoadingDialog();
                    }
                });
    }

    /**
     * The dialog cannot be cancelled, so OK is the only way out. OK retries with the field's
     * current text if the network is back, or shows a fresh copy of this dialog if not, so it
     * keeps reappearing until a connection appears.
     */
    private void netDialog() {
        new AlertDialog.Builder(mContext)
                .setCancelable(false)
                .setMessage("Please check your internet connection.")
                .setPositiveButton(android.R.string.ok, (dialog, whichButton) -> {
                    dialog.dismiss();
                    if (Utility.isNetworkConnected(mContext)) {
                        resetPasswordMethod(etemail.getText().toString());
                    } else {
                        netDialog();
                    }
                }).show();
    }
}
