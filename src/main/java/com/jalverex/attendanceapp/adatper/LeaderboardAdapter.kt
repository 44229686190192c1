/*
 * Feeds a RecyclerView with leaderboard rows built from a list of JSON objects, leaving out the
 * first three entries. Each row inflates fitness_leaderboard_item and fills it from the entry's
 * name, photo and points fields. getItemCount and onBindViewHolder rely on the same offset of
 * three, so changing one means changing the other.
 */
package com.jalverex.attendanceapp.adatper

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jalverex.attendanceapp.R
import com.jalverex.attendanceapp.utility.setServerImage

import java.text.NumberFormat
import java.util.ArrayList
import java.util.Locale

import org.json.JSONObject

class LeaderboardAdapter(private val mContext: Context?,private val arrayList: ArrayList<JSONObject>) : RecyclerView.Adapter<LeaderboardAdapter.ViewHolder>() {
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name       = itemView.findViewById<TextView>(R.id.name)
        val points  = itemView.findViewById<TextView>(R.id.points)
        val profileImage  = itemView.findViewById<ImageView>(R.id.profileImage)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The !! throws if the adapter was built with a null context, and that happens on the
        // first row created.
        val view: View = LayoutInflater.from(mContext!!).inflate(R.layout.fitness_leaderboard_item, parent, false)
        return ViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int
    ) {


        try{
            // The first three entries are not part of this list
            val obj= arrayList[position+3]
            holder.name.text=obj.getString("name")
            holder.profileImage.setServerImage(obj.getString("photo"),true)
            // Locale.ENGLISH fixes the grouping whatever the device locale, so 12345 points shows
            // as "12,345 Steps".
            val formatted = NumberFormat.getNumberInstance(Locale.ENGLISH).format(obj.getInt("points"))
            holder.points.text = "$formatted Steps"


        }catch (e:Exception){
            // A missing key or a non-integer points value lands here, and the row keeps whatever
            // text and image the recycled holder last showed.
            e.printStackTrace()
        }

    }

    override fun getItemCount(): Int {
        // Pairs with the +3 offset in onBindViewHolder. A list of 10 gives 7 rows, at positions
        // 0..6, reading entries 3..9; three or fewer give none.
        return maxOf(arrayList.size - 3, 0)
    }


}
