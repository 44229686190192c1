/*
 * Turns x-axis positions of an MPAndroidChart chart into labels taken from a list of strings
 * holding one to seven entries. The chart calls getFormattedValue for each axis value it draws.
 * That method logs the value and the list, then passes both to returnStringValue, which picks the
 * label. The only state is weekList, a public var read anew on every call, so replacing or
 * changing it alters the labels drawn next.
 */
package com.jalverex.attendanceapp.utility

import android.util.Log

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter

import kotlin.math.roundToInt

/**
 * Entry i of weekList is the label for axis value i+1, so the axis side counts from one while the
 * list counts from zero.
 */
class WeekDayAxisValueFormatter(var weekList: ArrayList<String>) : IAxisValueFormatter {

    companion object {
        /**
         * Tag shared by the three log lines written on each formatting call.
         */
        private const val TAG = "WeekDayAxisValueFormatter"
    }

    /**
     * The chart library calls this once per axis entry. The axis argument is not used, and the
     * result is never null.
     */
    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        // These lines are logged at error level on every call, so the output grows with each chart
        // redraw.
        Log.e(TAG, "value =====> $value")
        Log.e(TAG, "weekList =======> ${weekList.size}")
        Log.e(TAG, "weekList =======> $weekList")

        val returnText = returnStringValue(weekList, value)
         return returnText
    }

    // Maps a 1-based axis position to its label; positions outside the list give an empty label.
    private fun returnStringValue(weekList: ArrayList<String>, value: Float): String {

        // This default is returned whenever no branch matches: lists of zero or more than seven
        // entries, values of zero or below, values beyond the list size, and fractional values
        // such as 1.5f, because each test uses exact float equality.
        var returnString = ""

        // Branch k only accepts the values 1f through kf, so the index value-1 always falls within
        // 0..size-1 and get cannot throw.
        when(weekList.size){

            1 -> {
                if (value == 1f) {
                    // roundToInt on an exact whole float gives back that whole number, so value 1f
                    // gives index 0.
                    returnString = weekList.get(value.roundToInt() - 1)
                }
            }

            2 -> {
                if (value == 1f) {
                    returnString = weekList.get(value.roundToInt() - 1)
                } else if (value == 2f) {
                    returnString = weekList.get(value.roundToInt() - 1)
                }
            }

            3 -> {
                if (value == 1f) {
                    returnString = weekList.get(value.roundToInt() - 1)
                } else if (value == 2f) {
                    returnString = weekList.get(value.roundToInt() - 1)
                } else if (value == 3f) {
                    returnString = weekList.get(value.roundToInt() - 1)
                }
            }

            // For example, with the list [Mon, Tue, Wed, Thu], value 3f lands here and returns
            // weekList[2], which is Wed. Value 5f matches nothing and returns "".
            4 -> {
                if (value == 1f) {
                    returnString = weekList.get(value.roundToInt() - 1)
                } else if (value == 2f) {
                    returnString = weekList.get(value.roundToInt() - 1)
                } else if (value == 3f) {
                    returnString = weekList.get(value.roundToInt() - 1)
                }else if (value == 4f) {
                    returnString = weekList.get(value.roundToInt() - 1)
                }
            }

            5 -> {
                if (value == 1f) {
                    returnString = weekList.get(value.roundToInt() - 1)
                } else if (value == 2f) {
                    returnString = weekList.get(value.roundToInt() - 1)
                } else if (value == 3f) {
                    returnString = weekList.get(value.roundToInt() - 1)
                }
                else if (value == 4f) {
                    returnString = weekList.get(value.roundToInt() - 1)
                }
                else if (value == 5f) {
                    returnString = weekList.get(value.roundToInt() - 1)
                }
            }

            6 -> {
                if (value == 1f) {
                    returnString = weekList.get(value.roundToInt() - 1)
                } else if (value == 2f) {
                    returnString = weekList.get(value.roundToInt() - 1)
                } else if (value == 3f) {
                    returnString = weekList.get(value.roundToInt() - 1)
                }
                else if (value == 4f) {
                    returnString = weekList.get(value.roundToInt() - 1)
                }
                else if (value == 5f) {
                    returnString = weekList.get(value.roundToInt() - 1)
                }
                else if (value == 6f) {
                    returnString = weekList.get(value.roundToInt() - 1)
                }
            }

            // Seven is the largest size handled; adding an eighth entry makes every value return
            // "".
            7 -> {
                if (value == 1f) {
                    returnString = weekList.get(value.roundToInt() - 1)
                } else if (value == 2f) {
                    returnString = weekList.get(value.roundToInt() - 1)
                } else if (value == 3f) {
                    returnString = weekList.get(value.roundToInt() - 1)
                }
                else if (value == 4f) {
                    returnString = weekList.get(value.roundToInt() - 1)
                }
                else if (value == 5f) {
                    returnString = weekList.get(value.roundToInt() - 1)
                }
                else if (value == 6f) {
                    returnString = weekList.get(value.roundToInt() - 1)
                }
                else if (value == 7f) {
                    returnString = weekList.get(value.roundToInt() - 1)
                }
            }

        }


        return returnString
    }


}
