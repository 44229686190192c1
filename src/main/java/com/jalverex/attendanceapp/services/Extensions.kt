/*
 * Extension helpers that show a Google Fit data point's start and end times as locale-formatted
 * time-of-day text, and load an image into an ImageView through Glide from a drawable resource id,
 * a local File or a string path or URL. Each loader can add a circular crop and tells Glide to
 * cache both the source and the transformed result on disk.
 */
package com.jalverex.attendanceapp.services

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.fitness.data.DataPoint

import java.io.File
import java.text.DateFormat
import java.util.concurrent.TimeUnit

/**
 * Uses the default-locale time formatter, so only the time of day appears and the point's date is
 * dropped.
 */
fun DataPoint.getStartTimeString(): String {
    return DateFormat.getTimeInstance()
        .format(getStartTime(TimeUnit.MILLISECONDS))
}

fun DataPoint.getEndTimeString(): String {
    return DateFormat.getTimeInstance().format(getEndTime(TimeUnit.MILLISECONDS))
}

/**
 * The two branches differ only in the circle-crop transform; the view is both the Glide lifecycle
 * owner and the load target.
 */
fun ImageView.setDrawableImage(resource: Int,applyCircle:Boolean = false){
    if (applyCircle){
        Glide.with(this)
            .load(resource)
            .apply(RequestOptions.circleCropTransform())
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(this)
    }else{
        Glide.with(this)
            .load(resource)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(this)
    }


}
fun ImageView.setLocalImage(file:File,applyCircle: Boolean = false){
   if (applyCircle){
       Glide.with(this)
           .load(file)
           .apply(RequestOptions.circleCropTransform())
           .diskCacheStrategy(DiskCacheStrategy.ALL)
           .into(this)
   }else{
       Glide.with(this)
           .load(file)
           .diskCacheStrategy(DiskCacheStrategy.ALL)
           .into(this)
   }

}
fun ImageView.setServerImage(file:String,applyCircle: Boolean = false){
   if (applyCircle){
       Glide.with(this)
           .load(file)
           .apply(RequestOptions.circleCropTransform())
           .diskCacheStrategy(DiskCacheStrategy.ALL)
           .into(this)
   }else{
       Glide.with(this)
           .load(file)
           .diskCacheStrategy(DiskCacheStrategy.ALL)
           .into(this)
   }

}
