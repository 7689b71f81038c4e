/*
 * Results the edit presenter reports back: a saved profile or a deleted parent.
 */
package co.valmera.app.ui.tutor.editstudentparent;

import co.valmera.app.ui.base.MvpView;

public interface EditStudentParentMvpView extends MvpView {

    void onProfileUpdated(String name, String mobile);

    void onParentDeleted();
}
