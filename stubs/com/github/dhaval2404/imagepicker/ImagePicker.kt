// Stand-in for the ImagePicker library, 1.x API (not served): the builder opens
// ImagePickerActivity, which lets the user take a photo or choose an image from the gallery,
// keeps it as a file in the save folder and hands back its path. It does not crop.
package com.github.dhaval2404.imagepicker

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import java.io.File

class ImagePicker {

    companion object {
        const val RESULT_ERROR = 64
        internal const val EXTRA_CAMERA = "extra.camera"
        internal const val EXTRA_SAVE_DIR = "extra.save_dir"
        internal const val EXTRA_MIME_TYPES = "extra.mime_types"
        internal const val EXTRA_MAX_WIDTH = "extra.max_width"
        internal const val EXTRA_MAX_HEIGHT = "extra.max_height"
        internal const val EXTRA_FILE_PATH = "extra.file_path"
        internal const val EXTRA_ERROR = "extra.error"

        @JvmStatic
        fun with(activity: Activity): Builder = Builder(activity)

        fun getError(data: Intent?): String = data?.getStringExtra(EXTRA_ERROR) ?: "Unknown Error!"

        fun getFilePath(data: Intent?): String? = data?.getStringExtra(EXTRA_FILE_PATH)

        fun getFile(data: Intent?): File? = getFilePath(data)?.let { File(it) }
    }

    class Builder(private val activity: Activity) {
        private var fragment: Fragment? = null
        private val intent = Intent(activity, ImagePickerActivity::class.java)

        constructor(fragment: Fragment) : this(fragment.requireActivity()) {
            this.fragment = fragment
        }

        fun cameraOnly(): Builder = apply { intent.putExtra(EXTRA_CAMERA, true) }

        fun galleryOnly(): Builder = apply { intent.putExtra(EXTRA_CAMERA, false) }

        fun crop(): Builder = this

        fun compress(maxSizeKb: Int): Builder = this

        fun saveDir(dir: File): Builder = apply { intent.putExtra(EXTRA_SAVE_DIR, dir.absolutePath) }

        fun galleryMimeTypes(mimeTypes: Array<String>): Builder = apply { intent.putExtra(EXTRA_MIME_TYPES, mimeTypes) }

        fun maxResultSize(width: Int, height: Int): Builder = apply {
            intent.putExtra(EXTRA_MAX_WIDTH, width).putExtra(EXTRA_MAX_HEIGHT, height)
        }

        fun start(reqCode: Int) {
            fragment?.startActivityForResult(intent, reqCode) ?: activity.startActivityForResult(intent, reqCode)
        }
    }
}
