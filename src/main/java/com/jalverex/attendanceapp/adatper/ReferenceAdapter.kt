/*
 * Shows each ReferenceModel in refList as a card and passes taps on a row's status icon to the
 * optional callback. onCreateViewHolder inflates item_referrence, and the holder looks up its
 * views once. onBindViewHolder then fills them from the entry each time a row is shown or reused.
 * The adapter never changes refList, so after the caller edits it the caller must notify the
 * adapter for rows to update.
 */
package com.jalverex.attendanceapp.adatper

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.jalverex.attendanceapp.R
import com.jalverex.attendanceapp.model.ReferenceModel

import java.util.ArrayList

/**
 * Rows are bound by index into refList. onDeleteCLick may be null, and then the icon click does
 * nothing.
 */
class ReferenceAdapter(private val mContext: Context,var onDeleteCLick: OnDeleteClick?,
                       private val refList: ArrayList<ReferenceModel>) : RecyclerView.Adapter<ReferenceAdapter.ReferenceViewHolder>() {

    interface OnDeleteClick{
        fun OnDeleteClick(solaceid: String, ids: String)
    }

    inner class ReferenceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
         var cardLayout=itemView.findViewById<CardView>(R.id.cardLayoutref)
         var approveStatus=itemView.findViewById<ImageView>(R.id.approveStatusref)
         var refname=itemView.findViewById<TextView>(R.id.refname)
         var domain=itemView.findViewById<TextView>(R.id.domain)
         var submitdate=itemView.findViewById<TextView>(R.id.submit_Date)
        var refstatus=itemView.findViewById<TextView>(R.id.refstatus)
        var lastupdates=itemView.findViewById<TextView>(R.id.lastupdates)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReferenceViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_referrence, parent, false)
        return ReferenceViewHolder(view)
    }

    override fun onBindViewHolder(holder: ReferenceViewHolder, position: Int) {
        val ref = refList[position]
        holder.refname.text = ref.fullName
        holder.domain.text = ref.appliedFor
        // The submitdate view shows updatedAt and the lastupdates view shows cv; this binding
        // alone pairs them.
        holder.submitdate.text=ref.updatedAt
        holder.refstatus.text=ref.statusLabel
        holder.lastupdates.text=ref.cv

        // Only status "1" shows the delete icon. Any other value hides the icon.
        if (ref.status == "1") {
            holder.approveStatus.setImageResource(R.drawable.delete_data)
            holder.approveStatus.visibility=View.VISIBLE
        } else {
            // Both branches set visibility because a recycled holder keeps the state from its
            // previous row.
            holder.approveStatus.visibility=View.GONE
        }

        // Hands the row's solaceRefEmpId and id to the callback, in that order, matching the
        // interface's (solaceid, ids) parameters.
        holder.approveStatus.setOnClickListener {
            // The listener is set again on every bind, so it captures this row's ref;
            // onDeleteCLick is read at click time, so a later assignment still takes effect.
            if (onDeleteCLick != null) {
                onDeleteCLick!!.OnDeleteClick(ref.solaceRefEmpId,ref.id)
        }

    }
}

    override fun getItemCount(): Int {
        // One row per entry; an empty list shows no rows.
        return refList.size
    }
}
