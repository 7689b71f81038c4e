/*
 * Fills the dependency fields of a CouponCreateDiscountType screen through Dagger's
 * MembersInjector contract. Six providers are kept: the four shared with the base screen, a
 * CouponCreatePresenter bound to CouponCreateView, and a DatePickerDialogFragment. On injection
 * each provider is read once. The base values go to the BaseActivity_MembersInjector setters
 * first, then the presenter, then the date picker, through the two static setters that callers can
 * also use on their own.
 */
package co.valmera.app.ui.tutor.couponManagement.couponCreationDiscountType;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.ui.common.utils.dialogs.DatePickerDialogFragment;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CouponCreateDiscountTypeMembersInjector implements MembersInjector<CouponCreateDiscountType> {
    /**
     * Providers are stored without checks; a null one only fails, with a NullPointerException,
     * once injectFields calls get() on it.
     */
    private Provider<DataManager> dataManager;
    private Provider<SchedulerProvider> schedulerProvider;
    private Provider<ViewModelFactory> viewModelFactory;
    private Provider<UxCamTracker> uxCamTracker;
    private Provider<CouponCreatePresenter<CouponCreateView>> presenter;
    /**
     * Only this injector holds a date picker provider; its value is assigned last, after the
     * presenter.
     */
    private Provider<DatePickerDialogFragment> datePickerDialogFragment;

    public CouponCreateDiscountTypeMembersInjector(Provider<DataManager> dataManagerProvider,
            Provider<SchedulerProvider> schedulerProviderProvider,
            Provider<ViewModelFactory> viewModelFactoryProvider,
            Provider<UxCamTracker> uxCamTrackerProvider,
            Provider<CouponCreatePresenter<CouponCreateView>> presenterProvider,
            Provider<DatePickerDialogFragment> datePickerDialogFragmentProvider) {
        this.dataManager = dataManagerProvider;
        this.schedulerProvider = schedulerProviderProvider;
        this.viewModelFactory = viewModelFactoryProvider;
        this.uxCamTracker = uxCamTrackerProvider;
        this.presenter = presenterProvider;
        this.datePickerDialogFragment = datePickerDialogFragmentProvider;
    }

    /**
     * Builds the injector from the six providers in constructor order, without reading any of
     * them.
     */
    public static MembersInjector<CouponCreateDiscountType> create(Provider<DataManager> dataManagerProvider,
            Provider<SchedulerProvider> schedulerProviderProvider,
            Provider<ViewModelFactory> viewModelFactoryProvider,
            Provider<UxCamTracker> uxCamTrackerProvider,
            Provider<CouponCreatePresenter<CouponCreateView>> presenterProvider,
            Provider<DatePickerDialogFragment> datePickerDialogFragmentProvider) {
        return new CouponCreateDiscountTypeMembersInjector(dataManagerProvider, schedulerProviderProvider, viewModelFactoryProvider, uxCamTrackerProvider, presenterProvider, datePickerDialogFragmentProvider);
    }

    /**
     * Does nothing beyond delegating, so calling injectFields directly has the same effect.
     */
    @Override
    public void injectMembers(CouponCreateDiscountType instance) {
        injectFields(instance);
    }

    /**
     * Order of steps: the four base fields, then the presenter, then the date picker. If any get()
     * throws, the fields already written stay set and the later ones stay as they were.
     */
    public void injectFields(CouponCreateDiscountType instance) {
        BaseActivity_MembersInjector.setDataManager(instance, dataManager.get());
        BaseActivity_MembersInjector.setSchedulerProvider(instance, schedulerProvider.get());
        BaseActivity_MembersInjector.setViewModelFactory(instance, viewModelFactory.get());
        BaseActivity_MembersInjector.setUxCamTracker(instance, uxCamTracker.get());
        setPresenter(instance, presenter.get());
        setDatePickerDialogFragment(instance, datePickerDialogFragment.get());
    }

    /**
     * Writes the presenter field directly, so it must not be private; the interface type lets any
     * CouponCreatePresenter implementation be assigned.
     */
    public static void setPresenter(CouponCreateDiscountType instance,
                                    CouponCreatePresenter<CouponCreateView> presenter) {
        instance.presenter = presenter;
    }

    /**
     * Stores the DatePickerDialogFragment in the screen's datePickerDialogFragment field.
     */
    public static void setDatePickerDialogFragment(CouponCreateDiscountType instance,
                                                   DatePickerDialogFragment datePickerDialogFragment) {
        // Direct field write; datePickerDialogFragment must stay reachable from this package.
        instance.datePickerDialogFragment = datePickerDialogFragment;
    }
}
