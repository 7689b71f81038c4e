package co.valmera.app.ui.tutor.home.dashboard;

import android.os.Bundle;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.base.BasePresenter;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

/**
 * Loads the tutor's dashboard (GET tutors/dashboard); pro status and the tutor's name and picture
 * come from the stored login.
 */
public class DashboardPresenter<V extends DashboardView> extends BasePresenter<V> implements DashboardPresenterContract<V> {

    @Inject
    public DashboardPresenter(DataManager dataManager, SchedulerProvider schedulerProvider,
                              CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void refreshDashboard() {
        getView().showProgress();
        getCompositeDisposable().add(getDataManager().getTutorDashboard(getDataManager().getAccessToken())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(dashboard -> {
                    if (!isViewAttached()) return;
                    getView().hideProgress();
                    if (dashboard.getTutorDashboard() != null) {
                        getView().showDashboard(dashboard);
                    }
                }, throwable -> {
                    if (!isViewAttached()) return;
                    getView().hideProgress();
                    handleApiError((RetrofitException) throwable, new Bundle(), "API_DASHBOARD");
                }));
    }

    @Override
    public void retryApiCall(Bundle bundle, String key) {
        if ("API_DASHBOARD".equals(key)) {
            refreshDashboard();
        }
    }

    @Override
    public boolean isProUser() {
        return getDataManager().getPremiumStatus() == AppHelper.TriState.YES.getValue();
    }

    @Override
    public boolean isNotProUser() {
        return !isProUser();
    }

    @Override
    public String getProfileImageUrl() {
        return getDataManager().getImageUrl();
    }

    @Override
    public String getTutorName() {
        return getDataManager().getName();
    }
}
