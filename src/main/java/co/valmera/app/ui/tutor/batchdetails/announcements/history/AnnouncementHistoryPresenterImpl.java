/*
 * Loads announcement history in pages and prepares it for display with day headers.
 * loadBatchNotices and loadCourseNotices run their requests on the io scheduler, and their
 * handlers update the paging fields before passing each page to the view. A failed load goes to
 * handleApiError with a bundle that retryApiCall reads to repeat the same load. updateNoticeStatus
 * sends a notice's response status through a Retrofit callback instead. buildNoticeList,
 * formatDate and composeLabel turn loaded items into list rows and labels.
 */
package co.valmera.app.ui.tutor.batchdetails.announcements.history;

import android.os.Bundle;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.base.BaseResponseModel;
import co.valmera.app.data.model.notices.history.GetAnnouncementResponseModel;
import co.valmera.app.data.model.notices.history.NoticeHistoryItem;
import co.valmera.app.data.model.notices.history.NoticeHistoryModel;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.base.BasePresenter;
import co.valmera.app.utils.DateUtils2;
import co.valmera.app.utils.rx.SchedulerProvider;
import co.valmera.aryains.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Observable;

import java.util.ArrayList;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Pages through notice history for a batch or a course. offset and limit are shared by both
 * loaders, so call clearNotices before switching source or query.
 */
public class AnnouncementHistoryPresenterImpl<V extends AnnouncementHistoryView> extends BasePresenter<V> implements AnnouncementHistoryPresenter<V> {
    /**
     * Holds the search text set through setSearchQuery. Both loaders send it as their last request
     * argument. It is null until set and is kept across clearNotices.
     */
    private String batchCode;
    /**
     * offset advances only when a full page arrives; with limit 10, three full pages give offset
     * 30.
     */
    private int limit = 10, offset = 0;
    /**
     * hasMore backs hasNextPage and loading backs isLoadingMore.
     */
    private boolean hasMore = false;
    private boolean loading = false;

    @Inject
    public AnnouncementHistoryPresenterImpl(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable mCompositeDisposable) {
        super(dataManager, schedulerProvider, mCompositeDisposable);
    }

    @Override
    public void loadBatchNotices(final String batchCode) {
        getView().showProgress();
        Observable<NoticeHistoryModel> observable;
        if(!isDisconnected()) {
            // The trailing argument is the search query set through setSearchQuery, not the
            // method's batchCode parameter.
            observable = getDataManager().fetchNoticeHistory(getDataManager().getAccessToken(), batchCode, limit, offset, this.batchCode);
        } else {
            // A selected course id of -1 is sent as null.
            observable = getDataManager().fetchNoticeHistoryFiltered(getDataManager().getAccessToken(), batchCode, limit, offset, this.batchCode, getDataManager().getSelectedCourseId()==-1? null : getDataManager().getSelectedCourseId());
        }

        // Runs the request on the io scheduler and delivers results on the ui scheduler; the
        // subscription is kept in the shared composite disposable.
        getCompositeDisposable().add(observable
                .subscribeOn(getSchedulerProvider().ioThread())
                .observeOn(getSchedulerProvider().uiThread())
                .subscribe(noticeHistoryModel -> handleHistoryResponse(noticeHistoryModel), throwable -> handleHistoryError(batchCode, throwable)));
    }

    /**
     * A page shorter than limit ends paging. A page of exactly limit items sets hasMore, so one
     * further request may return empty.
     */
    private void handleHistoryResponse(NoticeHistoryModel noticeHistoryModel) throws Exception {
        // The view may have detached while the request ran; touching it then would fail.
        if(!isViewAttached())
            return;

        // Clears the load-more flag before the view sees the data, so the next scroll can request
        // another page.
        setLoadingMore(false);
        // With limit 10 and offset 20, a 10-item page sets hasMore and moves offset to 30. A
        // 7-item page ends paging and leaves offset at 20.
        if(noticeHistoryModel.getData().size() < limit) {
            hasMore = false;
        } else {
            hasMore = true;
            offset += noticeHistoryModel.getData().size();
        }

        // Only the page just fetched is passed to the view, not an accumulated list.
        getView().showHistory(noticeHistoryModel.getData());
        getView().hideProgress();
    }

