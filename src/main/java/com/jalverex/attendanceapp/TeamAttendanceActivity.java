/*
 * Shows a team attendance report as a web page for a manager name. The name comes from the
 * "empManagername" preference, or from the stored "userObject" JSON when that preference is null
 * or empty, and is URL-encoded into the report's query string. MyWebViewClient keeps every link
 * inside the WebView, hides the progress bar once a page finishes, and only logs HTTP, certificate
 * and load errors.
 */
package com.jalverex.attendanceapp;

import android.content.Context;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.jalverex.attendanceapp.utility.Utility;

import org.json.JSONObject;

import java.net.URLEncoder;

public class TeamAttendanceActivity extends AppCompatActivity {
    private static final String TAG = TeamAttendanceActivity.class.getSimpleName();
    private WebView webView;
    Context mContext;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo);
        mContext = this;

        webView = findViewById(R.id.timeSheetWeb);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        // Any failure in this block, such as unparsable JSON, a missing empManagername key or an
        // encoding error, is only printed. In that case no URL is loaded and the progress bar
        // stays visible.
        try {
            String managerName = "";
            // Null and empty strings both fall back to the JSON; equalsIgnoreCase against "" is
            // only an empty check.
            if ((Utility.getSharedPreferences(mContext, "empManagername") != null) && (!Utility.getSharedPreferences(mContext, "empManagername").equalsIgnoreCase(""))) {
                managerName = Utility.getSharedPreferences(mContext, "empManagername");
            } else {
                JSONObject jsonObject = new JSONObject(Utility.getSharedPreferences(mContext, "userObject"));
                managerName = jsonObject.getString("empManagername");
            }
            webView.getSettings().setLoadsImagesAutomatically(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setAllowContentAccess(true);
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            // false clears only the in-memory cache and leaves cached files on disk.
            webView.clearCache(false);
            //to make zoomable
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
            webView.setWebViewClient(new MyWebViewClient());
            // URLEncoder uses form encoding, so "first last" becomes "first+last", and characters
            // such as & or = are escaped rather than splitting the query.
            webView.loadUrl("https://reports.example/projects/attendance/api/v3/report/report.php?managerName=" + URLEncoder.encode(managerName, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e(TAG, "shouldOverrideUrlLoading =====> " + url);
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // This can run once for each page or redirect; hiding a bar that is already hidden has
            // no effect.
            super.onPageFinished(view, url);
            Log.e(TAG, "onPageFinished =====> " + url);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            // HTTP error statuses are only logged; whatever the server sent is still shown.
            super.onReceivedHttpError(view, request, errorResponse);
            Log.e(TAG, "onReceivedHttpError");
            Log.e(TAG, "on Received Http Error get Status Code ======> " + errorResponse.getStatusCode());
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The base implementation cancels the request, so a page with a certificate error is
            // not loaded; the remaining lines only log the URL and the error type.
            super.onReceivedSslError(view, handler, error);
            Log.e(TAG, "onReceivedSslError");
            Log.e(TAG, "on Received Ssl Error get url ======> " + error.getUrl());
            Log.e(TAG, "on Received Ssl Error get Primary Error ======> " + error.getPrimaryError());
        }

        /**
         * The request-based overload serves newer API levels and the int-code overload older ones;
         * both only log.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            Log.e(TAG, "onReceivedError");
            Log.e(TAG, "on Received Error get Error Code ======> " + error.getErrorCode());
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Log.e(TAG, "onReceivedError");
            Log.e(TAG, "onReceivedError errorCode ======> " + errorCode);
            Log.e(TAG, "onReceivedError description ======> " + description);
            Log.e(TAG, "onReceivedError failingUrl ======> " + failingUrl);
        }
    }
}
