/*
 * Displays one web page from the launching intent in an embedded WebView with JavaScript enabled;
 * the toolbar's navigation button closes it.
 */
package com.jalverex.attendanceapp;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Shows the page at the "URL" extra; its links open here too.
 */
public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // With no client set, a link tap would be handed to another app; a plain WebViewClient
        // loads it in this view instead.
        webView.setWebViewClient(new WebViewClient());
        // The "URL" extra is loaded exactly as given.
        webView.loadUrl(getIntent().getStringExtra("URL"));
    }
}
