/*
 * Builds the home screen. If no Firebase user is signed in, it starts a login. On a fresh start it
 * shows the selected bottom-navigation tab and forwards a launching push to its screen. It then
 * starts location updates, asking for permission first if needed. The static instance field
 * exposes the live activity so forwarded fixes can reach updateView, which posts them to the
 * server. Tabs are swapped by replacing the fragment in a single container, and the options menu
 * opens the report and team-status screens.
 */
package com.jalverex.attendanceapp;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;

import com.google.gson.JsonObject;
import com.jalverex.attendanceapp.chatmodule.ChatActivity;
import com.jalverex.attendanceapp.chatmodule.GroupChatActivity;
import com.jalverex.attendanceapp.fragments.FragmentAttendance;
import com.jalverex.attendanceapp.fragments.HomeFragment;
import com.jalverex.attendanceapp.fragments.ProfileFragment;
import com.jalverex.attendanceapp.network.APIsInterface;
import com.jalverex.attendanceapp.network.RetrofitClient;
import com.jalverex.attendanceapp.services.MyLocationService;
import com.jalverex.attendanceapp.utility.FirebaseDataFetch;
import com.jalverex.attendanceapp.utility.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The home screen that login and the splash open. It hosts the app's main tabs and receives the
 * location fixes that MyLocationService forwards.
 */
public class MainActivity extends AppCompatActivity {
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Name of the chat or group open now; pushes for it post no notification.
     */
    public static String currentlyChattingWith;
    /**
     * Set in onCreate and cleared in onDestroy, so it is null while no MainActivity exists.
     * Callers of getInstance must check for null.
     */
    private static MainActivity instance;
    /**
     * Lets onRequestPermissionsResult tell this location request apart from any other permission
     * result.
     */
    private static final int LOCATION_REQUEST_CODE = 301;
    Context mContext;

    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mContext = this;
        instance = this;
        setSupportActionBar(findViewById(R.id.toolbar));
        // The chats need a Firebase user, whose login also writes this employee's users/<empId>.
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            FirebaseDataFetch.createFireBaseLogin(mContext, Utility.getSharedPreferences(mContext, "empEmail"));
        }
        BottomNavigationView navigation = findViewById(R.id.navigation);
        // Returning true marks the tapped item as selected in the bar.
        navigation.setOnNavigationItemSelectedListener(item -> {
            showTab(item.getItemId());
            return true;
        });
        // After recreation the fragment manager restores the tab by itself, and the push has
        // already been handled. Skipping both avoids a duplicate fragment and reopening the pushed
        // screen.
        if (savedInstanceState == null) {
            showTab(navigation.getSelectedItemId());
            openPushedScreen();
        }
        // Only fine location is checked. The request asks for fine and coarse together, and the
        // result handler reads the first grant, which is the fine one.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            requestLocationUpdates();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_REQUEST_CODE);
        }
    }

    /**
     * Opens the screen of the push whose tap started the app, with the push's extras, as the
     * splash passes them on.
     */
    private void openPushedScreen() {
        Intent launch = getIntent();
        // The tests run in order and the first match wins. For example, an intent carrying both
        // "news" and "fitness" extras opens FlareActivity. If none match, screen stays null and
        // nothing opens.
        Class<?> screen = "chat".equals(launch.getStringExtra("chat")) ? ChatActivity.class
                : "groupChat".equals(launch.getStringExtra("chat")) ? GroupChatActivity.class
                : launch.hasExtra("news") ? FlareActivity.class
                : launch.hasExtra("fitness") ? GoogleFitActivity.class
                : "inboxNotification".equals(launch.getStringExtra("type")) ? InboxActivity.class : null;
        if (screen != null) {
            // putExtras copies every launch extra, so the target screen receives the push's data.
            startActivity(new Intent(mContext, screen).putExtras(launch));
        }
    }

    /** Location fixes are delivered to MyLocationService, which hands each to updateView. */
    @SuppressWarnings("MissingPermission")
    private void requestLocationUpdates() {
        // The fused provider delivers each fix by sending this intent as a broadcast to
        // MyLocationService with the process-update action. With FLAG_UPDATE_CURRENT a repeat call
        // reuses the matching PendingIntent, so the registration is replaced rather than added
        // again.
        Intent update = new Intent(mContext, MyLocationService.class).setAction(MyLocationService.ACTION_PROCESS_UPDATE);
        // Balanced-power priority with an interval of 15 * 60 * 1000 ms, which is fifteen minutes
        // between fixes.
        LocationServices.getFusedLocationProviderClient(mContext).requestLocationUpdates(
                new LocationRequest.Builder(Priority.PRIORITY_BALANCED_POWER_ACCURACY, 15 * 60 * 1000).build(),
                PendingIntent.getBroadcast(mContext, 0, update, PendingIntent.FLAG_UPDATE_CURRENT));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is empty when the request is interrupted. In that case, or on denial, no
        // updates start and permission is not asked again until the next onCreate.
        if (requestCode == LOCATION_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            requestLocationUpdates();
        }
    }

    private void showTab(int itemId) {
        // Any item other than home and attendance shows the profile. Each selection creates a new
        // fragment, so a tab's state is not kept between switches.
        Fragment tab = itemId == R.id.navigation_home ? new HomeFragment()
                : itemId == R.id.navigation_attendance ? new FragmentAttendance() : new ProfileFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, tab).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.productivity) {
            startActivity(new Intent(mContext, EmployeeReportActivity.class));
        } else if (item.getItemId() == R.id.teamStatus) {
            startActivity(new Intent(mContext, TeamStatusActivity.class));
        }
        // Handled and unhandled items both fall through to super, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An older instance destroyed after a newer one was created must not wipe the newer
        // reference.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Sends a location fix to the server for the logged-in employee.
     */
    public void updateView(String latitude, String longitude) {
        // The response body and any failure are only logged. Nothing is retried or shown to the
        // user, and the coordinates are sent as received.
        RetrofitClient.getClient().create(APIsInterface.class)
                .addLocation("addLocation", Utility.getSharedPreferences(mContext, "empId"), latitude, longitude)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        Log.d(TAG, "addLocation ======> " + response.body());
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Utility.logErrorLogs(TAG, "onFailure ======> ", t.getMessage());
                    }
                });
    }
}
