/*
 * Shows the chat groups for the manager id kept in shared preferences, and opens a group chat when
 * a row is tapped. Every resume posts action "getGroup" through commonAPICall and fills arrayList
 * from the reply's "data" array. On success a new EmployeeAdapter is set over that same list. Each
 * row shows the group name, admin name and photo, and a tap starts GroupChatActivity with the
 * group's name, id and member list. The RecyclerView and its layout manager are set up in
 * onViewCreated, before onResume starts the fetch that later sets the adapter.
 */
package com.jalverex.attendanceapp.chatmodule

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.jalverex.attendanceapp.MainActivity
import com.jalverex.attendanceapp.R
import com.jalverex.attendanceapp.network.APIsInterface
import com.jalverex.attendanceapp.network.RetrofitClient
import com.jalverex.attendanceapp.utility.LoadingDialog
import com.jalverex.attendanceapp.utility.Utility
import com.jalverex.attendanceapp.utility.setServerImage
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GroupListFragment : Fragment(R.layout.activity_employee_list_for_chat){
    private val TAG = "GroupListFragment"

    var mContext: Context? = null
    var recyclerView: RecyclerView? = null
    /**
     * This same list object is handed to EmployeeAdapter, so clearing or refilling it changes what
     * the adapter currently shown reads.
     */
    var arrayList = ArrayList<JSONObject>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireActivity throws if the fragment is not attached, so mContext is non-null from
        // here on, which every later mContext!! relies on.
        mContext=requireActivity()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.recyclerView)
        val mLayoutManager = LinearLayoutManager(mContext!!, RecyclerView.VERTICAL, false)
        recyclerView!!.layoutManager = mLayoutManager
        // The divider takes the layout manager's vertical orientation, so lines are drawn between
        // rows.
        recyclerView!!.addItemDecoration(
            DividerItemDecoration(
                recyclerView!!.context,
                mLayoutManager.orientation
            )
        )
    }

    override fun onResume() {
        super.onResume()
        // The list is fetched on every resume, so returning from a group chat reloads the groups.
        getEmployeeList()
        MainActivity.currentlyChattingWith = ""
    }

    private fun getEmployeeList() {
        // Both onResponse and onFailure dismiss this dialog, so it closes whichever way the call
        // ends.
        LoadingDialog.showLoadingDialog(mContext!!)
        val map: MutableMap<String, String> = HashMap()
        map["action"] = "getGroup"
        map["managerId"] = Utility.getSharedPreferences(mContext!!, "managerId")
        val call = RetrofitClient.getClient().create(
            APIsInterface::class.java
        ).commonAPICall(map)
        call.enqueue(object : Callback<JsonObject?> {
            override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>) {
                // The dialog is dismissed before any parsing, so it still closes when the body is
                // null or parsing throws.
                LoadingDialog.dismissLoadingDialog()
                try {
                    if (response.body() != null) {
                        // The Gson JsonObject is turned into text and re-parsed so that the
                        // org.json getters below can be used.
                        val jsonObject = JSONObject(response.body().toString())

                        // If "success" is missing, getBoolean throws a JSONException, which the
                        // catch below swallows without a toast.
                        if (jsonObject.getBoolean("success")) {
                            val jsonArray = jsonObject.getJSONArray("data")
                            // On an empty array the list is emptied, so no removed group stays
                            // open to tap, and the toast appears.
                            if (jsonArray.length() > 0) {
                                arrayList.clear()
                                for (i in 0 until jsonArray.length()) {
                                    arrayList.add(jsonArray.getJSONObject(i))
                                }
                                getReadCount()
                                // Each successful fetch builds a new adapter over the same list
                                // instance.
                                recyclerView!!.adapter = EmployeeAdapter(arrayList)
                            } else {
                                arrayList.clear()
                                // On the first load no adapter is set yet, so the safe call skips
                                // the notify and only the toast shows.
                                recyclerView!!.adapter?.notifyDataSetChanged()
                                Utility.showToastMessage(mContext!!, "User data not found")
                            }
                        } else {
                            // A missing "msg" key throws a JSONException, which the catch below
                            // swallows, so no toast appears.
                            Utility.showToastMessage(
                                mContext!!,
                                jsonObject.getString("msg")
                            )
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                LoadingDialog.dismissLoadingDialog()
                // The error is logged only when the throwable carries a message.
                t.message?.let { Utility.logErrorLogs(TAG, "onFailure ======> ", it) }
            }
        })
    }

    private fun getReadCount() {
    }

    inner class EmployeeAdapter(private val employeeList: ArrayList<JSONObject>) :
        RecyclerView.Adapter<EmployeeAdapter.ViewHolder>() {
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(
            itemView
        ) {
            val employeeImage: ImageView
            val employeeName: TextView
            val employeeEmail: TextView
            val itemLayout: LinearLayout

            init {
                employeeImage = itemView.findViewById(R.id.employeeImage)
                employeeName = itemView.findViewById(R.id.employeeName)
                employeeEmail = itemView.findViewById(R.id.employeeEmail)
                itemLayout = itemView.findViewById(R.id.itemLayout)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(mContext)
                .inflate(R.layout.employee_list_item, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            try {
                // Fields are filled in order, so an exception from a missing key stops binding at
                // that field and the click listener below is not attached.
                holder.employeeEmail.text = employeeList[position].getString("groupAdminName")
                holder.employeeName.text = employeeList[position].getString("name")
                holder.employeeImage.setServerImage(employeeList[position].getString("groupPhoto"), true)
                holder.itemLayout.setOnClickListener(ItemClick(position))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * The position is fixed when the row is bound, and the entry is read from employeeList
         * only when the row is tapped.
         */
        inner class ItemClick(private val pos: Int) : View.OnClickListener {
            override fun onClick(v: View) {
                val intent = Intent(mContext!!, GroupChatActivity::class.java)
                intent.putExtra("groupName", employeeList[pos].getString("name"))
                intent.putExtra("groupId", employeeList[pos].getString("id"))
                // The member list travels as JSON text, so the receiving activity gets a string to
                // parse, not a JSONArray.
                intent.putExtra("groupMemberList", employeeList[pos].getJSONArray("groupMemberList").toString())
                startActivity(intent)
            }
        }

        override fun getItemCount(): Int {
            return employeeList.size
        }
    }
}
