/*
 * Fetches students page by page for the fee-record student list, either for one batch or across
 * all students, and hands each page to the attached view. Both load methods share one offset,
 * limit, filter string and loading flag, so callers reset pagination before a new search or before
 * switching between batch and all-student loads. Requests run on the io scheduler and their
 * callbacks run on the ui scheduler, where paging state is updated before the list reaches the
 * view. Failed student loads go to retryOnUnauthorized with a tag and bundle, and retryApiCall
 * receives that tag and bundle back.
 */
package co.valmera.app.ui.tutor.feemanagement.feerecord.studentlist;

import android.os.Bundle;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.batch.list.TotalBatchesModel;
import co.valmera.app.data.model.parent.searchstudent.SearchStudentModel;
import co.valmera.app.data.model.signups.AllStudentsResponse;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.base.BasePresenter;
import co.valmera.app.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class StudentListPresenter<V extends StudentListView> extends BasePresenter<V>
        implements StudentListMvpPresenter<V> {

    /**
     * Set by the view and passed unchanged to both student requests; it stays null until
     * setFilterIds is called.
     */
    private String filterIds;

    /**
     * Paging cursor: it advances only after a full page; limit is the page size, and
     * resetPagination puts it back to 10.
     */
    private int offset = 0;
    private int limit = 10;
    /**
     * hasMore starts true so the first load is allowed; the view can check loading to avoid firing
     * overlapping requests while a page is in flight.
     */
    private boolean hasMore = true;
    private boolean loading = false;

    @Inject
    public StudentListPresenter(DataManager dataManager,
                                SchedulerProvider schedulerProvider,
                                CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public boolean hasMoreStudents() {
        return hasMore;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void setLoading(boolean isLoading) {
        loading = isLoading;
    }

    @Override
    public void setFilterIds(String filterParams) {
        this.filterIds = filterParams;
    }

    /**
     * Call this before a new search so the next request starts at offset 0 instead of continuing
     * from the previous results.
     */
    @Override
    public void resetPagination() {
        offset = 0;
        limit = 10;
        hasMore = true;
        loading = false;
    }

    /**
     * A batchId of -1 is sent as null, so the request carries no batch filter.
     */
    @Override
    public void loadStudents(int batchId, String searchText) {
        getView().showLoading();
        setLoading(true);
        // The subscription joins the shared disposable container; the view gets showLoading now
        // and hideLoading from either callback.
        getCompositeDisposable().add(
                getDataManager().getStudents(
                        getDataManager().getAccessToken(),
                        limit,
                        offset,
                        filterIds,
                        1,
                        batchId == -1 ? null : batchId,
                        searchText)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(model -> onStudentsLoaded(model),
                                throwable -> onStudentsError(batchId, throwable)));
    }

    /**
     * If the view is gone, this returns before touching any state, so loading and offset keep
     * their values. With limit 10, a page of 10 sets hasMore and moves offset from 0 to 10; a page
     * of 7 clears hasMore and leaves offset unchanged.
     */
    private void onStudentsLoaded(SearchStudentModel searchStudentModel) throws Exception {
        if (!isViewAttached())
            return;

        setLoading(false);

        // a page shorter than the limit means there is nothing more to fetch
        if (searchStudentModel.getStudentsList().size() < limit) {
            hasMore = false;
        } else {
            hasMore = true;
            offset += searchStudentModel.getStudentsList().size();
        }

        getView().hideLoading();
        getView().onStudentsFetched(searchStudentModel.getStudentsList());
    }

    /**
     * The batch id goes into the bundle under CARETAKER_TUTOR_ID and is passed on with the
     * Students_List_API tag.
     */
    private void onStudentsError(int batchId, Throwable throwable) throws Exception {
        if (!isViewAttached())
            return;

        setLoading(false);

        getView().hideLoading();

        Bundle bundle = new Bundle();
        bundle.putInt("CARETAKER_TUTOR_ID", batchId);

        retryOnUnauthorized((RetrofitException) throwable,
                bundle, "Students_List_API");
    }

    /**
     * Uses the same offset and limit as loadStudents, so alternating the two without
     * resetPagination continues from the other's position.
     */
    @Override
    public void loadAllStudents(String searchText) {
        getView().showLoading();
        setLoading(true);
        getCompositeDisposable().add(
                getDataManager().getAllStudents(getDataManager().getAccessToken(),
                        limit,
                        offset,
                        filterIds,
                        searchText)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(model -> onAllStudentsLoaded(model),
                                throwable -> onAllStudentsError(searchText, throwable)));
    }

    /**
     * Applies the same full-page rule as onStudentsLoaded to the list nested in the response's
     * all-students model.
     */
    private void onAllStudentsLoaded(AllStudentsResponse searchStudentModel) throws Exception {
        if (!isViewAttached())
            return;

        setLoading(false);

        if (searchStudentModel.getAllStudentsModel().getStudentsList().size() < limit) {
            hasMore = false;
        } else {
            hasMore = true;
            offset += searchStudentModel.getAllStudentsModel().getStudentsList().size();
        }

        getView().hideLoading();
        getView().onStudentsFetched(searchStudentModel.getAllStudentsModel().getStudentsList());
    }

    /**
     * The search text is stored under PARAM_FILTER_IDS so retryApiCall can reissue loadAllStudents
     * with it; offset, limit and filterIds are left unchanged here, so a retry asks for the same
     * page.
     */
    private void onAllStudentsError(String searchText,Throwable throwable) throws Exception {
        if (!isViewAttached())
            return;

        Bundle bundle = new Bundle();
        bundle.putString("PARAM_FILTER_IDS", searchText);
        setLoading(false);
        getView().hideLoading();

        retryOnUnauthorized((RetrofitException) throwable,
                bundle, "API_ALL_STUDENTS");
    }

    /**
     * Shows the loading indicator but leaves the loading flag alone, so a batch fetch does not
     * block student paging.
     */
    @Override
    public void loadTotalBatches() {
        getView().showLoading();

        getCompositeDisposable().add(
                getDataManager().getTotalBatches(getDataManager().getAccessToken(), null)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(model -> onTotalBatchesLoaded(model),
                                throwable -> onTotalBatchesError(throwable)));
    }

    private void onTotalBatchesLoaded(TotalBatchesModel batchModel) throws Exception {
        if (!isViewAttached())
            return;

        getView().hideLoading();
        getView().onTotalBatchesFetched(batchModel);
    }

    /**
     * Only hides the loading indicator; the view gets no error callback.
     */
    private void onTotalBatchesError(Throwable throwable) throws Exception {
        if (!isViewAttached())
            return;

        getView().hideLoading();

    }

    /**
     * The tag must match one of these cases to be acted on; any other tag falls through with no
     * action.
     */
    @Override
    public void retryApiCall(Bundle bundle, String apiTag) {
        switch (apiTag) {
            case "Students_List_API": {
                break;
            }
            case "API_ALL_STUDENTS":{
                loadAllStudents(bundle.getString("PARAM_FILTER_IDS"));
                break;
            }
        }
    }

    @Override
    public int getTotalStudentCount() {
        return getDataManager().getTotalStudentCount();
    }
}
