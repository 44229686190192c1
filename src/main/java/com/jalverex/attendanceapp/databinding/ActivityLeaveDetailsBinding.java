/*
 * Keeps direct references to the toolbar and the ten text views of the leave detail screen. These
 * run from title, type and status through the date range, total days, and apply and reply dates to
 * the message and manager comment.
 */
package com.jalverex.attendanceapp.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalverex.attendanceapp.R;

/**
 * Views of layout activity_leave_details, looked up once when bound.
 */
public abstract class ActivityLeaveDetailsBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final TextView leaveTitle;
    public final TextView leaveType;
    public final TextView leaveStatus;
    public final TextView leaveFromDate;
    public final TextView leaveToDate;
    public final TextView leaveTotalDays;
    public final TextView leaveApplyDate;
    public final TextView leaveReplyDate;
    public final TextView leaveMessage;
    public final TextView leaveManagerComment;

    protected ActivityLeaveDetailsBinding(DataBindingComponent component, View root) {
        // Base setup comes first. Each lookup then searches under root once, and the result stays
        // fixed because the fields are final; a field is null if the layout has no such id.
        super(component, root);
        toolbar = root.findViewById(R.id.toolbar);
        leaveTitle = root.findViewById(R.id.leaveTitle);
        leaveType = root.findViewById(R.id.leaveType);
        leaveStatus = root.findViewById(R.id.leaveStatus);
        leaveFromDate = root.findViewById(R.id.leaveFromDate);
        leaveToDate = root.findViewById(R.id.leaveToDate);
        leaveTotalDays = root.findViewById(R.id.leaveTotalDays);
        leaveApplyDate = root.findViewById(R.id.leaveApplyDate);
        leaveReplyDate = root.findViewById(R.id.leaveReplyDate);
        leaveMessage = root.findViewById(R.id.leaveMessage);
        leaveManagerComment = root.findViewById(R.id.leaveManagerComment);
    }
}
