package com.jalverex.attendanceapp.model

import com.google.firebase.database.IgnoreExtraProperties

/**
 * The group record at groups/<groupName>: its photo, its admin and whether everyone is muted.
 */
@IgnoreExtraProperties
data class GroupInfoModel(
    var groupPhoto: String? = null,
    var muteAll: Boolean = false,
    var groupAdminId: String = ""
)
