/*
 * Holds one project's details, with dates and status kept as plain strings, and is Serializable.
 * toMap copies all eight fields into a flat map whose keys match the property names exactly.
 */
package com.jalverex.attendanceapp.model

import com.google.firebase.database.Exclude
import java.io.Serializable
import java.util.HashMap

data class ProjectModel(
    var projectTitle: String,
    var projectStartDate: String,
    var projectEndDate: String,
    var projectClient: String,
    var projectDescription: String,
    var projectTechnologies: String,
    var projectResponsibilities: String,
    var status: String
) : Serializable {
    @Exclude
    fun toMap(): Map<String, Any> {
        val result: MutableMap<String, Any> = HashMap()
        result["projectTitle"] = projectTitle
        result["projectStartDate"] = projectStartDate
        result["projectEndDate"] = projectEndDate
        result["projectClient"] = projectClient
        result["projectDescription"] = projectDescription
        result["projectTechnologies"] = projectTechnologies
        result["projectResponsibilities"] = projectResponsibilities
        result["status"] = status
        return result
    }
}
