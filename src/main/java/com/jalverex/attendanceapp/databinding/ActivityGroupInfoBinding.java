/*
 * Holds the title, the avatar image with its edit button, the mute switch and a RecyclerView of
 * the group info screen, each found once by id under the root view.
 */
package com.jalverex.attendanceapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalverex.attendanceapp.R;

/**
 * Views of layout activity_group_info, looked up once when bound.
 */
public abstract class ActivityGroupInfoBinding extends ViewDataBinding {
    public final TextView title;
    public final ImageView avatar;
    public final Button editAvatar;
    public final SwitchCompat muteUsers;
    public final RecyclerView recyclerView;

    protected ActivityGroupInfoBinding(DataBindingComponent component, View root) {
        super(component, root);
        // findViewById casts each result to the field's type and returns null for an absent id. A
        // wrong view class therefore fails here, while a missing one fails only when the field is
        // used.
        title = root.findViewById(R.id.title);
        avatar = root.findViewById(R.id.avatar);
        editAvatar = root.findViewById(R.id.editAvatar);
        muteUsers = root.findViewById(R.id.muteUsers);
        recyclerView = root.findViewById(R.id.recyclerView);
    }
}
