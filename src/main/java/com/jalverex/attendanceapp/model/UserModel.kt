/*
 * Holds one user's profile, including a manager flag and manager link, all as strings, and is
 * Serializable. toMap copies all ten fields into a map keyed by their property names.
 */
package com.jalverex.attendanceapp.model

import com.google.firebase.database.Exclude
import java.io.Serializable
import java.util.HashMap

data class UserModel (
    var id: String,
    var solaceId: String,
    var name: String,
    var email: String,
    var photo: String,
    var isManager: String,
    var designation: String,
    var fcmToken:String,
    var managerId: String,
    var managerName: String,
):Serializable{

    @Exclude
    fun toMap(): Map<String, Any?> {
        // The values are typed Any? although every field is a non-null String. A HashMap keeps no
        // key order, so the order of the lines below has no effect.
        val result: MutableMap<String, Any?> = HashMap()
        result["id"] = id
        result["solaceId"] = solaceId
        result["name"] = name
        result["isManager"] = isManager
        result["email"] = email
        result["designation"] = designation
        result["fcmToken"] = fcmToken
        result["managerId"] = managerId
        result["managerName"] = managerName
        result["photo"] = photo
        return result
    }
}
