/*
 * Shows a step leaderboard for the employee id kept in shared preferences, and fills three podium
 * slots from its first entries. The data loads on every resume with a loading dialog, and on
 * swipe-to-refresh without one. Both paths run loadLeaderboard, whose callbacks stop the refresh
 * spinner and dismiss the dialog. Each entry gets a 1-based "rank" in server order, and the filled
 * list goes to a new LeaderboardAdapter.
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
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AllTimeFragment: Fragment(), SwipeRefreshLayout.OnRefreshListener {
    companion object{
        private const val TAG = "AllTimeFragment"
    }
    var mContext: Context? = null
    /**
     * The list is cleared only on a successful response, so a failed or unsuccessful call leaves
     * the earlier entries in place.
     */
    var jsonList = ArrayList<JSONObject>()
    var adapter: LeaderboardAdapter? = null
    /**
     * The binding is assigned in onCreateView, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentWeeklyBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // activity can be null here, and later code dereferences mContext with !!.
        mContext = activity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.e(TAG, "onCreateView")
        // The fragment_weekly layout is inflated, so the binding type is FragmentWeeklyBinding.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_weekly, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.e(TAG, "onViewCreated")
        binding.refresh.setOnRefreshListener(this)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(mContext!!, RecyclerView.VERTICAL, false)
    }

    override fun onResume() {
        super.onResume()
        Log.e(TAG, "onResume")
        loadLeaderboard(true)
    }

    override fun onRefresh() {
        loadLeaderboard(false)
    }

    private fun loadLeaderboard(showLoading: Boolean) {
        // A swipe passes false because the SwipeRefreshLayout spinner already shows progress.
        if (showLoading) {
            LoadingDialog.showLoadingDialog(mContext)
        }
        val call = RetrofitClient.getClient().create(APIsInterface::class.java)
        val map: MutableMap<String, String> = HashMap()
        map["action"] = "fitnessLeaderboard"
        map["empId"] = Utility.getSharedPreferences(mContext!!, "empId")
        call.commonAPICall(map).enqueue(object : Callback<JsonObject?> {
            override fun onResponse(
                call: Call<JsonObject?>,
                response: Response<JsonObject?>
            ) {
                // The dialog is dismissed even after a swipe refresh, when none was shown.
                LoadingDialog.dismissLoadingDialog()
                binding.refresh.isRefreshing = false
                try {
                    if (response.body() != null) {
                        val jsonObject = JSONObject(response.body().toString())

                        if (jsonObject.getBoolean("success")) {
                            jsonList.clear()
                            val jsonArray: JSONArray = jsonObject.getJSONArray("data")
                            for (i in 0 until jsonArray.length()) {
                                val obj = jsonArray.getJSONObject(i)
                                // The rank follows the server's order, so i=0 gives rank 1 and i=2
                                // gives rank 3. getJSONObject returns the stored object, so the
                                // entry added to jsonList carries this rank.
                                obj.put("rank", (i + 1))
                                jsonList.add(jsonArray.getJSONObject(i))
                            }
                            adapter = LeaderboardAdapter(mContext!!, jsonList)
                            binding.recyclerView.adapter = adapter
                            adapter!!.notifyDataSetChanged()

                            // The podium needs the top three entries
                            if (jsonList.size >= 3) {
                                // Locale.ENGLISH grouping formats 12345 points as "12,345".
                                val formattedWinner1 = NumberFormat.getNumberInstance(Locale.ENGLISH).format(jsonList[0].getInt("points").toLong())
                                val formattedWinner2 = NumberFormat.getNumberInstance(Locale.ENGLISH).format(jsonList[1].getInt("points").toLong())
                                val formattedWinner3 = NumberFormat.getNumberInstance(Locale.ENGLISH).format(jsonList[2].getInt("points").toLong())

                                // Each podium label has the name on one line and the count on the
                                // next, for example "12,345 Steps".
                                binding.winnerOneName.text = jsonList[0].getString("name") + "\n" + formattedWinner1 + " Steps"
                                binding.winnerTwoName.text = jsonList[1].getString("name") + "\n" + formattedWinner2 + " Steps"
                                binding.winnerThreeName.text = jsonList[2].getString("name") + "\n" + formattedWinner3 + " Steps"
                                binding.winnerOneImage.setServerImage(jsonList[0].getString("photo"), true)
                                binding.winnerTwoImage.setServerImage(jsonList[1].getString("photo"), true)
                                binding.winnerThreeImage.setServerImage(jsonList[2].getString("photo"), true)
                            }
                        } else {
                            // This toast shows only when "success" is false. A missing key throws
                            // instead and is swallowed silently by the catch.
                            Utility.showToastMessage(mContext, "Data not found")
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                t.message?.let { Utility.logErrorLogs(TAG, "onFailure ======> ", it) }
                // The spinner and dialog are cleared on failure too, so the screen does not stay
                // in a loading state.
                binding.refresh.isRefreshing = false
                LoadingDialog.dismissLoadingDialog()
            }
        })
    }
}
