/*
 * Fills a CategoryListingActivity's injected fields from five providers captured at construction.
 * injectMembers calls injectCategoryListingActivity. That method takes one value from each
 * provider and places the data manager, scheduler provider, view-model factory and tracker into
 * inherited fields through BaseActivity_MembersInjector. It then sets the activity's presenter to
 * a CategoryListPresenter. Providers are queried afresh on every injection, so sharing of
 * instances is decided by their bindings.
 */
package co.valmera.app.ui.common.videostore.categoryListing;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CategoryListingActivityMembersInjector implements MembersInjector<CategoryListingActivity> {
    /**
     * Yields the listing presenter typed to CategoryListView; read only when an activity is
     * injected.
     */
    private Provider<CategoryListPresenter<CategoryListView>> presenterProvider;
    private Provider<ViewModelFactory> viewModelFactoryProvider;
    private Provider<DataManager> dataManagerProvider;
    private Provider<SchedulerProvider> schedulerProviderProvider;
    private Provider<UxCamTracker> uxCamTrackerProvider;


    /**
     * Holds the providers without checks; a null one causes a NullPointerException at the first
     * injection rather than here.
     */
    public CategoryListingActivityMembersInjector(Provider<CategoryListPresenter<CategoryListView>> presenterProvider,
            Provider<ViewModelFactory> viewModelFactoryProvider,
            Provider<DataManager> dataManagerProvider,
            Provider<SchedulerProvider> schedulerProviderProvider,
            Provider<UxCamTracker> uxCamTrackerProvider) {
        this.presenterProvider = presenterProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
        this.uxCamTrackerProvider = uxCamTrackerProvider;
    }

    /**
     * Static factory equivalent to the constructor, returning the injector through its
     * MembersInjector interface.
     */
    public static MembersInjector<CategoryListingActivity> create(Provider<CategoryListPresenter<CategoryListView>> presenterProvider,
            Provider<ViewModelFactory> viewModelFactoryProvider,
            Provider<DataManager> dataManagerProvider,
            Provider<SchedulerProvider> schedulerProviderProvider,
            Provider<UxCamTracker> uxCamTrackerProvider) {
        return new CategoryListingActivityMembersInjector(presenterProvider, viewModelFactoryProvider, dataManagerProvider, schedulerProviderProvider, uxCamTrackerProvider);
    }
    @Override
    public void injectMembers(CategoryListingActivity instance) {
        injectCategoryListingActivity(instance);
    }

    public void injectCategoryListingActivity(CategoryListingActivity instance) {
        // Inherited fields are filled first and the presenter last, each value coming from its own
        // get() call.
        BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
        BaseActivity_MembersInjector.injectSchedulerProvider(instance, schedulerProviderProvider.get());
        BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        BaseActivity_MembersInjector.injectUxCamTracker(instance, uxCamTrackerProvider.get());
        setPresenter(instance, presenterProvider.get());
    }

    /**
     * Writes presenter directly, so that field must not be private; being static, it needs no
     * injector instance.
     */
    public static void setPresenter(CategoryListingActivity instance, CategoryListPresenter<CategoryListView> presenter) {
        instance.presenter= presenter;
    }


}
