/*
 * Holds the chat screen's views as public final fields, found by id in the root view once, in the
 * constructor. The chat screen reads them directly: the input and buttons, the progress bar, the
 * title and the message list. The concrete subclass only forwards construction.
 */
package com.jalverex.attendanceapp.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalverex.attendanceapp.R;

/**
 * Views of layout activity_chat, looked up once when bound.
 */
public abstract class ActivityChatBinding extends ViewDataBinding {
    public final LinearLayout parentLayout;
    public final Toolbar toolbar;
    public final TextView title;
    /**
     * Typed as a ListView, so the chat must give it a ListAdapter; a RecyclerView adapter will not
     * fit.
     */
    public final ListView messageRecyclerView;
    public final ProgressBar progressBar;
    public final ImageButton emojiBtn;
    public final EditText messageEditText;
    public final ImageButton sendButton;

    /**
     * A field is null if its id is missing from the layout. A view whose class doesn't match the
     * field type throws ClassCastException here.
     */
    protected ActivityChatBinding(DataBindingComponent component, View root) {
        super(component, root);
        parentLayout = root.findViewById(R.id.parentLayout);
        toolbar = root.findViewById(R.id.toolbar);
        title = root.findViewById(R.id.title);
        messageRecyclerView = root.findViewById(R.id.messageRecyclerView);
        progressBar = root.findViewById(R.id.progressBar);
        emojiBtn = root.findViewById(R.id.emojiBtn);
        messageEditText = root.findViewById(R.id.messageEditText);
        sendButton = root.findViewById(R.id.sendButton);
    }
}
