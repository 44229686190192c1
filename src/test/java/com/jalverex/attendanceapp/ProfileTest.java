/*
 * Robolectric tests of the profile tab inside MainActivity and the screens it opens: the header
 * and points table, skill levels and adding a skill, photo upload from the gallery, password reset
 * and logout. openProfile signs in, switches the bottom navigation to the profile tab, and waits
 * until the skills list has an adapter or the points total has text. That lets the wait end for
 * employees with or without skills. The controller field keeps the current MainActivity, so tests
 * can pause and resume it or read the intents it started. Checks against the server's maps confirm
 * what was actually sent.
 */
package com.jalverex.attendanceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.jalverex.attendanceapp.utility.Utility;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


public class ProfileTest extends ScreenTestBase {
    /**
     * Replaced by each openProfile call, so after a second call it refers to the newer activity.
     */
    private ActivityController<MainActivity> controller;

    private View openProfile(String empId) throws InterruptedException {
        signIn(empId);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.navigation_profile).performClick();
        // Idling lets the fragment change posted by the navigation click take effect before its
        // view is read from R.id.container.
        shadowOf(Looper.getMainLooper()).idle();
        View profile = controller.get().getSupportFragmentManager().findFragmentById(R.id.container).getView();
        waitUntil(() -> profile.<RecyclerView>findViewById(R.id.skillsRecycler).getAdapter() != null
                || !profile.<TextView>findViewById(R.id.tvtesttotal).getText().toString().isEmpty());
        // A second idle runs main-thread work posted by the responses that ended the wait.
        shadowOf(Looper.getMainLooper()).idle();
        return profile;
    }

    private static String text(View root, int id) {
        return root.<TextView>findViewById(id).getText().toString();
    }

    @Test
    public void headerAndPointsTableShownOnceAcrossResumes() throws Exception {
        View profile = openProfile("102");
        assertEquals("Neha Joshi", text(profile, R.id.tvName));
        assertEquals("Android Developer", text(profile, R.id.tvdesignation));
        assertEquals("Pune", text(profile, R.id.tvcenter));
        TableLayout table = profile.findViewById(R.id.table);
        waitUntil(() -> table.getChildCount() > 0);
        // Pausing and resuming may load the profile again. The loop gives background replies time
        // and runs what they post, and the table must still hold 4 children rather than a second
        // copy.
        controller.pause().resume();
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(4, table.getChildCount());
        assertEquals(View.VISIBLE, table.getVisibility());

        // Employee 103's total is shown as the no-opening text instead of a number.
        View empty = openProfile("103");
        waitUntil(() -> text(empty, R.id.tvtesttotal).equals("Your Points: No opening yet"));
    }

    @Test
    public void skillLevelChangeIsKeptAndNewSkillListed() throws Exception {
        View profile = openProfile("102");
        RecyclerView skills = profile.findViewById(R.id.skillsRecycler);
        // Row 0 must be bound before its radio buttons are read.
        waitUntil(() -> skills.getAdapter() != null && skills.findViewHolderForAdapterPosition(0) != null);
        View kotlin = skills.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Kotlin", text(kotlin, R.id.tvtitle));
        // Level 3 comes checked from the server. Clicking rd4 sends level 4, which the server's
        // stored profile then holds as the string "4".
        assertTrue(kotlin.<RadioButton>findViewById(R.id.rd3).isChecked());
        kotlin.<RadioButton>findViewById(R.id.rd4).performClick();
        waitUntil(() -> "Skill level updated".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("4", server.profiles.get("102").getAsJsonArray("skills").get(0).getAsJsonObject().get("level").getAsString());
        // Kotlin's row shown again for Android sends nothing for Kotlin (checked at the end).
        ((RecyclerView.Adapter) skills.getAdapter()).onBindViewHolder(skills.findViewHolderForAdapterPosition(0), 1);

        // Vikram, who has no skills yet, adds one.
        View vikrams = openProfile("104");
        // tvADD starts SkillsActivity. That screen is then built directly and first tested with an
        // empty skill name.
        vikrams.findViewById(R.id.tvADD).performClick();
        assertEquals(SkillsActivity.class.getName(), nextStarted(controller.get()).getComponent().getClassName());
        SkillsActivity add = Robolectric.buildActivity(SkillsActivity.class).setup().get();
        add.findViewById(R.id.btnAddSkill).performClick();
        assertEquals("Please enter skill", ShadowToast.getTextOfLatestToast());
        add.<EditText>findViewById(R.id.etSkill).setText("Jetpack Compose");
        // The level2 choice here is what the list later shows with rd2 checked.
        add.<RadioButton>findViewById(R.id.level2).performClick();
        add.findViewById(R.id.btnAddSkill).performClick();
        waitUntil(add::isFinishing);

        // Resuming MainActivity reloads the skills, so the new one appears in the fragment view
        // captured before.
        controller.pause().resume();
        RecyclerView added = vikrams.findViewById(R.id.skillsRecycler);
        waitUntil(() -> added.getAdapter() != null && added.getAdapter().getItemCount() == 1);
        assertEquals("Jetpack Compose", text(row(added, 0), R.id.tvtitle));
        assertTrue(row(added, 0).<RadioButton>findViewById(R.id.rd2).isChecked());
        // Kotlin's level for employee 102 is still 4, so rebinding its row at another position
        // sent no change.
        assertEquals("4", server.profiles.get("102").getAsJsonArray("skills").get(0).getAsJsonObject().get("level").getAsString());
    }

    @Test
    public void photoFromGalleryIsUploadedAndCancelTold() throws Exception {
        View profile = openProfile("104");
        MainActivity main = controller.get();
        profile.findViewById(R.id.editprofileicon).performClick();
        // Item 1 of the photo dialog is the gallery choice used in both halves of this test.
        chooseDialogItem(1);
        pickGalleryImage(main);
        waitUntil(() -> "Profile image updated".equals(ShadowToast.getTextOfLatestToast()));
        String url = server.profiles.get("104").get("profile_img").getAsString();
        // The profile now points at an address under the server's uploads path, and the stored
        // bytes are non-empty.
        assertTrue(url.startsWith(server.baseUrl() + "uploads/"));
        assertTrue(server.uploads.values().iterator().next().length > 0);

        profile.findViewById(R.id.editprofileicon).performClick();
        chooseDialogItem(1);
        // The second gallery request is answered with RESULT_CANCELED and no data. That must
        // produce the cancel toast and no upload.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals("Profile image change cancelled", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resetPasswordChecksThenChangesIt() throws Exception {
        View profile = openProfile("102");
        profile.findViewById(R.id.btnreset).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText password = dialog.findViewById(R.id.editText);
        EditText confirm = dialog.findViewById(R.id.editText2);
        password.setText("abcd");
        // The dialog's own reset button runs validation. "abcd" has four characters, so the length
        // check fails before the match check is reached.
        dialog.findViewById(R.id.btnreset).performClick();
        assertEquals("Please enter password greater than 4 digit", ShadowToast.getTextOfLatestToast());
        password.setText("newpass55");
        confirm.setText("newpass56");
        // newpass55 and newpass56 both pass the length check but differ, so the match check fails.
        dialog.findViewById(R.id.btnreset).performClick();
        assertEquals("Password not matching", ShadowToast.getTextOfLatestToast());
        confirm.setText("newpass55");
        dialog.findViewById(R.id.btnreset).performClick();
        waitUntil(() -> "Password changed successfully".equals(ShadowToast.getTextOfLatestToast()));
        // On success the dialog is dismissed, and the server's record holds the new password.
        assertFalse(dialog.isShowing());
        assertEquals("newpass55", server.employees.get("102").get("password").getAsString());
    }

    @Test
    public void logoutClearsSessionAndOpensLogin() throws Exception {
        View profile = openProfile("102");
        profile.findViewById(R.id.btnlogout).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming logout must clear empId, sign out of FirebaseAuth and start LoginActivity.
        // The idle runs the main-thread work that the click posts.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(Utility.getSharedPreferences(context, "empId"));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(LoginActivity.class.getName(), nextStarted(controller.get()).getComponent().getClassName());
    }
}
