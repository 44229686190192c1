/*
 * Shows one project from the project list of the employee whose id is kept in shared preferences,
 * and lets the user edit or delete it. The project arrives as a JSON string plus its key in the
 * launching intent. onCreate must run first, since it sets the binding, context, JSON object and
 * key that every click handler uses. Editing passes the same JSON and key to the edit screen and
 * closes this screen when that screen returns OK. Deleting asks for confirmation, removes the
 * project's node from the Firebase Realtime Database, then shows a dialog whose OK closes the
 * screen.
 */
package com.jalverex.attendanceapp

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.google.firebase.database.FirebaseDatabase
import com.jalverex.attendanceapp.databinding.ActivityEmployeeProjectDetailBinding
import com.jalverex.attendanceapp.utility.Utility
import org.json.JSONException
import org.json.JSONObject

class EmployeeProjectDetailActivity : AppCompatActivity() {

    /**
     * Set in onCreate and dereferenced with !! afterwards, so views are only touched after
     * setContentView.
     */
    var mBinding: ActivityEmployeeProjectDetailBinding? = null
    var mContext: Context? = null
    /**
     * Holds the project's fields; optString reads them for display, and toString sends them
     * unchanged to the edit screen.
     */
    private var jsonObject: JSONObject? = null
    /**
     * Child key of this project under projectList, used for the delete path and passed to the edit
     * screen. If the keyId extra is absent, toString on the null value stores the text null.
     */
    private var keyId = ""

    // Close this screen when the edit project activity returns OK
    var mStartForResult: ActivityResultLauncher<Intent> = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK)
            finish()
    }

    companion object {
        private val TAG = "EmployeeProjectDetailActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, com.jalverex.attendanceapp.R.layout.activity_employee_project_detail)
        mContext = this

        // Get keyId and JSONObject from intent
        keyId = intent.getStringExtra("keyId").toString()
        // Reads the jobObject extra, the same extra name used when handing the project to the edit
        // screen.
        jsonObject = JSONObject(intent.getStringExtra("jobObject"))
        Log.e(TAG, "jsonObject =====> $jsonObject")
        Log.e(TAG, "keyId =====> $keyId")

        // Toolbar back event
        mBinding!!.toolbar.setNavigationOnClickListener { onBackPressed() }

        // Click event for delete project from firebase
        mBinding!!.deleteProject.setOnClickListener { showAlertDialog() }

        // Click event for edit project from firebase
        mBinding!!.editProject.setOnClickListener {
            val intent = Intent(mContext, EmployeeEditProjectActivity::class.java)
            intent.putExtra("jobObject", jsonObject.toString())
            intent.putExtra("keyId", keyId)
            mStartForResult.launch(intent)
        }

        // Display project data on fields
        try {
            // Stored values are parsed as HTML, so any markup in them is rendered. A missing key
            // shows as empty, and the fields after it are still set.
            mBinding!!.projectTitle.text = Html.fromHtml("<b>" + jsonObject!!.optString("projectTitle") + "</b>")
            // Each label is bold and its value is in small text. The role view below shows the
            // projectResponsibilities value.
            mBinding!!.projectClient.text = Html.fromHtml("<b>Client: </b><small>" + jsonObject!!.optString("projectClient") + "</small>")
            mBinding!!.projectStartDate.text = Html.fromHtml("<b>Start Date: </b><small>" + jsonObject!!.optString("projectStartDate") + "</small>")
            mBinding!!.projectEndDate.text = Html.fromHtml("<b>End Date: </b><small>" + jsonObject!!.optString("projectEndDate") + "</small>");
            mBinding!!.projectRole.text = Html.fromHtml("<b>Responsibilities: </b><small>" + jsonObject!!.optString("projectResponsibilities") + "</small>")
            mBinding!!.projectTechnologies.text = Html.fromHtml("<b>Technologies: </b><small>" + jsonObject!!.optString("projectTechnologies") + "</small>");
            mBinding!!.projectDescription.text = Html.fromHtml("<b>Description: </b><small>" + jsonObject!!.optString("projectDescription") + "</small>");
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * super already finishes the activity. The success dialog's OK uses this method to close the
     * screen.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * Finishes on an OK result reaching this callback, the same outcome as the launcher callback.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK)
            finish()
    }

    // Function to delete project from firebase
    private fun deleteProject() {
        // For example, empId E7 and keyId k1 give users/E7/projectList/k1. No failure listener is
        // attached, so a failed removal leaves the screen open with no message.
        val databaseReference = FirebaseDatabase.getInstance().reference.child("users")
        // Removes users/<empId>/projectList/<keyId>. The success dialog waits for the removal to
        // succeed.
        databaseReference.child(Utility.getSharedPreferences(mContext, "empId") + "/projectList").child(keyId).removeValue()
            .addOnSuccessListener { showSuccessDialog() }
    }

    // AlertDialog to display confirmation before project delete from firebase
    private fun showAlertDialog() {
        // Not cancelable, so only Yes, which runs deleteProject, or No closes it.
        val builder = AlertDialog.Builder(mContext!!)
        builder.setTitle("Delete Project")
                .setMessage("Do you want to delete this project from your project list?")
                .setCancelable(false)
                .setPositiveButton("Yes") { _, _ -> deleteProject() }
                .setNegativeButton("No"
                ) { dialog, _ -> dialog.cancel() }
        val alert = builder.create()
        alert.show()
    }

    // AlertDialog on success of project deletion from firebase
    private fun showSuccessDialog() {
        // Also not cancelable. OK goes through onBackPressed, returning to the previous screen
        // once the project is gone.
        val builder = AlertDialog.Builder(mContext!!)
        builder.setTitle("Delete Project")
                .setMessage("Your project is deleted successfully.")
                .setCancelable(false)
                .setPositiveButton("OK") { _, _ -> onBackPressed() }
        val alert = builder.create()
        alert.show()
    }
}
