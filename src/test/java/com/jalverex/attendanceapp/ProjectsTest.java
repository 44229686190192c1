/*
 * Drives the employee project screens under Robolectric against the realtime database node
 * users/102/projectList: the list, the add form, the detail view, the edit form and deletion. Each
 * test signs in, then builds one activity after another, passing along the intents each screen
 * starts. It checks both the widgets and what was written to the node. stored() reads the node
 * back synchronously by idling the main looper, and press() idles after a dialog button, so every
 * assertion sees finished callbacks. The list activity stays alive through a test, so its row
 * count also shows that it follows database changes.
 */
package com.jalverex.attendanceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dpizarro.autolabel.library.AutoLabelUI;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

public class ProjectsTest extends ScreenTestBase {
    /**
     * Reference to the signed-in employee's project list. It is set before each test and read by
     * stored() and by the tests that seed data through push().
     */
    private DatabaseReference projects;

    @Before
    public void signInWithNoProjects() {
        // Every test signs in as employee 102, and the node path below is built from the same id.
        signIn("102");
        projects = FirebaseDatabase.getInstance().getReference("users/102/projectList");
    }

    /**
     * Reads the node once and returns it as a map keyed by the generated child keys, or an empty
     * map when the node does not exist. The result is filled only if the single-value callback
     * runs during the idle call; if the read is cancelled the method returns null.
     */
    private Map<String, Object> stored() {
        // A one-slot array lets the anonymous listener hand out its result, since a captured local
        // must be effectively final.
        Map<String, Object>[] value = new Map[1];
        projects.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.exists() ? (Map<String, Object>) snapshot.getValue() : new HashMap<>();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Runs queued main-looper work so the listener has fired before value[0] is read.
        shadowOf(Looper.getMainLooper()).idle();
        return value[0];
    }

