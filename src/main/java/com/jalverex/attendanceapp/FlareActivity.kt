/*
 * Shows a web news feed in a WebView under a toolbar, and pull-to-refresh reloads it. onCreate
 * inflates the layout and calls setupObservers, which sets up the toolbar, builds the feed URL and
 * loads it. The URL uses a hashed employee id read from shared preferences, plus an optional
 * feedId extra. The refresh listener runs that whole method again. MyWebViewClient keeps link taps
 * inside the same WebView, hides the progress bar when a page finishes and logs load errors, while
 * back presses walk the WebView history before leaving the screen.
 */
package com.jalverex.attendanceapp

import android.content.Context
import android.net.http.SslError
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil

import com.jalverex.attendanceapp.databinding.ActivityFlareBinding
import com.jalverex.attendanceapp.utility.Utility

class FlareActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before setupObservers runs; every later access uses !!, so it must stay
     * non-null from then on.
     */
    var binding: ActivityFlareBinding? = null
    var mContext: Context? = null
    /**
     * Rebuilt from scratch on each setupObservers call, so a refresh starts again from the base
     * URL rather than appending feedId a second time.
     */
    var mainURL: String? = null
    val TAG = "FlareActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_flare)
        setupObservers()

        binding!!.swipeToRefresh.setColorSchemeColors(resources.getColor(R.color.colorAccent))
        binding!!.swipeToRefresh.setOnRefreshListener {
            setupObservers()
            // The spinner is cleared right after setupObservers returns, without waiting for the
            // new page to finish loading.
            binding!!.swipeToRefresh.isRefreshing = false
        }
    }

    /**
     * Runs on first create and again on every pull-to-refresh, repeating the toolbar setup as well
     * as rebuilding and reloading the URL.
     */
    private fun setupObservers() {
        mContext = this
        setSupportActionBar(binding!!.toolbar)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        binding!!.toolbar.setNavigationOnClickListener { onBackPressed() }
        binding!!.title.text = "News Feed"
        // The feed identifies the user by an MD5 hash of a salt plus the employee id
        mainURL = "https://attendance.example/timesheets/feeds/?userId=${
            Utility.md5(
                "SALT_PLACEHOLDER" + Utility
                    .getSharedPreferences(mContext, "empId")
            )
        }"

        // feedId is added as a second query parameter only when the launching intent carries it,
        // e.g. "...?userId=<hash>&feedId=42"; the value is inserted exactly as given.
        if (intent.getStringExtra("feedId") != null) {
            mainURL = "$mainURL&feedId=${intent.getStringExtra("feedId")}"
        }
        Log.e(TAG, "URL =======> $mainURL")
        // Dropping the cache makes each load and refresh fetch the page again instead of showing a
        // stored copy.
        binding!!.webView.clearCache(true)
        binding!!.webView.loadUrl(mainURL!!)
        binding!!.webView.settings.javaScriptEnabled = true
        binding!!.webView.settings.loadsImagesAutomatically = true
        binding!!.webView.settings.setSupportZoom(true)
        binding!!.webView.settings.builtInZoomControls = false
        // A fresh MyWebViewClient is installed on every call; it controls link handling and hiding
        // the progress bar.
        binding!!.webView.webViewClient = MyWebViewClient()
    }

    override fun onBackPressed() {
        // Back first steps through pages visited inside the WebView, and only with no history left
        // does the activity close; the toolbar's up arrow takes this same path.
        if (binding!!.webView.canGoBack())
            binding!!.webView.goBack()
        else {
            super.onBackPressed()
        }
    }

    inner class MyWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            Log.e(TAG, "shouldOverrideUrlLoading =====> $url")
            // Every requested URL is loaded in this same WebView, and returning true marks the
            // navigation as handled, so links never open outside the screen.
            view.loadUrl(url)
            return true
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            Log.e(TAG, "onPageFinished =====> $url")
            // The progress bar is only hidden here; nothing in this file shows it again when a
            // refresh starts.
            binding!!.progressBar.visibility = View.GONE

        }

        override fun onReceivedHttpError(
            view: WebView,
            request: WebResourceRequest,
            errorResponse: WebResourceResponse
        ) {
            // HTTP error responses are only logged, and whatever body the server sent is still
            // displayed.
            super.onReceivedHttpError(view, request, errorResponse)
            Log.e(TAG, "onReceivedHttpError")
            Log.e(TAG, "on Received Http Error get Status Code ======> ${errorResponse.statusCode}")
        }

        override fun onReceivedSslError(
            view: WebView,
            handler: SslErrorHandler,
            error: SslError
        ) {
            // Only logs the error details; the outcome comes from the superclass call, whose
            // default cancels the load.
            super.onReceivedSslError(view, handler, error)
            Log.e(TAG, "onReceivedSslError")
            Log.e(TAG, "on Received Ssl Error get url ======> ${error.url}")
            Log.e(TAG, "on Received Ssl Error get Primary Error ======> ${error.primaryError}")
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            super.onReceivedError(view, request, error)
            Log.e(TAG, "onReceivedError")
            Log.e(TAG, "on Received Error get Error Code ======> ${error.errorCode}")
        }

        /**
         * Older form of the error callback, kept so the same logging happens on platform versions
         * that call this signature.
         */
        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            Log.e(TAG, "onReceivedError")
            Log.e(TAG, "onReceivedError errorCode ======> $errorCode")
            Log.e(TAG, "onReceivedError description ======> $description")
            Log.e(TAG, "onReceivedError failingUrl ======> $failingUrl")
        }
    }
}
