/*
 * Lets an employee edit one of their saved projects. It reads the project as a JSON string from
 * the intent extra "jobObject", and its database key from "keyId". It fills the form, the
 * technology labels and the status spinner from that data. The date pickers and the spinner keep
 * startDate, endDate and selectedStatus in fields, and the addproject click handler checks them in
 * a fixed order. After a confirm dialog, updateProject writes the project under
 * users/<empId>/projectList/<keyId> in Firebase Realtime Database and finishes with RESULT_OK;
 * going back finishes with RESULT_CANCELED.
 */
package com.jalverex.attendanceapp

import android.app.Activity
import android.app.DatePickerDialog
import android.app.DatePickerDialog.OnDateSetListener
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.DatePicker
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.dpizarro.autolabel.library.AutoLabelUISettings
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.jalverex.attendanceapp.databinding.ActivityEmployeeAddProjectBinding
import com.jalverex.attendanceapp.model.ProjectModel
import com.jalverex.attendanceapp.utility.LoadingDialog
import com.jalverex.attendanceapp.utility.Utility
import java.text.DecimalFormat
import java.util.Calendar
import java.util.Locale
import org.json.JSONObject

class EmployeeEditProjectActivity : AppCompatActivity(), AdapterView.OnItemSelectedListener {

    private lateinit var mContext: Context
    private lateinit var binding: ActivityEmployeeAddProjectBinding
    private lateinit var firebaseDataBase: FirebaseDatabase
    private lateinit var databaseReference: DatabaseReference

    /**
     * Holds a year-month-day string from the picker or the loaded JSON; endDate may also hold
     * "Till Now" for an ongoing project.
     */
    private var startDate = ""
    private var endDate = ""
    /**
     * Refilled from the label view on every submit, so labels removed with the cross icon are left
     * out of the saved list.
     */
    private val technologiesArray = ArrayList<String>()

    private var startDateDialog: DatePickerDialog? = null
    private var endDateDialog: DatePickerDialog? = null

    /**
     * Holds "", "Completed" or "On Going", as set by onItemSelected; an empty value makes submit
     * ask for a status.
     */
    private var selectedStatus = ""
    private var keyId = ""

    companion object{
        private val TAG = EmployeeEditProjectActivity::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this@EmployeeEditProjectActivity,R.layout.activity_employee_add_project)
        mContext = this@EmployeeEditProjectActivity

        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        binding.title.text = "Edit Project"

        firebaseDataBase = FirebaseDatabase.getInstance()
        // All reads and writes in this screen go under the "users" node.
        databaseReference = firebaseDataBase.reference.child("users")


        setAutoLabelUISettings()

        val statusList = listOf("Select Status","Completed","On Going")
        val arrayAdapter = ArrayAdapter(mContext, android.R.layout.simple_spinner_item, statusList)
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.statusSpinner.onItemSelectedListener = this
        binding.statusSpinner.adapter = arrayAdapter

        val jobObjectString = intent.getStringExtra("jobObject")
        // A key missing below reads as empty, as optString gives.
        val jsonObject = JSONObject(jobObjectString)

        keyId = intent.getStringExtra("keyId").toString()
        Log.e(TAG,"jsonObject ======> $jsonObject")
        Log.e(TAG,"keyId ======> $keyId")

        binding.projectTitle.setText(jsonObject.optString("projectTitle"))
        binding.projectClient.setText(jsonObject.optString("projectClient"))
        binding.projectStartDate.setText(jsonObject.optString("projectStartDate"))
        binding.projectEndDate.setText(jsonObject.optString("projectEndDate"))
        binding.projectDescription.setText(jsonObject.optString("projectDescription"))
        binding.projectRole.setText(jsonObject.optString("projectResponsibilities"))

        val projectTechnologies = jsonObject.optString("projectTechnologies")
        // Splits on ", " to match the way updateProject joins the list, so "Kotlin, Firebase"
        // comes back as two labels; a single label that itself contained ", " would come back
        // split.
        val techArray = projectTechnologies.split(", ")
        for (i in techArray.indices){
            binding.autoLabel.addLabel(techArray[i])
        }

        selectedStatus = jsonObject.optString("status")
        // Only "Completed" (in any case) selects position 1; every other stored status, including
        // a missing one, shows as On Going at position 2, so position 0 is never preselected here.
        if (selectedStatus.equals("Completed", true)){
            binding.statusSpinner.setSelection(1)
            binding.projectEndLayout.visibility = View.VISIBLE
        } else{
            binding.statusSpinner.setSelection(2)
            binding.projectEndLayout.visibility = View.GONE
        }

