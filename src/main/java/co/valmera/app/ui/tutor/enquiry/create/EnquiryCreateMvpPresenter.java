/*
 * Declares the presenter operations that both enquiry screens call: adding an enquiry, resolving
 * the caretaker tutor id, loading tutors as leads and assigning enquiries.
 */
package co.valmera.app.ui.tutor.enquiry.create;

import co.valmera.app.data.model.enquiry.Enquiry;
import co.valmera.app.ui.base.MvpPresenter;

import com.google.gson.JsonObject;

public interface EnquiryCreateMvpPresenter<V extends EnquiryCreateView> extends MvpPresenter<V> {

    void addEnquiry(Enquiry enquiryData, int caretakerTutorId);

    int getCaretakerTutorId();

    void loadTutors();

    void assignEnquiries(JsonObject jsonObject);
}
