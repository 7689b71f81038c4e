/*
 * Defines the callback the presenter uses to hand back an enquiry once it has been saved.
 */
package co.valmera.app.ui.tutor.enquiry.edit;

import co.valmera.app.data.model.enquiry.Enquiry;
import co.valmera.app.ui.base.MvpView;

public interface EditEnquiryMvpView extends MvpView {
    void onEditSuccess(Enquiry updatedEnquiry);
}
