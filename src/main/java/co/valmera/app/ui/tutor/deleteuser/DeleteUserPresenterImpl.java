/*
 * Drives the delete-users screen. loadUsers asks for one page of 20 users for a role filter and
 * the stored search text, and deleteUsers sends a comma-joined id list. Both run on the io
 * scheduler, deliver on the ui scheduler and are added to the composite disposable. Each of the
 * four result handlers returns early when no view is attached. Paging state lives here: offset
 * advances after each full page and only resetOffset clears it, so a new search needs resetOffset
 * before loadUsers. Failures go to handleApiError with a tag that retryApiCall maps back to the
 * matching request.
 */
package co.valmera.app.ui.tutor.deleteuser;

import android.os.Bundle;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.base.BaseResponseModel;
import co.valmera.app.data.model.user.DeleteUserApiModel;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.base.BasePresenter;
import co.valmera.app.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

import javax.inject.Inject;

public class DeleteUserPresenterImpl<V extends DeleteUserView> extends BasePresenter<V> implements DeleteUserPresenter<V> {

    /**
     * Start index of the next page. It grows by 20 only after a full page and returns to 0 only
     * through resetOffset.
     */
    private int offset = 0;
    /**
     * hasMore starts true and turns false once a page holds fewer than 20 users. loading is set
     * true when loadUsers starts and false in its response or error handler.
     */
    private boolean hasMore = true, loading = false;
    /**
     * Passed unchanged to fetchUsers on every load, and null until setSearchString is called.
     */
    private String searchString;

    @Inject
    public DeleteUserPresenterImpl(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void loadUsers(String filter) {
        getView().showProgress();
        setLoading(true);

        // Any filter other than STUDENTS or PARENTS, for example "All", keeps both role ids.
        // filter must not be null, since equals is called on it.
        String roleIds = "1,2";
        if (filter.equals("STUDENTS")){
            roleIds = "1";
        } else if(filter.equals("PARENTS")){
            roleIds = "2";
        }

        // The page size 20 here must match the 20 that handleUsersResponse compares against, or
        // the last-page check misfires.
        getCompositeDisposable().add(getDataManager().fetchUsers(getDataManager().getAccessToken(), 20, offset, roleIds, searchString, null).subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(this::handleUsersResponse, this::handleUsersError));

    }

    private void handleUsersResponse(DeleteUserApiModel response) throws Exception {
        if (!isViewAttached()) return;
        getView().hideProgress();

        // a full page means there may be more users to load
        if (response.getDeleteUsersData().getUsers().size() < 20) {
            setHasMore(false);
        } else {
            setHasMore(true);
            // Example: offset 0 and a page of 20 users move offset to 20 for the next call. A page
            // of 7 users leaves offset unchanged and sets hasMore to false.
            offset += 20;
        }
        setLoading(false);
        getView().showUsers(response.getDeleteUsersData());
    }

    private void handleUsersError(Throwable e) throws Exception {
        if (!isViewAttached()) return;
        getView().hideProgress();
        setLoading(false);

        Bundle param = new Bundle();
        // The cast succeeds only when the failure is a RetrofitException. The bundle stays empty
        // because a retried load takes no saved arguments.
        handleApiError((RetrofitException) e, param, "API_GET_USERS");
    }


    @Override
    public void deleteUsers(ArrayList<Integer> userIdList) {
        getView().showProgress();

        // All ids travel in one comma-separated string, so a single request covers the whole
        // selection.
        getCompositeDisposable().add(getDataManager().deleteUsers(getDataManager().getAccessToken(), joinUserIds(userIdList))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(baseResponseModel -> handleDeleteResponse(userIdList, baseResponseModel), throwable -> handleDeleteError(userIdList, throwable)));
    }


    private void handleDeleteResponse(ArrayList<Integer> userIdList, BaseResponseModel baseResponseModel) throws Exception {
        if (!isViewAttached()) return;

        getView().hideProgress();
        getView().onUsersDeleted();
        // Passes true only when exactly one id was sent.
        getView().showDeleteResult(userIdList.size() == 1);
    }

    private void handleDeleteError(ArrayList<Integer> userIdList, Throwable throwable) throws Exception {
        if (!isViewAttached()) return;
        getView().hideProgress();

        Bundle param = new Bundle();
        // The id list is stored under PARAM_USER_IDS so retryApiCall can resend the same deletion.
        param.putIntegerArrayList("PARAM_USER_IDS", userIdList);

        handleApiError((RetrofitException) throwable, param, "API_DELETE_USERS");
    }


    /**
     * Example: [5, 9, 12] becomes "5,9,12", a single id 5 gives "5", and an empty list gives an
     * empty string.
     */
    private String joinUserIds(ArrayList<Integer> userIdList) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < userIdList.size(); i++) {
            if (i == userIdList.size() - 1) {
                stringBuilder.append(userIdList.get(i));
            } else {
                stringBuilder.append(userIdList.get(i));
                stringBuilder.append(",");
            }
        }
        return stringBuilder.toString();
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void setSearchString(String searchText) {
        this.searchString = searchText;
    }

    @Override
    public void retryApiCall(Bundle params, String apiTag) {
        // A failed load is retried with the filter "All", which requests role ids "1,2" at the
        // current offset and search text. A failed delete resends the saved id list, and any other
        // tag does nothing.
        if (apiTag.equals("API_GET_USERS")) {
            loadUsers("All");

        } else if (apiTag.equals("API_DELETE_USERS")) {
            deleteUsers(params.getIntegerArrayList("PARAM_USER_IDS"));
        }
    }

    @Override
    public void resetOffset() {
        this.offset = 0;
    }
}
