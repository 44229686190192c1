/*
 * Runs a one-to-one chat between the signed-in employee and a receiver whose name, id and photo
 * arrive as Intent extras, reading and writing messages under the Realtime Database "messages"
 * node. onCreate works out the sender name, builds two candidate conversation keys
 * (sender-receiver and receiver-sender) and attaches a value listener to the whole "messages"
 * node. On each change the listener picks the key that exists, rebuilds the sorted message list
 * and hands it to a new ChatAdapter. Text sends and image uploads (Firebase Storage, then its
 * download URL) both push a map with the same fields into chatNode, which is set only inside that
 * listener. Text sends also call a backend through Retrofit to notify the receiver.
 */
package com.jalverex.attendanceapp.chatmodule;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.github.dhaval2404.imagepicker.ImagePicker;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.google.gson.JsonObject;
import com.jalverex.attendanceapp.MainActivity;
import com.jalverex.attendanceapp.R;
import com.jalverex.attendanceapp.databinding.ActivityChatBinding;
import com.jalverex.attendanceapp.model.MessageModel;
import com.jalverex.attendanceapp.network.APIsInterface;
import com.jalverex.attendanceapp.network.RetrofitClient;
import com.jalverex.attendanceapp.utility.FirebaseDataFetch;
import com.jalverex.attendanceapp.utility.Utility;
import com.vanniktech.emoji.EmojiPopup;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatActivity extends AppCompatActivity {

    private static final String TAG = ChatActivity.class.getSimpleName();
    /**
     * Request codes given to ImagePicker for the camera and gallery starts; onActivityResult does
     * not branch on them, so both sources go through the same upload path.
     */
    private static final int GALLERY_IMAGE_REQ_CODE = 102;
    private static final int CAMERA_IMAGE_REQ_CODE = 103;
    private Context mContext;
    private ActivityChatBinding mBinding;
    /**
     * One list instance for the whole activity: each snapshot clears and refills it, and it is
     * passed by reference to every new ChatAdapter.
     */
    private final ArrayList<MessageModel> items = new ArrayList<>();

    /**
     * Filled from the Intent extras "name", "empId" and "photo"; getStringExtra returns null for a
     * missing extra, so these can be null despite the "" start values.
     */
    String receiverId = "", receiverName = "", receiverPhotoUrl = "";
    private FirebaseAuth mFirebaseAuth;
    private FirebaseUser mFirebaseUser;
    private String mUsername;
    private String mPhotoUrl;
    private DatabaseReference mFirebaseDatabaseReference;
    ChatAdapter mAdapter;
    /**
     * chatNode_1 and chatNode_2 are the two possible orderings of the pair's names; chatNode holds
     * the one in use and stays "" until the first snapshot arrives.
     */
    String chatNode = "", chatNode_1 = "", chatNode_2 = "";
    private EmojiPopup emojiPopup;
    /**
     * Kept in a field so onDestroy can detach exactly this listener.
     */
    ValueEventListener valueEventListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_chat);
        mContext = this;
        setSupportActionBar(mBinding.toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mFirebaseAuth = FirebaseAuth.getInstance();
        mFirebaseUser = mFirebaseAuth.getCurrentUser();
        receiverName = getIntent().getStringExtra("name");
        receiverId = getIntent().getStringExtra("empId");
        receiverPhotoUrl = getIntent().getStringExtra("photo");
        // Records in a static field of MainActivity whose conversation is open, by receiver name.
        MainActivity.currentlyChattingWith = receiverName;

        mBinding.title.setText(receiverName);
        Log.e(TAG, "receiverId ====> " + receiverId);
        Log.e(TAG, "receiverName ====> " + receiverName);

        mBinding.messageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Enables send only when the text has a non-space character, so "   " leaves the
                // button disabled.
                mBinding.sendButton.setEnabled((charSequence.toString().trim().length() > 0));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        if (mFirebaseUser == null) {
            // Not signed in to Firebase yet, sign in with the stored employee e-mail
            FirebaseDataFetch.createFireBaseLogin(mContext, Utility.getSharedPreferences(mContext,"empEmail"));
        }
        Log.e(TAG, "onCreate UserName ======> " + Utility.getSharedPreferences(mContext, "empFullName"));
        // mFirebaseUser is not read again after the sign-in call above, so on a first launch
        // without a user the name comes from the stored "empFullName" preference.
        if (mFirebaseUser == null || mFirebaseUser.getDisplayName() == null) {
            mUsername = Utility.getSharedPreferences(mContext, "empFullName");
        } else {
            mUsername = mFirebaseUser.getDisplayName();
        }

        Log.e(TAG, "onCreate mUsername =====> " + mUsername);
        // With no Firebase photo mPhotoUrl stays null, and both message builders then write "" as
        // senderPhoto.
        if (mFirebaseUser != null && mFirebaseUser.getPhotoUrl() != null) {
            mPhotoUrl = mFirebaseUser.getPhotoUrl().toString();
        }

        // Keys are built from names, not ids: whichever side wrote first created the node in its
        // own order, so the other side finds it through chatNode_2.
        chatNode_1 = FirebaseDataFetch.chatNodeName(mUsername) + "-" + FirebaseDataFetch.chatNodeName(receiverName);
        chatNode_2 = FirebaseDataFetch.chatNodeName(receiverName) + "-" + FirebaseDataFetch.chatNodeName(mUsername);
        Log.e(TAG, "chatNode_1 =====> " + chatNode_1);
        Log.e(TAG, "chatNode_2 =====> " + chatNode_2);

        // Attached before the send handler exists; chatNode gets a real value only after this
        // listener's first onDataChange.
        addChatListener();

        // Send button sends a message and clears the EditText
        mBinding.sendButton.setOnClickListener(view -> {
            // Checked again on click; whitespace-only text reaches the Toast branch.
            if (mBinding.messageEditText.getText().toString().trim().length() > 0) {

                Map<String, Object> map = new HashMap<>();
                map.put("receiverId", receiverId);
                map.put("receiverName", receiverName);
                // receiverPhoto is always written, as "" when the extra was null or empty, so
                // every message carries the same set of fields.
                if (receiverPhotoUrl != null && !receiverPhotoUrl.equalsIgnoreCase("")) {
                    map.put("receiverPhoto", this.receiverPhotoUrl);
                } else {
                    map.put("receiverPhoto", "");
                }
                // Sender id and name come from shared preferences, not from mUsername, so
                // senderName can differ from the name used in the node key when Firebase has a
                // display name.
                map.put("senderId", Utility.getSharedPreferences(mContext, "empId"));
                map.put("senderName", Utility.getSharedPreferences(mContext, "empFullName"));
                if (mPhotoUrl != null && !mPhotoUrl.equals("")) {
                    map.put("senderPhoto", this.mPhotoUrl);
                } else {
                    map.put("senderPhoto", "");
                }
                map.put("messageType", "text");
                // Stores the untrimmed text; only the emptiness check above trims.
                map.put("text", mBinding.messageEditText.getText().toString());
                // Epoch milliseconds stored as a string; the listener sorts these strings and
                // ChatAdapter parses them back with Long.parseLong.
                map.put("timeStamp", String.valueOf(System.currentTimeMillis()));
                // "0" marks the message unread; ChatAdapter shows a single tick for "0" and a
                // double tick for anything else.
                map.put("read", "0");

                // push() adds a child with a generated key under the conversation; because the
                // listener watches all of "messages", this write also triggers a full redraw.
                mFirebaseDatabaseReference.child(chatNode).push().setValue(map);
                mBinding.messageEditText.setText("");
                mBinding.messageEditText.setFocusable(true);
                mBinding.messageEditText.requestFocus();

                // Only text messages trigger the notification call; the image path in
                // uploadImageToServer never calls it.
                sendNotification(Utility.getSharedPreferences(mContext, "empId"), receiverId);

            } else {
                Toast.makeText(mContext, "Please type message", Toast.LENGTH_SHORT).show();
            }
        });

        // Does nothing unless some view already has focus when onCreate reaches this point.
        hideKeyboard();
        setUpEmojiPopup();
        mBinding.emojiBtn.setImageResource(R.drawable.ic_baseline_emoji_emotions_24);
        // The button icon is swapped by the shown and dismiss listeners set in setUpEmojiPopup,
        // not here.
        mBinding.emojiBtn.setOnClickListener(view -> emojiPopup.toggle());

        ImageButton image_upload_btn = findViewById(R.id.attach_btn);
        image_upload_btn.setOnClickListener(view -> selectImage());

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The listener is only registered once a Firebase user was available
        if (mFirebaseDatabaseReference != null && valueEventListener != null) {
            // The listener sits on the whole "messages" node and updates this activity's views, so
            // it has to be detached before the activity goes away.
            mFirebaseDatabaseReference.removeEventListener(valueEventListener);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // Toolbar up arrow behaves like back, which finishes this activity.
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        this.finish();
        super.onBackPressed();
    }

    private void selectImage() {
        // The handler matches these labels by string equality, so changing a label means changing
        // the matching equals() check too.
        final CharSequence[] options = {"Take Photo", "Choose from Gallery", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("");

        builder.setItems(options, (dialog, item) -> {

            if (options[item].equals("Take Photo")) {
                new ImagePicker.Builder(ChatActivity.this)
                        .cameraOnly()
                        .crop()            //Crop image(Optional), Check Customization for more option
                        .compress(2048) // 2mb
                        .saveDir(new File(mContext.getCacheDir(), "SolaceSuperHero"))
                        .maxResultSize(1080, 1920) //Final image resolution will be less than 1080 x 1920(Optional)
                        .start(CAMERA_IMAGE_REQ_CODE);

            } else if (options[item].equals("Choose from Gallery")) {
                // Limits the gallery to PNG and JPEG files.
                String[] mimeTypes = {"image/png", "image/jpg", "image/jpeg"};
                new ImagePicker.Builder(ChatActivity.this)
                        .galleryOnly()
                        .crop()            //Crop image(Optional), Check Customization for more option
                        .compress(2048) // 2mb
                        .saveDir(new File(mContext.getCacheDir(), "SolaceSuperHero"))
                        .galleryMimeTypes(mimeTypes)
                        .maxResultSize(1080, 1920) //Final image resolution will be less than 1080 x 1920(Optional)
                        .start(GALLERY_IMAGE_REQ_CODE);

            } else if (options[item].equals("Cancel")) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any RESULT_OK, from either the camera or the gallery request, is taken as a picked image
        // file and uploaded.
        if (resultCode == Activity.RESULT_OK) {
            Log.e(TAG, "Path =======> " + ImagePicker.Companion.getFilePath(data));
            File file = ImagePicker.Companion.getFile(data);

            uploadImageToServer(file);

        } else if (resultCode == ImagePicker.RESULT_ERROR) {
            Utility.showToastMessage(mContext, ImagePicker.Companion.getError(data));
        } else {
            // Every other result code, such as a cancelled picker, ends up here.
            Utility.showToastMessage(mContext, "Image upload cancelled");
        }
    }

    private void uploadImageToServer(File originalImageFile) {
        Log.e(TAG, "uploadImageToServer file path ======> " + originalImageFile.getAbsolutePath());

        Uri fileUri = Uri.fromFile(originalImageFile);

        Log.e(TAG, "uploadImageToServer fileUri path ======> " + fileUri.getPath());
        Log.e(TAG, "uploadImageToServer fileUri last path segment ======> " + fileUri.getLastPathSegment());

        StorageReference storageRef = FirebaseStorage.getInstance().getReference();
        UploadTask uploadTask = storageRef.child("images")
                .child(fileUri.getLastPathSegment()).putFile(fileUri);

        // Registering with the activity scopes the callback to it, so the callback is dropped if
        // the activity stops before the upload finishes.
        uploadTask.addOnCompleteListener(ChatActivity.this, task -> {
            if (task.isSuccessful()) {
                // Getting the download URL is a second asynchronous task that chains after the
                // upload succeeds.
                Task<Uri> imageUrl = task.getResult().getMetadata().getReference().getDownloadUrl();

                imageUrl.addOnCompleteListener(ChatActivity.this,
                        task1 -> {
                            // Without a URL there is nothing to display, so no database message is
                            // written.
                            if (!task1.isSuccessful()) {
                                Log.e(TAG, "Image download URL task was not successful.", task1.getException());
                                return;
                            }
                            Log.e(TAG, "task1 getResult ========> " + task1.getResult().toString());

                            Map<String, Object> map = new HashMap<>();
                            map.put("receiverId", receiverId);
                            map.put("receiverName", receiverName);
                            if (receiverPhotoUrl != null && !receiverPhotoUrl.equalsIgnoreCase("")) {
                                map.put("receiverPhoto", this.receiverPhotoUrl);
                            } else {
                                map.put("receiverPhoto", "");
                            }

                            map.put("senderId", Utility.getSharedPreferences(mContext, "empId"));
                            map.put("senderName", Utility.getSharedPreferences(mContext, "empFullName"));
                            if (mPhotoUrl != null && !mPhotoUrl.equals("")) {
                                map.put("senderPhoto", this.mPhotoUrl);
                            } else {
                                map.put("senderPhoto", "");
                            }

                            map.put("messageType", "image");
                            // For image messages "text" holds the download URL; ChatAdapter loads
                            // it with Glide and passes it to the full-screen viewer.
                            map.put("text", task1.getResult().toString());
                            map.put("timeStamp", String.valueOf(System.currentTimeMillis()));
                            map.put("read", "0");

                            mFirebaseDatabaseReference.child(chatNode).push().setValue(map);
                        });
            } else {
                Log.e(TAG, "Image upload task was not successful.", task.getException());
            }
        });
    }

    private void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Builds the listener that keeps chatNode and the displayed list in step with the database,
     * then attaches it to the "messages" node.
     */
    private void addChatListener() {
        valueEventListener = new ValueEventListener() {

            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Log.e(TAG, "Data changed from activity");

                // Prefers the sender-first key, then the receiver-first key; if neither exists yet
                // it falls back to the sender-first key, so the first message creates the node in
                // that order.
                if (dataSnapshot.hasChild(chatNode_1)) {
                    chatNode = chatNode_1;
                    Log.e(TAG, "valueEventListener chatNode chatNode_1 ======> " + chatNode);

                } else if (dataSnapshot.hasChild(chatNode_2)) {
                    chatNode = chatNode_2;
                    Log.e(TAG, "valueEventListener chatNode chatNode_2 ======> " + chatNode);

                } else {
                    chatNode = chatNode_1;
                    Log.e(TAG, "valueEventListener chatNode chatNode_1 ======> " + chatNode);
                }

                Log.e(TAG, "dataSnapshot key =========>" + dataSnapshot.getKey());
                Log.e(TAG, "dataSnapshot value =========>" + dataSnapshot.getValue());

                // items list is updated
                items.clear();
                // If the chosen child does not exist yet, child() returns an empty snapshot and
                // the list stays empty.
                items.addAll(FirebaseDataFetch.getMessagesForSingleUser(dataSnapshot.child(chatNode)));

                // Passes the conversation's messages and key to FirebaseDataFetch to update read
                // status.
                FirebaseDataFetch.updateSingleReadStatus(mContext, dataSnapshot.child(chatNode).getChildren(), chatNode);
                // Hidden after the first snapshot, whether or not the conversation has any
                // messages.
                mBinding.progressBar.setVisibility(View.INVISIBLE);

                // item list is sorted on time basis for showing older to newest
                // in this case messages.
                Collections.sort(items, new Comparator<MessageModel>() {
                    @Override
                    public int compare(MessageModel obj1, MessageModel obj2) {
                        // Compares the time strings as text; digit strings of equal length order
                        // like their numbers, e.g. "1700000000000" sorts before "1700000000500".
                        return obj1.getTime().compareTo(obj2.getTime());
                    }
                });

                // sets the item list in the adapter and updates the adapter,
                mAdapter = new ChatAdapter(mContext, items);
                // A new adapter is set on every change rather than notifying the old one, so the
                // list is rebuilt on each update.
                mBinding.messageRecyclerView.setAdapter(mAdapter);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // Called when the read is rejected or cancelled; the list is left as it was.
                Utility.showToastMessage(mContext, "Data Base not connected");
            }
        };

        // Watching the root "messages" node means a write to any conversation delivers the full
        // node here and triggers a rebuild.
        mFirebaseDatabaseReference = FirebaseDatabase.getInstance().getReference("messages");
        mFirebaseDatabaseReference.addValueEventListener(valueEventListener);

    }

    /**
     * Posts action "sendNotification" with both ids through the shared commonAPICall endpoint; the
     * response body is only logged, and a failure is logged only when it has a message.
     */
    private void sendNotification(final String senderId, final String recieverId) {
        Map<String, String> map = new HashMap<>();
        map.put("action", "sendNotification");
        map.put("senderId", senderId);
        map.put("receiverId", recieverId);

        RetrofitClient.getClient().create(APIsInterface.class).commonAPICall(map)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        try {
                            if (response.body() != null) {
                                Log.e(TAG, "response ======> " + response.body().toString());

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (t.getMessage() != null) {
                            Utility.logErrorLogs(TAG, "onFailure ======> ", t.getMessage());
                        }
                    }
                });

    }

    /**
     * Binds the popup to the root layout and the message box; the shown and dismiss callbacks
     * switch the button between a keyboard icon and an emoji icon, and the other callbacks only
     * log.
     */
    private void setUpEmojiPopup() {
        emojiPopup = EmojiPopup.Builder.fromRootView(mBinding.parentLayout)
                .setOnEmojiBackspaceClickListener(v -> {
                    Log.e(TAG, "Clicked on Backspace");
                })
                .setOnEmojiClickListener((view, emoji) -> {
                    Log.e(TAG, "Clicked on emoji");
                })
                .setOnEmojiPopupShownListener(() -> {
                    mBinding.emojiBtn.setImageResource(R.drawable.ic_msg_panel_kb_black);
                })
                .setOnSoftKeyboardOpenListener(keyBoardHeight -> {
                    Log.e(TAG, "Opened soft keyboard");
                })
                .setOnEmojiPopupDismissListener(() -> {
                    mBinding.emojiBtn.setImageResource(R.drawable.ic_baseline_emoji_emotions_24);
                })
                .setOnSoftKeyboardCloseListener(() -> {
                    Log.e(TAG, "Closed soft keyboard");
                })
                .setKeyboardAnimationStyle(R.style.emoji_fade_animation_style)
                .setPageTransformer((page, position) -> {

                })
                .build(mBinding.messageEditText);
    }

}
