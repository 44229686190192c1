package com.jalverex.attendanceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.jalverex.attendanceapp.chatmodule.ChatListActivity;
import com.jalverex.attendanceapp.utility.Utility;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class HomeTest extends ScreenTestBase {

    private RecyclerView openHome(String empId) throws InterruptedException {
        signIn(empId);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView tiles = main.findViewById(R.id.recyclerview11);
        waitUntil(() -> tiles.getAdapter() != null && Utility.getSharedPreferences(context, "inboxresp") != null);
        return tiles;
    }

    private static Intent tap(RecyclerView tiles, int position) throws InterruptedException {
        row(tiles, position).findViewById(R.id.card).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void managerAndEmployeeTilesOpenTheirScreens() throws Exception {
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

        tiles = openHome("102");
        assertEquals(10, tiles.getAdapter().getItemCount());
        assertEquals(LeaveApplicationActivity.class.getName(), tap(tiles, 1).getComponent().getClassName());
        assertEquals(ReferFriendActivity.class.getName(), tap(tiles, 9).getComponent().getClassName());
    }

    @Test
    public void inboxShowsNotificationsFetchedOnOpeningHome() throws Exception {
        signIn("102");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> Utility.getSharedPreferences(context, "inboxresp") != null);
        main.findViewById(R.id.noti).performClick();
        assertEquals(InboxActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        InboxActivity inbox = Robolectric.buildActivity(InboxActivity.class).setup().get();
        RecyclerView rows = inbox.findViewById(R.id.inboxRecyclerView);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Timesheet", row(rows, 0).<TextView>findViewById(R.id.tvtitle).getText().toString());
        assertEquals("2026-12-01 10:00", row(rows, 1).<TextView>findViewById(R.id.tvdate).getText().toString());
    }

    @Test
    public void wikiEntriesOpenInTheWebView() throws Exception {
        RecyclerView tiles = openHome("102");
        row(tiles, 5).findViewById(R.id.card).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        RecyclerView wiki = ShadowDialog.getLatestDialog().findViewById(R.id.wikirecylcerView);
        assertEquals(3, wiki.getAdapter().getItemCount());
        row(wiki, 1).findViewById(R.id.card).performClick();
        assertEquals("Username: engineer\nPassword: eng-2026", ShadowToast.getTextOfLatestToast());
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertEquals("https://wiki.corp.example/engineering", shadowOf(web.<WebView>findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void digitalIdCardShownForMyIdAndDownloaded() throws Exception {
        // The card comes from the company's server; here its fetch is noted instead of sent.
        List<String> requested = new ArrayList<>();
        Glide.get(context).getRegistry().replace(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @Override
            public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory factory) {
                return new ModelLoader<GlideUrl, InputStream>() {
                    @Override
                    public LoadData<InputStream> buildLoadData(GlideUrl url, int width, int height, Options options) {
                        requested.add(url.toStringUrl());
                        return new LoadData<>(url, new DataFetcher<InputStream>() {
                            @Override
                            public void loadData(Priority priority, DataCallback<? super InputStream> callback) {
                                callback.onLoadFailed(new IOException("not fetched in tests"));
                            }

                            @Override
                            public void cleanup() {
                            }

                            @Override
                            public void cancel() {
                            }

                            @Override
                            public Class<InputStream> getDataClass() {
                                return InputStream.class;
                            }

                            @Override
                            public DataSource getDataSource() {
                                return DataSource.REMOTE;
                            }
                        });
                    }

                    @Override
                    public boolean handles(GlideUrl url) {
                        return true;
                    }
                };
            }

            @Override
            public void teardown() {
            }
        });
        signIn("102");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DigitalIcardActivity card = Robolectric.buildActivity(DigitalIcardActivity.class).setup().get();
        String link = "https://attendance-portal.example/projects/attendance/api/v3/empProfile.php?empId=102";
        waitUntil(() -> requested.contains(link));

        card.findViewById(R.id.downloadBtn).performClick();
        assertEquals("Downloading digital id-card. Check downloading in notification.", ShadowToast.getTextOfLatestToast());
        DownloadManager downloads = (DownloadManager) card.getSystemService(Context.DOWNLOAD_SERVICE);
        android.database.Cursor queued = downloads.query(new DownloadManager.Query());
        assertEquals(1, queued.getCount());
        queued.moveToFirst();
        assertEquals(link, queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI)));
        Glide.tearDown();
    }

    @Test
    public void newsFeedAndHelpDeskOpenTheirPages() throws Exception {
        RecyclerView tiles = openHome("101");
        WebViewActivity helpDesk = Robolectric.buildActivity(WebViewActivity.class, tap(tiles, 6)).setup().get();
        assertEquals("https://portal.example/helpdesk/Login/index/", shadowOf(helpDesk.<WebView>findViewById(R.id.webView)).getLastLoadedUrl());

        FlareActivity news = Robolectric.buildActivity(FlareActivity.class, tap(tiles, 10)).setup().get();
        assertEquals("https://attendance.example/timesheets/feeds/?userId=" + Utility.md5("SALT_PLACEHOLDER101"),
                shadowOf(news.<WebView>findViewById(R.id.webView)).getLastLoadedUrl());
        View title = news.findViewById(R.id.title);
        assertTrue(((TextView) title).getText().toString().contains("News Feed"));
    }
}
