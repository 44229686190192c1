package com.jalverex.attendanceapp.utility

import android.content.Context
import android.net.Uri
import android.util.Log
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.UserProfileChangeRequest
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.jalverex.attendanceapp.model.MessageModel
import com.jalverex.attendanceapp.model.UserModel
import org.json.JSONObject

object FirebaseDataFetch
{
    private const val TAG="FirebaseDataFetch"

    //----------------------_____All user chat messages list-----------------------
    @JvmStatic
    fun getMessagesForSingleUser(dataSnapshot: DataSnapshot): ArrayList<MessageModel>
    {
        val messageModelList=ArrayList<MessageModel>()

        for (data in dataSnapshot.children)
        {
            Log.e(TAG, "data key =======> ${data.key}")
            Log.e(TAG, "data value =======> ${data.value}")

            val receiverId="${data.child("receiverId").value}"
            val receiverName="${data.child("receiverName").value}"

            Log.e(TAG, "receiverId =======> $receiverId")
            Log.e(TAG, "receiverName =======> $receiverName")

            val receiverPhoto=if (data.child("receiverPhoto").value==null) "" else "${data.child("receiverPhoto").value}"

            val senderId="${data.child("senderId").value}"

            val senderName="${data.child("senderName").value}"
            val senderPhoto=if (data.child("senderPhoto").value==null) "" else "${data.child("senderPhoto").value}"
            val messageType="${data.child("messageType").value}"

            val text="${data.child("text").value}"
            val timeStamp="${data.child("timeStamp").value}"
            val read="${data.child("read").value}"

            val model=MessageModel(receiverId,receiverName,receiverPhoto,senderId,senderName,
                    senderPhoto,text,messageType,timeStamp,read)
            messageModelList.add(model)
        }

        return messageModelList
    }

    //--------------------------Update single user read status-------------------
    @JvmStatic
    fun updateSingleReadStatus(mContext: Context?, childNodeDataList: MutableIterable<DataSnapshot>, childNode: String?)
    {
        val empId = Utility.getSharedPreferences(mContext, "empId")
        val database = FirebaseDatabase.getInstance()
        val messageNodeRef: DatabaseReference
        val reference = database.getReference("messages")

        messageNodeRef = reference.child(childNode!!)

        for (data in childNodeDataList)
        {
            for (dt in data.children)
            {
                Log.e(TAG, "data value =====> ${dt.value}")
                if (dt.key == "receiverId")
                {
                    if (dt.value == empId)
                    {
                        val key = data.key!!

                        val upRef = messageNodeRef.child(key)
                        upRef.child("read").setValue("1")
                    }
                }
            }
        }
    }

    /**
     * A name as it stands in a chat node: without spaces, nor the '.', '#', '$', '[' and ']' that
     * database paths may not hold.
     */
    @JvmStatic
    fun chatNodeName(name: String): String = name.replace(Regex("[ .#$\\[\\]]"), "")

    var chatNode:String=""
    var count: Int =0

    @JvmStatic
    fun getMessageCount(mContext: Context?, senderName: String?)
    {
        count=0 //initialize count with 0

        val receiverId= Utility.getSharedPreferences(mContext,"empId")
        val fullName= Utility.getSharedPreferences(mContext,"empFullName")

        val receiverName= chatNodeName(fullName!!)

        val chatNode1="$receiverName-${chatNodeName(senderName!!)}"
        val chatNode2="${chatNodeName(senderName)}-$receiverName"

        val reference= FirebaseDatabase.getInstance().getReference("messages")

        reference.addListenerForSingleValueEvent(object: ValueEventListener
        {
            override fun onDataChange(snapshot: DataSnapshot) {

                chatNode = if (snapshot.hasChild(chatNode1)) chatNode1
                else if (snapshot.hasChild(chatNode2)) chatNode2
                else chatNode1

                val data = snapshot.child(chatNode)

                if(data.value!=null)
                {
                    var valueCount=0
                    for (ds in data.children)
                    {
                        if(("${ds.child("receiverId").value}")==receiverId &&
                                ("${ds.child("read").value}")=="0")
                            valueCount++
                    }

                    count=valueCount
                }
            }

            override fun onCancelled(error: DatabaseError) {
                Log.e(TAG, "getNodeFromDataBase error ======> ${error.message}")
            }

        })
    }

