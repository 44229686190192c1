/*
 * Shows the details of one leave request, passed in as a serialized LeaveModel under the
 * "leaveItem" extra. onCreate fills each labelled line with Html.fromHtml: a bold label followed
 * by the value in small text. getLeaveString then sets the title and the type line from the
 * leaveType code. Tapping anywhere on the toolbar goes back.
 */
package com.jalverex.attendanceapp

import android.os.Bundle
import android.text.Html

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil

import com.jalverex.attendanceapp.databinding.ActivityLeaveDetailsBinding
import com.jalverex.attendanceapp.model.LeaveModel

class LeaveDetailsActivity : AppCompatActivity() {
    var mBinding: ActivityLeaveDetailsBinding? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_leave_details)
        // The click listener sits on the whole toolbar view, not only on a navigation icon.
        mBinding!!.toolbar.setOnClickListener { onBackPressed() }

        // The cast throws if the extra is missing or holds something other than a LeaveModel.
        val leaveModel: LeaveModel = intent.getSerializableExtra("leaveItem") as LeaveModel
        mBinding!!.leaveFromDate.text =
            Html.fromHtml("<b>From Date: </b><small>${leaveModel.leaveStartDate}</small>")
        mBinding!!.leaveToDate.text =
            Html.fromHtml("<b>To Date: </b><small>${leaveModel.leaveEndDate}</small>")


        // Status is two-way: "0" shows Pending, and any other value, including codes not listed
        // here, shows Approved.
        if (leaveModel.approveStatus == "0") {
            mBinding!!.leaveStatus.text =
                Html.fromHtml("<b>Approval Status: </b><small>Pending</small>")
        } else {
            mBinding!!.leaveStatus.text =
                Html.fromHtml("<b>Approval Status: </b><small>Approved</small>")
        }

        mBinding!!.leaveTotalDays.text =
            Html.fromHtml("<b>Total Days: </b><small>${leaveModel.totalDays}</small>")

        // Every "/" is removed from the comment before display, e.g. "fever/cold" becomes
        // "fevercold".
        mBinding!!.leaveMessage.text =
            Html.fromHtml("<b>Leave Comment: </b><small>${
                leaveModel.leaveContent.replace(
                    "/",
                    ""
                )
            }</small>")

        mBinding!!.leaveApplyDate.text =
            Html.fromHtml("<b>Applied Date: </b><small>${leaveModel.leaveAppliedDate}</small>")

        mBinding!!.leaveReplyDate.text =
            Html.fromHtml("<b>Replied At: </b><small>${leaveModel.managerRepliedAt}</small>")

        mBinding!!.leaveManagerComment.text =
            Html.fromHtml("<b>Manager's Comment: </b><small>${leaveModel.managerComment}</small>")

        // Runs after the other fields are filled and sets only the title and type views.
        getLeaveString(leaveModel)
    }

    private fun getLeaveString(leaveModel: LeaveModel) {
        // Codes "0" to "5" map to full day, first half, second half, multiple day, early leave and
        // short break. Any other code matches no branch, so the title and type views keep whatever
        // the layout gave them.
        when (leaveModel.leaveType) {
            "0" -> {
                mBinding!!.leaveTitle.text = (Html.fromHtml("<b>Full Day Leave</b>"))
                mBinding!!.leaveType.text =
                    (Html.fromHtml("<b>Leave Type: </b><small>Full Day</small>"))
            }
            "1" -> {
                mBinding!!.leaveTitle.text = (Html.fromHtml("<b>First Half Leave</b>"))
                mBinding!!.leaveType.text =
                    (Html.fromHtml("<b>Leave Type: </b><small>First Half</small>"))
            }
            "2" -> {
                mBinding!!.leaveTitle.text = (Html.fromHtml("<b>Second Half Leave</b>"))
                mBinding!!.leaveType.text =
                    (Html.fromHtml("<b>Leave Type: </b><small>Second Half</small>"))
            }
            "3" -> {
                mBinding!!.leaveTitle.text = (Html.fromHtml("<b>Multiple Day Leave</b>"))
                mBinding!!.leaveType.text =
                    (Html.fromHtml("<b>Leave Type: </b><small>Multiple Day</small>"))
            }
            "4" -> {
                mBinding!!.leaveTitle.text = (Html.fromHtml("<b>Early Leave</b>"))
                mBinding!!.leaveType.text =
                    (Html.fromHtml("<b>Leave Type: </b><small>Early Leave</small>"))
            }
            "5" -> {
                mBinding!!.leaveTitle.text = (Html.fromHtml("<b>Short Break Leave</b>"))
                mBinding!!.leaveType.text =
                    (Html.fromHtml("<b>Leave Type: </b><small>Short Break</small>"))
            }
        }
    }
}
