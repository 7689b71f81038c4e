/*
 * Declares what an enquiry-filter view can ask its presenter for: tutors of each of three types
 * loaded on their own, or all three loaded together.
 */
package co.valmera.app.ui.tutor.enquiry.list.filter;

import co.valmera.app.ui.base.MvpPresenter;

public interface EnquiryFilterMvpPresenter<V extends EnquiryFilterMvpView> extends MvpPresenter<V> {
    void loadTypeOneTutors();
    void loadTypeTwoTutors();
    void loadTypeThreeTutors();

    void loadAllTutors();
}
