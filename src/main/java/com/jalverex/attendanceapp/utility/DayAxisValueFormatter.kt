/*
 * Labels chart axis values by finding a JSON entry whose integer "countDate" equals the value cut
 * to an Int, and returning that field as text.
 */
package com.jalverex.attendanceapp.utility

import android.util.Log

import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter

import java.util.ArrayList

import org.json.JSONObject

class DayAxisValueFormatter(
    private val chart: BarLineChartBase<*>,
    private val arrayList: ArrayList<JSONObject>
) :
    IAxisValueFormatter {

    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        val hours = value.toInt()

        Log.e(TAG, "hours ======> $hours")
        var date = ""
        // Scans the whole list, so the last match wins and no match gives an empty label; optInt
        // yields 0 for a missing field, so value 0 also matches such entries.
        for (i in 0 until arrayList.size) {
            if (arrayList[i].optInt("countDate") == hours) {
                date = arrayList[i].optString("countDate")
            }
        }
        return date
    }

    companion object {
        private const val TAG = "DayAxisValueFormatter"
    }

}
