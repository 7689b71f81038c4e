/*
 * Drives the enquiry list screen. It keeps filter selections, search text, sort option, date range
 * and paging position as mutable fields that the screen sets, and builds each enquiry request from
 * them. Requests run on the IO scheduler and report back on the main scheduler, where the
 * callbacks update paging state and the view only while the view is still attached. Failed calls
 * go to retryOnUnauthorized with a tag and a bundle, and retryApiCall maps those tags back to the
 * call that failed. The tutor id is kept in the data manager rather than here.
 */
package co.valmera.app.ui.tutor.enquiry.list;

import android.os.Bundle;
import android.text.TextUtils;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.base.NameId;
import co.valmera.app.data.model.caretaker.GetTutorsModel;
import co.valmera.app.data.model.enquiry.EnquiryDate;
import co.valmera.app.data.model.enquiry.EnquiryFollowup;
import co.valmera.app.data.model.enquiry.EnquiryListModel;
import co.valmera.app.data.model.enquiry.EnquiryStatus;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.base.BasePresenter;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.AppUtils;
import co.valmera.app.utils.DateUtils2;
import co.valmera.app.utils.rx.SchedulerProvider;

import java.util.ArrayList;
import java.util.Date;

import javax.inject.Inject;

import io.reactivex.disposables.CompositeDisposable;

public class EnquiryListPresenterImpl<V extends EnquiryListView> extends BasePresenter<V> implements EnquiryListPresenter<V> {

    // paging state for the enquiry list
    private int offset = 0;
    /**
     * Page size; a page shorter than this is taken as the last one.
     */
    private int limit = 30;
    /**
     * Set by onEnquiriesLoaded and cleared by reset.
     */
    private boolean hasMore = false;
    /**
     * Nothing in this class sets this to true; the screen does so through setLoading, and both
     * enquiry callbacks clear it.
     */
    private boolean loading = false;
    private String searchText;
    /**
     * Null means the request carries no sort value; see getFilterValue.
     */
    private AppHelper.LeadSortOption filterOption;
    private ArrayList<EnquiryFollowup> followups;
    /**
     * Only this list, not dates, feeds the date filter sent with each request.
     */
    private ArrayList<EnquiryDate> selectedDates;
    private ArrayList<NameId> assignees;
    private ArrayList<NameId> sources;
    private ArrayList<NameId> courses;
    private ArrayList<EnquiryDate> dates;
    private ArrayList<EnquiryStatus> statuses;
    /**
     * Sent unchanged as the range bounds of each enquiry request.
     */
    private String startDate;
    private String endDate;

