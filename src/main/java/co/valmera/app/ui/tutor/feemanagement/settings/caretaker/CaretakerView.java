/*
 * View callbacks that receive the result of each of the presenter's two caretaker loads as a
 * GetCaretakersModel.
 */
package co.valmera.app.ui.tutor.feemanagement.settings.caretaker;

import co.valmera.app.data.model.caretaker.GetCaretakersModel;
import co.valmera.app.ui.base.MvpView;

public interface CaretakerView extends MvpView {

    void onCaretakersLoaded(GetCaretakersModel caretakersModel);

    void onEnquiryCaretakersLoaded(GetCaretakersModel enquiryCaretakersModel);

}
