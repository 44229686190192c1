/*
 * Displays one image named by the "image" intent extra, loading it through Glide as a Bitmap.
 * onCreate sets up the toolbar with an up button, reads the extra and calls showImage. showImage
 * shows a loading view until Glide either delivers the bitmap or reports failure. The up button
 * and the back key both close the screen.
 */
package com.jalverex.attendanceapp

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.jalverex.attendanceapp.databinding.ActivityImageViewBinding

open class ImageViewActivity : AppCompatActivity() {

	companion object {
		private const val TAG = "ImageViewActivity"
	}

	var path = ""
	var mContext: Context? = null
	var mBinding: ActivityImageViewBinding? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		mBinding = DataBindingUtil.setContentView(this, R.layout.activity_image_view)
		mContext = this
		setSupportActionBar(mBinding!!.toolbar)
		supportActionBar!!.setDisplayShowHomeEnabled(true)
		supportActionBar!!.setDisplayShowTitleEnabled(false)
		supportActionBar!!.setHomeButtonEnabled(true)
		supportActionBar!!.setDisplayHomeAsUpEnabled(true)
		// The "image" extra is required; if it is absent, the !! throws and the activity fails to
		// start.
		path = intent.getStringExtra("image")!!
		showImage()
	}

	override fun onBackPressed() {
		finish()
		super.onBackPressed()
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		// The toolbar's up button is routed through onBackPressed, so both ways out behave the
		// same.
		if (item.itemId == android.R.id.home) {
			onBackPressed()
			return true
		}
		return super.onOptionsItemSelected(item)
	}

	private fun showImage() {
		mBinding!!.loadingView.visibility = View.VISIBLE
		Glide.with(mContext!!).asBitmap().load(path).into(
			object : SimpleTarget<Bitmap>() {
				override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
					mBinding!!.imageView.setImageBitmap(resource)
					mBinding!!.loadingView.visibility = View.GONE
				}

				override fun onLoadFailed(errorDrawable: Drawable?) {
					// On failure only the loading view is hidden, and the image view keeps
					// whatever it already showed.
					mBinding!!.loadingView.visibility = View.GONE
				}
			}
		)
	}
}