    //---------------------Fetch group list from firebase-------------------------------------------

    @JvmStatic
    fun getGroupList(): ArrayList<JSONObject>
    {
        val jsonList=ArrayList<JSONObject>()

        val reference=FirebaseDatabase.getInstance().getReference("groups")
        reference.addListenerForSingleValueEvent(object: ValueEventListener
        {
            override fun onDataChange(snapshot: DataSnapshot)
            {
                for (ds in snapshot.children)
                {
                    Log.e(TAG, "ds.key =====> ${ds.key}")
                    Log.e(TAG, "ds.value =====> ${ds.value}")

                    try
                    {
                        @Suppress("UNCHECKED_CAST")
                        val groupData=ds.value as Map<String?,Any?>?
                        val jsonGroup= JSONObject(groupData)
                        jsonList.add(jsonGroup)
                    }
                    catch (e: Exception)
                    {
                        e.printStackTrace()
                    }
                }
            }

            override fun onCancelled(error: DatabaseError)
            {
                Log.e(TAG, "getTeamList DatabaseError =======> ${error.message}")
            }

        })

        return jsonList
    }

    //---------------------Fetch group message list from firebase-------------------------------------------

    val groupMessageList: ArrayList<JSONObject>
        get()
        {
            val jsonList=ArrayList<JSONObject>()

            val reference=FirebaseDatabase.getInstance().getReference("groups")
                    .child("messages")

            reference.addListenerForSingleValueEvent(object: ValueEventListener
            {
                override fun onDataChange(snapshot: DataSnapshot)
                {
                    for (ds in snapshot.children)
                    {
                        Log.e(TAG, "ds.key =====> ${ds.key}")
                        Log.e(TAG, "ds.value =====> ${ds.value}")

                        try
                        {
                            @Suppress("UNCHECKED_CAST")
                            val groupData=ds.value as Map<String?,Any?>?
                            val jsonGroup= JSONObject(groupData)
                            jsonList.add(jsonGroup)
                        }
                        catch (e: Exception)
                        {
                            e.printStackTrace()
                        }
                    }
                }

                override fun onCancelled(error: DatabaseError)
                {
                    Log.e(TAG, "getTeamList DatabaseError =======> ${error.message}")
                }

            })

            return jsonList
        }

    @JvmStatic
    fun createFireBaseLogin(mContext: Context?, emailAddress: String?)
    {
        val firebaseAuth=FirebaseAuth.getInstance()

        firebaseAuth.signInWithEmailAndPassword(emailAddress!!,Utility.md5(emailAddress))
            .addOnCompleteListener {

            Log.e(TAG, "signInWithEmailAndPassword onComplete ======> ${it.isSuccessful}")

            if(!it.isSuccessful)
            {
                Log.e(TAG, "signInWithEmailAndPassword ======> ${it.exception}")

                if(it.exception is FirebaseAuthInvalidUserException)
                {
                    createNewFirebaseUser(mContext,emailAddress)
                }
            }
            else
            {
                Log.e(TAG, "signInWithEmailAndPassword ======> login successfully")
                Log.e(TAG, "createFireBaseLogin UserName ======> " + Utility.getSharedPreferences(mContext, "empFullName"))
                val user=firebaseAuth.currentUser

                updateUserData(mContext)

                val profileUpdates = UserProfileChangeRequest.Builder().apply {
                    displayName = Utility.getSharedPreferences(mContext, "empFullName")
                    if(Utility.getSharedPreferences(mContext, "empPhoto") !=null &&
                            Utility.getSharedPreferences(mContext, "empPhoto")!="")
                    {
                        photoUri =
                            Uri.parse(Utility.getSharedPreferences(mContext, "empPhoto"))
                    }
                }.build()

                user!!.updateProfile(profileUpdates).addOnCompleteListener { task ->
                    if (task.isSuccessful)
                    {
                        Log.e(TAG, "User profile updated.")
                        Log.e(TAG, "createFireBaseLogin user name =====> ${user.displayName}")
                        Log.e(TAG, "createFireBaseLogin photo url =====> ${user.photoUrl}")
                    }
                }

            }
        }.addOnCanceledListener {

                Log.e(TAG, "signInWithEmailAndPassword onCanceled ======> ")
            }.addOnFailureListener {
                if(it.message!=null)
                {
                    Log.e(TAG, "signInWithEmailAndPassword onFailure ======> ${it.message}")
                }
            }

    }

