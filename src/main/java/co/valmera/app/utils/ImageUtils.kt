/*
 * downloadImage asks Glide for a bitmap and, when the callback delivers it, either shares or saves
 * it. Both routes end in writePng, which creates the folders, writes at full quality and returns
 * null after logging any failure. Saving names the file from the caller's name or the current time
 * and reports the outcome in a toast. Sharing overwrites one fixed cache file and hands it out
 * through a content URI with read permission. base64ToBitmap and loadLocalImage stand alone, for
 * inline data and for files on disk.
 */
package co.valmera.app.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.util.Base64
import android.widget.ImageView
import android.widget.Toast
import co.valmera.aryains.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.io.File
import java.io.FileOutputStream

/**
 * Images that deeplinks save or share: fetched by URL or decoded from base64, written as PNG to
 * the app's pictures folder (save) or cache (share, through ValmeraFileProvider).
 */
object ImageUtils {

    /** [action] is ACTION_IMAGE_SAVE or ACTION_IMAGE_SHARE; [name] names the saved file. */
    fun downloadImage(url: String, context: Context, action: String, name: String?) {
        Glide.with(context).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                // Any action other than ACTION_IMAGE_SHARE saves, so an unknown action is treated
                // as a save.
                if (action == "ACTION_IMAGE_SHARE") shareBitmap(resource, context)
                else saveBitmap(resource, context, name)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                Toast.makeText(context, "Could not download the image", Toast.LENGTH_SHORT).show()
            }

            // Nothing to release: this target hands the bitmap on at once in onResourceReady and
            // keeps no reference to it.
            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    /** A data URL's "data:...;base64," prefix is skipped; undecodable text gives null. */
    fun base64ToBitmap(data: String): Bitmap? {
        return try {
            // substringAfter returns the whole text when the marker is absent, so plain base64
            // also works; bytes that are not an image make decodeByteArray return null.
            val bytes = Base64.decode(data.substringAfter("base64,"), Base64.DEFAULT)
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    fun saveBitmap(bitmap: Bitmap, context: Context, name: String?): File? {
        // getExternalFilesDir gives null when external storage is unavailable, so internal storage
        // is used instead.
        val dir = context.getExternalFilesDir("Pictures") ?: context.filesDir
        // A null or blank name gives "image_<current millis>.png"; an existing file with the same
        // name is overwritten.
        val file = writePng(bitmap, File(dir, (if (name.isNullOrBlank()) "image_${System.currentTimeMillis()}" else name) + ".png"))
        Toast.makeText(context, if (file != null) "Image saved" else "Could not save the image", Toast.LENGTH_SHORT).show()
        return file
    }

    fun shareBitmap(bitmap: Bitmap, context: Context) {
        // The fixed name means each share replaces the last file; a failed write stops here
        // without any toast.
        val file = writePng(bitmap, File(context.cacheDir, "shared_image.png")) ?: return
        val uri = ValmeraFileProvider.getUriForFile(context, context.getString(R.string.valmera_provider_authority), file)
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "image/png"
            putExtra(Intent.EXTRA_STREAM, uri)
            // The flag lets the receiving app read the content URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // NEW_TASK allows starting from a context that is not an Activity.
        context.startActivity(Intent.createChooser(intent, "Share image").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun loadLocalImage(imageView: ImageView, path: String?) {
        // A null or empty path loads nothing and leaves the view as it was.
        if (path.isNullOrEmpty()) return
        Glide.with(imageView.context).load(File(path)).into(imageView)
    }

    private fun writePng(bitmap: Bitmap, file: File): File? {
        return try {
            file.parentFile?.mkdirs()
            // use closes the stream even when compress throws; PNG is lossless, so the quality
            // value 100 has no effect.
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            file
        } catch (e: Exception) {
            AppUtils.logException(e)
            null
        }
    }
}