    /**
     * The cast assumes every error on this stream is a RetrofitException; any other throwable
     * raises ClassCastException here.
     */
    private void handleHistoryError(String batchCode, Throwable throwable) throws Exception {
        if(!isViewAttached())
            return;

        setLoadingMore(false);
        getView().hideProgress();
        Bundle bundle = new Bundle();
        // The batch code is kept in the bundle so retryApiCall can reissue the same request.
        bundle.putString("param_batch_code", batchCode);
        handleApiError((RetrofitException) throwable, bundle, "Notice_History_API");
    }

    @Override
    public void loadCourseNotices(int courseId) {
        getView().showProgress();
        // Unlike loadBatchNotices there is no connectivity branch and no selected-course filter;
        // limit, offset and the search text are the same shared fields.
        getCompositeDisposable().add(getDataManager().fetchCourseAnnouncements(getDataManager().getAccessToken(), courseId, limit, offset, batchCode)
                .subscribeOn(getSchedulerProvider().ioThread())
                .observeOn(getSchedulerProvider().uiThread())
                .subscribe(getAnnouncementResponseModel -> handleAnnouncementResponse(getAnnouncementResponseModel), throwable -> handleAnnouncementError(courseId, throwable)));
    }

    /**
     * Reached on the ui scheduler; it returns without effect once the view has detached.
     */
    private void handleAnnouncementResponse(GetAnnouncementResponseModel getAnnouncementResponseModel) throws Exception {
        if(!isViewAttached())
            return;

        setLoadingMore(false);
        // Same paging rule as for batch notices, counted over the announcement list.
        if(getAnnouncementResponseModel.getAnnouncementDataModel().getAnnouncements().size() < limit) {
            hasMore = false;
        } else {
            hasMore = true;
            offset += getAnnouncementResponseModel.getAnnouncementDataModel().getAnnouncements().size();
        }

        getView().showHistory(getAnnouncementResponseModel.getAnnouncementDataModel().getAnnouncements());
        getView().hideProgress();
    }

    private void handleAnnouncementError(int courseId, Throwable throwable) throws Exception {
        if(!isViewAttached())
            return;

        setLoadingMore(false);
        getView().hideProgress();
        Bundle bundle = new Bundle();
        // This retry bundle carries a course id, so retryApiCall reloads course notices.
        bundle.putInt("param_course_id", courseId);
        handleApiError((RetrofitException) throwable, bundle, "Notice_History_API");
    }

    @Override
    public void updateNoticeStatus(int courseId, int noticeId, int responseStatus) {

        // Without network nothing is sent and no progress is shown.
        if(isViewAttached() && !isDisconnected()) {
            getView().showProgress();
        }
        if(!isDisconnected()) {
            // This call uses a Retrofit callback rather than the Rx stream, so it is not added to
            // the composite disposable; on Android, Retrofit runs these callbacks on the main
            // thread by default.
            getDataManager().updateNoticeStatus(getDataManager().getAccessToken(), courseId, noticeId, responseStatus).enqueue(new Callback<BaseResponseModel>() {
                @Override
                public void onResponse(Call<BaseResponseModel> call, Response<BaseResponseModel> response) {
                    if (!isViewAttached())
                        return;

                    // A non-2xx response only hides progress; no success or error is shown.
                    if (response.isSuccessful())
                        getView().showSendSuccess();
                    getView().hideProgress();
                }

                @Override
                public void onFailure(Call<BaseResponseModel> call, Throwable t) {
                    if (!isViewAttached())
                        return;

                    getView().hideProgress();
                    // Only RetrofitException failures reach handleApiError, and they go with a
                    // null bundle, unlike the loaders; any other failure just hides progress.
                    if (t instanceof RetrofitException) {
                        handleApiError((RetrofitException) t, null, "Notice_History_API");
                    }
                }
            });
        }

    }

