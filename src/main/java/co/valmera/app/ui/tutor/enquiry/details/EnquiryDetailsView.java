/*
 * Lists the callbacks the enquiry details presenter drives on its screen, along with
 * getBaseActivity. The presenter uses getBaseActivity for string resources and for the country
 * code when normalizing a mobile number.
 */
package co.valmera.app.ui.tutor.enquiry.details;

import co.valmera.app.data.model.base.BatchBaseModel;
import co.valmera.app.data.model.enquiry.EnquiryListActivityModel;
import co.valmera.app.data.model.enquiry.EnquiryStatus;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.MvpView;

import java.util.ArrayList;

public interface EnquiryDetailsView extends MvpView {

    void showActivities(EnquiryListActivityModel enquiryActivityModel);

    void dismissDialog();

    void finishScreen();

    BaseActivity getBaseActivity();

    void showEnquiryStatusUpdated(EnquiryStatus enquiryStatus);

    void showBatches(ArrayList<BatchBaseModel> batches);

    void showActivityAdded();

    void showStudentAdded();

    void showInvalidMobileError();
}
