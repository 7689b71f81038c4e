/*
 * Declares the two loads offered by a caretaker screen's presenter: the regular caretaker list and
 * the enquiry caretaker list.
 */
package co.valmera.app.ui.tutor.feemanagement.settings.caretaker;

import co.valmera.app.ui.base.MvpPresenter;

public interface CaretakerPresenter<V extends CaretakerView> extends MvpPresenter<V> {

    void loadCaretakers();

    void loadEnquiryCaretakers();

}
