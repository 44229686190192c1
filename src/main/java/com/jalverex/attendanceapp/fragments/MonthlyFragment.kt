/*
 * Shows a monthly step leaderboard. Each time the fragment resumes or is swiped down, it posts a
 * "fitnessLeaderboard" request of type "month" for the stored employee id. It numbers the returned
 * entries, hands them to a list adapter and fills a three-place podium. The context captured in
 * onCreate feeds the layout manager, the dialog, the preferences lookup and the adapter, and the
 * binding from onCreateView is written by both network callbacks.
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
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MonthlyFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * Taken from the host activity in onCreate and force-unwrapped later, so it is null only
     * before onCreate runs.
     */
    var mContext: Context? = null
    /**
     * The same list object is passed to each new adapter, and it is cleared and refilled on every
     * successful response.
     */
    var jsonList = ArrayList<JSONObject>()
    var adapter: LeaderboardAdapter? = null
    /**
     * Reading this before onCreateView has run throws, because it is lateinit.
     */
    private lateinit var binding: FragmentWeeklyBinding

    companion object {
        private val TAG = MonthlyFragment::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = activity
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_weekly, container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {

            // The fragment itself is the listener, so a pull gesture ends up in onRefresh.
            refresh.setOnRefreshListener(this@MonthlyFragment)
            recyclerView.setHasFixedSize(true)
            recyclerView.layoutManager = LinearLayoutManager(mContext!!, RecyclerView.VERTICAL, false)
        }
    }

    override fun onResume() {
        super.onResume()
        Log.e(TAG, "onResume")
        // Passing true shows the loading dialog, and every return to the screen fetches again.
        loadLeaderboard(true)
    }

    override fun onRefresh() {
        // Passing false leaves progress to the swipe spinner alone.
        loadLeaderboard(false)
    }

    /**
     * b only decides whether the loading dialog is shown; the request is the same either way.
     */
    private fun loadLeaderboard(b: Boolean) {
        if (b) {
            LoadingDialog.showLoadingDialog(mContext)
        }
        val apii = RetrofitClient.getClient()?.create(APIsInterface::class.java)
        val params: MutableMap<String, String> = HashMap()
        params["action"] = "fitnessLeaderboard"
        params["empId"] = Utility.getSharedPreferences(mContext!!, "empId")
        params["type"] = "month"
        val call = apii?.commonAPICall(params)
        call!!.enqueue(object : Callback<JsonObject?> {
            override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>) {
                LoadingDialog.dismissLoadingDialog()
                // Both indicators are cleared before parsing, so a body that fails to parse still
                // stops them.
                binding.refresh.isRefreshing = false
                try {
                    if (response.body() != null) {
                        // Converts the Gson body to org.json through its string form, so the rest
                        // of the parsing uses org.json.
                        val jsonObject = JSONObject(response.body().toString())
                        // A missing "success" key throws JSONException, which is caught below; a
                        // false value only shows a toast and leaves the list as it was.
                        if (jsonObject.getBoolean("success")) {
                            jsonList.clear()
                            val data = jsonObject.getJSONArray("data")
                            // Ranks are 1-based, in the order the server returns the entries
                            for (i in 0 until data.length()) {
                                // The rank is written into the entry object itself before it joins
                                // the list.
                                data.getJSONObject(i).put("rank", i + 1)
                                jsonList.add(data.getJSONObject(i))
                            }
                            // A new adapter replaces the old one on every successful load.
                            adapter = LeaderboardAdapter(mContext!!, jsonList)
                            binding.recyclerView.adapter = adapter
                            adapter!!.notifyDataSetChanged()

                            // The podium reads the first three entries, so it is filled only when
                            // there are three. Locale.ENGLISH fixes grouping whatever the device
                            // locale, e.g. 12345 becomes "12,345".
                            if (jsonList.size >= 3) {
                                val formattedW1 = NumberFormat.getNumberInstance(Locale.ENGLISH).format(jsonList[0].getInt("points"))
                                val formattedW2 = NumberFormat.getNumberInstance(Locale.ENGLISH).format(jsonList[1].getInt("points"))
                                val formattedW3 = NumberFormat.getNumberInstance(Locale.ENGLISH).format(jsonList[2].getInt("points"))

                                // Points are labelled as steps, so 12345 points show as the name,
                                // a line break, then "12,345 Steps".
                                binding.winnerOneName.text = jsonList[0].getString("name") +"\n"+ formattedW1+" Steps"
                                binding.winnerTwoName.text = jsonList[1].getString("name") +"\n"+ formattedW2+" Steps"
                                binding.winnerThreeName.text = jsonList[2].getString("name") +"\n"+ formattedW3+" Steps"
                                binding.winnerOneImage.setServerImage(jsonList[0].getString("photo"), true)
                                binding.winnerTwoImage.setServerImage(jsonList[1].getString("photo"), true)
                                binding.winnerThreeImage.setServerImage(jsonList[2].getString("photo"), true)
                            }
                        }else{
                            Utility.showToastMessage(mContext,"Data not found")
                        }
                    }
                } catch (e: JSONException) {
                    // A missing key is only printed, and any views already updated before it stay
                    // as they are.
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                if (t.message != null) {
                    // The failure is logged only when the throwable carries a message.
                    Utility.logErrorLogs(TAG, "onFailure ======> ", t.message)
                }
                // These are the only clean-up steps on failure, so earlier list and podium
                // contents remain on screen.
                binding.refresh.isRefreshing = false
                LoadingDialog.dismissLoadingDialog()
            }


        })
    }
}
