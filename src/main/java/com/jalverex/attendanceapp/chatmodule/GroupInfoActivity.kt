/*
 * Shows one chat group's details, read from the Firebase Realtime Database under "groups": its
 * name, photo, mute state and a list of members sorted by name. onCreate reads the group node
 * once, and its callback then starts groupMember, which reads the member list once; the second
 * read needs groupInfo, which the first read sets. If the signed-in employee (the "empId" shared
 * preference) is a member with isAdmin set, the mute switch and the avatar edit button are shown.
 * A new avatar goes from ImagePicker to onActivityResult, then to a Retrofit multipart upload, and
 * the returned URL is written back to the group's groupPhoto. The mute switch writes muteAll on
 * the group and mute on each id still held in memberIdList.
 */
package com.jalverex.attendanceapp.chatmodule

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.github.dhaval2404.imagepicker.ImagePicker
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import com.google.gson.JsonObject
import com.jalverex.attendanceapp.R
import com.jalverex.attendanceapp.databinding.ActivityGroupInfoBinding
import com.jalverex.attendanceapp.model.GroupInfoModel
import com.jalverex.attendanceapp.network.APIsInterface
import com.jalverex.attendanceapp.network.RetrofitClient
import com.jalverex.attendanceapp.utility.LoadingDialog
import com.jalverex.attendanceapp.utility.Utility
import com.jalverex.attendanceapp.utility.setDrawableImage
import com.jalverex.attendanceapp.utility.setServerImage
import java.io.File
import java.util.Collections
import java.util.Locale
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

class GroupInfoActivity : AppCompatActivity() {
    var mContext: Context? = null
    var mBinding: ActivityGroupInfoBinding? = null
    /**
     * Root of every read and write in this activity; groupName is used as the child key beneath
     * it.
     */
    var mDatabase: DatabaseReference? = null
    var groupMemberQuery: Query? = null
    var groupName: String? = null
    var groupQuery: Query? = null
    var groupInfo: GroupInfoModel? = null
    /**
     * Keys of the member children, in snapshot order; the mute loops write to each id listed here.
     */
    var memberIdList = ArrayList<String>()
    /**
     * One JSONObject per member, holding every field as a string, sorted by name before it is
     * passed to MemberAdapter.
     */
    var memberList = ArrayList<JSONObject>()
    var linearLayoutManager: LinearLayoutManager? = null
    /**
     * Set to true once the current employee's member entry has isAdmin true; when true, the mute
     * switch and avatar edit button are shown.
     */
    private var hideChatBox = false
    /**
     * Path relative to mDatabase, e.g. group "Team A" gives "Team A/groupMemberList".
     */
    var groupMemberReference = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding =
            DataBindingUtil.setContentView(this@GroupInfoActivity, R.layout.activity_group_info)
        mContext = this@GroupInfoActivity
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        mDatabase = FirebaseDatabase.getInstance().reference.child("groups")
        groupName = intent.getStringExtra("groupName")
        Log.e(TAG, "groupName ======> $groupName")
        groupMemberReference = "$groupName/groupMemberList"
        // groupName!! throws if the launching intent carried no "groupName" extra.
        groupQuery = mDatabase!!.child(groupName!!)
        groupMemberQuery = mDatabase!!.child(groupMemberReference)
        memberIdList.clear()
        memberList.clear()
        mBinding!!.title.text = groupName

        linearLayoutManager = LinearLayoutManager(mContext!!, RecyclerView.VERTICAL, false)
        val dividerItemDecoration = DividerItemDecoration(
            mContext!!,
            linearLayoutManager!!.orientation
        )
        mBinding!!.recyclerView.layoutManager = linearLayoutManager
        mBinding!!.recyclerView.addItemDecoration(dividerItemDecoration)

