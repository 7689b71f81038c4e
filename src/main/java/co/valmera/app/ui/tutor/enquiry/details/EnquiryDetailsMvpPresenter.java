package co.valmera.app.ui.tutor.enquiry.details;

import co.valmera.app.data.model.base.BatchBaseModel;
import co.valmera.app.data.model.enquiry.EnquiryActivity;
import co.valmera.app.data.model.enquiry.EnquiryStatus;
import co.valmera.app.ui.base.MvpPresenter;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * An enquiry's details: its follow-up activities, status, deletion and conversion to a student.
 */
public interface EnquiryDetailsMvpPresenter<V extends EnquiryDetailsView> extends MvpPresenter<V> {
    void fetchEnquiryActivities(int enquiryId, int caretakerTutor);

    void updateEnquiryStatus(int enquiryId, EnquiryStatus enquiryStatus, int caretakerTutor);

    void updateActivity(int enquiryId, int activityId, String status, int caretakerTutor);

    void deleteEnquiry(int enquiryId, int caretakerTutor);

    void addActivity(int enquiryId, EnquiryActivity activity, int caretakerTutor);

    boolean isTimeInPast(Calendar date, int hours, int minutes);

    String formatDate(String dateString, String oldFormat);

    String formatTime(String timeString, String oldFormat);

    String formatCalendarDate(Calendar calendar);

    void loadBatches();

    void addStudent(String studentName, String mobile, ArrayList<BatchBaseModel> batches, int enquiryId);

    int getCurrentTutorId();
}
