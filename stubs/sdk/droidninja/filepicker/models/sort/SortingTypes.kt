// Stand-in for droidninja FilePicker (see FilePickerBuilder): how documents are ordered.
package droidninja.filepicker.models.sort

enum class SortingTypes { NAME, NONE }
