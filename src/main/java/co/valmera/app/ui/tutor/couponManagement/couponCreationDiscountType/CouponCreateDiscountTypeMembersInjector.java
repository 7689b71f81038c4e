package co.valmera.app.ui.tutor.couponManagement.couponCreationDiscountType;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.ui.common.utils.dialogs.DatePickerDialogFragment;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the discount-type screen: the base-activity fields, then the presenter, then the date
 * picker dialog.
 */
public final class CouponCreateDiscountTypeMembersInjector implements MembersInjector<CouponCreateDiscountType> {
    private Provider<DataManager> dataManager;
    private Provider<SchedulerProvider> utils;
    private Provider<ViewModelFactory> baseHelper;
    private Provider<UxCamTracker> dataAccess;
    private Provider<CouponCreatePresenter<CouponCreateView>> presenter;
    /**
     * A DatePickerDialogFragment; each injection takes a new value from this provider.
     */
    private Provider<DatePickerDialogFragment> commonUtils;

    public CouponCreateDiscountTypeMembersInjector(Provider<DataManager> dataManagerProvider,
            Provider<SchedulerProvider> utilsProvider,
            Provider<ViewModelFactory> baseHelperProvider,
            Provider<UxCamTracker> dataAccessProvider,
            Provider<CouponCreatePresenter<CouponCreateView>> presenterProvider,
            Provider<DatePickerDialogFragment> commonUtilsProvider) {
        this.dataManager = dataManagerProvider;
        this.utils = utilsProvider;
        this.baseHelper = baseHelperProvider;
        this.dataAccess = dataAccessProvider;
        this.presenter = presenterProvider;
        this.commonUtils = commonUtilsProvider;
    }

    public static MembersInjector<CouponCreateDiscountType> create(Provider<DataManager> dataManagerProvider,
            Provider<SchedulerProvider> utilsProvider,
            Provider<ViewModelFactory> baseHelperProvider,
            Provider<UxCamTracker> dataAccessProvider,
            Provider<CouponCreatePresenter<CouponCreateView>> presenterProvider,
            Provider<DatePickerDialogFragment> commonUtilsProvider) {
        return new CouponCreateDiscountTypeMembersInjector(dataManagerProvider, utilsProvider, baseHelperProvider, dataAccessProvider, presenterProvider, commonUtilsProvider);
    }

    @Override
    public void injectMembers(CouponCreateDiscountType instance) {
        injectFields(instance);
    }

    public void injectFields(CouponCreateDiscountType instance) {
        // The base fields go first, so the later setters run on a screen whose shared dependencies
        // are already set.
        BaseActivity_MembersInjector.setDataManager(instance, dataManager.get());
        BaseActivity_MembersInjector.setSchedulerProvider(instance, utils.get());
        BaseActivity_MembersInjector.setViewModelFactory(instance, baseHelper.get());
        BaseActivity_MembersInjector.setUxCamTracker(instance, dataAccess.get());
        setPresenter(instance, presenter.get());
        // The dialog is injected after the presenter; the two setters do not depend on each other.
        setCommonUtils(instance, commonUtils.get());
    }

    public static void setPresenter(CouponCreateDiscountType instance,
                                    CouponCreatePresenter<CouponCreateView> presenter) {
        // Direct field write; presenter must stay reachable from this package.
        instance.presenter = presenter;
    }

    /**
     * Stores the DatePickerDialogFragment in the screen's datePickerDialogFragment field.
     */
    public static void setCommonUtils(CouponCreateDiscountType instance,
                                      DatePickerDialogFragment couponCommonUtils) {
        // Direct field write; datePickerDialogFragment must stay reachable from this package.
        instance.datePickerDialogFragment = couponCommonUtils;
    }
}
