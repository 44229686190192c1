/*
 * Robolectric tests of the home screen, run against a test server. Each test signs in as a seeded
 * employee and builds MainActivity. It then taps tiles in the grid and checks which activity
 * starts, or what a dialog, toast, web view or image shows. openHome waits for both the tile
 * adapter and the cached inbox response, so later taps do not race the home screen's loading. tap
 * reads the next intent the application recorded. The id-card helpers wait on the Glide request
 * stored in the image view's tag before the bitmap is read.
 */
package com.jalverex.attendanceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.Request;
import com.jalverex.attendanceapp.chatmodule.ChatListActivity;
import com.jalverex.attendanceapp.utility.Utility;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


public class HomeTest extends ScreenTestBase {

    /**
     * Returns the grid only after its adapter is set and an "inboxresp" preference exists, so the
     * screen's loading has produced data before any row is clicked. signIn must come first because
     * the grid depends on who is signed in: 12 tiles for 101 and 10 for 102 below.
     */
    private RecyclerView openHome(String empId) throws InterruptedException {
        signIn(empId);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView tiles = main.findViewById(R.id.recyclerview11);
        waitUntil(() -> tiles.getAdapter() != null && Utility.getSharedPreferences(context, "inboxresp") != null);
        return tiles;
    }

    /**
     * Clicks the card inside the row at that adapter position, then returns the next intent
     * recorded on the application, or null if none was started. Each read removes one intent, so
     * taps and reads stay paired.
     */
    private static Intent tap(RecyclerView tiles, int position) throws InterruptedException {
        row(tiles, position).findViewById(R.id.card).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void managerAndEmployeeTilesOpenTheirScreens() throws Exception {
        // Expected screen per tile position for manager 101. Index 7 is null and the loop skips
        // it, so eleven of the twelve tiles are tapped.
        Class<?>[] screens = {ReferenceCodeActivity.class, ManagerReportActivity.class, TeamAttendanceActivity.class,
                LeaveApplicationActivity.class, DigitalIcardActivity.class, ChatListActivity.class, WebViewActivity.class,
                null, GoogleFitActivity.class, EmployeeProjectListActivity.class, FlareActivity.class, ReferFriendActivity.class};
        RecyclerView tiles = openHome("101");
        assertEquals(12, tiles.getAdapter().getItemCount());
        for (int i = 0; i < screens.length; i++) {
            if (screens[i] != null) {
                assertEquals("tile " + i, screens[i].getName(), tap(tiles, i).getComponent().getClassName());
            }
        }
        assertEquals("Dashboard", row(tiles, 1).<TextView>findViewById(R.id.catName).getText().toString());

        // Employee 102 gets a ten-tile grid, so positions shift: leave application sits at 1
        // instead of 3, and refer-a-friend at 9 instead of 11.
        tiles = openHome("102");
        assertEquals(10, tiles.getAdapter().getItemCount());
        assertEquals(LeaveApplicationActivity.class.getName(), tap(tiles, 1).getComponent().getClassName());
        assertEquals(ReferFriendActivity.class.getName(), tap(tiles, 9).getComponent().getClassName());
    }

    @Test
    public void inboxShowsNotificationsFetchedOnOpeningHome() throws Exception {
        signIn("102");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the home screen has cached its inbox response. The inbox built below is
        // expected to list the two notifications that home fetched.
        waitUntil(() -> Utility.getSharedPreferences(context, "inboxresp") != null);
        main.findViewById(R.id.noti).performClick();
        assertEquals(InboxActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // Built directly rather than from the captured intent, so it gets no extras; its two rows
        // must come from what home already fetched.
        InboxActivity inbox = Robolectric.buildActivity(InboxActivity.class).setup().get();
        RecyclerView rows = inbox.findViewById(R.id.inboxRecyclerView);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Timesheet", row(rows, 0).<TextView>findViewById(R.id.tvtitle).getText().toString());
        assertEquals("2026-12-01 10:00", row(rows, 1).<TextView>findViewById(R.id.tvdate).getText().toString());
    }

    @Test
    public void wikiEntriesOpenInTheWebView() throws Exception {
        RecyclerView tiles = openHome("102");
        // In employee 102's grid, tile 5 opens a dialog rather than an activity. The wait covers
        // the asynchronous load that ends with an AlertDialog showing.
        row(tiles, 5).findViewById(R.id.card).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        RecyclerView wiki = ShadowDialog.getLatestDialog().findViewById(R.id.wikirecylcerView);
        assertEquals(3, wiki.getAdapter().getItemCount());
        row(wiki, 1).findViewById(R.id.card).performClick();
        // Clicking a wiki entry shows that entry's credentials as a toast and starts the web view.
        // The recorded intent is then fed to WebViewActivity to check the page it loads.
        assertEquals("Username: engineer\nPassword: eng-2026", ShadowToast.getTextOfLatestToast());
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertEquals("https://wiki.corp.example/engineering", shadowOf(web.<WebView>findViewById(R.id.webView)).getLastLoadedUrl());

        // With the server gone, the spinner closes again.
        server.stop();
        row(tiles, 5).findViewById(R.id.card).performClick();
        // The second click cannot reach the server. The test passes once the loading dialog is no
        // longer showing, so a failed request must still dismiss it.
        waitUntil(() -> !com.jalverex.attendanceapp.utility.LoadingDialog.isShowing());
    }

    /** Opens the Digital I-Card as this employee and waits until its image has loaded or failed. */
    private DigitalIcardActivity openIdCard(String empId) throws InterruptedException {
        // Only empId is set, with no full sign-in, because the card screen needs nothing more
        // here.
        Utility.setSharedPreference(context, "empId", empId);
        DigitalIcardActivity card = Robolectric.buildActivity(DigitalIcardActivity.class).setup().get();
        View image = card.findViewById(R.id.iCardImageView);
        // Glide keeps its current Request in the view tag under its custom target key. Waiting
        // until that request stops running covers both success and failure, so the
        // unknown-employee case below also returns.
        waitUntil(() -> !((Request) image.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)).isRunning());
        return card;
    }

    /**
     * Call only after a successful load. The cast assumes the view holds a BitmapDrawable, and a
     * failed load leaves no drawable at all.
     */
    private static Bitmap cardImage(DigitalIcardActivity card) {
        return ((BitmapDrawable) card.<ImageView>findViewById(R.id.iCardImageView).getDrawable()).getBitmap();
    }

    @Test
    public void digitalIdCardShownFromTheServerAndDownloaded() throws Exception {
        // Storage permissions are granted up front so the download button can enqueue without
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DigitalIcardActivity card = openIdCard("104");
        Bitmap shown = cardImage(card);
        // The stand-in's card: 5:3, under its navy band, and drawn from each employee's own data.
        assertEquals(shown.getWidth() * 3, shown.getHeight() * 5);
        assertEquals(0xFF1A237E, shown.getPixel(2, 2));
        // Employee 102's card must differ from 104's pixel for pixel, which shows each card is
        // drawn per employee.
        assertFalse(shown.sameAs(cardImage(openIdCard("102"))));
        // Employee 999 is unknown to the server, so the failed load leaves the image view with no
        // drawable.
        assertNull(openIdCard("999").<ImageView>findViewById(R.id.iCardImageView).getDrawable());

        // empId now holds 999 from the last openIdCard call, yet the queued URI must name 104. The
        // first card therefore downloads with the id it used when it was created. The
        // DownloadManager cursor must hold exactly that one request.
        card.findViewById(R.id.downloadBtn).performClick();
        assertEquals("Downloading digital id-card. Check downloading in notification.", ShadowToast.getTextOfLatestToast());
        DownloadManager downloads = (DownloadManager) card.getSystemService(Context.DOWNLOAD_SERVICE);
        android.database.Cursor queued = downloads.query(new DownloadManager.Query());
        assertEquals(1, queued.getCount());
        queued.moveToFirst();
        assertEquals(server.baseUrl() + "empProfile.php?empId=104", queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI)));
    }

    @Test
    public void newsFeedAndHelpDeskOpenTheirPages() throws Exception {
        RecyclerView tiles = openHome("101");
        // Tile 6 in the manager grid starts WebViewActivity. Its intent goes straight into a new
        // controller to check the loaded address.
        WebViewActivity helpDesk = Robolectric.buildActivity(WebViewActivity.class, tap(tiles, 6)).setup().get();
        assertEquals("https://portal.example/helpdesk/Login/index/", shadowOf(helpDesk.<WebView>findViewById(R.id.webView)).getLastLoadedUrl());

        // Tile 10 opens FlareActivity. The expected feed address carries Utility.md5 of the
        // literal shown, which ends with employee id 101.
        FlareActivity news = Robolectric.buildActivity(FlareActivity.class, tap(tiles, 10)).setup().get();
        assertEquals("https://attendance.example/timesheets/feeds/?userId=" + Utility.md5("SALT_PLACEHOLDER101"),
                shadowOf(news.<WebView>findViewById(R.id.webView)).getLastLoadedUrl());
        // contains is used, so extra text around the label still passes.
        View title = news.findViewById(R.id.title);
        assertTrue(((TextView) title).getText().toString().contains("News Feed"));
    }
}
