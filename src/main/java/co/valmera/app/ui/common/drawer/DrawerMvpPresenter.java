/*
 * Gives drawer code read access to the stored login details, with a separate model type for
 * guests, tutors, students and parents. It also gives an int position for the currently chosen
 * child. The only other calls come from MvpPresenter.
 */
package co.valmera.app.ui.common.drawer;

import co.valmera.app.data.model.login_signup_otp.GuestLoginDetails;
import co.valmera.app.data.model.login_signup_otp.ParentLoginDetails;
import co.valmera.app.data.model.login_signup_otp.StudentLoginDetails;
import co.valmera.app.data.model.login_signup_otp.TutorLoginDetails;
import co.valmera.app.ui.base.MvpPresenter;
import co.valmera.app.ui.base.MvpView;

/**
 * Presenter for the drawer. It gives the login details for each kind of user and the index of the
 * currently selected child.
 */
public interface DrawerMvpPresenter<V extends MvpView> extends MvpPresenter<V> {

    GuestLoginDetails getGuestLoginDetails();

    TutorLoginDetails getTutorLoginDetails();

    StudentLoginDetails getStudentLoginDetails();

    ParentLoginDetails getParentLoginDetails();

    int getCurrentChildPosition();

}
