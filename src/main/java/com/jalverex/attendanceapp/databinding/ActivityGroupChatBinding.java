/*
 * Holds the chat screen's views, each found once by id under the root view. These are the outer
 * layout, title, message list, progress bar and adminLayout text view, plus the input row with its
 * emoji button, text field and send button.
 */
package com.jalverex.attendanceapp.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalverex.attendanceapp.R;

/**
 * Views of layout activity_group_chat, looked up once when bound.
 */
public abstract class ActivityGroupChatBinding extends ViewDataBinding {
    public final LinearLayout parentLayout;
    public final TextView title;
    public final RecyclerView recyclerView;
    public final ProgressBar progressBar;
    public final TextView adminLayout;
    public final LinearLayout linearLayout;
    public final ImageButton emojiBtn;
    public final EditText messageEditText;
    public final ImageButton sendButton;

    protected ActivityGroupChatBinding(DataBindingComponent component, View root) {
        super(component, root);
        // This runs after the base constructor. findViewById casts to the field's type, so a view
        // of another class under that id throws ClassCastException here, while a missing id just
        // leaves the field null.
        parentLayout = root.findViewById(R.id.parentLayout);
        title = root.findViewById(R.id.title);
        recyclerView = root.findViewById(R.id.recyclerView);
        progressBar = root.findViewById(R.id.progressBar);
        adminLayout = root.findViewById(R.id.adminLayout);
        linearLayout = root.findViewById(R.id.linearLayout);
        emojiBtn = root.findViewById(R.id.emojiBtn);
        messageEditText = root.findViewById(R.id.messageEditText);
        sendButton = root.findViewById(R.id.sendButton);
    }
}