        // The date fields are click-only, so validation reads these variables rather than the text
        // shown in the fields.
        startDate = jsonObject.optString("projectStartDate")
        endDate = jsonObject.optString("projectEndDate")

        binding.projectEndDate.setOnClickListener {
            selectEndDate()
        }

        binding.projectStartDate.setOnClickListener {
            selectStartDate()
        }

        // Returning true consumes every editor action, so the keyboard stays open after Done adds
        // a label.
        binding.projectTechnologies.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE){
                if (binding.projectTechnologies.text.toString().trim().isNotEmpty()){
                    binding.autoLabel.addLabel(binding.projectTechnologies.text.toString())
                    binding.projectTechnologies.setText("")
                }
            }
            true
        }

        // Whitespace-only input is ignored, but non-empty input is added untrimmed.
        binding.addTech.setOnClickListener {
            if (binding.projectTechnologies.text.toString().trim().isNotEmpty()){
                binding.autoLabel.addLabel(binding.projectTechnologies.text.toString())
                binding.projectTechnologies.setText("")
            }
        }

        binding.addproject.setOnClickListener {
            // Validation runs in order: title, client, description, role, technologies, start
            // date, status, then end date, and only the first failure shows a toast.
            technologiesArray.clear()
            technologiesArray.addAll(binding.autoLabel.getLabelsData())

            if (binding.projectTitle.text.toString().trim().isEmpty()){
                Utility.showToastMessage(mContext,"Please provide project name")
            } else if (binding.projectClient.text.toString().trim().isEmpty()){
                Utility.showToastMessage(mContext,"Please provide project's client name")
            } else if (binding.projectDescription.text.toString().trim().isEmpty()){
                Utility.showToastMessage(mContext,"Please provide project description")
            } else if (binding.projectRole.text.toString().trim().isEmpty()){
                Utility.showToastMessage(mContext,"Please provide project's role and responsibility")
            } else if (technologiesArray.size <= 0){
                Utility.showToastMessage(mContext,"Please provide project's technologies")
            } else if (startDate.trim().isNotEmpty()){
                if (selectedStatus != ""){
                    if (selectedStatus.equals("Completed", true)){
                        // "Till Now" is an ongoing project's marker, not a picked end date
                        if (endDate.trim().isNotEmpty() && endDate != "Till Now"){
                            showAlertDialog()
                        } else{
                            Utility.showToastMessage(mContext,"Please provide project's end date")
                        }
                    } else {
                        // An ongoing project always saves "Till Now" as its end date, whatever was
                        // picked before. For example, when a Completed project is switched to On
                        // Going, its old end date is overwritten.
                        endDate = "Till Now"
                        showAlertDialog()
                    }
                } else{
                    Utility.showToastMessage(mContext,"Please provide project's status")
                }
            } else{
                Utility.showToastMessage(mContext,"Please provide project's start date")
            }

        }

    }

    /**
     * The caller can tell a cancelled edit (RESULT_CANCELED) from a saved one (RESULT_OK, set in
     * showSubmitDialog).
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    private fun updateProject(){
        LoadingDialog.showLoadingDialog(mContext)
        // ArrayList.toString joins the items with ", " inside brackets, for example [Kotlin,
        // Firebase]; the substring turns this into "Kotlin, Firebase".
        val techList = technologiesArray.toString()
        // Drop the surrounding brackets of the list's string form
        val tech = techList.substring(1, techList.length - 1)
        Log.e(TAG,"techList =======> $techList")
        Log.e(TAG,"tech =======> $tech")
        // The values are passed by position, so their order must match the ProjectModel
        // constructor.
        val projectModel = ProjectModel(
            binding.projectTitle.text.toString(),
            startDate,
            endDate,
            binding.projectClient.text.toString(),
            binding.projectDescription.text.toString(),
            tech,
            binding.projectRole.text.toString(),
            selectedStatus
        )
        // Builds the child path from the stored "empId" preference, giving
        // users/<empId>/projectList/<keyId> once keyId is added below.
        val empId = "${Utility.getSharedPreferences(mContext, "empId")}/projectList"
        val postValue = projectModel.toMap()
        // updateChildren writes only the keys in postValue and leaves other children of this
        // project node as they are. The loading dialog is closed on both the success and the
        // failure path.
        databaseReference.child(empId).child(keyId).updateChildren(postValue).addOnSuccessListener {
            LoadingDialog.dismissLoadingDialog()
            showSubmitDialog()
        }.addOnFailureListener {
            LoadingDialog.dismissLoadingDialog()
            Utility.showToastMessage(mContext, it.message)
        }
    }

    /**
     * Not cancelable, so the activity finishes only through OK, which also reports RESULT_OK.
     */
    private fun showSubmitDialog(){
        val alertDialog = AlertDialog.Builder(mContext)
        alertDialog.setTitle("Update Project")
            .setMessage("Your project is updated successfully.")
            .setCancelable(false)
            .setPositiveButton("OK") { dialogInterface: DialogInterface?, _: Int ->
                setResult(Activity.RESULT_OK)
                finish()
            }
        val dialog = alertDialog.create()
        dialog.show()
    }

    /**
     * Called only after every check in the submit handler passes; "Yes" starts the write and "No"
     * just closes the dialog with nothing saved.
     */
    private fun showAlertDialog(){
        val alertDialog = AlertDialog.Builder(mContext)
        alertDialog.setTitle("Update Project")
            .setMessage("Do you want to update this project into your project list?")
            .setCancelable(false)
            .setPositiveButton("Yes"){ dialogInterface: DialogInterface?, _: Int ->
                updateProject()
            }
            .setNegativeButton("No"){ dialogInterface: DialogInterface,_: Int ->
                dialogInterface.cancel()
            }
        val dialog = alertDialog.create()
        dialog.show()
    }

    /**
     * The picker opens on today's date, not on the start date already shown in the field.
     */
    private fun selectStartDate(){
        val calendar = Calendar.getInstance()
        val day = calendar[Calendar.DAY_OF_MONTH]
        val month = calendar[Calendar.MONTH]
        val year = calendar[Calendar.YEAR]
        val dateListener =
            OnDateSetListener { view: DatePicker?, year1: Int, month1: Int, day1: Int ->
                val formatMonth = DecimalFormat("00").format((month1 + 1))
                val formatDay = DecimalFormat("00").format((day1))
                startDate = String.format(Locale.ENGLISH, "%d-%s-%s", year1, formatMonth, formatDay)
                binding.projectStartDate.setText(startDate)
            }
        startDateDialog = DatePickerDialog(mContext, dateListener, year, month, day)
        startDateDialog?.show()
    }

    /**
     * Works like selectStartDate but stores into endDate, replacing any "Till Now" value until
     * submit sets it again for an ongoing project.
     */
    private fun selectEndDate(){
        val calendar = Calendar.getInstance()
        val day = calendar[Calendar.DAY_OF_MONTH]
        val month = calendar[Calendar.MONTH]
        val year = calendar[Calendar.YEAR]
        val dateListener =
            OnDateSetListener { view: DatePicker?, year1: Int, month1: Int, day1: Int ->
                val formatMonth = DecimalFormat("00").format((month1 + 1))
                val formatDay = DecimalFormat("00").format((day1))
                endDate = String.format(Locale.ENGLISH, "%d-%s-%s", year1, formatMonth, formatDay)
                binding.projectEndDate.setText(endDate)
            }
        endDateDialog = DatePickerDialog(mContext, dateListener, year, month, day)
        endDateDialog?.show()
    }

    /**
     * The cross icon lets users remove labels. The remove listener only logs, because removals are
     * picked up when submit reads getLabelsData.
     */
    private fun setAutoLabelUISettings(){
        val autoLabelUISettings = AutoLabelUISettings.Builder()
            .withBackgroundResource(R.drawable.auto_label_backbround)
            .withIconCross(R.drawable.cross)
            .withShowCross(true)
            .withLabelsClickables(true)
            .withTextColor(android.R.color.white)
            .withTextSize(R.dimen._13sdp)
            .withLabelPadding(15)
            .build()
        binding.autoLabel.setSettings(autoLabelUISettings)
        binding.autoLabel.setOnRemoveLabelListener { label, position ->
            Log.e(TAG,"Label removed =======> $label and it's position $position")
        }
    }

    /**
     * Position 0 ("Select Status") clears the status so submit will ask for one. Only "On Going"
     * hides the end-date layout, since that status needs no picked end date.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (position) {
            0 -> {
                binding.projectEndLayout.visibility = View.VISIBLE
                selectedStatus = ""
            }
            1 -> {
                binding.projectEndLayout.visibility = View.VISIBLE
                selectedStatus = "Completed"
            }
            2 -> {
                binding.projectEndLayout.visibility = View.GONE
                selectedStatus = "On Going"
            }
        }
    }

    /**
     * Left empty, so selectedStatus keeps its last value.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {

    }
}
