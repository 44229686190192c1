/*
 * Shows one group's chat from Firebase Realtime Database and lets the user post text or picked
 * images to it. onCreate builds two queries under the "groups" node, both keyed by the group name:
 * one for the message list and one for the member list. onStart binds a RecyclerView adapter to
 * the message query. onResume attaches valueListener to the member list to decide whether the
 * input bar is shown, and onPause detaches it. Each sent message is written with a multi-path
 * update and followed by a Retrofit notification request. Images go from ImagePicker through
 * onActivityResult to Firebase Storage, and their download URL is stored as an "image" message.
 */
package com.jalverex.attendanceapp.chatmodule

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingUtil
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
import com.google.firebase.storage.FirebaseStorage
import com.jalverex.attendanceapp.ImageViewActivity
import com.jalverex.attendanceapp.MainActivity
import com.jalverex.attendanceapp.R
import com.jalverex.attendanceapp.databinding.ActivityGroupChatBinding
import com.jalverex.attendanceapp.firebase.database.FirebaseRecyclerAdapter
import com.jalverex.attendanceapp.firebase.database.FirebaseRecyclerOptions
import com.google.gson.JsonObject
import com.jalverex.attendanceapp.model.GroupMessageModel
import com.jalverex.attendanceapp.network.APIsInterface
import com.jalverex.attendanceapp.network.RetrofitClient
import com.jalverex.attendanceapp.utility.LoadingDialog
import com.jalverex.attendanceapp.utility.Utility
import com.vanniktech.emoji.EmojiPopup
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File

/**
 * Every path built here is relative to mDatabase, so the group name, not groupId, decides which
 * messages and members are read and written.
 */
class GroupChatActivity : AppCompatActivity() {

    lateinit var mBinding: ActivityGroupChatBinding
    private lateinit var mContext: Context
    private var mDatabase: DatabaseReference? = null
    /**
     * Set in onCreate and read by initFirebaseAdapter, so onCreate must have run before onStart
     * builds the adapter; the Activity lifecycle guarantees that order.
     */
    private var sChatQuery: Query? = null
    private lateinit var adapter: RecyclerView.Adapter<*>
    private var layoutManager: LinearLayoutManager? = null
    /**
     * These three counts are refreshed only when the scroll state changes, and the adapter's
     * insert observer reads them to decide whether to follow new messages.
     */
    private var pastVisibleItems = 0
    private var visibleItemCount = 0
    private var totalItemCount = 0
    private var mListener: RecyclerView.OnScrollListener? = null
    /**
     * Holds a path string such as "<groupName>/groupMemberList" relative to the groups node, not a
     * full database path.
     */
    private var groupMemberReference: String = ""
    private var groupMemberQuery: Query? = null
    private var emojiPopup: EmojiPopup? = null
    private var groupName: String? = null
    private var groupId: String? = null
    /**
     * Both lists are cleared and rebuilt on every member-list snapshot, so they only reflect the
     * latest data.
     */
    private var memberIdList = ArrayList<String>()
    private var memberList = ArrayList<JSONObject>()
    /**
     * Starts false, so the input bar stays visible until a member entry says otherwise.
     */
    private var hideChatBox: Boolean = false

    companion object {
        /**
         * Both request codes are passed to ImagePicker, but onActivityResult does not compare them
         * and treats camera and gallery results the same way.
         */
        private const val CAMERA_IMAGE_REQ_CODE = 103
        private const val GALLERY_IMAGE_REQ_CODE = 102
        const val TAG = "GroupChatActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        mBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_group_chat)
        mContext = this
        // Root for all group data; chat and member paths below are children of this node.
        mDatabase = FirebaseDatabase.getInstance().reference.child("groups")
        groupName = intent.getStringExtra("groupName")
        groupId = intent.getStringExtra("groupId")

        // The !! throws if the launching Intent carries no groupName extra.
        MainActivity.currentlyChattingWith = groupName!!

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        //binding group name;
        mBinding.title.text = groupName

        //open group info on tapping group name
        mBinding.title.setOnClickListener {
            val gotoInfo = Intent(mContext, GroupInfoActivity::class.java)
            gotoInfo.putExtra("groupName", groupName)
            startActivity(gotoInfo)
        }

        //setting data to different paths in firebase
        val chatPath = "$groupName/groupMessages"       //for group messages
        groupMemberReference = "$groupName/groupMemberList"  //path for group Member List
        // The query is limited to the last 70 children in timeStamp order, so older messages in
        // the group are never loaded into the list.
        sChatQuery = mDatabase!!.child(chatPath).limitToLast(70).orderByChild("timeStamp")
        groupMemberQuery = mDatabase!!.child(groupMemberReference)


        //text change listener for messageEditText
        mBinding.messageEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The trim predicate drops every character up to the space code, so input such as
                // "  \n" leaves the button disabled.
                mBinding.sendButton.isEnabled = s.toString().trim { it <= ' ' }.isNotEmpty()
            }

