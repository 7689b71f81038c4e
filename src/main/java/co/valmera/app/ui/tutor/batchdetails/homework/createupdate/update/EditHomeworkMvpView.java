/*
 * Callbacks the presenter makes into the edit screen: show the loaded assignment, and report a
 * saved update.
 */
package co.valmera.app.ui.tutor.batchdetails.homework.createupdate.update;

import co.valmera.app.data.model.homework.AssignmentDetail;
import co.valmera.app.ui.base.MvpView;

public interface EditHomeworkMvpView extends MvpView {

    void showAssignmentDetail(AssignmentDetail detail);

    void onHomeworkUpdated();

}
