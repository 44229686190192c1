package com.jalverex.attendanceapp.utility

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import android.widget.ImageView
import java.io.File

fun ImageView.setDrawableImage(resource: Int, applyCircle: Boolean = false)
{
    Glide.with(this).load(resource).diskCacheStrategy(DiskCacheStrategy.ALL)
        .run {
            when (applyCircle)
            {
                true -> apply(RequestOptions.circleCropTransform())
                false -> this
            }
        }.into(this)
}

fun ImageView.setLocalImage(file: File, applyCircle: Boolean = false)
{
    Glide.with(this).load(file).diskCacheStrategy(DiskCacheStrategy.ALL)
         .run { when(applyCircle)
                {
                    true-> apply(RequestOptions.circleCropTransform())
                    false-> this
                }
          }.into(this)
}

fun ImageView.setServerImage(file: String, applyCircle: Boolean = false)
{
    Glide.with(this).load(file).diskCacheStrategy(DiskCacheStrategy.ALL)
            .run { when(applyCircle)
            {
                true-> apply(RequestOptions.circleCropTransform())
                false-> this
            }
            }.into(this)
}
