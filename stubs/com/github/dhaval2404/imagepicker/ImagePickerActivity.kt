// Stand-in for the ImagePicker library, 1.x API (not served): asks the camera or the gallery for
// an image, writes it into the save folder no larger than the maximum size, and returns its path.
package com.github.dhaval2404.imagepicker

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.provider.MediaStore
import java.io.File
import java.io.FileOutputStream

class ImagePickerActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        val request = if (intent.getBooleanExtra(ImagePicker.EXTRA_CAMERA, false)) {
            // No output file is passed, so the camera hands back only its small photo in the
            // result; the library instead has the camera write the full-size photo to a file.
            Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        } else {
            Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_MIME_TYPES, intent.getStringArrayExtra(ImagePicker.EXTRA_MIME_TYPES))
        }
        startActivityForResult(request, 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        try {
            // The camera hands back a photo; the gallery, the address of a picture.
            val bitmap = data.extras?.get("data") as? Bitmap
                ?: contentResolver.openInputStream(data.data!!).use { BitmapFactory.decodeStream(it) }
                ?: throw IllegalArgumentException("The chosen file is not an image")
            val maxWidth = intent.getIntExtra(ImagePicker.EXTRA_MAX_WIDTH, 0)
            val maxHeight = intent.getIntExtra(ImagePicker.EXTRA_MAX_HEIGHT, 0)
            val scale = if (maxWidth > 0 && maxHeight > 0)
                minOf(1f, maxWidth.toFloat() / bitmap.width, maxHeight.toFloat() / bitmap.height) else 1f
            val image = Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt().coerceAtLeast(1),
                (bitmap.height * scale).toInt().coerceAtLeast(1), true)
            val dir = File(intent.getStringExtra(ImagePicker.EXTRA_SAVE_DIR) ?: cacheDir.absolutePath).apply { mkdirs() }
            val file = File(dir, "IMG_${System.currentTimeMillis()}.jpg")
            FileOutputStream(file).use { image.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            setResult(RESULT_OK, Intent().putExtra(ImagePicker.EXTRA_FILE_PATH, file.absolutePath))
        } catch (e: Exception) {
            setResult(ImagePicker.RESULT_ERROR, Intent().putExtra(ImagePicker.EXTRA_ERROR, e.message))
        }
        finish()
    }
}
