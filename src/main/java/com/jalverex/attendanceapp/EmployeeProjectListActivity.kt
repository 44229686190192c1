/*
 * Lists the projects stored under the employee whose id is kept in shared preferences, read from
 * Firebase Realtime Database, and opens a detail screen for the project that is tapped. onCreate
 * wires the views and builds the "users" reference. Each onResume calls loadAllProjects, which
 * attaches valueEventListener to "<empId>/projectList", and onPause detaches it, so updates arrive
 * only while the screen is in front. On every data change the listener refills projectList and
 * projectListKeys together and installs a fresh EmployeeListAdapter over them. The FAB opens the
 * add-project screen and hides while the list scrolls down.
 */
package com.jalverex.attendanceapp

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.jalverex.attendanceapp.databinding.ActivityEmployeeProjectListBinding
import com.jalverex.attendanceapp.utility.LoadingDialog
import com.jalverex.attendanceapp.utility.Utility

import org.json.JSONObject

class EmployeeProjectListActivity : AppCompatActivity() {

    var mContext: Context? = null
    var binding: ActivityEmployeeProjectListBinding? = null
    var adapter: EmployeeListAdapter? = null
    var firebaseDataBase: FirebaseDatabase? = null
    var databaseReference: DatabaseReference? = null
    var mFirebaseUser: FirebaseUser? = null
    var mFirebaseAuth: FirebaseAuth? = null
    /**
     * Both lists are filled in the same loop by valueEventListener, so projectListKeys[i] is
     * always the database key of projectList[i]. The adapter relies on that pairing to pass the
     * right key when a card is tapped.
     */
    var projectList = java.util.ArrayList<JSONObject>()
    var projectListKeys = java.util.ArrayList<String>()

    // The child reference the listener is attached to, so it can be detached again
    private var projectsReference: DatabaseReference? = null

    companion object {
        private val TAG = "EmployeeProjectListActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_employee_project_list)
        mContext = this

        binding!!.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        binding!!.fabButton.setOnClickListener {
            val intent = Intent(mContext, EmployeeAddProjectActivity::class.java)
            startActivity(intent)
        }

        // dy is the vertical change since the last callback. Scrolling down (dy > 0) hides the
        // FAB, scrolling up shows it, and dy == 0 leaves it as it is.
        binding!!.recyclerView.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                when {
                    dy > 0 -> {
                        binding!!.fabButton.hide()
                    }
                    dy < 0 -> {
                        binding!!.fabButton.show()
                    }
                }
            }
        })

        binding!!.recyclerView.setHasFixedSize(true)
        binding!!.recyclerView.layoutManager = LinearLayoutManager(mContext)

        mFirebaseAuth = FirebaseAuth.getInstance()
        mFirebaseUser = mFirebaseAuth!!.currentUser

        firebaseDataBase = FirebaseDatabase.getInstance()
        // Root of every query in this screen; loadAllProjects adds the employee path under it.
        databaseReference = firebaseDataBase!!.reference.child("users")
    }

    override fun onResume() {
        super.onResume()
        // Attaching here rather than in onCreate pairs with the removal in onPause. Returning from
        // the add or detail screen therefore re-reads the list and shows the loading dialog again.
        loadAllProjects()
    }

    override fun onPause() {
        super.onPause()
        projectsReference?.removeEventListener(valueEventListener)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    private fun loadAllProjects() {
        LoadingDialog.showLoadingDialog(mContext!!)
        // With an empId of "E7" the listener watches users/E7/projectList. A value listener fires
        // once with the current data and then again on every change below that node until onPause
        // removes it.
        val filtered: String = "${Utility.getSharedPreferences(mContext, "empId")}/projectList"
        val query = databaseReference!!.child(filtered)
        projectsReference = query
        query.addValueEventListener(valueEventListener)
    }


    /**
     * Binds one card for each JSONObject in the list it is given. The key for each card is read
     * from the activity's projectListKeys at the same position.
     */
    inner class EmployeeListAdapter(private val projectList: java.util.ArrayList<JSONObject>) :
        RecyclerView.Adapter<EmployeeListAdapter.ViewHolder>() {

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val projectName: TextView = itemView.findViewById(R.id.projectName)
            val projectClient: TextView = itemView.findViewById(R.id.projectClient)
            val startDate: TextView = itemView.findViewById(R.id.startDate)
            val endDate: TextView = itemView.findViewById(R.id.endDate)
            val projectTechnologies: TextView = itemView.findViewById(R.id.projectTechnologies)
            val cardLayout: CardView = itemView.findViewById(R.id.cardLayout)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(mContext).inflate(R.layout.employee_project_list_item, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // A missing field reads as empty, so a recycled holder keeps none of another
            // project's text or its click.
            try {
                val jsonObject = projectList[position]
                holder.projectName.text = jsonObject.optString("projectTitle")
                holder.projectClient.text = jsonObject.optString("projectClient")
                holder.startDate.text = jsonObject.optString("projectStartDate")
                holder.endDate.text = jsonObject.optString("projectEndDate")
                holder.projectTechnologies.text = jsonObject.optString("projectTechnologies")

                // Tapping a card sends the project's fields as a JSON string under "jobObject" and
                // its database key under "keyId" to the detail screen.
                holder.cardLayout.setOnClickListener {

                    Log.e(TAG, "project Key =======>${projectListKeys.get(position)}")
                    Log.e(TAG, "json object =======>$jsonObject")

                    val intent = Intent(mContext, EmployeeProjectDetailActivity::class.java)
                    intent.putExtra("jobObject", jsonObject.toString())
                    intent.putExtra("keyId", projectListKeys.get(position))
                    startActivity(intent)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun getItemCount(): Int {
            return projectList.size
        }
    }

    private val valueEventListener = object : ValueEventListener {
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            // The snapshot holds the whole projectList node, not just the part that changed.
            // Without clearing both lists first, each update would append duplicates.
            projectList.clear()
            projectListKeys.clear()
            LoadingDialog.dismissLoadingDialog()
            for (postSnapshot in dataSnapshot.children) {
                projectListKeys.add("${postSnapshot.key}")

                // Each child is read as a map of field names to values and wrapped as a
                // JSONObject, so the adapter can read its fields with optString.
                val map = postSnapshot.value as HashMap<*, *>
                val jsonObject = JSONObject(map)
                Log.e(TAG, "object to be add ======> $jsonObject")
                projectList.add(jsonObject)
            }

            Log.e(TAG, "projectListKeys size ========> " + projectListKeys.size)
            Log.e(TAG, "projectListKeys ========> " + projectListKeys.toString())
            // A new adapter is built on every update. An empty node leaves both lists empty and
            // shows no cards.
            adapter = EmployeeListAdapter(projectList)
            binding!!.recyclerView.adapter = adapter
            adapter!!.notifyDataSetChanged()
        }

        // Called when the read is refused or fails. The dialog is dismissed so the screen is not
        // left blocked, and the lists keep their last contents.
        override fun onCancelled(error: DatabaseError) {
            LoadingDialog.dismissLoadingDialog()
            Utility.showToastMessage(mContext, "Data Base not connected")
        }
    }
}
