/*
 * Shows the signed-in user's step counts from the Fitness API: today's total as text, plus one bar
 * chart that switches between hourly buckets for today and daily buckets for the current week.
 * Startup runs a chain: the activity-recognition runtime permission (checked only on Android Q and
 * later), then the OAuth fitness permissions, then the action named by a FitActionRequestCode.
 * That enum's ordinal is sent as the request code, so both result callbacks can map the answer
 * back to the action. A successful subscription sets isSubscribed, which gates the today-total
 * reads in onResume and on refresh. The chart readers run straight from the week/hour toggle and
 * onCreate; they fill JSON lists that setupHourGraph and setupWeekGraph turn into entries on the
 * single shared barChart.
 */
package com.jalverex.attendanceapp

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.google.android.gms.fitness.request.DataReadRequest
import com.google.android.material.snackbar.Snackbar
import com.jalverex.attendanceapp.databinding.ActivityGoogleFitBinding
import com.jalverex.attendanceapp.utility.DayAxisValueFormatter
import com.jalverex.attendanceapp.utility.FitActionRequestCode
import com.jalverex.attendanceapp.utility.Utility
import com.jalverex.attendanceapp.utility.WeekDayAxisValueFormatter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.json.JSONObject

class GoogleFitActivity : AppCompatActivity() {
    /**
     * Set in onCreate before any listener or Fitness callback can use it, so every later method
     * relies on it being initialised.
     */
    private lateinit var mBinding: ActivityGoogleFitBinding
    private lateinit var mContext: Context

    private val TAG = "GoogleFitActivity"

    /**
     * Raw daily points from getWeeklyData, one JSONObject per data point with date, startTime,
     * endTime and stepCount; cleared at the start of each weekly read.
     */
    private var weekDataArray =  ArrayList<JSONObject>()
    /**
     * Raw hourly points from getHourlyData, keyed by "countDate" (a two-digit hour such as "08")
     * so setupHourGraph can match them to its hour labels.
     */
    private var hourDataArray =  ArrayList<JSONObject>()
    /**
     * Always rebuilt to exactly 24 objects, "00" to "23", with stepCount "0" for hours that had no
     * data point; it is also handed to the hour axis formatter.
     */
    private val hourDayList = ArrayList<JSONObject>()
    /**
     * Bar entries for the hourly chart, x being the hour number; cleared each time setupHourGraph
     * runs.
     */
    private val hoursEntries = ArrayList<BarEntry>()
    /**
     * Bar entries for the weekly chart, x being Calendar.DAY_OF_WEEK (1 to 7); cleared each time
     * setupWeekGraph runs.
     */
    private val entries = ArrayList<BarEntry>()
    /**
     * Seven weekday labels read by WeekDayAxisValueFormatter; refilled on every weekly redraw.
     */
    private val weekDayList = ArrayList<String>()

    /**
     * Both step data types; the same set is used to look up the account, to check OAuth grants and
     * to request them, so any data type read elsewhere must be listed here too.
     */
    private val fitnessOptions = FitnessOptions.builder()
            .addDataType(DataType.TYPE_STEP_COUNT_CUMULATIVE)
            .addDataType(DataType.TYPE_STEP_COUNT_DELTA)
            .build()