    @Inject
    public EnquiryListPresenterImpl(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public boolean isHasMore() {
        return hasMore;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public AppHelper.LeadSortOption getFilterOption() {
        return filterOption;
    }

    @Override
    public void setFilterOption(AppHelper.LeadSortOption filterOption) {
        this.filterOption = filterOption;
    }

    @Override
    public ArrayList<EnquiryFollowup> getFollowups() {
        return followups;
    }

    @Override
    public void setFollowups(ArrayList<EnquiryFollowup> followups) {
        this.followups = followups;
    }

    @Override
    public void setDates(ArrayList<EnquiryDate> dates) {
        this.dates = dates;
    }


    @Override
    public String getStartDate() {
        return startDate;
    }

    @Override
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    @Override
    public String getEndDate() {
        return endDate;
    }

    @Override
    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    @Override
    public ArrayList<EnquiryDate> getDates() {
        return dates;
    }

    @Override
    public ArrayList<EnquiryStatus> getStatuses() {
        return statuses;
    }

    @Override
    public void setStatuses(ArrayList<EnquiryStatus> statuses) {
        this.statuses = statuses;
    }

    @Override
    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    /**
     * Rewinds paging to the first page without touching any filter, so the next loadEnquiries
     * starts at offset 0 with the current selections.
     */
    @Override
    public void reset() {
        offset = 0;
        limit = 30;
        hasMore = false;
        loading = false;
    }

    @Override
    public void loadEnquiries(int tutorId) {
        // Each call sends the stored offset, so calling again without reset fetches the next page.
        // Sources and courses go as comma-joined names and assignees as comma-joined ids, and any
        // empty selection is sent as null.
        getView().showLoading();
        // a tutor id of -1 sends no tutor filter
        getCompositeDisposable().add(getDataManager().getEnquiries(getDataManager().getOrgId(), limit, offset, getFilterValue(),
                searchText, getSelectedFollowupValues(), getSelectedStatusValues(), tutorId == -1 ? null : tutorId, getStartDate(), getEndDate(),
                joinSelectedValues(sources, 1), getSelectedDateValues(), joinSelectedValues(assignees, 2),
                joinSelectedValues(courses, 1))
                .subscribeOn(getSchedulerProvider().getIoScheduler())
                .observeOn(getSchedulerProvider().getMainScheduler())
                .subscribe(enquiryListModel -> onEnquiriesLoaded(enquiryListModel),
                        throwable -> onEnquiriesError(tutorId, throwable)));
    }


    /**
     * A full page means more may follow, so offset moves past it; a short page ends paging and
     * leaves offset where it was. With limit 30, a page of 30 from offset 0 gives offset 30 and
     * hasMore true, then a page of 12 gives hasMore false with offset still 30.
     */
    private void onEnquiriesLoaded(EnquiryListModel enquiryListModel) throws Exception {
        // Once the view has detached nothing changes here, not even the loading flag.
        if (!isViewAttached()) {
            return;
        }
        setLoading(false);
        if (enquiryListModel.getEnquiryModel().getEnquiries().size() < limit) {
            hasMore = false;
        } else {
            hasMore = true;
            offset += enquiryListModel.getEnquiryModel().getEnquiries().size();
        }
        getView().hideLoading();
        getView().showEnquiries(enquiryListModel);
    }

    private void onEnquiriesError(int currentTutorId, Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        setLoading(false);
        getView().hideLoading();

        // The tutor id travels in the bundle under this key so that retryApiCall can repeat the
        // same request.
        Bundle bundle = new Bundle();
        bundle.putInt("ENQUIRY_CARETAKER_TUTOR_ID", currentTutorId);
        retryOnUnauthorized((RetrofitException) throwable, bundle, "Get_Enquiries_API");
    }

    @Override
    public void loadTutors() {
        // Unlike loadEnquiries, this path touches no paging or loading state.
        getView().showLoading();
        getCompositeDisposable().add(getDataManager().getEnquiryCaretakerTutors(getDataManager().getOrgId())
                .subscribeOn(getSchedulerProvider().getIoScheduler())
                .observeOn(getSchedulerProvider().getMainScheduler())
                .subscribe(getTutorsModel -> onTutorsLoaded(getTutorsModel),
                        throwable -> onTutorsError(throwable)));
    }


    private void onTutorsLoaded(GetTutorsModel getTutorsModel) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideLoading();
        getView().showTutors(getTutorsModel);
    }

    private void onTutorsError(Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideLoading();
        // No bundle is passed because the tutor request needs only the org id, which is read again
        // at call time.
        retryOnUnauthorized((RetrofitException) throwable, null, "API_GET_CARETAKER_TUTORS");
    }

    /**
     * Null when no sort option is set, so the request carries no sort value.
     */
    private String getFilterValue() {
        String res = null;
        if (filterOption != null) {
            res = filterOption.getValue();
        }
        return res;
    }

    /**
     * Joins getValue of each selected followup with commas, in list order. For example, with
     * entries a, b and c where a and c are selected, the result is "a,c". A null or empty list, or
     * one with nothing selected, gives null rather than an empty string.
     */
    @Override
    public String getSelectedFollowupValues() {

        String selectedValues = null;

        if (followups != null && followups.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder("");
            for (EnquiryFollowup iterator : followups) {
                if (iterator.isSelected()) {
                    // An empty builder means no value has been written yet, so the first one goes
                    // in without a leading comma.
                    if (TextUtils.isEmpty(stringBuilder)) {
                        stringBuilder.append(iterator.getValue());
                    } else {
                        stringBuilder.append(",").append(iterator.getValue());
                    }
                }
            }
            if (!TextUtils.isEmpty(stringBuilder.toString()))
                selectedValues = stringBuilder.toString();
        }
        return selectedValues;
    }

    /**
     * Same joining rule as getSelectedFollowupValues, applied to the selected statuses.
     */
    @Override
    public String getSelectedStatusValues() {

        String selectedValues = null;

        if (statuses != null && statuses.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder("");
            for (EnquiryStatus iterator : statuses) {
                if (iterator.isSelected()) {
                    if (TextUtils.isEmpty(stringBuilder)) {
                        stringBuilder.append(iterator.getValue());
                    } else {
                        stringBuilder.append(",").append(iterator.getValue());
                    }
                }
            }
            if (!TextUtils.isEmpty(stringBuilder.toString()))
                selectedValues = stringBuilder.toString();
        }
        return selectedValues;
    }

    /**
     * Reads selectedDates, not dates, with the same joining rule, and returns null when nothing is
     * selected.
     */
    @Override
    public String getSelectedDateValues() {
        String selectedValues = null;

        if (selectedDates != null && selectedDates.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder("");
            for (EnquiryDate iterator : selectedDates) {
                if (iterator.isSelected()) {
                    if (TextUtils.isEmpty(stringBuilder)) {
                        stringBuilder.append(iterator.getValue());
                    } else {
                        stringBuilder.append(",").append(iterator.getValue());
                    }
                }
            }
            if (!TextUtils.isEmpty(stringBuilder.toString()))
                selectedValues = stringBuilder.toString();
        }
        return selectedValues;
    }

    /**
     * The current date, rendered through the same format, and the given string are both parsed
     * with one pattern so they compare at the same precision. An equal value returns false because
     * before is strict.
     */
    @Override
    public boolean isBeforeDate(String currentDate, String format) {
        Date today = DateUtils2.parseDate(AppUtils.formatCurrentDate(format), format);
        Date currDate = DateUtils2.parseDate(currentDate, format);
        return currDate.before(today);
    }

    @Override
    public String formatDate(String date, String format) {
        // The caller's format and the fixed pattern "hh:mm a MMM dd, yyyy" both go to DateUtils2.
        return DateUtils2.formatDate(date, format, "hh:mm a MMM dd, yyyy");
    }

    @Override
    public void saveTutorId(int tutorId) {
        // Stored through the data manager, where getCurrentTutorId reads it back.
        getDataManager().setTutorId(tutorId);
    }

    @Override
    public int getCurrentTutorId() {
        // Only a user whose role equals the tutor role gets the stored id. Any other role gets -1,
        // which loadEnquiries turns into no tutor filter.
        if (getDataManager().getUserRole() == AppHelper.UserRole.TUTOR.getValue()) {
            return getDataManager().getTutorId();
        }
        return -1;
    }

    @Override
    public ArrayList<EnquiryDate> getSelectedDates() {
        return selectedDates;
    }

    @Override
    public void setSelectedDates(ArrayList<EnquiryDate> selectedDates) {
        this.selectedDates = selectedDates;
    }

    @Override
    public ArrayList<NameId> getSources() {
        return sources;
    }

    @Override
    public void setSources(ArrayList<NameId> sources) {
        this.sources = sources;
    }

    @Override
    public ArrayList<NameId> getAssignees() {
        return assignees;
    }

    @Override
    public void setAssignees(ArrayList<NameId> assignees) {
        this.assignees = assignees;
    }

    @Override
    public ArrayList<NameId> getCourses() {
        return courses;
    }

    @Override
    public void setCourses(ArrayList<NameId> courses) {
        this.courses = courses;
    }

    /**
     * Called with type 1 for sources and courses and type 2 for assignees. For example, entries
     * (id 4, "X") and (id 9, "Y") that are both selected give "X,Y" for type 1 and "4,9" for type
     * 2, and no selection gives null.
     */
    @Override
    public String joinSelectedValues(ArrayList<NameId> vars, int type) {
        String selectedValues = null;
        if (vars != null && vars.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder("");
            for (NameId iterator : vars) {
                if (iterator.isSelected()) {
                    if (TextUtils.isEmpty(stringBuilder)) {
                        if (type == 1) {
                            stringBuilder.append(iterator.getName());
                        } else {
                            stringBuilder.append(iterator.getId());
                        }

                    } else {
                        if (type == 1) {
                            stringBuilder.append(",").append(iterator.getName());
                        } else {
                            stringBuilder.append(",").append(iterator.getId());
                        }
                    }
                }
            }
            if (!TextUtils.isEmpty(stringBuilder.toString()))
                selectedValues = stringBuilder.toString();
        }
        return selectedValues;
    }

    @Override
    public void retryApiCall(Bundle bundle, String tag) {
        if (tag.equals("Get_Enquiries_API")) {
            loadEnquiries(bundle.getInt("ENQUIRY_CARETAKER_TUTOR_ID"));
        } else if (tag.equals("API_GET_CARETAKER_TUTORS")) {
            loadTutors();
        }
    }
}
