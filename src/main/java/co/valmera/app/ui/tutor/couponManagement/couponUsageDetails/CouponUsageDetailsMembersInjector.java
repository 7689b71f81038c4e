/*
 * Supplies the injectable fields of a CouponUsageDetails screen, acting as a Dagger
 * MembersInjector over five javax.inject Providers. Construction stores the providers without
 * calling them. injectMembers asks each provider once: four values go through
 * BaseActivity_MembersInjector, and the presenter is written last by injectPresenter. The injector
 * keeps no per-screen state, so one instance can inject any number of screens.
 */
package co.valmera.app.ui.tutor.couponManagement.couponUsageDetails;

import co.valmera.app.data.DataManager;

import co.valmera.app.data.analytics.UxCamTracker;

import co.valmera.app.ui.base.BaseActivity_MembersInjector;

import co.valmera.app.ui.base.ViewModelFactory;

import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CouponUsageDetailsMembersInjector implements MembersInjector<CouponUsageDetails> {
    /**
     * These are providers rather than values, so each injection resolves them anew. Reuse of one
     * object across screens depends on binding scope alone.
     */
    private Provider<UxCamTracker> analyticsManager;
    private Provider<CouponUsageDetailsPresenter<CouponUsageDetailsView>> presenter;
    private Provider<SchedulerProvider> schedulerProvider;
    private Provider<DataManager> dataManager;
    private Provider<ViewModelFactory> viewModelFactory;

    public CouponUsageDetailsMembersInjector(Provider<UxCamTracker> analyticsManagerProvider,
            Provider<CouponUsageDetailsPresenter<CouponUsageDetailsView>> presenterProvider,
            Provider<SchedulerProvider> schedulerProviderProvider,
            Provider<DataManager> dataManagerProvider,
            Provider<ViewModelFactory> viewModelFactoryProvider) {
        this.analyticsManager = analyticsManagerProvider;
        this.presenter = presenterProvider;
        this.schedulerProvider = schedulerProviderProvider;
        this.dataManager = dataManagerProvider;
        this.viewModelFactory = viewModelFactoryProvider;
    }

    public static MembersInjector<CouponUsageDetails> create(Provider<UxCamTracker> analyticsManagerProvider,
            Provider<CouponUsageDetailsPresenter<CouponUsageDetailsView>> presenterProvider,
            Provider<SchedulerProvider> schedulerProviderProvider,
            Provider<DataManager> dataManagerProvider,
            Provider<ViewModelFactory> viewModelFactoryProvider) {
        // This only delegates to the constructor, returning the result as a MembersInjector.
        return new CouponUsageDetailsMembersInjector(analyticsManagerProvider, presenterProvider, schedulerProviderProvider, dataManagerProvider, viewModelFactoryProvider);
    }

    @Override
    public void injectMembers(CouponUsageDetails instance) {
        // The get() calls happen strictly in this order, once each. A throwing provider leaves
        // every member after it unassigned.
        BaseActivity_MembersInjector.injectDataManager(instance, this.dataManager.get());
        BaseActivity_MembersInjector.injectSchedulerProvider(instance, this.schedulerProvider.get());
        BaseActivity_MembersInjector.injectViewModelFactory(instance, this.viewModelFactory.get());
        BaseActivity_MembersInjector.injectUxCamTracker(instance, this.analyticsManager.get());
        injectPresenter(instance, this.presenter.get());
    }

    public static void injectPresenter(CouponUsageDetails instance, CouponUsageDetailsPresenter<CouponUsageDetailsView> presenter) {
        // This is a direct assignment, so the presenter field cannot be private. A null instance
        // throws NullPointerException.
        instance.presenter = presenter;
    }
}
