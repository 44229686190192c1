/*
 * Shows a weekly step leaderboard fetched from the server as a scrolling list plus a three-place
 * podium. onViewCreated wires the swipe-refresh listener and a vertical RecyclerView. Each
 * onResume reloads behind a loading dialog, while a pull-to-refresh reloads without it.
 * loadLeaderboard sends an action map through the shared Retrofit client. On success the callback
 * refills jsonList, puts a new LeaderboardAdapter on it and fills the podium from the first three
 * entries.
 */
package com.jalverex.attendanceapp.fragments

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.gson.JsonObject
import com.jalverex.attendanceapp.R
import com.jalverex.attendanceapp.adatper.LeaderboardAdapter
import com.jalverex.attendanceapp.databinding.FragmentWeeklyBinding
import com.jalverex.attendanceapp.network.APIsInterface
import com.jalverex.attendanceapp.network.RetrofitClient
import com.jalverex.attendanceapp.utility.LoadingDialog
import com.jalverex.attendanceapp.utility.Utility
import com.jalverex.attendanceapp.utility.setServerImage

import java.text.NumberFormat
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WeeklyFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set from the host activity in onCreate and later dereferenced with !!, so onCreate must have
     * run with an attached activity before the view is set up or a load starts.
     */
    var mContext: Context? = null
    /**
     * Emptied and refilled on every successful response; the adapter is built on this same list
     * instance.
     */
    var jsonList: ArrayList<JSONObject> = ArrayList()
    var adapter: LeaderboardAdapter? = null
    private lateinit var binding: FragmentWeeklyBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = activity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_weekly, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.refresh.setOnRefreshListener(this)
        binding.recyclerView.setHasFixedSize(true)
        // mContext!! throws if onCreate found no attached activity.
        binding.recyclerView.layoutManager = LinearLayoutManager(mContext!!, RecyclerView.VERTICAL, false)
    }

    override fun onResume() {
        super.onResume()
        Log.e(TAG, "onResume")
        // onResume runs every time the fragment comes back to the foreground, so each return
        // triggers a fresh fetch with the dialog shown.
        loadLeaderboard(true)
    }

    override fun onRefresh() {
        loadLeaderboard(false)
    }

    /**
     * b chooses whether the blocking loading dialog is shown; swipe refresh passes false because
     * the swipe spinner already shows progress.
     */
    private fun loadLeaderboard(b: Boolean) {
        if (b) LoadingDialog.showLoadingDialog(mContext)
        val apii = RetrofitClient.getClient().create(APIsInterface::class.java)
        val map = HashMap<String, String>()
        map["action"] = "fitnessLeaderboard"
        // The employee id is read from shared preferences and the period is fixed to "week"; what
        // the server returns for these values is up to the server.
        map["empId"] = Utility.getSharedPreferences(mContext!!, "empId")
        map["type"] = "week"
        apii.commonAPICall(map).enqueue(object : Callback<JsonObject?> {
            override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>) {
                // Both the dialog and the spinner are stopped before parsing, so they are cleared
                // even when the body is null or parsing throws.
                LoadingDialog.dismissLoadingDialog()
                binding.refresh.isRefreshing = false
                try {
                    if (response.body() != null) {
                        // The Gson tree is turned back into text and reparsed as an org.json
                        // object; a missing "success", "data", "points", "name" or "photo" key
                        // throws JSONException, which the catch below only prints.
                        val s = response.body().toString()
                        val `object` = JSONObject(s)
                        if (`object`.getBoolean("success")) {
                            jsonList.clear()
                            val mCaste = `object`.getJSONArray("data")
                            var index = 0

                            // Each entry gets its 1-based position as "rank"
                            val size: Int = mCaste.length()
                            while (index < size) {
                                // getJSONObject returns the object held in the array, so the rank
                                // written here travels with the entry added to jsonList; five
                                // entries get ranks 1 to 5.
                                mCaste.getJSONObject(index).put("rank", index + 1)
                                jsonList.add(mCaste.getJSONObject(index))
                                index++
                            }
                            // A new adapter is created on every successful load rather than
                            // updating the existing one.
                            adapter = LeaderboardAdapter(mContext!!, jsonList)
                            binding.recyclerView.adapter = adapter
                            adapter!!.notifyDataSetChanged()

                            // The podium needs three entries, as in AllTimeFragment.
                            if (jsonList.size >= 3) {
                                // With Locale.ENGLISH, 12345 points formats as "12,345", so the
                                // label reads "name\n12,345 Steps". With fewer than three entries
                                // the podium views keep whatever they showed before.
                                val one = NumberFormat.getNumberInstance(Locale.ENGLISH)
                                    .format(jsonList[0].getInt("points"))
                                val two = NumberFormat.getNumberInstance(Locale.ENGLISH)
                                    .format(jsonList[1].getInt("points"))
                                val three = NumberFormat.getNumberInstance(Locale.ENGLISH)
                                    .format(jsonList[2].getInt("points"))

                                binding.winnerOneName.text =
                                    jsonList[0].getString("name") + "\n" + one + " Steps"
                                binding.winnerTwoName.text =
                                    jsonList[1].getString("name") + "\n" + two + " Steps"
                                binding.winnerThreeName.text =
                                    jsonList[2].getString("name") + "\n" + three + " Steps"

                                binding.winnerOneImage.setServerImage(
                                    jsonList[0].getString("photo"), true)
                                binding.winnerTwoImage.setServerImage(
                                    jsonList[1].getString("photo"), true)
                                binding.winnerThreeImage.setServerImage(
                                    jsonList[2].getString("photo"), true)
                            }

                        } else Utility.showToastMessage(mContext, "Data not found")
                    }
                } catch (ex: JSONException) {
                    ex.printStackTrace()
                }
            }

            override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                // A failure is only logged, and only when the throwable has a message; the list
                // keeps its previous contents and no toast is shown.
                if (t.message != null) Utility.logErrorLogs(
                    TAG,
                    "onFailure ======> ",
                    t.message
                )
                binding.refresh.isRefreshing = false
                LoadingDialog.dismissLoadingDialog()
            }
        })
    }

    companion object {
        private const val TAG = "WeeklyFragment"
    }
}