        // A single read rather than a live listener, so changes made elsewhere later are not shown
        // while the activity stays open.
        groupQuery!!.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // A group that is missing or was deleted has no value, so there is nothing to show
                val value = dataSnapshot.getValue() ?: return
                // Assumes the group node is a map; the JSONObject built from it is used only for
                // the log line.
                val map = value as HashMap<*, *>
                val convertOfJSONObj = JSONObject(map)
                Log.e(TAG, "groupInfo ======> $convertOfJSONObj")
                groupInfo = dataSnapshot.getValue(GroupInfoModel::class.java)
                // Glide rejects loads tied to a destroyed activity, and this callback can arrive
                // after the screen has closed.
                if (!isDestroyed) Glide.with(mContext!!).load(groupInfo!!.groupPhoto)
                    .into(mBinding!!.avatar)
                // The switch is checked when the group is not muted: muteAll false gives a checked
                // switch.
                mBinding!!.muteUsers.isChecked = !groupInfo!!.muteAll
                // Starts the member read only now, because groupMember reads
                // groupInfo.groupAdminId.
                groupMember()
            }

            override fun onCancelled(databaseError: DatabaseError) {
                Log.e(TAG, "error code ======> " + databaseError.code)
                Log.e(TAG, "error message ======> " + databaseError.message)
            }
        })
        mBinding!!.editAvatar.setOnClickListener { selectImage() }

        // The click listener runs after the switch has already toggled, so checked here means the
        // user asked to unmute. The switch is disabled and a loading dialog shown while the writes
        // are queued.
        mBinding!!.muteUsers.setOnClickListener {
            if (mBinding!!.muteUsers.isChecked) {
                mBinding!!.muteUsers.isEnabled = false
                LoadingDialog.showLoadingDialog(mContext)
                unMuteAllMembers()
            } else {
                mBinding!!.muteUsers.isEnabled = false
                LoadingDialog.showLoadingDialog(mContext)
                muteAllMembers()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /*************************************************************************************
     * *************************Select image to change profile *****************************/
    private fun selectImage() {
        // The click handler matches these labels by their text, so a renamed label must also be
        // renamed in the comparisons below.
        val options =
            arrayOf<CharSequence>("Take Photo", "Choose from Gallery", "Cancel")
        val builder = AlertDialog.Builder(mContext!!)
        builder.setTitle("")
        builder.setItems(options) { dialog, item ->
            if (options[item] == "Take Photo") {
                // Both branches crop, compress and cap the size at 1080x1920, and save into the
                // same cache subfolder; they differ only in source and request code.
                ImagePicker.with(this)
                    .cameraOnly()    //User can only capture image using Camera.
                    .crop()        //Crop image(Optional)
                    .compress(2048)
                    .saveDir(File(mContext!!.cacheDir, "SolaceSuperHero"))
                    .maxResultSize(1080, 1920)
                    .start(CAMERA_IMAGE_REQ_CODE)
            } else if (options[item] == "Choose from Gallery") {
                val mimeTypes = arrayOf("image/png", "image/jpg", "image/jpeg")
                ImagePicker.with(this)
                    .galleryOnly()   //User can only select image from Gallery
                    .crop()    //Crop image(Optional)
                    .compress(2048)
                    .saveDir(File(mContext!!.cacheDir, "SolaceSuperHero"))
                    .galleryMimeTypes(mimeTypes)
                    .maxResultSize(1080, 1920)
                    .start(GALLERY_IMAGE_REQ_CODE)
            } else if (options[item] == "Cancel") {
                dialog.dismiss()
            }
        }
        builder.show()
    }

    /*********************************************************************************
     * ********************************On activity result******************************/
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Checks resultCode first: RESULT_OK handles the two picker request codes,
        // ImagePicker.RESULT_ERROR shows the picker's error, and any other code, such as a user
        // cancel, shows the cancel toast.
        when (resultCode) {
            Activity.RESULT_OK -> {
                Log.e(TAG, "Path =======> " + ImagePicker.getFilePath(data))
                val imgFile = ImagePicker.getFile(data)
                when (requestCode) {
                    GALLERY_IMAGE_REQ_CODE -> {
                        // Shows the picked file locally right away; the database is changed only
                        // if the upload below succeeds.
                        Glide.with(mContext!!).load(imgFile)
                            .thumbnail(0.5f)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(mBinding!!.avatar)
                        uploadImageToServer(imgFile)
                    }
                    CAMERA_IMAGE_REQ_CODE -> {
                        Glide.with(mContext!!).load(imgFile)
                            .thumbnail(0.5f)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(mBinding!!.avatar)
                        uploadImageToServer(imgFile)
                    }
                }
            }
            ImagePicker.RESULT_ERROR -> {
                Utility.showToastMessage(mContext, ImagePicker.getError(data))
            }
            else -> {
                Utility.showToastMessage(mContext, "Profile image change cancelled")
            }
        }
    }

    private fun uploadImageToServer(imgFile: File?) {
        Log.e(TAG, "uploadImageToServer =======> " + imgFile?.path)
        LoadingDialog.showLoadingDialog(mContext)
        // imgFile!! throws if the picker returned no file.
        val requestFile = imgFile!!.asRequestBody("multipart/jpg".toMediaTypeOrNull())
        val body = MultipartBody.Part.createFormData("fileToUpload", imgFile.name, requestFile)
        // The form carries action "groupProfile", employee_id from the "empId" preference, and the
        // image under "fileToUpload".
        val action = createPartFromString("groupProfile")
        val employeeId = createPartFromString(Utility.getSharedPreferences(mContext, "empId"))
        val apiService = RetrofitClient.getClient().create(APIsInterface::class.java)
        val param = HashMap<String, RequestBody>()
        param["action"] = action
        param["employee_id"] = employeeId
        // The upload runs asynchronously, and Retrofit on Android delivers these callbacks on the
        // main thread.
        apiService.saveProfileImage(param, body).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                LoadingDialog.dismissLoadingDialog()
                try {
                    if (response.body() != null) {
                        val jsonObject = JSONObject(response.body().toString())
                        // Expects a response with a boolean "success", a URL in "data" and a
                        // message in "msg". A missing key throws JSONException, which the catch
                        // below logs, and then no toast is shown.
                        if (jsonObject.getBoolean("success")) {
                            if (!isDestroyed) Glide.with(mContext!!).load(jsonObject.getString("data"))
                                .into(mBinding!!.avatar)
                            // Saving the URL in groupPhoto lets anyone who reads the group later
                            // load the new photo.
                            mDatabase!!.child(groupName + "/groupPhoto")
                                .setValue(jsonObject.getString("data"))
                        }
                        Utility.showToastMessage(mContext, jsonObject.getString("msg"))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                if (t.message != null) {
                    Utility.logErrorLogs(TAG, "onFailure ======> ", t.message!!)
                }
                LoadingDialog.dismissLoadingDialog()
            }
        })
    }

    /**
     * Wraps a plain string as a text/plain request body for the multipart form.
     */
    private fun createPartFromString(descriptionString: String) =
        descriptionString.toRequestBody("text/plain".toMediaTypeOrNull())

    /*******************************************************************************
     * *************************Mute all members of groups*************************/

    private fun unMuteAllMembers() {
        // Runs on a background executor. Each setValue only queues a Firebase write, so the dialog
        // is dismissed once the writes are queued, not when the server confirms them.
        AsyncTask.execute {
            // Clears the group-level flag, then the mute flag of each member still listed; an
            // admin's id that groupMember removed is skipped.
            mDatabase!!.child(groupName!!).child("muteAll").setValue(false)
            for (i in memberIdList.indices) {
                mDatabase!!.child(groupMemberReference).child(memberIdList[i]).child("mute").setValue(false)
            }
            LoadingDialog.dismissLoadingDialog()
        }
        // Runs on the UI thread right after the block is handed to the executor, so the switch may
        // be enabled again before the writes are queued.
        mBinding!!.muteUsers.isEnabled = true
    }

    private fun muteAllMembers() {
        // Same steps as unMuteAllMembers, but each value is set to true.
        AsyncTask.execute {
            mDatabase!!.child(groupName!!).child("muteAll").setValue(true)
            for (i in memberIdList.indices) {
                mDatabase!!.child(groupMemberReference).child(memberIdList[i])
                    .child("mute")
                    .setValue(true)
            }
            LoadingDialog.dismissLoadingDialog()
        }
        mBinding!!.muteUsers.isEnabled = true
    }


    private fun groupMember() {
        groupMemberQuery!!.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // Resets the list so the rows built from this snapshot replace any earlier ones.
                memberList.clear()
                for (dataSnapshotForMember in dataSnapshot.children) {
                    memberIdList.add(dataSnapshotForMember.key.toString())
                    val member = JSONObject()
                    for (dataSnap in dataSnapshotForMember.children) {
                        // Each value is stored through toString, so booleans become "true" or
                        // "false"; JSONObject.getBoolean accepts those strings.
                        member.put(dataSnap.key.toString(), dataSnap.value.toString())
                    }
                    Log.e(TAG, "jsonObject ========> $member")
                    memberList.add(member)
                }

                for (i in memberList.indices) {
                    // The member matches the current user when its "id" equals the stored "empId"
                    // preference.
                    val id = memberList[i].getString("id")
                    if (id == Utility.getSharedPreferences(mContext!!, "empId") && memberList[i].getBoolean(
                            "isAdmin"
                        )
                    ) {
                        hideChatBox = true
                    }
                }

                Log.e(TAG, "hideChatBox ======> $hideChatBox")
                if (hideChatBox) {
                    mBinding!!.muteUsers.visibility = View.VISIBLE
                    mBinding!!.editAvatar.visibility = View.VISIBLE
                    // Removes the group admin's id so that the mute loops never change the admin's
                    // own mute flag; only the first matching entry is removed.
                    memberIdList.remove(groupInfo!!.groupAdminId)
                } else {
                    mBinding!!.muteUsers.visibility = View.GONE
                    mBinding!!.editAvatar.visibility = View.GONE
                }


                // Compares lowercased names using Locale.ROOT. For example "alice" and "Bob"
                // become "alice" and "bob", so alice sorts first, whereas a plain compareTo would
                // put "Bob" first. An entry without "name" compares as equal, because the
                // exception leaves result at 0.
                val resultComparator =
                    Comparator { o1: JSONObject, o2: JSONObject ->
                        var result = 0
                        try {
                            result = o1.getString("name").toLowerCase(Locale.ROOT)
                                .compareTo(o2.getString("name").toLowerCase(Locale.ROOT))
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        result
                    }

                // Sort members by name, ignoring case
                Collections.sort(memberList, resultComparator)

                // A new adapter is created for each snapshot instead of updating an existing one.
                val adapter = MemberAdapter(memberList)
                mBinding!!.recyclerView.adapter = adapter
                Log.e(TAG, "adapter ========> adapter updated")
            }

            override fun onCancelled(databaseError: DatabaseError) {
                Log.e(TAG, "error code ======> " + databaseError.code)
                Log.e(TAG, "error message ======> " + databaseError.message)
            }


        })
    }

    companion object {
        private const val TAG = "GroupInfoActivity"
        /**
         * Request codes let onActivityResult tell a gallery pick from a camera capture.
         */
        private const val GALLERY_IMAGE_REQ_CODE = 102
        private const val CAMERA_IMAGE_REQ_CODE = 103
    }

    /**
     * An inner class so it can use the activity's mContext to inflate rows; it keeps the list it
     * was given and never changes it.
     */
    inner class MemberAdapter(private val memberList: ArrayList<JSONObject>) : RecyclerView.Adapter<MemberAdapter.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val v = LayoutInflater.from(mContext!!).inflate(R.layout.employee_list_item, parent, false)
            return ViewHolder(v)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // A malformed member entry throws inside this try, so that row is left partly filled
            // instead of crashing the list.
            try {
                val member = memberList[position]

                holder.employeeName.text = member.getString("name")
                holder.employeeEmail.text = member.getString("email")

                // Loads the server photo only when "photo" is present and not empty; otherwise the
                // row shows the default_user drawable.
                if (member.has("photo") && member.getString("photo") != null && member.getString(
                        "photo"
                    ) != ""
                ) {
                    holder.employeeImage.setServerImage(member.getString("photo"), true)
                } else {
                    holder.employeeImage.setDrawableImage(R.drawable.default_user, true)
                }

                // Shows the admin label only for members whose isAdmin string is "true".
                if (member.getBoolean("isAdmin")) {
                    holder.isAdmin.visibility = View.VISIBLE
                } else {
                    holder.isAdmin.visibility = View.GONE
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun getItemCount(): Int {
            return memberList.size
        }

        /**
         * Looks up the row's views once per holder, so binding a row only sets their values.
         */
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val employeeImage: ImageView = itemView.findViewById(R.id.employeeImage)
            val employeeName: TextView = itemView.findViewById(R.id.employeeName)
            val employeeEmail: TextView = itemView.findViewById(R.id.employeeEmail)
            val isAdmin: TextView = itemView.findViewById(R.id.isAdmin)
        }
    }
}
