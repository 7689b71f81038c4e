// Stand-in for droidninja FilePicker (see FilePickerBuilder): result keys, request codes and extras.
package droidninja.filepicker

object FilePickerConst {
    const val REQUEST_CODE_PHOTO = 233
    const val REQUEST_CODE_DOC = 234
    const val KEY_SELECTED_MEDIA = "SELECTED_PHOTOS"
    const val KEY_SELECTED_DOCS = "SELECTED_DOCS"

    internal const val MEDIA_PICKER = 1
    internal const val DOC_PICKER = 2
    internal const val EXTRA_PICKER_TYPE = "EXTRA_PICKER_TYPE"
    internal const val EXTRA_MAX_COUNT = "EXTRA_MAX_COUNT"
    internal const val EXTRA_SELECTED = "EXTRA_SELECTED"
    internal const val EXTRA_THEME = "EXTRA_THEME"
}
