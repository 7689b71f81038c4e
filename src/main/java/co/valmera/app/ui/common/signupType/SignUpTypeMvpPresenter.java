/*
 * Presenter contract for the role screen: book an appointment for the entered contact, and format
 * a calendar date with a pattern.
 */
package co.valmera.app.ui.common.signupType;

import co.valmera.app.ui.base.MvpPresenter;

import java.util.Calendar;

public interface SignUpTypeMvpPresenter <V extends SignUpTypeMvpView> extends MvpPresenter<V> {
    String formatDate(Calendar calendar, String format);

    void bookAppointment(String mobile, String name, String appointmentDate);
}
