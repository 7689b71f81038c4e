package co.valmera.app.ui.tutor.batchdetails.tests;

import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseFragment_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the fragment's base ViewModelFactory, its presenter, and the UxCamTracker that is stored
 * in dataManager2.
 */
public final class BatchDetailsTestsFragment_MembersInjector implements MembersInjector<BatchDetailsTestsFragment> {
    private Provider<BatchTestsPresenter<BatchTestsView>> presenterProvider;

    private Provider<ViewModelFactory> viewModelFactoryProvider;

    /**
     * Supplies the UxCamTracker that ends up in dataManager2.
     */
    private Provider<UxCamTracker> uxCamTrackerProvider;

    public BatchDetailsTestsFragment_MembersInjector(Provider<BatchTestsPresenter<BatchTestsView>> presenterProvider,
        Provider<ViewModelFactory> viewModelFactoryProvider,
        Provider<UxCamTracker> uxCamTrackerProvider) {
      this.presenterProvider = presenterProvider;
      this.viewModelFactoryProvider = viewModelFactoryProvider;
      this.uxCamTrackerProvider = uxCamTrackerProvider;
    }

    public static BatchDetailsTestsFragment_MembersInjector create(Provider<BatchTestsPresenter<BatchTestsView>> presenterProvider,
        Provider<ViewModelFactory> viewModelFactoryProvider,
        Provider<UxCamTracker> uxCamTrackerProvider) {
      return new BatchDetailsTestsFragment_MembersInjector(presenterProvider, viewModelFactoryProvider, uxCamTrackerProvider);
    }


    @Override
    public void injectMembers(BatchDetailsTestsFragment instance) {
        injectFields(instance);
    }

    public void injectFields(BatchDetailsTestsFragment instance) {
        BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        setPresenter(instance, presenterProvider.get());
        setDataManager(instance, uxCamTrackerProvider.get());
    }

    public static void setPresenter(BatchDetailsTestsFragment instance, BatchTestsPresenter<BatchTestsView> presenter) {
        instance.presenter = presenter;
    }

    /**
     * Despite the method name, the value passed in is a UxCamTracker (the fragment keeps it in
     * dataManager2).
     */
    public static void setDataManager(BatchDetailsTestsFragment instance, UxCamTracker uxCamTracker) {
        instance.dataManager2 = uxCamTracker;
    }
}
