/*
 * Defines what the edit screen asks of its presenter: save an enquiry and report the tutor id.
 */
package co.valmera.app.ui.tutor.enquiry.edit;

import co.valmera.app.data.model.enquiry.Enquiry;
import co.valmera.app.ui.base.MvpPresenter;

public interface EditEnquiryMvpPresenter<V extends EditEnquiryMvpView> extends MvpPresenter<V> {
    /**
     * Passing -1 as caretakerTutorId sends no caretaker id.
     */
    void updateEnquiry(Enquiry enquiry, int caretakerTutorId);

    int getCaretakerTutorId();
}
