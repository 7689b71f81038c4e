/*
 * Injects the fields of a CouponShare screen, acting as a Dagger MembersInjector backed by five
 * javax.inject Providers. The providers are kept as they are until injectMembers runs. At that
 * point, each provider is asked once: four values go to the BaseActivity_MembersInjector helpers,
 * and the presenter is written last through injectPresenter. The same injector can serve many
 * screens, because it holds no per-screen state.
 */
package co.valmera.app.ui.tutor.couponManagement.couponShare;

import co.valmera.app.data.DataManager;

import co.valmera.app.data.analytics.UxCamTracker;

import co.valmera.app.ui.base.BaseActivity_MembersInjector;

import co.valmera.app.ui.base.ViewModelFactory;

import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CouponShareMembersInjector implements MembersInjector<CouponShare> {
    /**
     * Each field is a provider, not a value, so every injection asks it again. Sharing across
     * screens follows the binding's scope, not this class.
     */
    private Provider<UxCamTracker> analyticsManager;
    private Provider<CouponSharePresenter<CouponShareView>> presenter;
    private Provider<SchedulerProvider> schedulerProvider;
    private Provider<DataManager> dataManager;
    private Provider<ViewModelFactory> viewModelFactory;

    public CouponShareMembersInjector(Provider<UxCamTracker> analyticsManagerProvider,
            Provider<CouponSharePresenter<CouponShareView>> presenterProvider,
            Provider<SchedulerProvider> schedulerProviderProvider,
            Provider<DataManager> dataManagerProvider,
            Provider<ViewModelFactory> viewModelFactoryProvider) {
        this.analyticsManager = analyticsManagerProvider;
        this.presenter = presenterProvider;
        this.schedulerProvider = schedulerProviderProvider;
        this.dataManager = dataManagerProvider;
        this.viewModelFactory = viewModelFactoryProvider;
    }

    public static MembersInjector<CouponShare> create(Provider<UxCamTracker> analyticsManagerProvider,
            Provider<CouponSharePresenter<CouponShareView>> presenterProvider,
            Provider<SchedulerProvider> schedulerProviderProvider,
            Provider<DataManager> dataManagerProvider,
            Provider<ViewModelFactory> viewModelFactoryProvider) {
        // This only forwards to the constructor, giving callers a MembersInjector-typed result.
        return new CouponShareMembersInjector(analyticsManagerProvider, presenterProvider, schedulerProviderProvider, dataManagerProvider, viewModelFactoryProvider);
    }

    @Override
    public void injectMembers(CouponShare instance) {
        // The get() calls run in exactly this order, one per provider per injection. A provider
        // that throws stops injection partway, leaving later members unset.
        BaseActivity_MembersInjector.injectDataManager(instance, this.dataManager.get());
        BaseActivity_MembersInjector.injectSchedulerProvider(instance, this.schedulerProvider.get());
        BaseActivity_MembersInjector.injectViewModelFactory(instance, this.viewModelFactory.get());
        BaseActivity_MembersInjector.injectUxCamTracker(instance, this.analyticsManager.get());
        injectPresenter(instance, this.presenter.get());
    }

    public static void injectPresenter(CouponShare instance, CouponSharePresenter<CouponShareView> presenter) {
        // Because the field is assigned directly, it must not be private. Passing a null instance
        // throws NullPointerException.
        instance.presenter = presenter;
    }
}