    /**
     * Clicks a button of an androidx AlertDialog and lets the resulting callbacks run; a platform
     * dialog would fail the cast.
     */
    private static void press(Dialog dialog, int which) {
        ((AlertDialog) dialog).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks save on the add form and asserts which validation message it toasted, so each call
     * pins one field's place in the form's check order.
     */
    private static void tapSave(EmployeeAddProjectActivity form, String expectedToast) {
        form.findViewById(R.id.addproject).performClick();
        assertEquals(expectedToast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addOnGoingProjectAfterEachCheck() {
        // The list is kept open for the whole test; its recycler is checked at the end to see the
        // new project appear without reopening the screen.
        EmployeeProjectListActivity list = Robolectric.buildActivity(EmployeeProjectListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewById(R.id.fabButton).performClick();
        // The FAB only records a start request, which Robolectric does not carry out, so the form
        // is built directly below.
        assertEquals(EmployeeAddProjectActivity.class.getName(), nextStarted(list).getComponent().getClassName());

        EmployeeAddProjectActivity form = Robolectric.buildActivity(EmployeeAddProjectActivity.class).setup().get();
        // Each step fills the field the previous toast asked for, so the form checks title,
        // client, description, role, technologies, start date and status in that order.
        tapSave(form, "Please provide project name");
        form.<EditText>findViewById(R.id.projectTitle).setText("Payroll revamp");
        tapSave(form, "Please provide project's client name");
        form.<EditText>findViewById(R.id.projectClient).setText("Acme Ltd");
        tapSave(form, "Please provide project description");
        form.<EditText>findViewById(R.id.projectDescription).setText("New payroll engine");
        tapSave(form, "Please provide project's role and responsibility");
        form.<EditText>findViewById(R.id.projectRole).setText("Android lead");
        tapSave(form, "Please provide project's technologies");
        // Each technology is typed and added in turn; the stored value joins them with a comma and
        // a space, as asserted after saving.
        for (String tech : new String[]{"Kotlin", "Java"}) {
            form.<EditText>findViewById(R.id.projectTechnologies).setText(tech);
            form.findViewById(R.id.addTech).performClick();
        }
        tapSave(form, "Please provide project's start date");
        form.findViewById(R.id.projectStartDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month argument is zero-based, so 2 appears as month 03 in the yyyy-MM-dd text
        // checked below.
        picker.updateDate(2026, 2, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2026-03-07", form.<TextView>findViewById(R.id.projectStartDate).getText().toString());
        tapSave(form, "Please provide project's status");
        // Position 2 of the status spinner is the one saved as On Going; idling delivers the
        // selection callback before the save click.
        form.<Spinner>findViewById(R.id.statusSpinner).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.addproject).performClick();

        // Saving raises two confirmation dialogs in a row, each accepted with its positive button,
        // before the form finishes.
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(form.isFinishing());

        // Takes the first child of the node, relying on the node holding just this one project,
        // whose key was generated on save.
        Map<String, Object> saved = (Map<String, Object>) stored().values().iterator().next();
        // With no end date entered for an ongoing project, the stored end date is the text Till
        // Now.
        assertEquals("Till Now", saved.get("projectEndDate"));
        assertEquals("Kotlin, Java", saved.get("projectTechnologies"));
        assertEquals("On Going", saved.get("status"));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void viewEditAndDeleteProject() {
        // Seeds one completed project with every field, directly in the database, before any
        // screen opens.
        Map<String, Object> project = new HashMap<>();
        String[][] fields = {{"projectTitle", "Payroll revamp"}, {"projectClient", "Acme Ltd"}, {"projectStartDate", "2025-01-10"},
                {"projectEndDate", "2025-12-20"}, {"projectDescription", "New payroll engine"}, {"projectTechnologies", "Kotlin, Java"},
                {"projectResponsibilities", "Android lead"}, {"status", "Completed"}};
        for (String[] f : fields) {
            project.put(f[0], f[1]);
        }
        // push() gives the child a generated key, which is why later reads take the map's first
        // value rather than a fixed key.
        projects.push().setValue(project);

        EmployeeProjectListActivity list = Robolectric.buildActivity(EmployeeProjectListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Row 0 must already be laid out; the main looper was idled after setup so the list's data
        // callback has run.
        RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(0);
        assertEquals("Payroll revamp", row.itemView.<TextView>findViewById(R.id.projectName).getText().toString());
        row.itemView.findViewById(R.id.cardLayout).performClick();
        // This intent builds the detail screen below, and is reused later to open the screen again
        // for deletion.
        Intent open = shadowOf(list).getNextStartedActivity();

        EmployeeProjectDetailActivity detail = Robolectric.buildActivity(EmployeeProjectDetailActivity.class, open).setup().get();
        // The detail screen prefixes each value with its label, here Client: followed by a space.
        assertEquals("Client: Acme Ltd", detail.<TextView>findViewById(R.id.projectClient).getText().toString());
        detail.findViewById(R.id.editProject).performClick();
        Intent edit = shadowOf(detail).getNextStartedActivity();

        EmployeeEditProjectActivity form = Robolectric.buildActivity(EmployeeEditProjectActivity.class, edit).setup().get();
        assertEquals("Payroll revamp", form.<EditText>findViewById(R.id.projectTitle).getText().toString());
        // The stored technologies string, with two comma-separated entries, comes back as two
        // labels in the edit form.
        assertEquals(2, form.<AutoLabelUI>findViewById(R.id.autoLabel).getLabelsData().size());
        form.<EditText>findViewById(R.id.projectClient).setText("Globex");
        form.findViewById(R.id.addproject).performClick();
        // The same two-step confirmation as the add form.
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(form.isFinishing());
        Map<String, Object> saved = (Map<String, Object>) stored().values().iterator().next();
        assertEquals("Globex", saved.get("projectClient"));
        // Fields left untouched in the edit keep their values, shown by the technologies string
        // surviving unchanged.
        assertEquals("Kotlin, Java", saved.get("projectTechnologies"));
        // The list row, still bound from before the edit, shows the new client, so the list
        // follows the change.
        assertEquals("Globex", rows.findViewHolderForAdapterPosition(0).itemView
                .<TextView>findViewById(R.id.projectClient).getText().toString());

        // A fresh detail screen is built from the original intent; deleting from it asks for one
        // confirmation.
        detail = Robolectric.buildActivity(EmployeeProjectDetailActivity.class, open).setup().get();
        detail.findViewById(R.id.deleteProject).performClick();
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        // Deleting the only child leaves the node absent, which stored() reports as an empty map.
        assertTrue(stored().isEmpty());
        assertEquals(0, rows.getAdapter().getItemCount());
        // Deleting from the detail screen does not close the list beneath it.
        assertFalse(list.isFinishing());
    }

    @Test
    public void projectMissingFieldsStillOpensAndEdits() {
        // Seeds a project with only a title and a status, so that both screens are shown opening
        // with absent fields.
        Map<String, Object> project = new HashMap<>();
        project.put("projectTitle", "Helpdesk bot");
        project.put("status", "On Going");
        projects.push().setValue(project);

        EmployeeProjectListActivity list = Robolectric.buildActivity(EmployeeProjectListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardLayout).performClick();
        EmployeeProjectDetailActivity detail = Robolectric.buildActivity(EmployeeProjectDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // An absent description shows as the bare label with nothing after it.
        assertEquals("Description: ", detail.<TextView>findViewById(R.id.projectDescription).getText().toString());
        detail.findViewById(R.id.editProject).performClick();
        EmployeeEditProjectActivity form = Robolectric.buildActivity(EmployeeEditProjectActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("Helpdesk bot", form.<EditText>findViewById(R.id.projectTitle).getText().toString());
    }
}
