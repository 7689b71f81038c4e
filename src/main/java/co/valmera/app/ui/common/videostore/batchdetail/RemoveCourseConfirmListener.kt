/*
 * On a positive confirmation, asks the activity's presenter to remove the current course; a
 * negative answer does nothing.
 */
package co.valmera.app.ui.common.videostore.batchdetail

import co.valmera.app.ui.common.utils.dialog.ConfirmationDialog

class RemoveCourseConfirmListener(private val removeClick: RemoveCourseClickListener) : ConfirmationDialog.ConfirmDialogListener {
    override fun onPositiveClick(position: Int) {
        removeClick.courseActions.activity.presenter.removeCourse(removeClick.courseActions.activity.courseId)
    }
    override fun onNegativeClick(position: Int) {}
}
