/*
 * Injects a CouponStudentSelection screen from five javax.inject Providers, as a Dagger
 * MembersInjector. Its presenter is typed as StudentSelectionPresenter over StudentSelectionView,
 * not a coupon-prefixed type. injectMembers resolves each provider once: it sends four values
 * through the BaseActivity_MembersInjector helpers, then sets the presenter field. The providers
 * are held unresolved between calls, so each injection may receive new or shared objects depending
 * on binding scope.
 */
package co.valmera.app.ui.tutor.couponManagement.couponStudentSelection;

import co.valmera.app.data.DataManager;

import co.valmera.app.data.analytics.UxCamTracker;

import co.valmera.app.ui.base.BaseActivity_MembersInjector;

import co.valmera.app.ui.base.ViewModelFactory;

import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CouponStudentSelectionMembersInjector implements MembersInjector<CouponStudentSelection> {
    private Provider<UxCamTracker> analyticsManager;
    /**
     * This provider must supply a StudentSelectionPresenter over StudentSelectionView, matching
     * the declared type of the screen's presenter field.
     */
    private Provider<StudentSelectionPresenter<StudentSelectionView>> presenter;
    private Provider<SchedulerProvider> schedulerProvider;
    private Provider<DataManager> dataManager;
    private Provider<ViewModelFactory> viewModelFactory;

    public CouponStudentSelectionMembersInjector(Provider<UxCamTracker> analyticsManagerProvider,
            Provider<StudentSelectionPresenter<StudentSelectionView>> presenterProvider,
            Provider<SchedulerProvider> schedulerProviderProvider,
            Provider<DataManager> dataManagerProvider,
            Provider<ViewModelFactory> viewModelFactoryProvider) {
        this.analyticsManager = analyticsManagerProvider;
        this.presenter = presenterProvider;
        this.schedulerProvider = schedulerProviderProvider;
        this.dataManager = dataManagerProvider;
        this.viewModelFactory = viewModelFactoryProvider;
    }

    public static MembersInjector<CouponStudentSelection> create(Provider<UxCamTracker> analyticsManagerProvider,
            Provider<StudentSelectionPresenter<StudentSelectionView>> presenterProvider,
            Provider<SchedulerProvider> schedulerProviderProvider,
            Provider<DataManager> dataManagerProvider,
            Provider<ViewModelFactory> viewModelFactoryProvider) {
        // A plain constructor wrapper that returns the MembersInjector interface type.
        return new CouponStudentSelectionMembersInjector(analyticsManagerProvider, presenterProvider, schedulerProviderProvider, dataManagerProvider, viewModelFactoryProvider);
    }

    @Override
    public void injectMembers(CouponStudentSelection instance) {
        // This order is fixed: base-class members first, presenter last. If any provider throws,
        // the remaining assignments never happen.
        BaseActivity_MembersInjector.injectDataManager(instance, this.dataManager.get());
        BaseActivity_MembersInjector.injectSchedulerProvider(instance, this.schedulerProvider.get());
        BaseActivity_MembersInjector.injectViewModelFactory(instance, this.viewModelFactory.get());
        BaseActivity_MembersInjector.injectUxCamTracker(instance, this.analyticsManager.get());
        injectPresenter(instance, this.presenter.get());
    }

    public static void injectPresenter(CouponStudentSelection instance, StudentSelectionPresenter<StudentSelectionView> presenter) {
        // This writes the field directly, so it has to be visible from this package. A null
        // instance causes NullPointerException.
        instance.presenter = presenter;
    }
}
