package com.jalverex.attendanceapp.utility

enum class FitActionRequestCode
{
    SUBSCRIBE,
    READ_DATA
}
