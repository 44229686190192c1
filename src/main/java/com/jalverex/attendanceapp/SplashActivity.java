package com.jalverex.attendanceapp;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalverex.attendanceapp.utility.NotificationUtils;
import com.jalverex.attendanceapp.utility.Utility;

import java.util.Calendar;
import java.util.Locale;

public class SplashActivity extends AppCompatActivity {
    private static final String TAG = SplashActivity.class.getSimpleName();
    /**
     * Passed to startUpdateFlowForResult and matched again in onActivityResult; the two uses must
     * carry the same value for the update result to be recognised.
     */
    private static final int IMMEDIATE_APP_UPDATE_REQ_CODE = 124;
    private AppUpdateManager appUpdateManager;
    /** Holds the delayed move on from the splash, so a pause can drop it. */
    private final Handler loadHandler = new Handler();
    Context mContext;
    Double currentVersion;

    TextView version, copyright;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The activity itself is kept as the context, so the AlertDialogs built in netDialog have
        // a window to attach to.
        mContext = this;
        version = findViewById(R.id.version);
        copyright = findViewById(R.id.copyright);

        ImageView imageView = findViewById(R.id.logoImage);
        // Glide decodes the resource as an animated GIF and plays it in the logo view.
        Glide.with(this).asGif().load(R.drawable.solace_gif).into(imageView);

        NotificationUtils.createChannels(mContext);

        // A plain Handler, not loadHandler, posts this, so onPause does not cancel the version
        // label update.
        new Handler().postDelayed(() -> {
            Log.d(TAG, "onCreate: " + "1.40");
            version.setText("Version " + "1.40");
        }, 450);

        // Locale.ENGLISH keeps the year in ASCII digits whatever the device language; the year
        // itself comes from the device clock.
        copyright.setText(String.format(Locale.ENGLISH, "© - %d Example Company", Calendar.getInstance().get(Calendar.YEAR)));

