// Stand-in for droidninja FilePicker's ContentUriUtils (see FilePickerBuilder): the file path behind a Uri.
package droidninja.filepicker.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore

object ContentUriUtils {

    /** The path of a file: Uri, or the file column of a content: Uri; null when the provider has none. */
    fun getFilePath(context: Context, uri: Uri): String? = when (uri.scheme) {
        ContentResolver.SCHEME_FILE, null -> uri.path
        ContentResolver.SCHEME_CONTENT ->
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { c ->
                val column = c.getColumnIndex(MediaStore.MediaColumns.DATA)
                if (column >= 0 && c.moveToFirst() && !c.isNull(column)) c.getString(column) else null
            }
        else -> null
    }
}
