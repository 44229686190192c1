package com.jalverex.attendanceapp.model

import com.google.firebase.database.Exclude
import com.google.firebase.database.IgnoreExtraProperties
import java.util.HashMap

/**
 * One group message as it is stored under groups/<groupName>/groupMessages; the defaults let the
 * database map a record onto it.
 */
@IgnoreExtraProperties
data class GroupMessageModel(
    var senderId: String = "",
    var senderName: String = "",
    var senderPhoto: String = "",
    var text: String = "",
    var timeStamp: String = "",
    var messageType: String = ""
) {
    @Exclude
    fun toMap(): Map<String, Any?> {
        val result: MutableMap<String, Any?> = HashMap()
        result["senderId"] = senderId
        result["senderName"] = senderName
        result["senderPhoto"] = senderPhoto
        result["text"] = text
        result["timeStamp"] = timeStamp
        result["messageType"] = messageType
        return result
    }
}
