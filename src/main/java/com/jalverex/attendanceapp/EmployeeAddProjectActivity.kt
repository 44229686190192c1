/*
 * Collects one project entry from a form, checks it, asks the user to confirm, and writes it to
 * Firebase Realtime Database under users/<empId>/projectList. The empId is read from shared
 * preferences. The date pickers and the status spinner callback fill the shared fields startDate,
 * endDate and selectedStatus. The add button's chain of checks reads those fields. Technology
 * chips are added from the keyboard's Done action or the add-tech button, and are copied into
 * technologiesArray only when the user submits. After a successful write, a dialog's OK closes the
 * screen; a failure shows the error message as a toast.
 */
package com.jalverex.attendanceapp

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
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

/**
 * Acts as the status spinner's selection listener, so a spinner pick sets selectedStatus and shows
 * or hides the end-date row.
 */
class EmployeeAddProjectActivity : AppCompatActivity(), AdapterView.OnItemSelectedListener {
    private lateinit var binding: ActivityEmployeeAddProjectBinding
    private var startDateDialog: DatePickerDialog? = null
    private var endDateDialog: DatePickerDialog? = null
    /**
     * Both dates hold year-month-day strings with two-digit month and day, and stay empty until a
     * picker sets them.
     */
    private var startDate = ""
    /**
     * Besides a picked date, this can hold "Till Now", which the On Going path assigns when the
     * user submits.
     */
    private var endDate = ""
    /**
     * An empty value means the "Select Status" placeholder is chosen; otherwise it holds
     * "Completed" or "On Going".
     */
    private var selectedStatus = ""
    private lateinit var mContext: Context
    private lateinit var firebaseDataBase: FirebaseDatabase
    private lateinit var databaseReference: DatabaseReference
    /**
     * Cleared and refilled from the label view on every submit, so chips removed earlier are not
     * included.
     */
    private var technologiesArray: ArrayList<String> = arrayListOf()