            override fun afterTextChanged(s: Editable) {

            }
        })

        //send button click listener
        mBinding.sendButton.setOnClickListener {
            // Re-checks the trimmed text, so a click that reaches here with only whitespace shows
            // a toast instead of sending.
            if (mBinding.messageEditText.text.toString().trim { it <= ' ' }.isNotEmpty()) {
                sendMessage(mBinding.messageEditText.text.toString())
                // The notification request is sent right after the write is requested; it does not
                // wait for the database write to finish. groupId!! throws if the Intent had no
                // groupId extra.
                sendNotification(
                    Utility.getSharedPreferences(
                        mContext,
                        "empId"
                    ), groupId!!
                )
                // Clearing the field fires onTextChanged with empty text, which disables the send
                // button again.
                mBinding.messageEditText.setText("")
                mBinding.messageEditText.isFocusable = true
                mBinding.messageEditText.requestFocus()
            } else {
                Toast.makeText(mContext, "Please type message", Toast.LENGTH_SHORT).show()
            }

        }

        //hide keyboard before setting up the emoji popup
        hideKeyboard()


        //setting up emoji popup window
        setUpEmojiPopup()
        mBinding.emojiBtn.setImageResource(R.drawable.ic_baseline_emoji_emotions_24)
        mBinding.emojiBtn.setOnClickListener {
            emojiPopup!!.toggle()
        }
        mBinding.progressBar.visibility = View.VISIBLE
        findViewById<ImageButton>(R.id.attach_btn).setOnClickListener {
            selectImage()
        }

    }

    /**
     * Each child of the member list is one member: its key is added to memberIdList, and its
     * fields are copied into a JSONObject with every value turned into a string.
     */
    private var valueListener: ValueEventListener = object : ValueEventListener {
        override fun onDataChange(snapshot: DataSnapshot) {
            memberIdList.clear()
            memberList.clear()
            snapshot.children.forEach { it ->
                memberIdList.add(it.key + "")
                val jsonObject = JSONObject()
                Log.e(TAG, "group chat jsonObject =======> $jsonObject")
                it.children.forEach { its ->
                    jsonObject.put(its.key.toString(), its.value.toString())
                }
                memberList.add(jsonObject)
            }
            // Only the entry whose "id" matches the stored empId changes hideChatBox, and isAdmin
            // is checked before mute. Example: {"id":"12","isAdmin":"false","mute":"true"} for
            // user 12 hides the box, while isAdmin "true" shows it whatever mute says. org.json
            // parses the string "true" or "false" case-insensitively. If no entry matches, the
            // previous value stays. A missing key throws JSONException.
            for (i in memberList.indices) {
                if (memberList[i].getString("id") == Utility.getSharedPreferences(
                        mContext,
                        "empId"
                    )
                ) {
                    if (memberList[i].getBoolean("isAdmin")) {
                        hideChatBox = false
                    } else if (memberList[i].getBoolean("mute")) {
                        hideChatBox = true
                    } else {
                        hideChatBox = false
                    }
                }
            }

            // adminLayout replaces the input row and send button when the user may not post.
            if (hideChatBox) {
                //user cannot send any message
                mBinding.adminLayout.visibility = View.VISIBLE
                mBinding.linearLayout.visibility = View.GONE
                mBinding.sendButton.visibility = View.GONE
            } else {
                //user can send messages in group
                mBinding.adminLayout.visibility = View.GONE
                mBinding.linearLayout.visibility = View.VISIBLE
                mBinding.sendButton.visibility = View.VISIBLE
            }
            // Dismisses the dialog opened in checkCanSendMessage; this also runs on every later
            // member-list change, even when no dialog is shown.
            LoadingDialog.dismissLoadingDialog()
        }

        // On cancellation the dialog is closed and hideChatBox keeps its last value.
        override fun onCancelled(error: DatabaseError) {
            LoadingDialog.dismissLoadingDialog()
            Log.e(TAG, "error code ======> " + error.code)
            Log.e(TAG, "error message ======> " + error.message)
        }
    }


    /**
     * Runs on every start, so coming back from GroupInfoActivity or ImageViewActivity builds a new
     * adapter and adds one more scroll listener to the RecyclerView.
     */
    override fun onStart() {
        super.onStart()
        initRecyclerViewAdapter()
    }

    /**
     * Pairs with the attach in onResume, so the member listener is only registered while the
     * activity is in the foreground.
     */
    override fun onPause() {
        super.onPause()
        groupMemberQuery!!.removeEventListener(valueListener)
    }

    /**
     * Re-attaching here gives a fresh snapshot each time the screen comes back, so mute or admin
     * changes made elsewhere are applied.
     */
    override fun onResume() {
        super.onResume()
        checkCanSendMessage()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The toolbar up arrow takes the same path as the system back button.
                onBackPressed()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // finish() is called after the default back handling has already started closing the
        // activity.
        super.onBackPressed()
        finish()
    }


    /**
     * Offers camera or gallery; the selected label is matched by string equality. Both options
     * crop the picture, cap its output dimensions at 1080 by 1920, and save the file in the
     * "ChatImageCache" folder under the app cache.
     */
    private fun selectImage() {
        val items = arrayOf<CharSequence>("Take Photo", "Choose from Gallery", "Cancel")
        val builder: AlertDialog.Builder = AlertDialog.Builder(mContext)
        builder.setTitle("")
        builder.setItems(items) { dialog: DialogInterface, item: Int ->
            if (items[item] == "Take Photo") {
                ImagePicker.Builder(this)
                    .cameraOnly()
                    .crop()
                    .compress(2048)
                    .saveDir(File(mContext.cacheDir, "ChatImageCache"))
                    .maxResultSize(1080, 1920)
                    .start(CAMERA_IMAGE_REQ_CODE)
            } else if (items[item] == "Choose from Gallery") {

                // Only PNG and JPEG types are offered, so GIFs cannot be picked from the gallery.
                val mimeTypes = arrayOf("image/png", "image/jpg", "image/jpeg")
                ImagePicker.Builder(this)
                    .galleryOnly()
                    .crop()
                    .compress(2048)
                    .saveDir(File(mContext.cacheDir, "ChatImageCache"))
                    .galleryMimeTypes( //Exclude gif images
                        mimeTypes
                    )
                    .maxResultSize(1080, 1920) //Final image resolution will be less than 1080 x 1920
                    .start(GALLERY_IMAGE_REQ_CODE)
            } else if (items[item] == "Cancel") {
                dialog.dismiss()
            }
        }
        builder.show()
    }

    // handles the image returned from the picker
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any RESULT_OK result is treated as a picked image and uploaded straight away. Errors
        // show the picker's own message, and any other code is reported as a cancellation.
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            Log.e(TAG, "Path =======> " + ImagePicker.getFilePath(data))
            uploadImageToServer(ImagePicker.getFile(data))
        } else if (resultCode == ImagePicker.RESULT_ERROR) {
            Utility.showToastMessage(mContext, ImagePicker.getError(data))
        } else {
            Utility.showToastMessage(mContext, "Image upload cancelled")
        }
    }

    private fun uploadImageToServer(imageFile: File?) {
        Log.e(TAG, "uploadImage file path ======> " + imageFile!!.absolutePath)
        val fileUri: Uri = Uri.fromFile(imageFile)
        Log.e(TAG, "uploadImage fileUri path ======> " + fileUri.path)
        Log.e(TAG, "uploadImage fileUri lastPath segment ======> " + fileUri.lastPathSegment)
        val storageReference = FirebaseStorage.getInstance().reference.child("groupImages")
            .child(fileUri.lastPathSegment!!)
        storageReference.putFile(fileUri)
            .addOnCompleteListener(this) { task ->

                // If the image upload is successful
                if (task.isSuccessful) {
                    // The upload result's metadata reference is used to request a public download
                    // URL, which is a second asynchronous step.
                    val downloadUrl = task.result.metadata!!.reference
                    downloadUrl!!.downloadUrl.addOnCompleteListener(this) {
                        if (!it.isSuccessful) {
                            Log.e(TAG, "Image download URL task was not successful.", it.exception)
                            return@addOnCompleteListener
                        }
                        Log.e(TAG, "task1 getResult ======> " + it.result)
                        //binding storage path to DB node path
                        val chatPath = "$groupName/groupMessages"       //for group messages
                        //assigning key for all the message added by user
                        val key = mDatabase!!.child(chatPath).push().key

                        // A missing profile photo becomes an empty string, so the message model
                        // never receives null for it.
                        val image: String =
                            if (Utility.getSharedPreferences(mContext, "empPhoto") != null) {
                                Utility.getSharedPreferences(mContext, "empPhoto")
                            } else {
                                ""
                            }
                        val empId = Utility.getSharedPreferences(mContext, "empId")
                        val empFullName = Utility.getSharedPreferences(mContext, "empFullName")
                        val message = GroupMessageModel(
                            empId,
                            empFullName,
                            image,
                            it.result.toString(),
                            System.currentTimeMillis().toString(),
                            "image"
                        )

                        val messageValues = message.toMap()
                        val childUpdates: MutableMap<String, Any> = HashMap()
                        // The multi-path key is relative to the groups node, for example
                        // "<groupName>/groupMessages/<key>", which puts the message in this
                        // group's list.
                        childUpdates["$chatPath/$key"] = messageValues
                        mDatabase!!.updateChildren(childUpdates)

                        // when a new message is sent recycler view automatically scrolls
                        mBinding.recyclerView.smoothScrollToPosition(adapter.itemCount)
                        sendNotification(
                            Utility.getSharedPreferences(mContext, "empId"),
                            groupId!!
                        )
                    }
                } else {
                    Log.e(TAG, "Image upload task was not successful.", task.exception)
                }
            }
    }

    /**
     * Hide keyboard if a view currently has focus
     */
    private fun hideKeyboard() {
        // The window token of the focused view is needed to close the soft keyboard; with no focus
        // there is nothing to close.
        val view = currentFocus
        view?.let {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Method for creation emoji popup window
     * and binding editText for it.
     */
    private fun setUpEmojiPopup() {

        // The popup is attached to the root layout and typed into messageEditText. Its show and
        // dismiss callbacks swap the button icon between keyboard and emoji, so the icon shows
        // what the next tap will open. The other callbacks only log.
        val builder = EmojiPopup.Builder
            .fromRootView(mBinding.parentLayout)
            .setOnEmojiBackspaceClickListener {
                Log.e(TAG,"Clicked on Backspace")
            }.setOnEmojiClickListener { imageView, emoji ->
                Log.e(TAG,"Clicked on emoji")
            }.setOnEmojiPopupShownListener {
                mBinding.emojiBtn.setImageResource(
                    R.drawable.ic_msg_panel_kb_black
                )
            }.setOnSoftKeyboardOpenListener {
                Log.e(TAG,"Opened soft keyboard")
            }.setOnEmojiPopupDismissListener {
                mBinding.emojiBtn.setImageResource(
                    R.drawable.ic_baseline_emoji_emotions_24
                )
            }.setOnSoftKeyboardCloseListener {
                Log.e(TAG,"Closed soft keyboard")
            }.setKeyboardAnimationStyle(
                R.style.emoji_fade_animation_style
            )
            .setPageTransformer { page, position ->
            }
        emojiPopup = builder.build(mBinding.messageEditText)
    }

    /**
     * Adding text/message to firebase database
     * according to the selected group
     * @param text : message in text
     */
    private fun sendMessage(text: String) {
        // assigning db reference to database path
        val chatPath = "$groupName/groupMessages"       //for group messages
        //assigning key for all the message added by user
        val key = mDatabase!!.child(chatPath).push().key

        // Falls back to an empty photo string when the preference is absent.
        val image: String = if (Utility.getSharedPreferences(mContext, "empPhoto") != null) {
            Utility.getSharedPreferences(mContext, "empPhoto")
        } else {
            ""
        }
        val empId = Utility.getSharedPreferences(mContext, "empId")
        val empFullName = Utility.getSharedPreferences(mContext, "empFullName")
        val message = GroupMessageModel(
            empId,
            empFullName,
            image,
            text,
            System.currentTimeMillis().toString(),
            "text"
        )

        val messageValues = message.toMap()
        val childUpdates: MutableMap<String, Any> = HashMap()
        childUpdates["$chatPath/$key"] = messageValues
        // No completion listener is attached, so a rejected or failed write is not reported on
        // this screen.
        mDatabase!!.updateChildren(childUpdates)

        // when a new message is sent recycler view automatically scrolls
        mBinding.recyclerView.smoothScrollToPosition(adapter.itemCount)
    }

    /**
     * Uses stackFromEnd so the newest messages fill the bottom of the screen. The insert observer
     * auto-scrolls only when the last recorded scroll position was at the bottom. Example: with 70
     * items, 8 visible and the first fully visible at 62, 62+8 >= 70, so the list follows. With
     * the first at 40, 48 < 70 and it stays put. Before any scroll all counts are 0, so 0 >= 0
     * always follows.
     */
    private fun initRecyclerViewAdapter() {
        // Initialize Recycler Adapter
        mListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (layoutManager != null) {
                    // findFirstCompletelyVisibleItemPosition returns -1 when no item is fully
                    // visible, which makes the bottom check harder to satisfy.
                    visibleItemCount = layoutManager!!.childCount
                    totalItemCount = layoutManager!!.itemCount
                    pastVisibleItems = layoutManager!!.findFirstCompletelyVisibleItemPosition()
                }
            }
        }
        mBinding.recyclerView.addOnScrollListener(mListener!!)
        layoutManager = LinearLayoutManager(mContext)
        layoutManager!!.stackFromEnd = true
        layoutManager!!.isSmoothScrollbarEnabled = true
        mBinding.recyclerView.layoutManager = layoutManager
        // The adapter must exist before the observer is registered and before it is set on the
        // RecyclerView.
        adapter = initFirebaseAdapter()
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                if (pastVisibleItems + visibleItemCount >= totalItemCount) {
                    mBinding.recyclerView.smoothScrollToPosition(adapter.itemCount)
                }
            }
        })

        // bind adapter to recycler view object
        mBinding.recyclerView.adapter = adapter
    }

    /**
     * Server call to send notification to other group members
     * whenever any message is sent to group
     * @param empId : Id of employee who is logged in currently.
     * @param groupId : Id of group
     */
    private fun sendNotification(
        empId: String,
        groupId: String
    ) {
        // Posts a map with action "sendGroupNotification", the sender's employee_id and the
        // groupId through the shared API call. Both callbacks are empty, so neither success nor
        // failure is shown to the user.
        val call: Call<JsonObject>?
        val params = HashMap<String, String?>()
        params["action"] = "sendGroupNotification"
        params["employee_id"] = empId
        params["groupId"] = groupId
        call = RetrofitClient.getClient().create(APIsInterface::class.java).commonAPICall(params)
        call.enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            }
        })
    }

    /**
     * Listens to the group member list
     * and checks if user can send message or not.
     */
    private fun checkCanSendMessage() {
        // The dialog shown here is closed by valueListener when its first snapshot or a
        // cancellation arrives.
        LoadingDialog.showLoadingDialog(mContext)
        groupMemberQuery!!.addValueEventListener(valueListener)
    }

    /**
     * Firebase Adapter For Recyclerview
     */
    private fun initFirebaseAdapter(): RecyclerView.Adapter<*> {
        // Reads sChatQuery, so onCreate must have run; each child is mapped to GroupMessageModel,
        // and the activity is passed as lifecycle owner.
        val options: FirebaseRecyclerOptions<GroupMessageModel> =
            FirebaseRecyclerOptions.Builder<GroupMessageModel>()
                .setQuery(
                    sChatQuery!!,
                    GroupMessageModel::class.java
                )
                .setLifecycleOwner(this)
                .build()

        // Every message uses the item_message layout; whether it shows as text or image, and on
        // which side, is decided in ChatHolder.bind.
        return object : FirebaseRecyclerAdapter<GroupMessageModel, ChatHolder>(options) {
            override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ChatHolder {
                return ChatHolder(
                    LayoutInflater.from(viewGroup.context)
                        .inflate(R.layout.item_message, viewGroup, false)
                )
            }

            override fun onBindViewHolder(
                holder: ChatHolder,
                position: Int,
                model: GroupMessageModel
            ) {
                holder.bind(model)
            }
        }
    }


    /**
     * Finds each child view once in init, and bind then reuses them for whichever message the
     * recycled holder is given.
     */
    inner class ChatHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var time: TextView
        var message: TextView
        var lytParent: LinearLayout
        var lytThread: CardView
        var imageStatus: ImageView
        var title: TextView
        var uploadedImage: ImageView

        fun bind(model: GroupMessageModel) {
            // The type check ignores case. Both branches reset visibility because holders are
            // recycled and may still show the previous message's state. For images, text holds the
            // download URL, and Glide loads a half-size thumbnail first.
            if(model.messageType.equals("image",true))
            {
                message.visibility = View.GONE
                uploadedImage.visibility = View.VISIBLE
                Glide.with(mContext).load(model.text).thumbnail(0.5f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(uploadedImage)
            }
            else
            {
                uploadedImage.visibility = View.GONE
                message.visibility = View.VISIBLE
                message.text = model.text
            }

            val currentMessageTime = model.timeStamp
            // timeStamp is a string of epoch milliseconds; a non-numeric value makes toLong throw
            // NumberFormatException.
            time.text = Utility.formatTime(currentMessageTime.toLong())
            // if someone else sent the message then show the sender name above the message,
            // align the message layout left hand side
            // by giving different background
            if (model.senderId != Utility.getSharedPreferences(mContext, "empId")) {
                lytParent.gravity = Gravity.START
                lytThread.setCardBackgroundColor(Color.parseColor("#FFFFFF"))
                imageStatus.visibility = View.GONE
                title.visibility = View.VISIBLE
                title.text = model.senderName
            } else {
                // if logged in user is the sender then will show the
                // layout right hand side
                // by changing the background differently
                lytParent.gravity = Gravity.END
                lytThread.setCardBackgroundColor(mContext.resources.getColor(R.color.me_chat_bg))
                imageStatus.visibility = View.GONE
                title.visibility = View.GONE
            }
          // Set for every message; for text messages the image view is hidden, so the listener is
          // never reached.
          uploadedImage.setOnClickListener(ImageClick(model.text))
        }


        init {
            time = itemView.findViewById<TextView>(R.id.text_time)
            message = itemView.findViewById<TextView>(R.id.text_content)
            lytParent = itemView.findViewById<LinearLayout>(R.id.lyt_parent)
            lytThread = itemView.findViewById<CardView>(R.id.lyt_thread)
            imageStatus = itemView.findViewById<ImageView>(R.id.image_status)
            title = itemView.findViewById<TextView>(R.id.text_title)
            uploadedImage = itemView.findViewById<ImageView>(R.id.uploadedImage)
        }

    }

    /**
     * Opens ImageViewActivity with the message text, which is the download URL for image messages,
     * under the "image" extra.
     */
    inner class ImageClick(var textUrl: String) : View.OnClickListener
    {
        override fun onClick(v: View)
        {
            val i = Intent(mContext, ImageViewActivity::class.java)
            i.putExtra("image",textUrl) // put image data in Intent
            startActivity(i) // start Intent
        }
    }
}
