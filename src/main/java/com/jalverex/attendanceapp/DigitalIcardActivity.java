/*
 * Shows the digital ID card of the employee whose id is stored in shared preferences, and saves a
 * copy to the device. onCreate builds one URL from that id, loads it into the image view with
 * Glide, and wires the download button. On Android 6.0 and later the button first checks both
 * storage permissions. If either is missing it calls requestAppPermissions, and the
 * onPermissionsGranted and onPermissionDenial overrides then start the download or open the
 * settings page. downloadImage hands the file to the system DownloadManager, and the onComplete
 * receiver, registered from onResume to onPause, shows a toast when a download finishes.
 */
package com.jalverex.attendanceapp;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jalverex.attendanceapp.utility.RuntimePermissionsActivity;
import com.jalverex.attendanceapp.utility.Utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

public class DigitalIcardActivity extends RuntimePermissionsActivity {

    private static final String TAG = DigitalIcardActivity.class.getSimpleName();
    /**
     * Passed to requestAppPermissions and compared in onActivityResult; the permission callbacks
     * below ignore the code they receive.
     */
    private static final int WRITE_READ_IMAGE_REQUEST_CODE = 1121;
    String downloadLink;
    Context mContext;

    /**
     * Does not read the intent, so the toast appears for whichever download completes while the
     * screen is resumed.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            Utility.showToastMessage(mContext, "Digital id-card downloaded");

        }
    };
    private DownloadManager mgr = null;
    /**
     * Set to the id returned by enqueue; stays -1 until the first download is queued.
     */
    private long lastDownload = -1L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_digital_icard);

        mContext = DigitalIcardActivity.this;

        ImageView imageView = findViewById(R.id.iCardImageView);
        Button downloadBtn = findViewById(R.id.downloadBtn);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());

        // The same URL feeds both the on-screen preview and the download. The employee id comes
        // from shared preferences; the "attendance.baseUrl" setting, when set, points the link at
        // another host, as in RetrofitClient.
        downloadLink = System.getProperty("attendance.baseUrl", "https://attendance-portal.example/projects/attendance/api/v3/") + "empProfile.php?empId=" + Utility.getSharedPreferences(mContext, "empId");

        downloadBtn.setOnClickListener(v -> {

            // Storage access became a runtime grant in Android 6.0 (API 23); on older devices it
            // is granted at install, so the download starts at once. If either permission is
            // missing, both are requested together.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestAppPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, WRITE_READ_IMAGE_REQUEST_CODE);
                } else {
                    downloadImage();
                }
            } else {
                downloadImage();
            }
        });

        // With the disk cache off and the memory cache skipped, each opening fetches the card from
        // the server again instead of showing an older copy.
        Glide.with(mContext)
                .load(downloadLink)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .onlyRetrieveFromCache(false)
                .skipMemoryCache(true)
                .into(imageView);
    }

    /**
     * Starts the download whatever the request code; only one request code is used here.
     */
    @Override
    public void onPermissionsGranted(int requestCode) {
        downloadImage();
    }

    /**
     * Opens this app's system details page, where the storage permissions can be switched on by
     * hand; the Uri has the form package:<package name>.
     */
    @Override
    public void onPermissionDenial(int requestCode) {
        Log.e(TAG, "on Permission Denial");
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Writes into Pictures/StaffSuperHero on public external storage and creates the folder first
     * if needed. The file name is the current time in milliseconds plus .png, so each tap makes a
     * new file unless two fall in the same millisecond.
     */
    private void downloadImage() {

        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/StaffSuperHero");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File myImageFile = new File(dir, System.currentTimeMillis() + ".png"); // Create image file


        Utility.showToastMessage(mContext, "Downloading digital id-card. Check downloading in notification.");
        // The request writes straight into that file, allows metered and roaming networks, and
        // keeps a notification visible while it runs.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadLink))
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                .setDestinationUri(Uri.fromFile(myImageFile))
                .setTitle("Staff Super Hero")// Title of the Download Notification
                .setDescription("Downloading digital id-card")// Description of the Download Notification
                .setVisibleInDownloadsUi(true)
                .setShowRunningNotification(true)
                .setAllowedOverMetered(true)// Set if download is allowed on Mobile network
                .setAllowedOverRoaming(true);// Set if download is allowed on roaming network

        // enqueue returns at once while the system download service does the transfer; the only
        // completion signal this screen sees is the onComplete broadcast.
        mgr = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        lastDownload = mgr.enqueue(request);
    }

    /**
     * A download that completes while the screen is paused or closed gives no toast, since the
     * receiver is registered only from here until onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();

        registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    // Unregistered as the screen pauses, since each resume registers the receiver again
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(onComplete);
    }

    /**
     * When a RESULT_OK return carries the permission request code, asks again for both storage
     * permissions on Android 6.0 and later; any other result goes only to super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == WRITE_READ_IMAGE_REQUEST_CODE) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestAppPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, WRITE_READ_IMAGE_REQUEST_CODE);
                }
            }
        }
    }

    private class DownloadImage extends AsyncTask<String, String, String> {

        String imagePath = null;

        @Override
        protected String doInBackground(String... imageUrl) {
            try {
                URL url = new URL(imageUrl[0]);
                InputStream input = url.openConnection().getInputStream();
                Bitmap downloadBitmap = BitmapFactory.decodeStream(input);

                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/StaffSuperHero");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File myImageFile = new File(dir, System.currentTimeMillis() + ".png"); // Create image file
                FileOutputStream out = new FileOutputStream(myImageFile);
                downloadBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();

                MediaScannerConnection.scanFile(mContext, new String[]{myImageFile.getAbsolutePath()},
                        null, (path, uri) -> {
                            imagePath = path;

                            Log.e(TAG, "File Path scanned =======> " + path);
                            Log.e(TAG, "File Path Uri =======> " + uri);
                        });
                return (imagePath);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (imagePath != null) {
                Utility.showToastMessage(mContext, "Digital I-Card downloaded successfully");
            } else {
                Utility.showToastMessage(mContext, "Digital I-Card not downloaded");
            }
        }
    }
}
