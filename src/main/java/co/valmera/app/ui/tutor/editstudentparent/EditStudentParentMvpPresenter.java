/*
 * Presenter contract for the edit screen: the view stores the user, name, mobile and batch code,
 * then calls updateProfile or deleteParent.
 */
package co.valmera.app.ui.tutor.editstudentparent;

import co.valmera.app.data.model.base.UserBaseModel;
import co.valmera.app.ui.base.MvpPresenter;

public interface EditStudentParentMvpPresenter<V extends EditStudentParentMvpView> extends MvpPresenter<V> {

    void setUser(UserBaseModel user);

    UserBaseModel getUser();

    void setName(String name);

    void setMobile(String mobile);

    void setBatchCode(String batchCode);

    void updateProfile();

    void deleteParent(int studentId, int id);
}