    /**
     * Becomes true only when the recording subscription succeeds; it is not saved, so each new
     * instance of the activity starts false and resubscribes.
     */
    var isSubscribed = false
    /**
     * ACTIVITY_RECOGNITION became a runtime permission in API 29, so on older devices it counts as
     * granted.
     */
    private val runningQOrLater =
            android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q
    /**
     * Written by the week/hour toggle to record which chart is selected.
     */
    private var showWeek = true
    private  var showHour = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_google_fit)
        mContext = this

        val toolBar: Toolbar =  findViewById(R.id.toolbar)
        toolBar.setNavigationOnClickListener{
            finish()
        }

        // The name comes from the shared-preferences key "empFullName"; the text is formatted with
        // the English locale whatever the device language.
        mBinding.titleTextView.text = String.format(Locale.ENGLISH,"Hi! %s let's track total cumulative steps.", Utility.getSharedPreferences(mContext, "empFullName"))

        // Starts the permission, sign-in and subscribe chain at once; today's total appears only
        // after the subscription callback succeeds.
        checkPermissionsAndRun(FitActionRequestCode.SUBSCRIBE)
        mBinding.refresh.setOnClickListener {
            // Once subscribed, refresh only re-reads today's total; before that it restarts the
            // whole chain, for example after the user first declined a permission.
            if (isSubscribed) reloadData() else checkPermissionsAndRun(FitActionRequestCode.SUBSCRIBE)
        }
        mBinding.leaderBoard.setOnClickListener {
            startActivity(Intent(mContext, FitnessLeaderBoardActivity::class.java))
        }
        // The hour tab becomes white with black text and the week tab black with white text; the
        // flags flip and the hourly chart loads.
        mBinding.hourView.setOnClickListener{
            mBinding.hourView.setTextColor(resources.getColor(R.color.black))
            mBinding.hourView.background = resources.getDrawable(R.drawable.left_curve_white_rect)
            mBinding.weekView.setTextColor(resources.getColor(R.color.white))
            mBinding.weekView.background = resources.getDrawable(R.drawable.right_curve_black_rect)
            showWeek = false
            showHour = true
            getHourlyData()
        }
        // Mirror of the hour handler: it selects the week tab and reloads the weekly chart.
        mBinding.weekView.setOnClickListener{
            mBinding.hourView.setTextColor(resources.getColor(R.color.white))
            mBinding.hourView.background = resources.getDrawable(R.drawable.left_curve_black_rect)
            mBinding.weekView.setTextColor(resources.getColor(R.color.black))
            mBinding.weekView.background = resources.getDrawable(R.drawable.right_curve_white_rect)
            showWeek = true
            showHour= false
            getWeeklyData()
        }

        // The initial styling marks the week tab as selected, so it matches the weekly chart
        // requested on the next line.
        mBinding.hourView.setTextColor(resources.getColor(R.color.white))
        mBinding.hourView.background = resources.getDrawable(R.drawable.left_curve_black_rect)
        mBinding.weekView.setTextColor(resources.getColor(R.color.black))
        mBinding.weekView.background = resources.getDrawable(R.drawable.right_curve_white_rect)
        getWeeklyData()
    }

    /**
     * On the first resume isSubscribed is still false, so the first total comes from the subscribe
     * callback and later resumes refresh it here.
     */
    override fun onResume() {
        super.onResume()
        if (isSubscribed) {
            readData()
        }
    }

    /**
     * Below Q, permissionApproved is always true, so the request branch is reached only on Q and
     * later.
     */
    private fun checkPermissionsAndRun(fitActionRequestCode: FitActionRequestCode) {
        if (permissionApproved())
            fitSignIn(fitActionRequestCode)
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            requestRuntimePermissions(fitActionRequestCode)
    }

    private fun fitSignIn(requestCode: FitActionRequestCode) {
        // With OAuth grants already present the action runs at once; otherwise the consent screen
        // opens and its answer arrives in onActivityResult under the enum's ordinal.
        if (oAuthPermissionsApproved()) performActionForRequestCode(requestCode) else requestCode.let {
            GoogleSignIn.requestPermissions(
                this,
                requestCode.ordinal,
                getGoogleAccount(),
                fitnessOptions
            )
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            RESULT_OK -> {
                // Turns the ordinal sent by fitSignIn back into the enum constant whose action was
                // waiting for consent.
                val postSignInAction = FitActionRequestCode.values()[requestCode]
                postSignInAction.let {
                    performActionForRequestCode(postSignInAction)
                }
            }
            else -> oAuthErrorMsg(requestCode, resultCode)
        }
    }

    /**
     * Used as an expression, the when must cover every FitActionRequestCode constant, so a new
     * constant will not compile until a branch is added here.
     */
    private fun performActionForRequestCode(code: FitActionRequestCode) = when (code) {
        FitActionRequestCode.READ_DATA -> readData()
        FitActionRequestCode.SUBSCRIBE -> subscribe()
    }

    /**
     * Only logs the codes; the user sees nothing and the chain stops until refresh is tapped.
     */
    private fun oAuthErrorMsg(requestCode: Int, resultCode: Int) {
        val message = """
            There was an error signing into Fit. Check the troubleshooting section of the README
            for potential issues.
            Request code was: $requestCode
            Result code was: $resultCode
        """.trimIndent()
        Log.e(TAG, message)
    }

    private fun oAuthPermissionsApproved() =
            GoogleSignIn.hasPermissions(getGoogleAccount(), fitnessOptions)

    /**
     * Builds an account object tied to fitnessOptions, used for permission checks and client calls
     * even when no interactive sign-in has happened.
     */
    private fun getGoogleAccount() = GoogleSignIn.getAccountForExtension(this, fitnessOptions)


    /**
     * Subscribes the recording client to cumulative steps so data is recorded in the background;
     * on success it marks the state and shows today's total right away.
     */
    private fun subscribe() {
        Fitness.getRecordingClient(this, getGoogleAccount())
                .subscribe(DataType.TYPE_STEP_COUNT_CUMULATIVE)
                .addOnCompleteListener {
                    // An unsuccessful task is logged here with its exception, and the failure
                    // listener below also prints the stack trace for the same failure.
                    if (it.isSuccessful) {
                        isSubscribed = true
                        readData()
                        Log.e(TAG, "Successfully subscribed!")
                    } else
                        Log.e(TAG, "There was a problem subscribing.", it.exception)
                }.addOnFailureListener {
                    it.printStackTrace()
                }
    }

    /**
     * readDailyTotal returns today's aggregated step delta as one data set; the result fills the
     * date label and the total count.
     */
    private fun readData() {
        Fitness.getHistoryClient(this, getGoogleAccount())
                .readDailyTotal(DataType.TYPE_STEP_COUNT_DELTA)
                .addOnSuccessListener{ dataSet ->
                    val total =
                            when {
                                // An empty set means no steps were recorded today, so the label
                                // shows 0 instead of reading a missing first point.
                                dataSet.isEmpty -> 0
                                else -> dataSet.dataPoints.first().getValue(Field.FIELD_STEPS).asInt()
                            }
                    Log.e(TAG, "Total steps: $total")
                    // The pattern gives a weekday abbreviation, a two-digit day, a month
                    // abbreviation and a four-digit year, always in English.
                    mBinding.todayDate.text = String.format(Locale.ENGLISH,"Today\n %s", SimpleDateFormat("EEE, dd MMM yyyy ", Locale.ENGLISH).format(Date()).toString())
                    mBinding.totalCount.text = String.format(Locale.ENGLISH,"Total Step Count\n %d", total)
                }
                .addOnFailureListener {
                    Log.e(TAG, "There was a problem getting the step count.", it)
                }
    }

    /**
     * Does the same read and display as readData; the refresh button calls it once the
     * subscription exists.
     */
    private fun reloadData() {
        Fitness.getHistoryClient(this, getGoogleAccount())
                .readDailyTotal(DataType.TYPE_STEP_COUNT_DELTA)
                .addOnSuccessListener{ dataSet ->
                    val total =
                            when {
                                dataSet.isEmpty -> 0
                                else -> dataSet.dataPoints.first().getValue(Field.FIELD_STEPS).asInt()
                            }
                    Log.e(TAG, "Total steps: $total")
                    mBinding.todayDate.text = String.format(Locale.ENGLISH,"Today\n %s", SimpleDateFormat("EEE, dd MMM yyyy ", Locale.ENGLISH).format(Date()).toString())
                    mBinding.totalCount.text = String.format(Locale.ENGLISH,"Total Step Count\n %d", total)
                }
                .addOnFailureListener {
                    Log.e(TAG, "There was a problem getting the step count.", it)
                }
    }

    /**
     * Runtime permission logic
     */
    private fun permissionApproved() =
            if (runningQOrLater) {
                // On Q and later the permission must be granted at runtime for step data to be
                // read.
                PackageManager.PERMISSION_GRANTED ==
                        ActivityCompat.checkSelfPermission(
                                this,
                                Manifest.permission.ACTIVITY_RECOGNITION
                        )
            } else {
                // Before Q the permission is granted at install, so the check always passes.
                true
            }

    /**
     * The ordinal is sent as the request code so onRequestPermissionsResult can resume the same
     * action.
     */
    private fun requestRuntimePermissions(requestCode: FitActionRequestCode) {
        val shouldProvideRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.ACTIVITY_RECOGNITION
                )
        requestCode.let {
            // The system asks for a rationale when the user denied the permission before; the
            // request is then sent only after the user taps OK on an indefinite Snackbar.
            if (shouldProvideRationale) {
                Log.e(TAG, "Displaying permission rationale to provide additional context.")

                Snackbar.make(
                        findViewById<View>(R.id.main_activity_view),
                        R.string.permission_rationale,
                        Snackbar.LENGTH_INDEFINITE
                )
                        .setAction(R.string.ok) {
                            ActivityCompat.requestPermissions(
                                    this,
                                    arrayOf(Manifest.permission.ACTIVITY_RECOGNITION),
                                    requestCode.ordinal
                            )
                        }
                        .show()
            } else {
                Log.e(TAG, "Requesting permission")
                ActivityCompat.requestPermissions(
                        this,
                        arrayOf(Manifest.permission.ACTIVITY_RECOGNITION),
                        requestCode.ordinal
                )
            }
        }
    }

    /**
     * One permission is requested at a time, so only the first grant result is checked.
     */
    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when {
            // An empty result array means the dialog was dismissed without an answer; the chain
            // stops and refresh can restart it.
            grantResults.isEmpty() ->
                Log.e(TAG, "User interaction was cancelled.")

            // Granted: the request code is mapped back to its action and the chain continues with
            // the OAuth check.
            grantResults[0] == PackageManager.PERMISSION_GRANTED ->
                fitSignIn(FitActionRequestCode.values()[requestCode])

            else -> {
                // Denied: the Snackbar stays until dismissed and offers a button that opens this
                // app's system settings page, where the permission can be granted by hand.
                Snackbar.make(
                        findViewById<View>(R.id.main_activity_view),
                        R.string.permission_denied_explanation,
                        Snackbar.LENGTH_INDEFINITE
                )
                        .setAction(R.string.settings) {
                            val intent = Intent().apply {
                                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                // The settings page is chosen by this package name string, so it
                                // must match the app's application id.
                                data = Uri.fromParts("package", "com.jalverex.attendanceapp", null)
                                // Starts the settings screen in its own task, apart from this
                                // activity's back stack.
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            }
                            startActivity(intent)
                        }
                        .show()
            }
        }
    }

    /**
     * GRAPHS
     */
    private fun getHourlyData() {
        // Cleared before the async read so points from an earlier load are not mixed into the new
        // chart.
        hourDataArray.clear()
        //generate data for a single day
        val startTime: Calendar = Calendar.getInstance()
        // These steps set the calendar to local midnight of today; e.g. 14:37:12.500 becomes
        // 00:00:00.000.
        startTime.set(Calendar.HOUR_OF_DAY, 0)
        startTime.clear(Calendar.MINUTE)
        startTime.clear(Calendar.SECOND)
        startTime.clear(Calendar.MILLISECOND)
        Log.e(TAG, "time ======> ${startTime.time}")
        Log.e(TAG, "time In Millis ======> ${startTime.timeInMillis}")
        // Despite the name, this value is in milliseconds, as the time range below states.
        val startSec: Long = startTime.timeInMillis
        // Adding 23 h 59 min 59 s moves the end to 23:59:59 of the same day, so the range covers
        // exactly today.
        startTime.add(Calendar.HOUR, 23)
        startTime.add(Calendar.MINUTE, 59)
        startTime.add(Calendar.SECOND, 59)
        Log.e(TAG, "calendar time ======> ${startTime.time}")
        Log.e(TAG, "time In Millis ======> ${startTime.timeInMillis}")
        val endSec = startTime.timeInMillis

        // This local set holds the same two types as the field, so the account lookup below
        // matches the one used for the grants.
        val fitnessOptions: FitnessOptions = FitnessOptions.builder()
                .addDataType(DataType.TYPE_STEP_COUNT_CUMULATIVE)
                .addDataType(DataType.TYPE_STEP_COUNT_DELTA)
                .build()

        // Aggregates the derived "estimated_steps" stream from Play services into one-hour
        // buckets; hours without steps may have no data point, so setupHourGraph fills in zeros.
        val readStepCountRequest: DataReadRequest = DataReadRequest.Builder()
                .aggregate(
                        DataSource.Builder()
                                .setAppPackageName("com.google.android.gms")
                                .setDataType(DataType.TYPE_STEP_COUNT_DELTA)
                                .setType(DataSource.TYPE_DERIVED)
                                .setStreamName("estimated_steps")
                                .build()
                )
                .bucketByTime(1, TimeUnit.HOURS)
                .enableServerQueries()
                .setTimeRange(startSec, endSec, TimeUnit.MILLISECONDS)
                .build()

        Fitness.getHistoryClient(
                this,
                GoogleSignIn.getAccountForExtension(mContext, fitnessOptions)
        )
                .readData(readStepCountRequest)
                .addOnSuccessListener({ response ->
                    for (bucket in response.buckets) {
                        // Each bucket holds aggregated data sets; every point adds one JSONObject,
                        // so the list can hold fewer than 24 entries.
                        for (dataSet in bucket.dataSets) {
                            for (dp in dataSet.dataPoints) {
                                // "HH" gives a 24-hour, two-digit hour, e.g. a point starting at
                                // 9:00 gives "09", which is the same text as the hour labels in
                                // setupHourGraph.
                                val dateFormat = SimpleDateFormat("HH", Locale.ENGLISH)
                                val date = dateFormat.format(Date(dp.getStartTime(TimeUnit.MILLISECONDS)))
                                Log.e(TAG, "formatted Date =======> $date")
                                // The Date values are stored as objects; JSONObject.getString
                                // later returns their toString form.
                                hourDataArray.add(
                                        JSONObject()
                                                .put("countDate", date)
                                                .put("startTime", Date(dp.getStartTime(TimeUnit.MILLISECONDS)))
                                                .put("endTime", Date(dp.getEndTime(TimeUnit.MILLISECONDS)))
                                                .put("stepCount", dp.getValue(Field.FIELD_STEPS).asInt())
                                )
                            }
                        }
                    }
                    Log.e(TAG, "hour Data ======> $hourDataArray")

                    // Task listeners run on the main thread by default, so the chart can be
                    // rebuilt straight from this callback.
                    setupHourGraph(hourDataArray)
                })
                .addOnFailureListener({ e ->
                    Log.e(TAG, "There was an error reading data from Google Fit", e)
                })
    }

    private fun getWeeklyData() {
        // Cleared first so a second tap on the week tab does not double the previous points.
        weekDataArray.clear()
        // generate data for the current week
        val startTime: Calendar = Calendar.getInstance()
        startTime.set(Calendar.HOUR_OF_DAY, 0)
        startTime.clear(Calendar.MINUTE)
        startTime.clear(Calendar.SECOND)
        startTime.clear(Calendar.MILLISECOND)
        // Moves back to the locale's first weekday at midnight, e.g. Sunday 00:00 where weeks
        // start on Sunday, or Monday 00:00 where they start on Monday.
        startTime.set(Calendar.DAY_OF_WEEK, startTime.firstDayOfWeek)
        Log.e(TAG, "Start of this week ======> ${startTime.time}")
        Log.e(TAG, "in milliseconds ======> ${startTime.timeInMillis}")
        val startSec: Long = startTime.timeInMillis
        // One week forward and then 23:59:59 later: from a Sunday 00:00 start the end is the
        // following Sunday 23:59:59, so the daily bucketing can return up to eight buckets.
        startTime.add(Calendar.WEEK_OF_YEAR, 1)
        startTime.add(Calendar.HOUR, 23)
        startTime.add(Calendar.MINUTE, 59)
        startTime.add(Calendar.SECOND, 59)

        Log.e(TAG, "Start of the next week ======> ${startTime.time}")
        Log.e(TAG, "in milliseconds ======> ${startTime.timeInMillis}")
        val endSec = startTime.timeInMillis

        val fitnessOptions: FitnessOptions = FitnessOptions.builder()
                .addDataType(DataType.TYPE_STEP_COUNT_CUMULATIVE)
                .addDataType(DataType.TYPE_STEP_COUNT_DELTA)
                .build()

        val readStepCountRequest: DataReadRequest = DataReadRequest.Builder()
                .aggregate(
                        DataSource.Builder()
                                .setAppPackageName("com.google.android.gms")
                                .setDataType(DataType.TYPE_STEP_COUNT_DELTA)
                                .setType(DataSource.TYPE_DERIVED)
                                .setStreamName("estimated_steps")
                                .build()
                )
                .bucketByTime(1, TimeUnit.DAYS)
                .enableServerQueries()
                .setTimeRange(startSec, endSec, TimeUnit.MILLISECONDS)
                .build()

        Fitness.getHistoryClient(
                this,
                GoogleSignIn.getAccountForExtension(mContext, fitnessOptions)
        )
                .readData(readStepCountRequest)
                .addOnSuccessListener({ response ->
                    for (bucket in response.buckets) {
                        for (dataSet in bucket.dataSets) {
                            for (dp in dataSet.dataPoints) {
                                // "dd" stores the day of the month as "date"; setupWeekGraph
                                // positions bars by parsing "startTime" instead.
                                val dateFormat = SimpleDateFormat("dd", Locale.ENGLISH)
                                val date = dateFormat.format(Date(dp.getStartTime(TimeUnit.MILLISECONDS)))
                                weekDataArray.add(
                                        JSONObject()
                                                .put("date", date)
                                                .put("startTime", Date(dp.getStartTime(TimeUnit.MILLISECONDS)))
                                                .put("endTime", Date(dp.getEndTime(TimeUnit.MILLISECONDS)))
                                                .put("stepCount", dp.getValue(Field.FIELD_STEPS).asInt())
                                )
                            }
                        }
                    }
                    Log.e(TAG, "week Data Array =======> $weekDataArray")
                    // Draws the chart 100 ms later through a Handler on the current (main) looper
                    // rather than inside the callback itself.
                    Handler().postDelayed({
                        setupWeekGraph(weekDataArray)

                    },100)

                })
                .addOnFailureListener({ e ->
                    Log.e(TAG, "There was an error reading data from Google Fit", e)
                })
    }

    /**
     * Resets the shared chart and rebuilds it as 24 hourly bars from the raw points.
     */
    private fun setupHourGraph(jsonArray: ArrayList<JSONObject>) {
        hoursEntries.clear()
        hourDayList.clear()
        // Zoom is reset and old values, the previous axis formatter and child views are dropped,
        // so nothing from the weekly chart carries over.
        mBinding.barChart.fitScreen()

        val data = mBinding.barChart.data
        if (data != null) {
            data.clearValues()
        }
        mBinding.barChart.xAxis.valueFormatter = null
        mBinding.barChart.notifyDataSetChanged()
        mBinding.barChart.clear()
        mBinding.barChart.invalidate()
        mBinding.barChart.removeAllViews()

        // Chart Style
        val chart: BarChart? = mBinding.barChart

        // disable description text
        chart?.setDrawBarShadow(false)
        chart?.setDrawValueAboveBar(true)
        chart?.description?.isEnabled = false
        // disable pinch zoom
        chart?.setPinchZoom(false)

        // no grid background
        chart?.setDrawGridBackground(false)
        //create list for hour from 00 to 23
        val time = arrayOf<String>("00", "01", "02", "03", "04", "05", "06","07", "08", "09", "10", "11",
                "12", "13", "14", "15", "16", "17", "18","19", "20", "21", "22", "23")

        // Each hour label takes the count of the first raw point with the same "countDate",
        // otherwise "0"; e.g. points "08"=120 and "09"=340 give 24 entries, 22 of them zero.
        for (i in time.indices) {
            val timeModel = JSONObject()
            val checkTime = time[i]
            var count = "0"
            for (item in jsonArray) {
                if (checkTime == item.getString("countDate")) {
                    // getString on the stored Int returns its text, e.g. "120", which is parsed
                    // back to a float below.
                    count = item.getString("stepCount")
                    break
                }
            }
            timeModel.put("countDate", checkTime)
            timeModel.put("stepCount", count)
            hourDayList.add(timeModel)
        }
        Log.e(TAG, "hourDayList =====> $hourDayList")
        for (i in hourDayList.indices) {

            //get single datum
            val datum = hourDayList[i]
            // "08".toFloat() is 8.0, so each bar's x position is its hour number, from 0 to 23.
            val date = datum.getString("countDate").toFloat()
            val stepCount = datum.getString("stepCount").toFloat()
            hoursEntries.add(BarEntry(date, stepCount))
        }

        val xAxis = mBinding.barChart.xAxis

        // The formatter receives the same 24-entry list the bars were built from, so labels and
        // bars share one order.
        val xAxisFormatter: IAxisValueFormatter = DayAxisValueFormatter(mBinding.barChart, hourDayList)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        // Asks for 24 labels so each hourly bar can get its own label.
        xAxis.setLabelCount(24)
        xAxis.valueFormatter = xAxisFormatter
        val leftAxis = mBinding.barChart.axisLeft
        leftAxis.setDrawGridLines(false)
        leftAxis.position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
        val rightAxis = mBinding.barChart.axisRight
        rightAxis.isEnabled = false
        val barSet = BarDataSet(hoursEntries, "Fitness History")
        val dataSets = ArrayList<IBarDataSet>()
        dataSets.add(barSet)
        val d = BarData(dataSets)
        // The binding view is never null here, so the forced unwraps only undo the nullable type
        // declared above.
        chart!!.data = d
        chart!!.isClickable = false
        chart!!.setDoubleTapToZoomEnabled(false)
        chart!!.setPinchZoom(false)
        chart!!.setDrawValueAboveBar(true)
        chart!!.setFitBars(true)
        chart!!.invalidate()
    }

    /**
     * Resets the shared chart and rebuilds it as one bar per daily point, placed by weekday.
     */
    private fun setupWeekGraph(jsonArray: ArrayList<JSONObject>) {
        weekDayList.clear()
        entries.clear()
        // The same reset as in setupHourGraph; it matters most for dropping the hourly formatter
        // before the weekday one is set.
        mBinding.barChart.fitScreen()

        val data = mBinding.barChart.data
        if (data != null) {
            data.clearValues()
        }
        mBinding.barChart.xAxis.valueFormatter = null
        mBinding.barChart.notifyDataSetChanged()
        mBinding.barChart.clear()
        mBinding.barChart.invalidate()
        mBinding.barChart.removeAllViews()

        // Chart Style
        val chart: BarChart? = mBinding.barChart

        // disable description text
        chart?.setDrawBarShadow(false)
        chart?.setDrawValueAboveBar(true)
        chart?.description?.isEnabled = false
        // disable pinch zoom
        chart?.setPinchZoom(false)

        // no grid background
        chart?.setDrawGridBackground(false)
        // matches the Date.toString() form stored in "startTime"
        val sdf ="EEE MMM dd HH:mm:ss Z yyyy"
        val dateFormatter =
                SimpleDateFormat(sdf, Locale.ENGLISH)
        val actualDate = Date()
        Log.e(TAG, "actualDate =======> $actualDate")
        for (i in jsonArray.indices) { //get single datum
            val datum = jsonArray[i]
            Log.e(TAG, "Child Object =======> $datum")
            // Parses the text back into a Date with English month and day names, the form in which
            // it was stored.
            val childDate = dateFormatter.parse(datum.getString("startTime"))
            val c: Calendar = Calendar.getInstance(Locale.ENGLISH)
            c.setTime(childDate)

            // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; e.g. a Wednesday
            // point gets x = 4.0.
            val Date = c.get(Calendar.DAY_OF_WEEK)
            Log.e(TAG, "Date Day ======> $Date")
            val stepCount = datum.getString("stepCount").toFloat()
            entries.add(BarEntry(Date.toFloat(), stepCount))
        }
        val days = arrayOf("SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT")
        // All seven names, so that each bar's position (its weekday, 1 to 7) reads its own day.
        weekDayList.addAll(days)
        val xAxis = mBinding.barChart.xAxis

        val xAxisFormatter: IAxisValueFormatter = WeekDayAxisValueFormatter(weekDayList)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        xAxis.valueFormatter = xAxisFormatter
        val leftAxis = mBinding.barChart.axisLeft
        leftAxis.setDrawGridLines(false)
        leftAxis.position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
        val rightAxis = mBinding.barChart.axisRight
        rightAxis.isEnabled = false
        // Every weekly entry goes into a single data set, so all bars share one colour and the
        // label "Fitness History".
        val barSet = BarDataSet(entries, "Fitness History")
        val dataSets = ArrayList<IBarDataSet>()
        dataSets.add(barSet)
        val d = BarData(dataSets)
        // Bar width is given in x-axis units; at 0.7 there is a 0.3 gap between the bars of
        // neighbouring weekdays.
        d.barWidth = 0.7f
        chart!!.data = d
        chart!!.isClickable = false
        chart!!.setDoubleTapToZoomEnabled(false)
        chart!!.setPinchZoom(false)
        chart!!.setDrawValueAboveBar(true)
        // Fit bars pads the x range by half a bar width, so the Sunday and Saturday bars are drawn
        // in full.
        chart!!.setFitBars(true)
        chart!!.invalidate()
    }
}
