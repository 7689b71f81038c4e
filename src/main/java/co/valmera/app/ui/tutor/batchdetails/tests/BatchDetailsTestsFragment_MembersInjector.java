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

    /**
     * Supplies the ViewModelFactory, whatever the field name says.
     */
    private Provider<ViewModelFactory> eventBusProvider;

    /**
     * Supplies the UxCamTracker that ends up in dataManager2.
     */
    private Provider<UxCamTracker> appDataManagerProvider;

    public BatchDetailsTestsFragment_MembersInjector(Provider<BatchTestsPresenter<BatchTestsView>> presenterProvider,
        Provider<ViewModelFactory> eventBusProvider,
        Provider<UxCamTracker> appDataManagerProvider) {
      this.presenterProvider = presenterProvider;
      this.eventBusProvider = eventBusProvider;
      this.appDataManagerProvider = appDataManagerProvider;
    }

    public static BatchDetailsTestsFragment_MembersInjector create(Provider<BatchTestsPresenter<BatchTestsView>> presenterProvider,
        Provider<ViewModelFactory> eventBusProvider,
        Provider<UxCamTracker> appDataManagerProvider) {
      return new BatchDetailsTestsFragment_MembersInjector(presenterProvider, eventBusProvider, appDataManagerProvider);
    }


    @Override
    public void injectMembers(BatchDetailsTestsFragment instance) {
        injectFields(instance);
    }

    public void injectFields(BatchDetailsTestsFragment instance) {
        BaseFragment_MembersInjector.injectViewModelFactory(instance, eventBusProvider.get());
        setPresenter(instance, presenterProvider.get());
        setDataManager(instance, appDataManagerProvider.get());
    }

    public static void setPresenter(BatchDetailsTestsFragment instance, BatchTestsPresenter<BatchTestsView> presenter) {
        instance.presenter = presenter;
    }

    /**
     * Despite the method and parameter names, the value passed in is a UxCamTracker.
     */
    public static void setDataManager(BatchDetailsTestsFragment instance, UxCamTracker appDataManager) {
        instance.dataManager2 = appDataManager;
    }
}
