/*
 * Lets the user refer a candidate for a job opening. The screen loads the current openings into a
 * spinner, collects the candidate's details, can copy a picked CV file into app storage, and posts
 * everything as multipart form parts. In onCreate, loadList fills the spinner, and the upload
 * button goes through a storage-permission check to selectPdf. The chooser result is copied by
 * getFile, which names it via queryName and writes it via createFileFromStream, then stored in
 * file. On submit, validation runs and then the code picks addReference or addReferenceWithOutCV
 * depending on whether file is set. State is shared through fields: the spinner listener sets
 * spinneritem and num, the picker result sets file and fileType, and selectPdf sets fileName,
 * which later serves as a fallback name.
 */
package com.jalverex.attendanceapp

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.OpenableColumns
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.google.gson.JsonObject
import com.jalverex.attendanceapp.databinding.ActivityAddFriendBinding
import com.jalverex.attendanceapp.network.APIsInterface
import com.jalverex.attendanceapp.network.RetrofitClient
import com.jalverex.attendanceapp.utility.RuntimePermissionsActivity
import com.jalverex.attendanceapp.utility.Utility
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AddFriendActivity : RuntimePermissionsActivity() {
    var mContext: Context? = null
    /**
     * Title of the chosen opening; it stays null until a position other than the prompt at 0 is
     * chosen, and the submit handler refuses to proceed while it is null.
     */
    var spinneritem: String? = null
    /**
     * Id of the chosen opening, taken from openingsIdList at position - 1 because the title list
     * has the prompt at index 0 and the id list has none.
     */
    var num: String? = null
    /**
     * Title list shown by the spinner; after loadList it is always one entry longer than
     * openingsIdList because of the leading prompt.
     */
    var openingsTitleList = ArrayList<String>()
    var openingsIdList = ArrayList<String>()
    private var binding: ActivityAddFriendBinding? = null
    var progressDialog: ProgressDialog? = null
    /**
     * Local copy of the picked CV; whether it is null decides which upload method the submit
     * button calls.
     */
    var file: File? = null
    /**
     * Regenerated on every selectPdf call and used by queryName and getFile as the name when the
     * provider gives none or the given one resolves outside filesDir.
     */
    var fileName: String = ""
    /**
     * MIME type from the content resolver, used as the media type of the cv part; it keeps its
     * previous value when the resolver returns null.
     */
    var fileType: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_friend)
        mContext = this
        binding!!.toolbar.setNavigationOnClickListener { onBackPressed() }
        // Clears the shown file name before a new pick; on API 23 and up the picker opens directly
        // only when both storage permissions are already granted.
        binding!!.uploadresume.setOnClickListener {
            binding!!.pdfName.visibility = View.GONE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //If both storage permissions are granted
                if (ContextCompat.checkSelfPermission(
                        mContext!!,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(
                        mContext!!,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                ) selectPdf() else requestStoragePermission() //Request Permission
            } else selectPdf() //No runtime permissions needed, just pick the file
        }
        // The openings request is asynchronous, so the spinner gets its adapter later, inside
        // loadList's callback.
        loadList()
        binding!!.spinnerref.setTitle("Choose Openings")
        binding!!.spinnerref.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parentView: AdapterView<*>?,
                selectedItemView: View?,
                position: Int,
                id: Long
            ) {
                // Position 0 is the "Choose Openings" prompt and is ignored. For example, position
                // 2 takes openingsTitleList[2] and openingsIdList[1]. Choosing 0 again leaves the
                // earlier values in place.
                if (binding!!.spinnerref.selectedItemPosition != 0) {
                    spinneritem = openingsTitleList[position]
                    num = openingsIdList[position - 1]
                    Log.e(TAG, "onItemSelected ======> $num")
                    Log.e(TAG, "onItemSelected ======> $spinneritem")
                }
            }

            // Falls back to the prompt entry when the spinner reports no selection.
            override fun onNothingSelected(parentView: AdapterView<*>?) {
                binding!!.spinnerref.setSelection(0)
            }
        }
        // Fields are checked in order and the first empty one stops with a toast. The remark field
        // is not checked and is sent even when empty.
        binding!!.addRef.setOnClickListener {
            if (binding!!.refname.text == null || binding!!.refname.text!!.isEmpty()) {
                Utility.showToastMessage(mContext, "Please enter full name")
                return@setOnClickListener
            } else if (spinneritem == null) {
                Utility.showToastMessage(mContext, "Please choose openings")
                return@setOnClickListener
            } else if (binding!!.exp.text == null || binding!!.exp.text!!.isEmpty()) {
                Utility.showToastMessage(mContext, "Please enter experience in year")
                return@setOnClickListener
            } else if (binding!!.expmonth.text == null || binding!!.expmonth.text!!.isEmpty()) {
                Utility.showToastMessage(mContext, "Please enter experience in month")
                return@setOnClickListener
            } else if (binding!!.email.text == null || binding!!.email.text!!.isEmpty()) {
                Utility.showToastMessage(mContext, "Please enter email address")
                return@setOnClickListener
            } else if (binding!!.mobile.text == null || binding!!.mobile.text!!.isEmpty()) {
                Utility.showToastMessage(mContext, "Please enter contact no.")
                return@setOnClickListener
            } else if (binding!!.currentorg.text == null || binding!!.currentorg.text!!.isEmpty()) {
                Utility.showToastMessage(mContext, "Please enter current organization name")
                return@setOnClickListener
            } else if (file == null) {
                addReferenceWithOutCV()
            } else {
                addReference()
            }

        }
    }

    /**
     * Registered as a property initializer so the launcher exists before the activity starts,
     * which the Activity Result API requires.
     */
    private var someActivityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // There are no request codes
            val data: Intent? = result.data
            if (data != null) {
                val uri: Uri? = data.data
                if (uri != null) {
                    Log.e(TAG, "intent data Uri =======> $uri")
                    Log.e(TAG, "intent data path =======> " + uri.path)
                    val mimeType = contentResolver.getType(uri)
                    Log.e(TAG, "intent data mimeType =======> $mimeType")
                    // The copy happens before the MIME type is checked, so a file is produced even
                    // when the resolver reports no type.
                    val destinationFile = getFile(mContext!!, uri, mimeType)
                    if (mimeType != null) {
                        fileType = mimeType
                    }
                    Log.e(TAG, "intent data file extension =======> " + destinationFile.extension)
                    binding!!.pdfName.visibility = View.VISIBLE
                    binding!!.pdfName.text = destinationFile.name
                    // getFile returns a path even when the copy failed, so file can point at a
                    // missing or partial file.
                    file = destinationFile
                }
            }

        }
    }

    /**
     * Opens the picker once the requested permissions are granted; requestCode is not examined.
     */
    override fun onPermissionsGranted(requestCode: Int) {
        selectPdf()
    }

    override fun onPermissionDenial(requestCode: Int) {
        Utility.showToastMessage(mContext, "You denied the permission")
    }

    //Requesting permission
    private fun requestStoragePermission() {
        // The request goes out when both permissions are missing; if either one is granted, the
        // picker opens directly. The request code is 120.
        if (ActivityCompat.checkSelfPermission(
                mContext!!,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(
                mContext!!,
                android.Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) requestAppPermissions(arrayOf<String>(
            Manifest.permission.WRITE_EXTERNAL_STORAGE , Manifest.permission.READ_EXTERNAL_STORAGE), 120) else selectPdf()
    }

    /**
     * Sends the same text parts as addReferenceWithOutCV plus a "cv" file part carrying the local
     * file's name and fileType as its media type.
     */
    private fun addReference() {
        showLoader()
        val apii = RetrofitClient.getClient().create(
            APIsInterface::class.java
        )

        // create RequestBody instance from file
        val requestFile = file!!.asRequestBody(fileType.toMediaTypeOrNull())

        // MultipartBody.Part is used to send also the actual file name
        val body = MultipartBody.Part.createFormData("cv", file!!.name, requestFile)
        val map = hashMapOf<String, RequestBody>()
        map["action"] = createPartFromString("addJobReference")
        // Expects an "empId" entry in shared preferences; the !! throws if it is absent.
        map["solaceRefEmpId"] = createPartFromString(Utility.getSharedPreferences(mContext, "empId")!!)
        // num is set together with spinneritem, which validation requires, so this is normally the
        // chosen opening id.
        map["opening_id"] = createPartFromString(num.toString())
        map["full_name"] = createPartFromString(binding!!.refname.text.toString())
        map["applied_for"] = createPartFromString(spinneritem.toString())
        map["email"] = createPartFromString(binding!!.email.text.toString())
        map["mobile_no"] = createPartFromString(binding!!.mobile.text.toString())
        map["current_organization"] = createPartFromString(binding!!.currentorg.text.toString())
        map["exp_in_years"] = createPartFromString(binding!!.exp.text.toString())
        map["exp_in_months"] = createPartFromString(binding!!.expmonth.text.toString())
        map["referenceRemark"] = createPartFromString(binding!!.any.text.toString())

        // The call is enqueued asynchronously; both callbacks dismiss the loader before anything
        // else.
        val call = apii.addReferences(map, body)
        call.enqueue(object : Callback<JsonObject?> {
            override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>) {
                hideLoader()
                try {
                    if (response.body() != null) {
                        // The Gson body is turned into a string and re-parsed with org.json. It
                        // needs a boolean "success" and a string "msg"; a missing key lands in the
                        // catch, and then nothing is shown to the user.
                        val obj = JSONObject(response.body().toString())
                        if (obj.getBoolean("success")) {
                            val msg = obj.getString("msg")
                            showSuccessAlert(msg)
                        } else Utility.showToastMessage(mContext, obj.getString("msg"))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // A network or conversion failure shows its message as a toast; if the throwable has
            // no message, nothing is shown or logged.
            override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                hideLoader()
                if (t.message != null) {
                    Utility.showToastMessage(mContext, t.message)
                    Utility.logErrorLogs("TAG", "onFailure ======> ", t.message)
                }
            }
        })
    }

    /**
     * Builds the same text fields as addReference but calls the addReferences overload that takes
     * only the map.
     */
    private fun addReferenceWithOutCV() {
        showLoader()
        val apii = RetrofitClient.getClient().create(
            APIsInterface::class.java
        )
        val map = hashMapOf<String, RequestBody>()
        map["action"] = createPartFromString("addJobReference")
        map["solaceRefEmpId"] = createPartFromString(Utility.getSharedPreferences(mContext, "empId")!!)
        map["opening_id"] = createPartFromString(num.toString())
        map["full_name"] = createPartFromString(binding!!.refname.text.toString())
        map["applied_for"] = createPartFromString(spinneritem.toString())
        map["email"] = createPartFromString(binding!!.email.text.toString())
        map["mobile_no"] = createPartFromString(binding!!.mobile.text.toString())
        map["current_organization"] = createPartFromString(binding!!.currentorg.text.toString())
        map["exp_in_years"] = createPartFromString(binding!!.exp.text.toString())
        map["exp_in_months"] = createPartFromString(binding!!.expmonth.text.toString())
        map["referenceRemark"] = createPartFromString(binding!!.any.text.toString())
        // Logs the map of RequestBody objects, not the field values themselves.
        Log.d(TAG, "param= $map")

        val call = apii.addReferences(map)
        call.enqueue(object : Callback<JsonObject?> {
            override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>) {
                hideLoader()
                try {
                    if (response.body() != null) {
                        val obj = JSONObject(response.body().toString())
                        if (obj.getBoolean("success")) {
                            val msg = obj.getString("msg")
                            showSuccessAlert(msg)
                        } else Utility.showToastMessage(mContext, obj.getString("msg"))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                hideLoader()
                if (t.message != null) {
                    Utility.showToastMessage(mContext, t.message)
                    Utility.logErrorLogs("TAG", "onFailure ======> ", t.message)
                }
            }
        })
    }

    /**
     * The dialog cannot be dismissed by tapping outside it; pressing "Okay" closes the activity,
     * so a successful submission always ends this screen.
     */
    private fun showSuccessAlert(msg: String?) {
        val builder = AlertDialog.Builder(mContext!!)
        builder.setTitle("Add Reference")
        builder.setMessage(msg)
        builder.setCancelable(false)
        builder.setPositiveButton("Okay") { dialog, which ->
            dialog.dismiss()
            finish()
        }
        val dialog = builder.create()
        dialog.show()
    }

    private fun selectPdf() {
        // Set before the chooser opens, so the fallback name is "cv_" plus the current millisecond
        // time plus ".pdf", whatever type is finally picked.
        fileName = "cv_" + System.currentTimeMillis() + ".pdf"
        //Creating an intent for file chooser
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "*/*"
        val mimeTypes = arrayOf("application/pdf", "application/doc", "application/docx","application/PDF", "application/Doc", "application/Docx", "application/DOCX", "application/DOC", "application/msword")
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
        val chooser = Intent.createChooser(intent, "Choose a file")
        someActivityResultLauncher.launch(chooser)
    }

    //creating plain text request body from a string
    private fun createPartFromString(descriptionString: String): RequestBody {
        // Each form field is sent as a plain-text part.
        return descriptionString.toRequestBody("text/plain".toMediaTypeOrNull())
    }

    /**
     * Fetches openings for the stored employee id and rebuilds both lists. On failure the error is
     * only logged and the spinner keeps whatever adapter it had.
     */
    private fun loadList() {

        //**** Currently open spinner
        val `object` = RetrofitClient.getClient().create(
            APIsInterface::class.java
        )
        val call = `object`.getCurrentOpenings(
            "getOpenings",
            Utility.getSharedPreferences(applicationContext, "empId")
        )
        call.enqueue(object : Callback<JsonObject?> {
            override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>) {
                try {
                    if (response.body() != null) {
                        val jobject = JSONObject(response.body().toString())
                        val jArray = jobject.getJSONArray("data")
                        // Clearing first keeps a repeated response from appending duplicate
                        // entries.
                        openingsTitleList.clear()
                        openingsIdList.clear()
                        openingsTitleList.add("Choose Openings")
                        // Titles and ids are appended in step, so title i + 1 matches id i.
                        for (i in 0 until jArray.length()) {
                            val obj = jArray.getJSONObject(i)
                            openingsTitleList.add(obj.getString("openingTitle"))
                            openingsIdList.add(obj.getString("openingId"))
                        }
                        // A new adapter is set on each successful response; this also fires the
                        // selection listener for the prompt at position 0, which the listener
                        // ignores.
                        binding!!.spinnerref.adapter = ArrayAdapter(
                            applicationContext,
                            R.layout.spinner_item,
                            openingsTitleList
                        )
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                if (t.message != null) Utility.logErrorLogs(TAG, "onFailure =======> ", t.message)
            }
        })
    }

    /**
     * A new dialog is created on each call and kept in progressDialog, which hideLoader later
     * dismisses.
     */
    private fun showLoader() {
        progressDialog = ProgressDialog(mContext)
        progressDialog!!.setMessage("Please Wait...")
        progressDialog!!.setCancelable(false)
        progressDialog!!.show()
    }

    private fun hideLoader() {
        // Does nothing when no dialog exists or it is no longer showing.
        progressDialog?.run { if (isShowing) dismiss() }
    }

    //Copy Selected File into app storage
    private fun getFile(
        context: Context,
        uri: Uri,
        mimeType: String?): File {
        //File name
        val destinationFileName = File(queryName(context, uri)).name

        // Destination File
        val baseDir = context.filesDir
        // Taking File(...).name drops any directory parts of the provider's display name.
        val candidateFile = File(baseDir, destinationFileName)
        // The candidate is kept only if its canonical parent is filesDir itself. For example, a
        // display name of ".." resolves above filesDir, so the generated fileName is used instead.
        val destinationFile = if (candidateFile.canonicalFile.parentFile == baseDir.canonicalFile) {
            candidateFile
        } else {
            File(baseDir, fileName)
        }
        Log.e(TAG, "destination File name ========> $destinationFile")
        // A failed copy is logged and swallowed, and the destination File is returned either way.
        try {
            // If the resolver gives no stream, nothing is written; use closes the input stream
            // after the copy.
            context.contentResolver.openInputStream(uri)?.use { inputStream ->
                createFileFromStream(inputStream, destinationFile)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Save File error =======> " + e.message)
            e.printStackTrace()
        }
        return destinationFile
    }

    // Create File from Stream
    private fun createFileFromStream(ins: InputStream, destinationFile: File?) {
        // Copies in 4 KB chunks, overwriting any existing file of the same name; errors are
        // logged, and the output stream is closed by use.
        try {
            FileOutputStream(destinationFile).use { os ->
                val buffer = ByteArray(4 * 1024)
                var read = ins.read(buffer)
                // read returns -1 at end of stream, which ends the loop.
                while (read > 0) {
                    os.write(buffer, 0, read)
                    read = ins.read(buffer)
                }
                os.flush()
            }
        } catch (e: Exception) {
            Log.e(TAG, "create File From Stream error ===========> " + e.message)
            e.printStackTrace()
        }
    }

    // Get Name and Type of File
    private fun queryName(context: Context, uri: Uri): String {
        // The !! throws if the provider returns no cursor, and moveToFirst below expects at least
        // one row.
        val returnCursor = context.contentResolver.query(uri, null, null, null, null)!!
        val nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        // getColumnIndex gives -1 when the column is absent, which the type lookup below checks
        // for.
        val typeIndex = returnCursor.getColumnIndex("mime_type")
        returnCursor.moveToFirst()
        // A provider may give no name or no mime_type column; the resolver's type stands in for the latter
        var name = returnCursor.getString(nameIndex) ?: fileName
        val filetype = (if (typeIndex >= 0) returnCursor.getString(typeIndex) else null) ?: context.contentResolver.getType(uri)
        returnCursor.close()

        // Add extension to file name
        val getExt = name.substringAfterLast(".", "")
        var extension = ""
        // An extension is appended only when the name has no dot and the type is known. For
        // example, "resume" with "application/pdf" becomes "resume.pdf". A "msword" type always
        // gets ".docx".
        if (filetype != null && getExt ==  "") {
           // Takes the subtype after the slash, so "application/pdf" yields ".pdf".
           extension = if (filetype.contains("msword")) (".docx")  else "." + filetype.split("/")[1]
            name += extension
        }
        Log.e(TAG, "query Name =======> $name")
        Log.e(TAG, "query mimeType =======> $filetype")

        return name
    }

    companion object {
        /**
         * Log tag taken from the class's simple name.
         */
        private val TAG = AddFriendActivity::class.java.simpleName
    }
}