        // Created here so it exists before onResume, which always follows onCreate and calls
        // checkUpdate; checkUpdate and startUpdateFlow both use this one instance.
        appUpdateManager = AppUpdateManagerFactory.create(mContext);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The update check runs on every resume, not just the first. Each pass that finds no
        // update posts its own delayed loadData, and onPause drops the one still pending.
        checkUpdate();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A null token removes every callback and message on loadHandler, so a loadData still
        // waiting out its 4000 ms cannot start another activity while this one is in the
        // background.
        loadHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Opens the app's store page through ACTION_VIEW; when no installed app handles the link,
     * startActivity throws and only a long toast is shown.
     */
    private void launchMarket() {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.jalverex.attendanceapp");
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), "Unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Each netDialog overload shows a dialog that back or an outside tap cannot dismiss. OK closes
     * it, rechecks the network and either continues the route with the same arguments or shows a
     * fresh dialog, so it loops until the device is online. This one resumes the group chat route.
     */
    private void netDialog(String groupName, String groupId, String chat) {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(false);
        builder.setMessage("Please check your internet connection.");
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
            dialog.dismiss();
            if (Utility.isNetworkConnected(mContext)) {
                loadGroupChat(groupName, groupId, chat);
            } else {
                netDialog(groupName, groupId, chat);
            }
        });
        builder.show();
    }

    /**
     * Same retry loop, resuming the single chat route with the name, id, chat type and photo it
     * was given.
     */
    private void netDialog(String name, String empId, String chat, String imageUri) {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(false);
        builder.setMessage("Please check your internet connection.");
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
            dialog.dismiss();
            if (Utility.isNetworkConnected(mContext)) {
                loadSingleChat(name, empId, chat, imageUri);
            } else {
                netDialog(name, empId, chat, imageUri);
            }
        });
        builder.show();
    }

    /**
     * Same retry loop for the plain route; once online it reruns loadData, which reads the intent
     * extras again.
     */
    private void netDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(false);
        builder.setMessage("Please check your internet connection.");
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
            dialog.dismiss();
            if (Utility.isNetworkConnected(mContext)) {
                loadData();
            } else {
                netDialog();
            }
        });
        builder.show();
    }

    private void checkUpdate() {

        // Starts an immediate update when one is available, otherwise continues after a short delay.
        appUpdateManager.getAppUpdateInfo().
                addOnSuccessListener(appUpdateInfo -> {

                    // Both tests must pass; an available update that only allows the flexible type
                    // falls through to the delayed loadData branch.
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                            && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                        startUpdateFlow(appUpdateInfo);
                    } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                        // An update is already running, resume it.
                        startUpdateFlow(appUpdateInfo);
                    } else {
                        // The 4000 ms delay keeps the splash visible. A pause in between drops
                        // it, and the next resume posts it again.
                        loadHandler.postDelayed(this::loadData, 4000);
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // The error is recorded and the app moves on as when no update is available.
                FirebaseCrashlytics.getInstance().recordException(e);
                if (e.getMessage() != null) {
                    Log.e(TAG, "on auto update Failure =====> " + e.getMessage());
                    FirebaseCrashlytics.getInstance().log(e.getMessage());
                }
                loadHandler.postDelayed(SplashActivity.this::loadData, 4000);
            }
        });
    }

    /**
     * On success the update screen takes over, and its result returns to onActivityResult under
     * IMMEDIATE_APP_UPDATE_REQ_CODE. If the intent cannot be sent, the error is recorded and
     * loadData runs at once, skipping the 4000 ms delay that checkUpdate uses.
     */
    private void startUpdateFlow(AppUpdateInfo appUpdateInfo) {
        try {
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, IMMEDIATE_APP_UPDATE_REQ_CODE);
        } catch (IntentSender.SendIntentException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            loadData();
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancel only shows a toast; returning from the update screen also runs onResume, which
        // calls checkUpdate again. Success goes on to loadData, and any other result code asks for
        // fresh update info.
        if (requestCode == IMMEDIATE_APP_UPDATE_REQ_CODE) {
            if (resultCode == RESULT_CANCELED) {
                Utility.showToastMessage(mContext, "Update canceled by user!");
            } else if (resultCode == RESULT_OK) {
                Utility.showToastMessage(mContext, "Update success!");
                loadData();
            } else {
                Utility.showToastMessage(mContext, "Update Failed!");
                checkUpdate();
            }
        }
    }

    /**
     * Routes are tried in a fixed order: group chat, single chat, news feed, fitness, then the
     * plain start, which also covers an intent with no extras. For example, extras {chat:
     * "groupChat", receiverId: "7", title: "Team"} lead to loadGroupChat("Team", "7",
     * "groupChat").
     */
    private void loadData() {
        if (getIntent().getExtras() != null) {

            Log.e(TAG, "getIntent getExtras ======> " + getIntent().getExtras().toString());

            // Every extra is logged with its value before any route is chosen.
            for (String key : getIntent().getExtras().keySet()) {
                Object value = getIntent().getExtras().get(key);
                Log.e(TAG, "Key: " + key + " Value: " + value);
            }

            // Only a chat extra equal to "groupChat" takes this branch. String.valueOf turns a
            // missing receiverId or title into the text "null" rather than a null reference.
            if (getIntent().getExtras().containsKey("chat") && getIntent().getExtras().get("chat") != null && !getIntent().getExtras().get("chat").equals("") && getIntent().getExtras().get("chat").equals("groupChat")) {

                String groupId = String.valueOf(getIntent().getExtras().get("receiverId"));
                String groupName = String.valueOf(getIntent().getExtras().get("title"));
                String chat = String.valueOf(getIntent().getExtras().get("chat"));

                if (Utility.isNetworkConnected(mContext)) {
                    loadGroupChat(groupName, groupId, chat);
                } else {
                    netDialog(groupName, groupId, chat);
                }

            } else if (getIntent().getExtras().containsKey("chat") && getIntent().getExtras().get("chat") != null && !getIntent().getExtras().get("chat").equals("") && getIntent().getExtras().get("chat").equals("chat")) {

                String empId = String.valueOf(getIntent().getExtras().get("senderId"));
                String empName = String.valueOf(getIntent().getExtras().get("title"));
                String chat = String.valueOf(getIntent().getExtras().get("chat"));
                String imageUri = String.valueOf(getIntent().getExtras().get("photo"));

                if (Utility.isNetworkConnected(mContext)) {
                    loadSingleChat(empName, empId, chat, imageUri);
                } else {
                    netDialog(empName, empId, chat, imageUri);
                }

            } else if (getIntent().getExtras().containsKey("newsfeed") && getIntent().getExtras().get("newsfeed") != null) {
                if (Utility.isNetworkConnected(mContext)) {
                    Log.e(TAG,"got the news feed");
                    loadnews(getIntent().getExtras().get("feedId").toString());
                } else {
                    Toast.makeText(this, "Internet not available", Toast.LENGTH_SHORT).show();
                }
            } else if (getIntent().getExtras().containsKey("fitness") && getIntent().getExtras().get("fitness") != null) {
                if (Utility.isNetworkConnected(mContext)) {
                    Log.e(TAG,"got the fitness");
                    loadFitness(getIntent().getExtras().get("fitness").toString());
                } else {
                    Toast.makeText(this, "Internet not available", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (Utility.isNetworkConnected(mContext)) {
                    loadApp();
                } else {
                    netDialog();
                }
            }
        } else {
            if (Utility.isNetworkConnected(mContext)) {
                loadApp();
            } else {
                netDialog();
            }
        }
    }

    /**
     * A stored empId preference counts as logged in; without it the route goes to LoginActivity
     * and the chat extras are dropped. NEW_TASK with CLEAR_TASK starts MainActivity as the root of
     * a fresh task, so back from there does not return to the splash.
     */
    private void loadGroupChat(String groupName, String groupId, String chat) {
        if ((Utility.getSharedPreferences(mContext, "empId")) != null) {
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.putExtra("groupId", groupId);
            intent.putExtra("groupName", groupName);
            intent.putExtra("chat", chat);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else {
            startActivity(new Intent(mContext, LoginActivity.class));
            finish();
        }
    }

    /**
     * When empId is stored, opens MainActivity in a fresh task with news set to "newsfeed" and the
     * feed id.
     */
    private void loadnews(String newsFeed) {
        Log.e(TAG,"load the news feed");
        if ((Utility.getSharedPreferences(mContext, "empId")) != null) {
            Log.e(TAG,"load the news feed main activity");
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.putExtra("news", "newsfeed");
            intent.putExtra("feedId", newsFeed);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else {
            Log.e(TAG,"load the news feed login activity");
            startActivity(new Intent(mContext, LoginActivity.class));
            finish();
        }
    }

    /**
     * MainActivity receives only fitness set to "fitness"; the string argument is not put into the
     * intent.
     */
    private void loadFitness(String newsFeed) {
        Log.e(TAG,"load the news feed");
        if ((Utility.getSharedPreferences(mContext, "empId")) != null) {
            Log.e(TAG,"load the fitness main activity");
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.putExtra("fitness", "fitness");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else {
            Log.e(TAG,"load the fitness login activity");
            startActivity(new Intent(mContext, LoginActivity.class));
            finish();
        }
    }

    /**
     * The empId extra here carries the other person's id from senderId, not the logged-in user's
     * stored empId.
     */
    private void loadSingleChat(String empName, String empId, String chat, String imageUri) {
        if ((Utility.getSharedPreferences(mContext, "empId")) != null) {
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.putExtra("name", empName);
            intent.putExtra("empId", empId);
            intent.putExtra("photo", imageUri);
            intent.putExtra("chat", chat);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else {
            startActivity(new Intent(mContext, LoginActivity.class));
            finish();
        }
    }

    /**
     * No task flags are set on this route; finish alone removes the splash, so back from the next
     * screen does not return to it.
     */
    private void loadApp() {
        if ((Utility.getSharedPreferences(mContext, "empId")) != null) {
            startActivity(new Intent(mContext, MainActivity.class));
            finish();
        } else {
            startActivity(new Intent(mContext, LoginActivity.class));
            finish();
        }
    }
}
