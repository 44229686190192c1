/*
 * Exercises the referral screens: an employee's list of referrals, the add-referral form with its
 * field checks and CV upload, deleting a submitted referral, and browsing career openings and
 * sharing a referral code. Saves are read back from the server field's references and uploads
 * collections. openReferrals signs in and waits for the loading dialog to close before a list is
 * read. The nested Documents provider answers the name and type queries the form makes for picked
 * content URIs, with one document lacking a mime type column.
 */
package com.jalverex.attendanceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

public class ReferralTest extends ScreenTestBase {

    /** A document that the file picker hands back. */
    public static class Documents extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Document 8 comes from a provider that gives no mime_type column.
            boolean word = uri.getLastPathSegment().equals("8");
            // Document 8's cursor has only a display name that already ends in its extension,
            // while any other id gets a name without extension plus a pdf mime_type column.
            MatrixCursor cursor = new MatrixCursor(word ? new String[]{"_display_name"} : new String[]{"_display_name", "mime_type"});
            cursor.addRow(word ? new Object[]{"sana_cv.doc"} : new Object[]{"ravi_cv", "application/pdf"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Types agree with the cursor: Word for document 8, PDF for any other id.
            return uri.getLastPathSegment().equals("8") ? "application/msword" : "application/pdf";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Signs in as the given employee, opens the referral list and waits until the static loading
     * dialog has closed, which marks the list request as answered.
     */
    private ReferFriendActivity openReferrals(String empId) throws InterruptedException {
        signIn(empId);
        ReferFriendActivity list = Robolectric.buildActivity(ReferFriendActivity.class).setup().get();
        waitUntil(() -> !com.jalverex.attendanceapp.utility.LoadingDialog.isShowing());
        return list;
    }

    @Test
    public void myReferralsWithStatusOrNoDataMessage() throws Exception {
        // Employee 102 has two referrals; only the one still Submitted shows the delete control.
        RecyclerView rows = openReferrals("102").findViewById(R.id.refRecyclerView);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Karan Shah", row(rows, 0).<TextView>findViewById(R.id.refname).getText().toString());
        assertEquals("Submitted", row(rows, 0).<TextView>findViewById(R.id.refstatus).getText().toString());
        assertEquals(View.VISIBLE, row(rows, 0).findViewById(R.id.approveStatusref).getVisibility());
        assertEquals("Interview Scheduled", row(rows, 1).<TextView>findViewById(R.id.refstatus).getText().toString());
        assertEquals(View.GONE, row(rows, 1).findViewById(R.id.approveStatusref).getVisibility());
        // Rebinding the second row's holder with the first row's data makes the control visible
        // again, so the adapter sets visibility both ways on reused holders.
        RecyclerView.ViewHolder recycled = rows.findViewHolderForAdapterPosition(1);
        ((RecyclerView.Adapter) rows.getAdapter()).onBindViewHolder(recycled, 0);
        assertEquals(View.VISIBLE, recycled.itemView.findViewById(R.id.approveStatusref).getVisibility());

        // Employee 103 has no referrals, so the list screen shows its no-data message.
        assertEquals(View.VISIBLE, openReferrals("103").findViewById(R.id.RefShowMSG).getVisibility());
    }

    @Test
    public void referFriendWithoutAndWithCv() throws Exception {
        ReferFriendActivity list = openReferrals("103");
        list.findViewById(R.id.refFab).performClick();
        assertEquals(AddFriendActivity.class.getName(), nextStarted(list).getComponent().getClassName());

        AddFriendActivity form = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
        Spinner openings = form.findViewById(R.id.spinnerref);
        waitUntil(() -> openings.getAdapter() != null);
        // The openings spinner fills after its request returns, with three entries.
        assertEquals(3, openings.getAdapter().getCount());
        // Each row holds a view id, the text to type and the toast expected while that field is
        // empty; a null text marks the openings spinner step, whose id is unused. The row order is
        // the order in which the form validates.
        Object[][] steps = {{R.id.refname, "Ravi Kumar", "Please enter full name"}, {0, null, "Please choose openings"},
                {R.id.exp, "3", "Please enter experience in year"}, {R.id.expmonth, "4", "Please enter experience in month"},
                {R.id.email, "ravi@mail.example", "Please enter email address"}, {R.id.mobile, "9811111111", "Please enter contact no."},
                {R.id.currentorg, "Orbit Soft", "Please enter current organization name"}};
        // Each pass clicks submit with the current field still empty, checks the toast, then fills
        // that field.
        for (Object[] step : steps) {
            form.findViewById(R.id.addRef).performClick();
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
            if (step[1] != null) {
                form.<EditText>findViewById((int) step[0]).setText((String) step[1]);
            } else {
                // Position 2 is the opening saved as QA Engineer below.
                openings.setSelection(2);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        form.findViewById(R.id.addRef).performClick();
        // A valid submit raises a confirmation dialog; accepting it finishes the form.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(form.isFinishing());
        // The newest entry in the server's references list is the one just saved; with no document
        // picked, its cv is an empty string.
        JsonObject saved = server.references.get(server.references.size() - 1);
        assertEquals("QA Engineer", saved.get("appliedFor").getAsString());
        assertEquals("", saved.get("cv").getAsString());

        // Storage permissions, the provider's authority and a readable stream for document 7 are
        // set up before the second form is built, so the picker path can open the file.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(Documents.class, "test.documents");
        Uri document = Uri.parse("content://test.documents/7");
        shadowOf(context.getContentResolver()).registerInputStream(document, new ByteArrayInputStream("%PDF-1.4 cv".getBytes()));
        form = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
        // An effectively final copy of form for the lambda below, since form is reassigned.
        AddFriendActivity second = form;
        waitUntil(() -> second.<Spinner>findViewById(R.id.spinnerref).getAdapter() != null);
        form.findViewById(R.id.uploadresume).performClick();
        // The upload button starts an activity for result; its intent is kept so both picks answer
        // the same request.
        Intent chooser = shadowOf(form).getNextStartedActivityForResult().intent;
        Uri word = Uri.parse("content://test.documents/8");
        shadowOf(context.getContentResolver()).registerInputStream(word, new ByteArrayInputStream("doc".getBytes()));
        // Picking the Word document first shows its display name unchanged.
        shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(word));
        assertEquals("sana_cv.doc", form.<TextView>findViewById(R.id.pdfName).getText().toString());
        // Picking the PDF next replaces the choice; its name without extension is shown with .pdf
        // added, and this later pick is what gets uploaded.
        shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(document));
        assertEquals("ravi_cv.pdf", form.<TextView>findViewById(R.id.pdfName).getText().toString());
        String[][] fields = {{"refname", "Sana Rao"}, {"exp", "6"}, {"expmonth", "0"}, {"email", "sana@mail.example"},
                {"mobile", "9822222222"}, {"currentorg", "Nova"}};
        for (String[] f : fields) {
            // Looks up each R.id field by name through reflection to reach the EditText it names.
            form.<EditText>findViewById(R.id.class.getField(f[0]).getInt(null)).setText(f[1]);
        }
        // Position 1 is another opening; idling lets the selection callback run before submit.
        form.<Spinner>findViewById(R.id.spinnerref).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.addRef).performClick();
        // Waits for the newest server entry to carry this form's name, since the first save is
        // also in the list.
        waitUntil(() -> server.references.get(server.references.size() - 1).get("fullName").getAsString().equals("Sana Rao"));
        saved = server.references.get(server.references.size() - 1);
        assertEquals("ravi_cv.pdf", saved.get("cv").getAsString());
        // The uploaded bytes are stored under the id held in cvFile, and they match the stream
        // registered for document 7.
        assertEquals("%PDF-1.4 cv", new String(server.uploads.get(saved.get("cvFile").getAsString())));

        RecyclerView rows = openReferrals("103").findViewById(R.id.refRecyclerView);
        // Employee 103 now has both saved referrals.
        assertEquals(2, rows.getAdapter().getItemCount());
    }

    @Test
    public void deleteSubmittedReferralAfterConfirming() throws Exception {
        ReferFriendActivity list = openReferrals("102");
        RecyclerView rows = list.findViewById(R.id.refRecyclerView);
        // The delete control on the Submitted row opens a platform AlertDialog asking for
        // confirmation.
        row(rows, 0).findViewById(R.id.approveStatusref).performClick();
        android.app.AlertDialog confirm = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(confirm).getMessage().toString().startsWith("Are you sure want to delete Reference"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After confirming, a second dialog, this time an androidx AlertDialog, appears and must
        // be accepted too.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The list reloads with one row, the referral that was not Submitted.
        waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("Meera Iyer", row(rows, 0).<TextView>findViewById(R.id.refname).getText().toString());
        // The server keeps exactly one reference under employee 102.
        assertEquals(1, server.references.stream().filter(r -> r.get("solaceRefEmpId").getAsString().equals("102")).count());
    }

    @Test
    public void careerOpeningsListDetailsAndShare() throws Exception {
        signIn("102");
        ReferenceCodeActivity openings = Robolectric.buildActivity(ReferenceCodeActivity.class).setup().get();
        ListView list = openings.findViewById(R.id.openingsList);
        waitUntil(() -> list.getAdapter() != null);
        // Two openings, each entry reading as title with the city in parentheses.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("QA Engineer (Nagpur)", list.getAdapter().getItem(1));
        // Clicking an entry starts the detail screen, which is built below from the started
        // intent.
        shadowOf(list).performItemClick(0);
        Intent open = shadowOf(openings).getNextStartedActivity();

        JobOpeningsActivity job = Robolectric.buildActivity(JobOpeningsActivity.class, open).setup().get();
        assertEquals("Senior Android Developer", job.<TextView>findViewById(R.id.title).getText().toString());
        assertEquals("4 Years", job.<TextView>findViewById(R.id.experience).getText().toString());
        // The referral code shown here is the one the share text must contain.
        assertEquals("REF-JX-102", job.<TextView>findViewById(R.id.code).getText().toString());
        job.findViewById(R.id.shareBtn).performClick();
        // Sharing starts a chooser; the intent wrapped in EXTRA_INTENT is the actual send intent.
        Intent share = shadowOf(job).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Referral Code: REF-JX-102"));
    }
}
