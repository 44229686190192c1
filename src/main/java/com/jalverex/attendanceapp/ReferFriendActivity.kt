/*
 * Shows the signed-in employee's job references in a list and lets the user delete one. Each time
 * the screen resumes, it sends a "listJobReferences" request with the stored employee id. It then
 * rebuilds refList from the "data" array and attaches a new ReferenceAdapter, or shows the empty
 * message when "success" is false. A delete tap from the adapter comes back through OnDeleteClick,
 * which asks for confirmation and then sends "delJobReference". On success, a dialog that cannot
 * be cancelled reloads the list when closed.
 */
package com.jalverex.attendanceapp

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.JsonObject
import com.jalverex.attendanceapp.adatper.ReferenceAdapter
import com.jalverex.attendanceapp.databinding.ActivityReferFriendBinding
import com.jalverex.attendanceapp.model.ReferenceModel
import com.jalverex.attendanceapp.network.APIsInterface
import com.jalverex.attendanceapp.network.RetrofitClient
import com.jalverex.attendanceapp.utility.LoadingDialog
import com.jalverex.attendanceapp.utility.Utility
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReferFriendActivity : AppCompatActivity(), ReferenceAdapter.OnDeleteClick {
    private val TAG = "ReferFriendActivity"
    /**
     * Created empty in onCreate and refilled in place on each load; every new adapter receives
     * this same list object.
     */
    var refList: ArrayList<ReferenceModel>? = null
    var adapter: ReferenceAdapter? = null;
    private var binding: ActivityReferFriendBinding? = null
    /**
     * Set to this activity in onCreate; the network callbacks and dialogs read it with !!, so they
     * rely on onCreate having run first.
     */
    var mContext: Context? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_refer_friend)
        mContext = this

        binding!!.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        // References are added on another screen; coming back here triggers onResume, which
        // reloads the list.
        binding!!.refFab.setOnClickListener {
            startActivity(Intent(this, AddFriendActivity::class.java))
        }

        binding!!.refRecyclerView.setHasFixedSize(true)
        binding!!.refRecyclerView.layoutManager =LinearLayoutManager(mContext)
        // The parse loop dereferences refList with !!, so it must exist before the first response;
        // onCreate runs before onResume, which guarantees that.
        refList = ArrayList()
    }

    override
    fun onResume() {
        super.onResume()
        // Reloading on every resume picks up references added in AddFriendActivity, as well as
        // changes made while the app was in the background.
        prepareReferenceData()
    }

    private fun prepareReferenceData() {
        LoadingDialog.showLoadingDialog(mContext)
        // Form fields for commonAPICall: "action" picks the server operation and "employee_id"
        // limits the results to this employee.
        val con: MutableMap<String, String> = HashMap()
        con["action"] = "listJobReferences"
        val employeeID = Utility.getSharedPreferences(mContext, "empId")
        con["employee_id"] = employeeID


        RetrofitClient.getClient().create(APIsInterface::class.java)
            .commonAPICall(con).enqueue(object : Callback<JsonObject?> {
                override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>) {
                    Log.d(TAG, "onResponse refer : " + response.body())
                    try {
                        // Retrofit gives a null body for non-2xx responses; in that case only the
                        // loader is dismissed and the previous rows stay on screen.
                        if (response.body() != null) {
                            // The Gson JsonObject is serialized back to text and parsed again with
                            // org.json.
                            val responseString = response.body().toString()
                            val jsonObject = JSONObject(responseString)
                            val success = jsonObject.getBoolean("success")
                            if (success) {
                                val data = jsonObject.getJSONArray("data")

                                // Clearing before appending stops rows from doubling on each
                                // reload; the emptiness check only skips clearing an already empty
                                // list.
                                if (refList != null && refList!!.isNotEmpty()) {
                                    refList!!.clear()
                                }

                                for (i in 0 until data.length()) {
                                    val dta = data.getJSONObject(i)

                                    // Every key is required, because getString throws
                                    // JSONException when one is missing. That aborts the loop,
                                    // leaving refList partly filled and the old adapter in place.
                                    refList!!.add(
                                        ReferenceModel(
                                            dta.getString("id"),
                                            dta.getString("openingId"),
                                            dta.getString("fullName"),
                                            dta.getString("appliedFor"),
                                            dta.getString("email"),
                                            dta.getString("mobileNo"),
                                            dta.getString("currentOrganization"),
                                            dta.getString("expInYears"),
                                            dta.getString("expInMonths"),
                                            dta.getString("referalCode"),
                                            dta.getString("dateApplied"),
                                            dta.getString("cv"),
                                            dta.getString("solaceRefEmpId"),
                                            dta.getString("status"),
                                            dta.getString("statusLabel"),
                                            dta.getString("addedBy"),
                                            dta.getString("updatedAt"),
                                            dta.getString("updatedBy"),
                                            dta.getString("src"),
                                            dta.getString("assigneeId"),
                                            dta.getString("academics"),
                                            dta.getString("assignee")
                                        )
                                    )

                                }
                                // A new adapter is built on each load, with this activity passed
                                // as its delete listener.
                                adapter = ReferenceAdapter(mContext!!, this@ReferFriendActivity, refList!!)
                                binding!!.refRecyclerView.adapter = adapter
                                adapter!!.notifyDataSetChanged()
                                // The empty message is hidden whenever success is true, even for
                                // an empty "data" array, which yields zero rows and no message.
                                binding!!.RefShowMSG.visibility = View.GONE

                            } else {
                                if (!jsonObject.getBoolean("success")) {
                                    // Only the message is shown; rows from an earlier load are not
                                    // cleared and stay visible beneath it.
                                    binding!!.RefShowMSG.visibility = View.VISIBLE
                                }
                            }
                        }
                    } catch (e: JSONException) {
                        // A JSON error is only printed; because it is caught, execution still
                        // reaches the loader dismissal below.
                        e.printStackTrace()
                    }
                    LoadingDialog.dismissLoadingDialog()
                }

                // A transport failure dismisses the loader and logs the message only when one
                // exists; the list is left unchanged.
                override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                    LoadingDialog.dismissLoadingDialog()
                    if (t.message != null) {
                        Utility.logErrorLogs(TAG, "onFailure", t.message)
                    }
                }
            })
    }

    /**
     * Called by ReferenceAdapter with the row's ids; nothing is sent until the user presses Yes.
     */
    override fun OnDeleteClick(solaceid: String, ids: String) {
        val alertDialog = AlertDialog.Builder(mContext)
        alertDialog.setMessage("Are you sure want to delete Reference ?")
        alertDialog.setCancelable(true)
            .setPositiveButton("Yes") { _: DialogInterface?, _: Int ->
                // positive button

                //call delete request

                DeleteReferences(solaceid, ids)

            }.setNegativeButton("No") { dialogInterface: DialogInterface, _: Int -> // negative button
                dialogInterface.cancel()
            }
        // Showing Alert Message
        val alert = alertDialog.create()
        alert.show()

    }


    /**
     * No loading dialog is shown for this request. Note that ids is passed before solace_id in the
     * deleteReferences call.
     */
    private fun DeleteReferences(solace_id: String, ids: String) {
        RetrofitClient.getClient().create(APIsInterface::class.java)
            .deleteReferences("delJobReference", ids, solace_id).enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    try {
                        if (response.body() != null) {
                            val jsonObject = JSONObject(response.body().toString())
                            val status = jsonObject.getBoolean("success")
                            if (status) {
                                // The server's "msg" text becomes the dialog body; the list reload
                                // waits until the user presses Okay.
                                showReferenceDeleted(jsonObject.getString("msg"))
                            } else {

                                // On a refused delete, the server's message appears as a toast and
                                // the list is not reloaded.
                                Utility.showToastMessage(mContext,jsonObject.getString("msg"))
                            }
                        }
                    } catch (exception: Exception) {
                        // Catches any exception, including a missing "msg" key, so a malformed
                        // reply is only printed.
                        exception.printStackTrace()
                    }

                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    if (t.message != null) {
                        Utility.logErrorLogs("TAG", "onFailure =======> ", t.message)
                    }
                }
            })
    }

    private fun showReferenceDeleted(message: String) {

        val dialgbuilder = androidx.appcompat.app.AlertDialog.Builder(mContext!!)
        dialgbuilder.setTitle("Reference Deleted Successfully")
        dialgbuilder.setMessage(message)
        // Because the dialog cannot be cancelled, Okay is the only way to close it, so the reload
        // below always runs.
        dialgbuilder.setCancelable(false)
        dialgbuilder.setPositiveButton("Okay") { dialog, _ ->
            dialog.dismiss()
            // This call only enqueues the request, so the item count read below still belongs to
            // the adapter from before the reload. Example: if one reference was listed and has
            // just been deleted, itemCount is still 1 and the activity finishes.
            prepareReferenceData()
            // The adapter is null if no load has ever succeeded; in that case the activity stays
            // open.
            if(binding!!.refRecyclerView.adapter!=null){
                val itemcount=binding!!.refRecyclerView.adapter!!.itemCount
                Log.d(TAG, "showReferenceDeleted: $itemcount")
                if(itemcount==1)
                    finish()
            }
        }
        val alertDialog = dialgbuilder.create()
        alertDialog.show()

    }




}
