/*
 * Callbacks the remark presenter drives, for an error message and a remark-saved confirmation.
 */
package co.valmera.app.ui.tutor.attendance.viewmark;

import co.valmera.app.ui.base.MvpView;

public interface AttendanceMarkView extends MvpView {

    void showErrorMessage(String errorMsg);

    void showRemarkSaved();
}
