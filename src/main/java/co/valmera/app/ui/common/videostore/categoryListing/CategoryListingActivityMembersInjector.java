package co.valmera.app.ui.common.videostore.categoryListing;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * The providers have no assignment in this class, so injectMembers fails with a
 * NullPointerException unless they are populated first.
 */
public final class CategoryListingActivityMembersInjector implements MembersInjector<CategoryListingActivity> {
    private Provider<CategoryListPresenter<CategoryListView>> presenterProvider;
    private Provider<ViewModelFactory> baseProvider;
    private Provider<DataManager> dataManagerProvider;
    private Provider<SchedulerProvider> appUtilsProvider;
    private Provider<UxCamTracker> preferenceHelperProvider;


    public CategoryListingActivityMembersInjector(Provider<CategoryListPresenter<CategoryListView>> presenterProvider,
            Provider<ViewModelFactory> baseProvider,
            Provider<DataManager> dataManagerProvider,
            Provider<SchedulerProvider> appUtilsProvider,
            Provider<UxCamTracker> preferenceHelperProvider) {
        this.presenterProvider = presenterProvider;
        this.baseProvider = baseProvider;
        this.dataManagerProvider = dataManagerProvider;
        this.appUtilsProvider = appUtilsProvider;
        this.preferenceHelperProvider = preferenceHelperProvider;
    }

    public static MembersInjector<CategoryListingActivity> create(Provider<CategoryListPresenter<CategoryListView>> presenterProvider,
            Provider<ViewModelFactory> baseProvider,
            Provider<DataManager> dataManagerProvider,
            Provider<SchedulerProvider> appUtilsProvider,
            Provider<UxCamTracker> preferenceHelperProvider) {
        return new CategoryListingActivityMembersInjector(presenterProvider, baseProvider, dataManagerProvider, appUtilsProvider, preferenceHelperProvider);
    }
    @Override
    public void injectMembers(CategoryListingActivity instance) {
        injectCategoryListingActivity(instance);
    }

    /**
     * Sets the base activity members, then the list presenter, pulling one value from each
     * provider.
     */
    public void injectCategoryListingActivity(CategoryListingActivity instance) {
        BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
        BaseActivity_MembersInjector.injectAppUtils(instance, appUtilsProvider.get());
        BaseActivity_MembersInjector.injectViewModelFactory(instance, baseProvider.get());
        BaseActivity_MembersInjector.injectUxCamTracker(instance, preferenceHelperProvider.get());
        setPresenter(instance, presenterProvider.get());
    }

    /**
     * Writes straight to the activity's field; that field must stay accessible from this package.
     */
    public static void setPresenter(CategoryListingActivity instance, CategoryListPresenter<CategoryListView> presenter) {
        instance.presenter= presenter;
    }


}
