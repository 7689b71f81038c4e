// Stand-in for droidninja FilePicker (droidninja:filepicker), which no registry serves: the builder starts
// FilePickerActivity, which hands the choice to the system's document picker and returns the chosen files,
// with those already selected, as Uri lists under FilePickerConst's keys and request codes.
package droidninja.filepicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import droidninja.filepicker.models.sort.SortingTypes

class FilePickerBuilder private constructor() {

    private var maxCount = 9
    private var selectedFiles = ArrayList<Uri>()
    private var theme = 0

    fun setMaxCount(maxCount: Int): FilePickerBuilder = apply { this.maxCount = maxCount }

    fun setSelectedFiles(selectedFiles: ArrayList<Uri>): FilePickerBuilder = apply { this.selectedFiles = ArrayList(selectedFiles) }

    /** Accepted as is: the system picker decides whether it offers the camera. */
    fun enableCameraSupport(enable: Boolean): FilePickerBuilder = this

    /** Accepted as is: the system picker orders its own list. */
    fun sortDocumentsBy(type: SortingTypes): FilePickerBuilder = this

    fun setActivityTheme(theme: Int): FilePickerBuilder = apply { this.theme = theme }

    fun pickPhoto(context: Activity) = context.startActivityForResult(intent(context, FilePickerConst.MEDIA_PICKER), FilePickerConst.REQUEST_CODE_PHOTO)

    fun pickPhoto(fragment: Fragment) = fragment.startActivityForResult(intent(fragment.requireContext(), FilePickerConst.MEDIA_PICKER), FilePickerConst.REQUEST_CODE_PHOTO)

    fun pickFile(context: Activity) = context.startActivityForResult(intent(context, FilePickerConst.DOC_PICKER), FilePickerConst.REQUEST_CODE_DOC)

    fun pickFile(fragment: Fragment) = fragment.startActivityForResult(intent(fragment.requireContext(), FilePickerConst.DOC_PICKER), FilePickerConst.REQUEST_CODE_DOC)

    private fun intent(context: Context, pickerType: Int) = Intent(context, FilePickerActivity::class.java)
        .putExtra(FilePickerConst.EXTRA_PICKER_TYPE, pickerType)
        .putExtra(FilePickerConst.EXTRA_MAX_COUNT, maxCount)
        .putParcelableArrayListExtra(FilePickerConst.EXTRA_SELECTED, selectedFiles)
        .putExtra(FilePickerConst.EXTRA_THEME, theme)

    companion object {
        /** A fresh builder each time, so one screen's settings don't carry over to the next. */
        val instance: FilePickerBuilder
            get() = FilePickerBuilder()
    }
}
