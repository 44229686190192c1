/*
 * Robolectric tests of the chat screens, run against Firebase auth, the realtime database and the
 * inherited server. Employees log in with firebaseLogin, send text and images in direct and group
 * chats, and the tests then check three things: what the database stored, what the server recorded
 * as pushes, and what the lists show. Changing the login partway through a test lets screens for
 * two users run in one process, one after the other.
 */
package com.jalverex.attendanceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.jalverex.attendanceapp.chatmodule.ChatActivity;
import com.jalverex.attendanceapp.chatmodule.ChatListActivity;
import com.jalverex.attendanceapp.chatmodule.GroupChatActivity;
import com.jalverex.attendanceapp.chatmodule.GroupInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class ChatTest extends ScreenTestBase {

    private static String text(View root, int id) {
        return root.<TextView>findViewById(id).getText().toString();
    }

    /**
     * Scrolls to each position and idles so the RecyclerView binds that row before it is read. An
     * unbound row is reported as "?", an image row as "[image]", and any other row by its text.
     */
    private static List<String> groupTexts(GroupChatActivity chat) {
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            texts.add(row == null ? "?" : row.itemView.findViewById(R.id.uploadedImage).getVisibility() == View.VISIBLE
                    ? "[image]" : text(row.itemView, R.id.text_content));
        }
        return texts;
    }

    /**
     * Reads a database path once and waits for the listener to fire. Slot 1 of the array marks
     * that an answer arrived, so a stored null can be told apart from no answer yet. onCancelled
     * leaves slot 1 false, so a refused read is never reported as done.
     */
    private Object stored(String path) throws InterruptedException {
        Object[] value = {null, false};
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
                value[1] = true;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        waitUntil(() -> (boolean) value[1]);
        return value[0];
    }

    private GroupChatActivity openGroup(String empId) throws InterruptedException {
        firebaseLogin(empId);
        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class,
                new Intent().putExtra("groupName", "Android Team").putExtra("groupId", "1")).setup().get();
        // Waits for the group's first load to end, shown by the loading dialog closing, before the
        // caller sends or reads.
        waitUntil(() -> !com.jalverex.attendanceapp.utility.LoadingDialog.isShowing());
        return chat;
    }

    /**
     * Fills the message box and taps send. Sending is asynchronous, so callers wait on the list
     * afterwards.
     */
    private static void send(View screen, String message) {
        screen.<EditText>findViewById(R.id.messageEditText).setText(message);
        screen.findViewById(R.id.sendButton).performClick();
    }

    @Test
    public void chatListShowsColleaguesAndGroups() throws Exception {
        firebaseLogin("102");
        assertEquals("Neha Joshi", ((java.util.Map<?, ?>) stored("users/102")).get("name"));
        ChatListActivity list = Robolectric.buildActivity(ChatListActivity.class).setup().get();
        RecyclerView colleagues = list.findViewById(R.id.colleaguesRecycler);
        // Exactly three colleague rows. Tapping the first, Arjun Mehta, starts ChatActivity with
        // empId "101".
        waitUntil(() -> colleagues.getAdapter().getItemCount() == 3);
        assertEquals("Arjun Mehta", text(colleagues.findViewHolderForAdapterPosition(0).itemView, R.id.employeeName));
        colleagues.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent chat = shadowOf(list).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("101", chat.getStringExtra("empId"));

        // One group row. Its itemLayout, not the row itself, is what opens GroupChatActivity with
        // groupId "1".
        RecyclerView groups = list.findViewById(R.id.recyclerView);
        waitUntil(() -> groups.getAdapter() != null && groups.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, groups.getAdapter().getItemCount());
        View group = groups.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Android Team", text(group, R.id.employeeName));
        group.findViewById(R.id.itemLayout).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(GroupChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getStringExtra("groupId"));
    }

    @Test
    public void directChatIsSeenAndReadAndCarriesImages() throws Exception {
        firebaseLogin("102");
        ChatActivity neha = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("name", "Arjun Mehta").putExtra("empId", "101").putExtra("photo", "")).setup().get();
        ListView nehaList = neha.findViewById(R.id.messageRecyclerView);
        waitUntil(() -> nehaList.getAdapter() != null);
        // Sending with an empty box only shows a toast and adds nothing to the list.
        neha.findViewById(R.id.sendButton).performClick();
        assertEquals("Please type message", ShadowToast.getTextOfLatestToast());
        send(neha.getWindow().getDecorView(), "Build is green");
        // The sent message appears once in the list, and the server receives a push addressed to
        // 101.
        waitUntil(() -> nehaList.getAdapter().getCount() == 1);
        assertEquals("101", server.pushes.get(0).get("to").getAsString());

        // Logging in as 101 and opening the chat with 102 plays the receiving side. The
        // conversation node joins both names with spaces removed, sender first: Neha Joshi and
        // Arjun Mehta give "NehaJoshi-ArjunMehta".
        firebaseLogin("101");
        ChatActivity arjun = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("name", "Neha Joshi").putExtra("empId", "102").putExtra("photo", "")).setup().get();
        ListView arjunList = arjun.findViewById(R.id.messageRecyclerView);
        waitUntil(() -> arjunList.getAdapter() != null && arjunList.getAdapter().getCount() == 1);
        View received = arjunList.getAdapter().getView(0, null, arjunList);
        assertEquals("Build is green", text(received, R.id.text_content));
        String key = ((java.util.Map<?, ?>) stored("messages/NehaJoshi-ArjunMehta")).keySet().iterator().next().toString();
        // Opening the conversation as the receiver sets that message's read flag to "1" in the
        // database.
        waitUntil(() -> {
            try {
                return "1".equals(stored("messages/NehaJoshi-ArjunMehta/" + key + "/read"));
            } catch (InterruptedException e) {
                return false;
            }
        });

        firebaseLogin("102");
        // Back as 102, the sent row is rebuilt, and its status icon must be
        // ic_baseline_done_all_24 now that the message is read.
        View sent = nehaList.getAdapter().getView(0, null, nehaList);
        assertEquals(R.drawable.ic_baseline_done_all_24,
                shadowOf(sent.<ImageView>findViewById(R.id.image_status).getDrawable()).getCreatedFromResId());

        // attach_btn opens a chooser. Item 1 is the option that leads to the gallery pick, which
        // pickGalleryImage answers with an image.
        neha.findViewById(R.id.attach_btn).performClick();
        chooseDialogItem(1);
        pickGalleryImage(neha);
        waitUntil(() -> nehaList.getAdapter().getCount() == 2);
        View image = nehaList.getAdapter().getView(1, null, nehaList);
        // Tapping the image starts ImageViewActivity with a file: URI in the image extra. The
        // viewer is then built from that intent, must hide loadingView, and must draw the image.
        image.findViewById(R.id.uploadedImage).performClick();
        Intent full = shadowOf(neha).getNextStartedActivity();
        assertTrue(full.getStringExtra("image").startsWith("file:"));
        ImageViewActivity viewer = Robolectric.buildActivity(ImageViewActivity.class, full).setup().get();
        waitUntil(() -> viewer.findViewById(R.id.loadingView).getVisibility() == View.GONE);
        assertTrue(viewer.<ImageView>findViewById(R.id.imageView).getDrawable() != null);
    }

    @Test
    public void chatOpensBeforeFirebaseSignInAndTakesANameWithAPeriod() throws Exception {
        // The app sign-in stays but Firebase auth is signed out, yet the chat still opens and
        // sends. "R. Verma" loses its period and space, giving the node NehaJoshi-RVerma with one
        // message.
        signIn("102");
        FirebaseAuth.getInstance().signOut();
        ChatActivity neha = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("name", "R. Verma").putExtra("empId", "103").putExtra("photo", "")).setup().get();
        ListView list = neha.findViewById(R.id.messageRecyclerView);
        waitUntil(() -> list.getAdapter() != null);
        send(neha.getWindow().getDecorView(), "Lunch?");
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals(1, ((java.util.Map<?, ?>) stored("messages/NehaJoshi-RVerma")).size());
    }

    @Test
    public void groupMembersSeeTextAndImageInOrder() throws Exception {
        GroupChatActivity neha = openGroup("102");
        send(neha.getWindow().getDecorView(), "Stand-up in 5");
        neha.findViewById(R.id.attach_btn).performClick();
        chooseDialogItem(1);
        pickGalleryImage(neha);
        // Neha's list reaches two rows, the text and then the image, before the second member
        // opens the group.
        waitUntil(() -> groupTexts(neha).size() == 2);

        GroupChatActivity rahul = openGroup("103");
        // Rahul, opening later as 103, sees both messages in send order. His reply then reaches
        // Neha's screen, which is still open, as a third row.
        waitUntil(() -> groupTexts(rahul).equals(List.of("Stand-up in 5", "[image]")));
        send(rahul.getWindow().getDecorView(), "Joining");
        waitUntil(() -> groupTexts(neha).equals(List.of("Stand-up in 5", "[image]", "Joining")));
        // The group send also queued a push marked groupChat for 101.
        assertTrue(server.pushes.stream().anyMatch(p -> p.get("to").getAsString().equals("101")
                && p.get("chat").getAsString().equals("groupChat")));
    }

    @Test
    public void adminMutesAndUnmutesEveryone() throws Exception {
        firebaseLogin("101");
        GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class,
                new Intent().putExtra("groupName", "Android Team")).setup().get();
        CompoundButton everyoneMaySend = info.findViewById(R.id.muteUsers);
        // The switch is checked while everyone may send. The test waits for it to show once the
        // group has loaded for 101.
        waitUntil(() -> everyoneMaySend.getVisibility() == View.VISIBLE && everyoneMaySend.isChecked());
        // Unchecking it sets mute to true on each member, checked here for 102, and muteAll to
        // true on the group.
        everyoneMaySend.performClick();
        waitUntil(() -> {
            try {
                return Boolean.TRUE.equals(stored("groups/Android Team/groupMemberList/102/mute"));
            } catch (InterruptedException e) {
                return false;
            }
        });
        assertEquals(Boolean.TRUE, stored("groups/Android Team/muteAll"));

        // Neha, on her phone, can no longer send.
        GroupChatActivity neha = openGroup("102");
        // A muted member sees adminLayout in place of the send bar, linearLayout.
        assertEquals(View.VISIBLE, neha.findViewById(R.id.adminLayout).getVisibility());
        assertEquals(View.GONE, neha.findViewById(R.id.linearLayout).getVisibility());

        // Waits for the switch to be enabled again before the second tap.
        waitUntil(everyoneMaySend::isEnabled);
        everyoneMaySend.performClick();
        // Unmuting reaches Neha's open screen without reopening it: the send bar returns and
        // adminLayout hides.
        waitUntil(() -> neha.findViewById(R.id.linearLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, neha.findViewById(R.id.adminLayout).getVisibility());
    }

    @Test
    public void groupInfoOfAMissingGroupOrAClosedScreenDoesNotCrash() throws Exception {
        // A group name with no database entry still opens and shows that name as its title.
        firebaseLogin("101");
        GroupInfoActivity gone = Robolectric.buildActivity(GroupInfoActivity.class,
                new Intent().putExtra("groupName", "Old Team")).setup().get();
        Robolectric.buildActivity(GroupInfoActivity.class,
                new Intent().putExtra("groupName", "Android Team")).create().destroy();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Old Team", text(gone.findViewById(android.R.id.content), R.id.title));
    }

    @Test
    public void groupInfoSortsMembersMarksAdminAndChangesPhoto() throws Exception {
        firebaseLogin("101");
        GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class,
                new Intent().putExtra("groupName", "Android Team")).setup().get();
        RecyclerView members = info.findViewById(R.id.recyclerView);
        // Members are sorted by name, and only row 0, Arjun Mehta, shows the admin mark.
        waitUntil(() -> members.getAdapter() != null && members.getAdapter().getItemCount() == 3);
        String[] names = {"Arjun Mehta", "Neha Joshi", "Rahul Verma"};
        for (int i = 0; i < names.length; i++) {
            View row = row(members, i);
            assertEquals(names[i], text(row, R.id.employeeName));
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, row.findViewById(R.id.isAdmin).getVisibility());
        }

        // Changing the avatar uploads the picked image. The URL under the server's uploads/ path
        // lands both in the server's group "1" record and at groups/Android Team/groupPhoto in the
        // database.
        info.findViewById(R.id.editAvatar).performClick();
        chooseDialogItem(1);
        pickGalleryImage(info);
        waitUntil(() -> "Group photo updated".equals(ShadowToast.getTextOfLatestToast()));
        String url = server.groups.get("1").get("groupPhoto").getAsString();
        assertTrue(url.startsWith(server.baseUrl() + "uploads/"));
        assertEquals(url, stored("groups/Android Team/groupPhoto"));
    }
}