    companion object {
        private const val TAG = "EmployeeAddProjectActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_employee_add_project)
        mContext = this
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        firebaseDataBase = FirebaseDatabase.getInstance()
        databaseReference = firebaseDataBase.reference.child("users")

        setAutoLabelUISettings()

        // The order of these entries matters: onItemSelected maps positions 0, 1 and 2 to them.
        val statusArray = listOf("Select Status", "Completed", "On Going")
        val statusAdapter = ArrayAdapter(mContext, android.R.layout.simple_spinner_item, statusArray)
        statusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.statusSpinner.onItemSelectedListener = this
        binding.statusSpinner.adapter = statusAdapter

        binding.projectEndDate.setOnClickListener {
            selectEndDate()
        }

        binding.projectStartDate.setOnClickListener {
            selectStartDate()
        }

        // Text that is only blank is ignored. A label stores the untrimmed text. Returning true
        // consumes every editor action, not only Done.
        binding.projectTechnologies.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (binding.projectTechnologies.text.toString().trim().isNotEmpty()) {
                    binding.autoLabel.addLabel(binding.projectTechnologies.text.toString())
                    binding.projectTechnologies.setText("")
                }
            }
            true
        }

        binding.addTech.setOnClickListener{
            if (binding.projectTechnologies.text.toString().trim().isNotEmpty()) {
                binding.autoLabel.addLabel(binding.projectTechnologies.text.toString())
                binding.projectTechnologies.setText("")
            }
        }

        // The checks run top to bottom, and the first one that fails shows its toast and stops.
        // The confirmation dialog opens only when every check passes.
        binding.addproject.setOnClickListener {
            technologiesArray.clear()
            technologiesArray.addAll(binding.autoLabel.labelsData)
            if (binding.projectTitle.text.toString().trim().isEmpty()) {
                Utility.showToastMessage(mContext, "Please provide project name")
            } else if (binding.projectClient.text.toString().trim().isEmpty()) {
                Utility.showToastMessage(mContext, "Please provide project's client name")
            } else if (binding.projectDescription.text.toString().trim().isEmpty()) {
                Utility.showToastMessage(mContext, "Please provide project description")
            } else if (binding.projectRole.text.toString().trim().isEmpty()) {
                Utility.showToastMessage(mContext, "Please provide project's role and responsibility")
            } else if (technologiesArray.size <= 0) {
                Utility.showToastMessage(mContext, "Please provide project's technologies")
            } else if (startDate.trim().isEmpty()) {
                Utility.showToastMessage(mContext, "Please provide project's start date")
            } else if (selectedStatus == "") {
                Utility.showToastMessage(mContext, "Please provide project's status")
            } else if (selectedStatus.equals("Completed", true)) {
                // "Till Now" is left from an earlier On Going save, not a picked end date
                if (endDate.trim().isEmpty() || endDate == "Till Now") {
                    Utility.showToastMessage(mContext, "Please provide project's end date")
                } else {
                    showAlertDialog()
                }
            } else {
                // Any end date picked earlier is overwritten. The value persists if the user later
                // switches to Completed, which is why the Completed branch rejects it.
                endDate = "Till Now"
                showAlertDialog()
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    private fun addProject() {
        LoadingDialog.showLoadingDialog(mContext)
        // ArrayList's string form wraps the items in brackets, e.g. "[Kotlin, Java]". Cutting the
        // first and last characters leaves "Kotlin, Java", which is stored as a single string.
        val techList = technologiesArray.toString()
        // Strip the surrounding brackets of the list's string form
        val tech = techList.substring(1, techList.length - 1)
        Log.e(TAG, "techList =======> $techList")
        Log.e(TAG, "tech =======> $tech")

        // The arguments are passed by position, so their order must match ProjectModel's parameter
        // order.
        val projectModel = ProjectModel(
            binding.projectTitle.text.toString(),
            startDate,
            endDate,
            binding.projectClient.text.toString(),
            binding.projectDescription.text.toString(),
            tech,
            binding.projectRole.text.toString(),
            selectedStatus,
        )
        // Together with the "users" child set in onCreate, this targets users/<empId>/projectList.
        val ref = "${Utility.getSharedPreferences(mContext,"empId")}/projectList"
        val postValues = projectModel.toMap()

        // push() creates a child with a new unique key, so every confirmed submit adds a separate
        // entry. updateChildren then writes the model's map fields into it.
        databaseReference
            .child(ref)
            .push()
            .updateChildren(postValues)
            .addOnSuccessListener {
                // The loading dialog is dismissed on both the success path and the failure path,
                // so it never stays open after the write finishes.
                LoadingDialog.dismissLoadingDialog()
                showSubmitDialog()
            }
            .addOnFailureListener {
                LoadingDialog.dismissLoadingDialog()
                Utility.showToastMessage(mContext, it.message)
            }
    }

    /**
     * Because the dialog cannot be cancelled, OK is the only way out, and it closes the activity
     * through onBackPressed.
     */
    private fun showSubmitDialog() {
        val builder = AlertDialog.Builder(mContext)
        builder.setTitle("Add Project")
            .setMessage("Your project is added successfully.")
            .setCancelable(false)
            .setPositiveButton("OK") { _, _ ->
                onBackPressed()
            }
        val alert = builder.create()
        alert.show()
    }

    /**
     * Only "Yes" starts the write. "No" closes the dialog and leaves all form state as it was, so
     * the user can edit and submit again.
     */
    private fun showAlertDialog() {
        val builder = AlertDialog.Builder(mContext)
        builder.setTitle("Add Project")
            .setMessage("Do you want to add this project to your project list?")
            .setCancelable(false)
            .setPositiveButton("Yes") { _, _ ->
                addProject()
            }
            .setNegativeButton("No") { dialog, _ ->
                dialog.cancel()
            }
        val alert = builder.create()
        alert.show()
    }

    private fun selectStartDate() {
        // The picker always opens on the current date, not on a date picked earlier.
        val cal = Calendar.getInstance()
        val dayOfMonth = cal[Calendar.DATE]
        val month = cal[Calendar.MONTH]
        val year = cal[Calendar.YEAR]
        val datePickerListener = DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            val mon: String = DecimalFormat("00").format(monthOfYear + 1)
            val day: String = DecimalFormat("00").format(dayOfMonth)

            // Locale.ENGLISH keeps the year digits in ASCII whatever the device locale is.
            startDate = String.format(Locale.ENGLISH, "%d-%s-%s", year, mon, day)
            binding.projectStartDate.text = startDate
        }
        startDateDialog = DatePickerDialog(mContext, datePickerListener, year, month, dayOfMonth)
        startDateDialog!!.show()
    }

    private fun selectEndDate() {
        // This mirrors selectStartDate but fills endDate and its field. It also opens on the
        // current date.
        val cal = Calendar.getInstance()
        val dayOfMonth = cal[Calendar.DATE]
        val month = cal[Calendar.MONTH]
        val year = cal[Calendar.YEAR]
        val datePickerListener = DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            val mon: String = DecimalFormat("00").format(monthOfYear + 1)
            val day: String = DecimalFormat("00").format(dayOfMonth)

            // Picking a date here replaces a "Till Now" left by an earlier On Going submit, so
            // Completed can pass its check.
            endDate = String.format(Locale.ENGLISH, "%d-%s-%s", year, mon, day)
            binding.projectEndDate.text = endDate
        }
        endDateDialog = DatePickerDialog(mContext, datePickerListener, year, month, dayOfMonth)
        endDateDialog!!.show()
    }

    private fun setAutoLabelUISettings() {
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
        // Removing a label only logs it. The label view's data already drops the label, and the
        // submit handler rereads it.
        binding.autoLabel.setOnRemoveLabelListener { label, position ->
            Log.e(TAG, "Label removed =======> $label and it's position $position")
        }
    }

    /**
     * Positions follow statusArray. Hiding the end-date row for On Going leaves endDate unchanged,
     * but the submit handler overwrites it with "Till Now" anyway.
     */
    override fun onItemSelected(av: AdapterView<*>, v: View?, pos: Int, id: Long) {
        when (pos) {
            // Choosing the placeholder again clears any earlier status, so the status check fails
            // until a real status is chosen.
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
     * Left empty, so selectedStatus keeps its last value when the spinner reports no selection.
     */
    override fun onNothingSelected(av: AdapterView<*>?) {}
}