    @Override
    public boolean hasNextPage() {
        return hasMore;
    }

    @Override
    public boolean isLoadingMore() {
        return loading;
    }

    @Override
    public void setLoadingMore(boolean loading) {
        // The response and error handlers of both loaders reset this to false before they hand
        // anything to the view.
        this.loading = loading;
    }

    @Override
    public void setSearchQuery(String query) {
        batchCode = query;
    }

    @Override
    public void clearNotices() {
        // Resets paging to the first 10-item page but keeps the search text. It does not cancel a
        // request in flight, and a late response from that request would still move offset.
        offset = 0;
        limit = 10;
        hasMore = false;
        loading = false;
    }

    @Override
    public String formatDate(String noticeTime) {
        // Reparses the server time with the app's GMT pattern and renders day, short month and
        // year. buildNoticeList compares these strings, so two items share a header when all three
        // match. It reads resources through the view, so it needs an attached view.
        return DateUtils2.formatDate(noticeTime, getView().getBaseActivity().getString(R.string.date_format_Z_gmt), "dd  MMM  yyyy");
    }

    @Override
    public String composeLabel(String noticeTime, String owner) {
        // Builds "by <owner> at <time>" using the chat date format; a null owner prints as "null"
        // through string concatenation.
        return "by "+owner+" at "+DateUtils2.formatDate(noticeTime, getView().getBaseActivity().getString(R.string.date_format_Z_gmt), getView().getBaseActivity().getString(R.string.chat_date_format));
    }

    @Override
    public ArrayList<NoticeHistoryItem> buildNoticeList(boolean loadMore, NoticeHistoryItem lastItem, ArrayList<NoticeHistoryItem> data) {
        // Returns a new list but changes the caller's items: when loadMore is false every item
        // gets status -1, while appended pages keep theirs. Example: a fresh list with times on
        // Mon, Mon and Tue yields header Mon, item, item, header Tue, item.
        ArrayList<NoticeHistoryItem> newDataList = new ArrayList<>();
        // A date header item is inserted whenever the day changes from the previous item
        for(int i=0;i<data.size();i++) {
            NoticeHistoryItem element = data.get(i);
            // The first item of a fresh list always gets a date header.
            if(lastItem == null && i == 0) {
                newDataList.add(new NoticeHistoryItem(data.get(i).getTime(), true));
                if(!loadMore) {
                    data.get(i).setStatus(-1);
                }
                newDataList.add(data.get(i));
            } else {
                // The first item of an appended page is compared with lastItem, so no duplicate
                // header appears across pages.
                NoticeHistoryItem lastElement = (i == 0) ? lastItem : data.get(i - 1);
                // When lastItem is null, only index 0 takes the first branch, so every later item
                // is compared with data[i - 1].
                if(!formatDate(element.getTime()).equals(formatDate(lastElement.getTime()))) {
                    newDataList.add(new NoticeHistoryItem(element.getTime(), true));
                }
                if(!loadMore) {
                    element.setStatus(-1);
                }
                newDataList.add(element);
            }
        }
        return newDataList;
    }

    @Override
    public boolean hasOwnerAccess(int ownerId) {
        // True only when ownerId equals the tutor id held by the data manager.
        return (ownerId==getDataManager().getTutorId());
    }

    @Override
    public void retryApiCall(Bundle bundle, String tag) {
        // Batch and course history errors share this tag; the bundle key tells them apart.
        if (tag.equals("Notice_History_API")) {
            // offset advances only on success, so a retry requests the same page that failed. A
            // bundle with neither key passes a null batch code.
            if (bundle.containsKey("param_course_id")) {
                loadCourseNotices(bundle.getInt("param_course_id"));
            } else {
                loadBatchNotices(bundle.getString("param_batch_code"));
            }
        }
    }
}
