// Stand-in for droidninja FilePicker (see FilePickerBuilder): a screen with no view of its own. It asks the
// system's document picker for images (pickPhoto) or documents (pickFile), and returns the files chosen
// there added to those already selected, at most the maximum count, under SELECTED_PHOTOS or
// SELECTED_DOCS; RESULT_CANCELED when nothing was chosen. Declared in the app's manifest.
package droidninja.filepicker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle

class FilePickerActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        val theme = intent.getIntExtra(FilePickerConst.EXTRA_THEME, 0)
        if (theme != 0) setTheme(theme)
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        val photos = isPhotoPicker()
        val pick = Intent(Intent.ACTION_GET_CONTENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType(if (photos) "image/*" else "*/*")
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount() - selected().size > 1)
        if (!photos) pick.putExtra(Intent.EXTRA_MIME_TYPES, DOC_TYPES)
        startActivityForResult(Intent.createChooser(pick, null), PICK)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != PICK) return
        val chosen = ArrayList<Uri>()
        data?.clipData?.let { clip -> for (i in 0 until clip.itemCount) clip.getItemAt(i).uri?.let(chosen::add) }
        data?.data?.let { if (it !in chosen) chosen.add(it) }
        if (resultCode != RESULT_OK || chosen.isEmpty()) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        val result = selected()
        chosen.filter { it !in result }.forEach(result::add)
        while (result.size > maxCount()) result.removeAt(result.size - 1)
        val key = if (isPhotoPicker()) FilePickerConst.KEY_SELECTED_MEDIA else FilePickerConst.KEY_SELECTED_DOCS
        setResult(RESULT_OK, Intent().putParcelableArrayListExtra(key, result))
        finish()
    }

    private fun isPhotoPicker() = intent.getIntExtra(FilePickerConst.EXTRA_PICKER_TYPE, FilePickerConst.MEDIA_PICKER) == FilePickerConst.MEDIA_PICKER

    private fun maxCount() = intent.getIntExtra(FilePickerConst.EXTRA_MAX_COUNT, 1)

    private fun selected(): ArrayList<Uri> = intent.getParcelableArrayListExtra(FilePickerConst.EXTRA_SELECTED) ?: ArrayList()

    private companion object {
        const val PICK = 1
        val DOC_TYPES = arrayOf(
            "application/pdf", "text/plain", "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/vnd.ms-excel", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "application/vnd.ms-powerpoint", "application/vnd.openxmlformats-officedocument.presentationml.presentation"
        )
    }
}