    private fun createNewFirebaseUser(mContext: Context?, emailAddress: String?)
    {
        val firebaseAuth=FirebaseAuth.getInstance()

        firebaseAuth.createUserWithEmailAndPassword(emailAddress!!,Utility.md5(emailAddress))
            .addOnCompleteListener{

                    if (!it.isSuccessful)
                    {
                        if(it.exception is FirebaseAuthUserCollisionException)
                        {
                            Log.e(TAG,"User with this email already exist.")
                        }
                    }
                    else
                    {
                        Log.e(TAG,"createNewFirebaseUser User created.")
                        updateUserData(mContext)

                        val user=firebaseAuth.currentUser

                        if(user!=null)
                        {
                            val profileUpdates = UserProfileChangeRequest.Builder().apply {
                                displayName = Utility.getSharedPreferences(mContext, "empFullName")
                                if(Utility.getSharedPreferences(mContext, "empPhoto") !=null &&
                                        Utility.getSharedPreferences(mContext, "empPhoto")!="")
                                {
                                    photoUri =
                                            Uri.parse(Utility.getSharedPreferences(mContext, "empPhoto"))
                                }
                            }.build()

                            user.updateProfile(profileUpdates).addOnCompleteListener { task ->
                                if (task.isSuccessful)
                                {
                                    Log.e(TAG, "createNewFirebaseUser User profile updated.")
                                    Log.e(TAG, "createNewFirebaseUser user name =====> ${user.displayName}")
                                    Log.e(TAG, "createNewFirebaseUser photo url =====> ${user.photoUrl}")
                                }
                            }
                        }
                    }
                }
    }

    private fun updateUserData(mContext: Context?)
    {
        val rootNode: FirebaseDatabase
        val mReference: DatabaseReference

        rootNode = FirebaseDatabase.getInstance()
        mReference = rootNode.reference.child("users")

        val key=Utility.getSharedPreferences(mContext, "empId")
        val photoUrl =
                when
                {
                    Utility.getSharedPreferences(mContext, "empPhoto") != null &&
                            Utility.getSharedPreferences(mContext, "empPhoto") != "" ->
                    {
                        Utility.getSharedPreferences(mContext, "empPhoto")!!
                    } else -> {
                        ""
                    }
                }

        val userModel = UserModel(
                id = Utility.getSharedPreferences(mContext, "empId"),
                solaceId = Utility.getSharedPreferences(mContext, "solaceId"),
                name = Utility.getSharedPreferences(mContext,
                        "empFullName"),
                email = Utility.getSharedPreferences(mContext, "empEmail"),
                photo = photoUrl,
                isManager = Utility.getSharedPreferences(mContext, "isManager"),
                designation = Utility.getSharedPreferences(mContext, "designation"),
                fcmToken = Utility.getSharedPreferences(mContext, "fcmToken"),
                managerId = Utility.getSharedPreferences(mContext, "managerId"),
                managerName = Utility.getSharedPreferences(mContext, "empManagername")
        )

        val postValues=userModel.toMap()
        mReference.child(key).updateChildren(postValues)
    }
}
