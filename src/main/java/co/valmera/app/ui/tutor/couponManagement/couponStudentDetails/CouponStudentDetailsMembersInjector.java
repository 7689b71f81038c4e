/*
 * Populates a CouponStudentDetails screen's injectable fields from five javax.inject Providers, as
 * a Dagger MembersInjector. Creation just stores the providers. injectMembers resolves each one
 * once: the data manager, scheduler provider, view-model factory and tracker are handed to
 * BaseActivity_MembersInjector, and then the presenter is assigned through injectPresenter. Since
 * resolution is deferred to injectMembers, a failing binding surfaces only when a screen is
 * injected.
 */
package co.valmera.app.ui.tutor.couponManagement.couponStudentDetails;

import co.valmera.app.data.DataManager;

import co.valmera.app.data.analytics.UxCamTracker;

import co.valmera.app.ui.base.BaseActivity_MembersInjector;

import co.valmera.app.ui.base.ViewModelFactory;

import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CouponStudentDetailsMembersInjector implements MembersInjector<CouponStudentDetails> {
    /**
     * Stored as providers, so every screen injected by this object triggers fresh get() calls.
     * Whether values are shared is up to each binding's scope.
     */
    private Provider<UxCamTracker> analyticsManager;
    private Provider<CouponStudentDetailsPresenter<CouponStudentDetailsView>> presenter;
    private Provider<SchedulerProvider> schedulerProvider;
    private Provider<DataManager> dataManager;
    private Provider<ViewModelFactory> viewModelFactory;

    public CouponStudentDetailsMembersInjector(Provider<UxCamTracker> analyticsManagerProvider,
            Provider<CouponStudentDetailsPresenter<CouponStudentDetailsView>> presenterProvider,
            Provider<SchedulerProvider> schedulerProviderProvider,
            Provider<DataManager> dataManagerProvider,
            Provider<ViewModelFactory> viewModelFactoryProvider) {
        this.analyticsManager = analyticsManagerProvider;
        this.presenter = presenterProvider;
        this.schedulerProvider = schedulerProviderProvider;
        this.dataManager = dataManagerProvider;
        this.viewModelFactory = viewModelFactoryProvider;
    }

    public static MembersInjector<CouponStudentDetails> create(Provider<UxCamTracker> analyticsManagerProvider,
            Provider<CouponStudentDetailsPresenter<CouponStudentDetailsView>> presenterProvider,
            Provider<SchedulerProvider> schedulerProviderProvider,
            Provider<DataManager> dataManagerProvider,
            Provider<ViewModelFactory> viewModelFactoryProvider) {
        // This does nothing beyond calling the constructor. It keeps call sites typed against
        // MembersInjector.
        return new CouponStudentDetailsMembersInjector(analyticsManagerProvider, presenterProvider, schedulerProviderProvider, dataManagerProvider, viewModelFactoryProvider);
    }

    @Override
    public void injectMembers(CouponStudentDetails instance) {
        // The base members are written before the presenter, in this fixed order. An exception
        // from any get() aborts the rest, so later fields stay unset.
        BaseActivity_MembersInjector.injectDataManager(instance, this.dataManager.get());
        BaseActivity_MembersInjector.injectSchedulerProvider(instance, this.schedulerProvider.get());
        BaseActivity_MembersInjector.injectViewModelFactory(instance, this.viewModelFactory.get());
        BaseActivity_MembersInjector.injectUxCamTracker(instance, this.analyticsManager.get());
        injectPresenter(instance, this.presenter.get());
    }

    public static void injectPresenter(CouponStudentDetails instance, CouponStudentDetailsPresenter<CouponStudentDetailsView> presenter) {
        // This assigns the field directly, which requires it to be non-private. A null instance
        // raises NullPointerException; a null presenter is simply stored.
        instance.presenter = presenter;
    }
}
