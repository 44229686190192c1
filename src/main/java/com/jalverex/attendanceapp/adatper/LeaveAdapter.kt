/*
 * Lists leave requests in a RecyclerView, one card per LeaveModel, showing approval state, leave
 * type, dates and a per-item background color. Tapping a card opens LeaveDetailsActivity with the
 * model passed as the "leaveItem" extra. filterList replaces the backing list and redraws every
 * row, so the adapter always shows the list it was last given.
 */
package com.jalverex.attendanceapp.adatper

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.jalverex.attendanceapp.LeaveDetailsActivity
import com.jalverex.attendanceapp.R
import com.jalverex.attendanceapp.model.LeaveModel

import java.util.ArrayList

class LeaveAdapter(private val mContext: Context, private var leaveList: ArrayList<LeaveModel>) : RecyclerView.Adapter<LeaveAdapter.LeaveViewHolder>() {

    inner class LeaveViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var cardLayout=itemView.findViewById<CardView>(R.id.cardLayout)
        var approveStatus=itemView.findViewById<ImageView>(R.id.approveStatus)
        var leaveType=itemView.findViewById<TextView>(R.id.leaveType)
        var leaveStatus=itemView.findViewById<TextView>(R.id.leaveStatus)
        var leaveApplyDate=itemView.findViewById<TextView>(R.id.leaveApplyDate)
        var leaveFromDate=itemView.findViewById<TextView>(R.id.leaveFromDate)
        var leaveToDate=itemView.findViewById<TextView>(R.id.leaveToDate)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LeaveViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_leave, parent, false)
        return LeaveViewHolder(view)
    }

    override fun onBindViewHolder(holder: LeaveViewHolder, position: Int) {
        val leave = leaveList[position]

        // Only the string "1" counts as approved, and any other value shows Pending with the
        // update icon.
        if (leave.approveStatus == "1") {
            holder.leaveStatus.text=String.format("Approved")
            holder.approveStatus.setImageResource(R.drawable.approved)
        } else {
            holder.leaveStatus.text=String.format("Pending")
            holder.approveStatus.setImageResource(R.drawable.update_24)
        }
        holder.leaveApplyDate.text=leave.leaveAppliedDate;
        holder.leaveFromDate.text=leave.leaveStartDate;
        holder.leaveToDate.text=leave.leaveEndDate;
        // Codes "0" to "5" map to labels. Any other code sets nothing, so a recycled holder keeps
        // the label from the row it showed before.
        when (leave.leaveType) {
            "0" -> {
                holder.leaveType.text=String.format("Full Day")
            }
            "1" -> {
                holder.leaveType.text=String.format("First Half")
            }
            "2" -> {
                holder.leaveType.text=String.format("Second Half")
            }
            "3" -> {
                holder.leaveType.text=String.format("Multiple Day")
            }
            "4" -> {
                holder.leaveType.text=String.format("Early Leave")
            }
            "5" -> {
                holder.leaveType.text=String.format("Short Leave")
            }
        }

        // leave.color must be a string that Color.parseColor accepts, such as "#FFE0B2", or this
        // line throws while binding.
        holder.cardLayout.setBackgroundColor(Color.parseColor(leave.color))
        holder.cardLayout.setOnClickListener {
            val intent = Intent(mContext, LeaveDetailsActivity::class.java)

            // The list is read at the bound position when the tap happens. Passing the model
            // through putExtra means LeaveModel is Parcelable or Serializable.
            intent.putExtra("leaveItem",leaveList[position])
            mContext.startActivity(intent)
        }
    }

    override fun getItemCount(): Int {
        return leaveList.size
    }

    /**
     * The given list becomes the backing list itself rather than a copy. notifyDataSetChanged then
     * rebinds all rows, with no item animations.
     */
    fun filterList(filterList: ArrayList<LeaveModel>) {
        leaveList = filterList
        notifyDataSetChanged()
    }
}
