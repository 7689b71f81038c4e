/*
 * Screen side of the enquiry list: the presenter's success callbacks hand it loaded tutors and
 * enquiry pages on the main scheduler.
 */
package co.valmera.app.ui.tutor.enquiry.list;

import co.valmera.app.data.model.caretaker.GetTutorsModel;
import co.valmera.app.data.model.enquiry.EnquiryListModel;
import co.valmera.app.ui.base.MvpView;

public interface EnquiryListView extends MvpView {

    void showTutors(GetTutorsModel getTutorsModel);

    void showEnquiries(EnquiryListModel enquiryListModel);

}
