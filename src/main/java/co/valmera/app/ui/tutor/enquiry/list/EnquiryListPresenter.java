/*
 * Contract between the enquiry list screen and its presenter. The screen sets filter selections,
 * search text, date range and sort option through the setters, then calls loadEnquiries or
 * loadTutors, and keeps paging while isHasMore is true. The getSelected...Values methods and
 * joinSelectedValues turn the current selections into comma-joined strings, or null when nothing
 * is chosen, and the enquiry request sends them in that form.
 */
package co.valmera.app.ui.tutor.enquiry.list;

import co.valmera.app.data.model.base.NameId;
import co.valmera.app.data.model.enquiry.EnquiryDate;
import co.valmera.app.data.model.enquiry.EnquiryFollowup;
import co.valmera.app.data.model.enquiry.EnquiryStatus;
import co.valmera.app.ui.base.MvpPresenter;
import co.valmera.app.utils.AppHelper;

import java.util.ArrayList;

public interface EnquiryListPresenter<V extends EnquiryListView> extends MvpPresenter<V> {

    void reset();

    void setSearchText(String searchText);

    // type 1 joins the names of the selected entries, any other type joins their ids
    String joinSelectedValues(ArrayList<NameId> vars, int type);

    int getCurrentTutorId();

    void saveTutorId(int id);

    /**
     * Fetches from the current paging offset with every stored filter applied, so call reset first
     * to start again from the first page.
     */
    void loadEnquiries(int tutorId);

    void loadTutors();

    /**
     * True after a full page came back, meaning another loadEnquiries call may return more.
     */
    boolean isHasMore();

    String getSelectedFollowupValues();

    String getSelectedStatusValues();

    String getSelectedDateValues();

    boolean isLoading();

    void setLoading(boolean loading);

    ArrayList<EnquiryFollowup> getFollowups();

    void setFollowups(ArrayList<EnquiryFollowup> followups);

    ArrayList<EnquiryDate> getSelectedDates();

    void setSelectedDates(ArrayList<EnquiryDate> selectedDates);

    ArrayList<NameId> getAssignees();

    void setAssignees(ArrayList<NameId> assignees);

    ArrayList<NameId> getSources();

    void setSources(ArrayList<NameId> sources);

    ArrayList<NameId> getCourses();

    void setCourses(ArrayList<NameId> courses);

    ArrayList<EnquiryDate> getDates();

    void setDates(ArrayList<EnquiryDate> dates);

    ArrayList<EnquiryStatus> getStatuses();

    void setStatuses(ArrayList<EnquiryStatus> statuses);

    AppHelper.LeadSortOption getFilterOption();

    void setFilterOption(AppHelper.LeadSortOption filterOption);

    String getStartDate();

    void setStartDate(String startDate);

    String getEndDate();

    void setEndDate(String endDate);

    String formatDate(String date, String format);

    boolean isBeforeDate(String startDate, String format);

}
