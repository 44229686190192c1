/*
 * An empty public class: no fields, no methods, no state.
 */
package com.jalverex.attendanceapp;

public class DataBindingTriggerClass {
}
