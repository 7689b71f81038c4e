/*
 * Fetches caretaker lists for the attached view. Each load shows progress, asks DataManager for
 * the list using the stored access token on the io scheduler, and handles the result or error on
 * the ui scheduler. A result hides progress and goes to the view's matching callback. A failure
 * goes to handleApiError with a tag that retryApiCall maps back to the same load. Every
 * subscription is added to the shared CompositeDisposable, and both callbacks return early once
 * the view has detached.
 */
package co.valmera.app.ui.tutor.feemanagement.settings.caretaker;

import android.os.Bundle;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.caretaker.GetCaretakersModel;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.base.BasePresenter;
import co.valmera.app.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class CaretakerPresenterImpl<V extends CaretakerView> extends BasePresenter<V> implements CaretakerPresenter<V> {

    @Inject
    public CaretakerPresenterImpl(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void loadCaretakers() {
        // getView() is called here without an attach check, so the view must already be attached
        // when either load starts.
        getView().showProgress();
        getCompositeDisposable().add(getDataManager().getCaretakers(getDataManager().getAccessToken())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(this::onCaretakersFetched, this::onCaretakersError));
    }

    private void onCaretakersFetched(GetCaretakersModel caretakersModel) throws Exception {
        // The response can arrive after onDetach. Returning here keeps the callback from reaching
        // a view that is gone.
        if (!isViewAttached()) return;
        getView().hideProgress();
        getView().onCaretakersLoaded(caretakersModel);
    }

    private void onCaretakersError(Throwable throwable) throws Exception {
        if (!isViewAttached()) return;
        getView().hideProgress();
        // The tag matches a case in retryApiCall, so a retry from the error handling reruns
        // loadCaretakers.
        handleApiError((RetrofitException) throwable, null, "API_GET_CARETAKERS");
    }

    @Override
    public void loadEnquiryCaretakers() {
        getView().showProgress();
        getCompositeDisposable().add(getDataManager().getEnquiryCaretakers(getDataManager().getAccessToken())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(this::onEnquiryCaretakersFetched, this::onEnquiryCaretakersError));
    }

    private void onEnquiryCaretakersFetched(GetCaretakersModel enquiryCaretakersModel) throws Exception {
        if (!isViewAttached()) return;
        getView().hideProgress();
        getView().onEnquiryCaretakersLoaded(enquiryCaretakersModel);
    }

    private void onEnquiryCaretakersError(Throwable throwable) throws Exception {
        if (!isViewAttached()) return;
        getView().hideProgress();
        // This tag is the one retryApiCall maps back to loadEnquiryCaretakers.
        handleApiError((RetrofitException) throwable, null, "API_GET_ENQUIRY_CARETAKERS");
    }

    /**
     * Starts a fresh load with progress shown again. Any tag other than the two cases below does
     * nothing.
     */
    @Override
    public void retryApiCall(Bundle bundle, String tag) {
        switch (tag) {
            case "API_GET_CARETAKERS":
                loadCaretakers();
                break;
            case "API_GET_ENQUIRY_CARETAKERS":
                loadEnquiryCaretakers();
                break;
        }
    }

}
