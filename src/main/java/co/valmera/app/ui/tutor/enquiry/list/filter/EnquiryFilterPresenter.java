/*
 * Fetches three types of tutor list through DataManager, sending the stored access token with each
 * request, and pushes results or empty states to the attached EnquiryFilterMvpView on the UI
 * scheduler. Each per-type load method runs one request with its own success and error handlers.
 * loadAllTutors chains all three requests and uses loadCount to pick which setter receives each
 * response. Every subscription is added to BasePresenter's CompositeDisposable, and every handler
 * checks isViewAttached first, returning without touching the view if it is detached.
 */
package co.valmera.app.ui.tutor.enquiry.list.filter;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.enquiry.GetTutorResponse;
import co.valmera.app.ui.base.BasePresenter;
import co.valmera.app.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Observable;

import javax.inject.Inject;

public class EnquiryFilterPresenter<V extends EnquiryFilterMvpView> extends BasePresenter<V> implements EnquiryFilterMvpPresenter<V> {

    /**
     * Counts the responses in loadAllTutors to route each list to type one, two or
     * three; it lives as long as the presenter, not per call.
     */
    private int loadCount = 0;

    @Inject
    public EnquiryFilterPresenter(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void loadAllTutors() {
        // getView is called without an attach check, so a view must be attached before
        // loadAllTutors runs.
        getView().showLoading();
        // Observable.concat subscribes to each source only after the previous one completes, so
        // responses arrive strictly as type one, two, then three. handleAllTutorsResponse depends
        // on this order because it routes by count, not by any field of the response. An error
        // from any source ends the whole chain, so later types are never requested.
        getCompositeDisposable().add(Observable.concat(
                getTypeOneTutors().subscribeOn(getSchedulerProvider().getIoScheduler()),
                getTypeTwoTutors().subscribeOn(getSchedulerProvider().getIoScheduler()),
                getTypeThreeTutors().subscribeOn(getSchedulerProvider().getIoScheduler()))
                .observeOn(getSchedulerProvider().getUiScheduler()).subscribeOn(getSchedulerProvider().getIoScheduler())
                .subscribe(response -> handleAllTutorsResponse(response), throwable -> handleAllTutorsError(throwable))
        );
    }

    /**
     * Example from a fresh presenter: type one returns a list, so loadCount is 0, setTypeOneTutors
     * runs and the count becomes 1. Type two returns null data, so the count becomes 2 and
     * showAllTutorsEmpty runs. Type three's list then hits the count-2 branch and goes to
     * setTypeThreeTutors. hideLoading runs on every response.
     */
    private void handleAllTutorsResponse(GetTutorResponse response) throws Exception {
        if (!isViewAttached())
            return;

        getView().hideLoading();
        // A null data or a null list still advances loadCount, so the next response lands in its
        // own slot instead of shifting into this one.
        if(response.getData() == null || response.getData().getList() == null) {
            loadCount++;
            getView().showAllTutorsEmpty();
        } else {
            if (loadCount == 0) {
                loadCount++;
                getView().setTypeOneTutors(response.getData().getList());
            } else if (loadCount == 1) {
                loadCount++;
                getView().setTypeTwoTutors(response.getData().getList());
            } else if (loadCount == 2) {
                getView().setTypeThreeTutors(response.getData().getList());
            }
        }
    }

    /**
     * Runs at most once per loadAllTutors call, because an error ends the concatenated stream. The
     * whole screen gets the all-tutors empty state no matter which type failed.
     */
    private void handleAllTutorsError(Throwable throwable) throws Exception {
        if (!isViewAttached())
            return;

        getView().hideLoading();
        getView().showAllTutorsEmpty();
    }

    @Override
    public void loadTypeOneTutors() {
        getView().showLoading();
        getCompositeDisposable().add(
                getDataManager().getTypeOneTutors(getDataManager().getAccessToken()).observeOn(getSchedulerProvider().getIoScheduler())
                        .subscribeOn(getSchedulerProvider().getIoScheduler()).observeOn(getSchedulerProvider().getUiScheduler())
                        .subscribe(response -> handleTypeOneResponse(response), throwable -> handleTypeOneError(throwable))
        );
    }

    private void handleTypeOneResponse(GetTutorResponse response) throws Exception {
        if (!isViewAttached())
            return;

        getView().hideLoading();
        // Only null data counts as empty here. If data is present but its list is null, that null
        // is passed to setTypeOneTutors.
        if(response.getData() == null) {
            getView().showTypeOneEmpty();
        } else {
            getView().setTypeOneTutors(response.getData().getList());
        }
    }

    private void handleTypeOneError(Throwable throwable) throws Exception {
        if (!isViewAttached())
            return;

        getView().hideLoading();
        getView().showTypeOneEmpty();
    }

    @Override
    public void loadTypeTwoTutors() {
        // subscribeOn runs the request on the IO scheduler, and observeOn delivers the response or
        // error to the handlers on the UI scheduler.
        getCompositeDisposable().add(getDataManager().getTypeTwoTutors(getDataManager().getAccessToken()).subscribeOn(getSchedulerProvider().getIoScheduler())
                .observeOn(getSchedulerProvider().getUiScheduler()).subscribe(response -> handleTypeTwoResponse(response),
                        throwable -> handleTypeTwoError(throwable)));
    }

    private void handleTypeTwoResponse(GetTutorResponse response) throws Exception {
        if (!isViewAttached())
            return;
        getView().hideLoading();
        // Same rule as type one: only null data shows the empty state, and a null list inside
        // non-null data is handed to the setter as is.
        if (response.getData() == null) {
            getView().showTypeTwoEmpty();
        } else {
            getView().setTypeTwoTutors(response.getData().getList());
        }
    }

    private void handleTypeTwoError(Throwable throwable) throws Exception {
        if (!isViewAttached())
            return;
        getView().hideLoading();
        getView().showTypeTwoEmpty();
    }

    @Override
    public void loadTypeThreeTutors() {
        getCompositeDisposable().add(getDataManager().getTypeThreeTutors(getDataManager().getAccessToken()).subscribeOn(getSchedulerProvider().getIoScheduler())
                .observeOn(getSchedulerProvider().getUiScheduler()).subscribe(response -> handleTypeThreeResponse(response),
                        throwable -> handleTypeThreeError(throwable)));
    }

    private void handleTypeThreeResponse(GetTutorResponse response) throws Exception {
        if (!isViewAttached())
            return;

        getView().hideLoading();
        if (response.getData() == null) {
            getView().showTypeThreeEmpty();
        } else {
            getView().setTypeThreeTutors(response.getData().getList());
        }
    }

    private void handleTypeThreeError(Throwable throwable) throws Exception {
        if (!isViewAttached())
            return;

        getView().hideLoading();
        getView().showTypeThreeEmpty();
    }

    /**
     * These helpers return the requests without schedulers. loadAllTutors adds subscribeOn to each
     * one before concatenating them.
     */
    private Observable<GetTutorResponse> getTypeThreeTutors() {
        return getDataManager().getTypeThreeTutors(getDataManager().getAccessToken());
    }

    private Observable<GetTutorResponse> getTypeOneTutors() {
        return getDataManager().getTypeOneTutors(getDataManager().getAccessToken());
    }

    private Observable<GetTutorResponse> getTypeTwoTutors() {
        return getDataManager().getTypeTwoTutors(getDataManager().getAccessToken());
    }
}
