/*
 * Fills an AddResourceActivity's injected fields. The data manager, scheduler provider, view model
 * factory and tracker go through the base activity's injector, and the presenter is set directly.
 * Each value comes from calling get() on its Provider at injection time, so whether instances are
 * shared depends on the providers supplied.
 */
package co.valmera.app.ui.tutor.batchdetails.resources.addresource;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddResourceActivity_MembersInjector implements MembersInjector {
    private Provider<DataManager> dataManager;
    private Provider<SchedulerProvider> schedulerProvider;
    private Provider<UxCamTracker> analyticsProvider;
    private Provider<AddResourceMvpPresenter<AddResourceMvpView>> presenter;
    private Provider<ViewModelFactory> viewModelFactory;

    public AddResourceActivity_MembersInjector(Provider<DataManager> dataManager, Provider<SchedulerProvider> schedulerProvider, Provider<UxCamTracker> analyticsProvider, Provider<AddResourceMvpPresenter<AddResourceMvpView>> presenter, Provider<ViewModelFactory> viewModelFactory) {
        this.dataManager = dataManager;
        this.schedulerProvider = schedulerProvider;
        this.analyticsProvider = analyticsProvider;
        this.presenter = presenter;
        this.viewModelFactory = viewModelFactory;
    }

    @Override
    public void injectMembers(Object instance) {
        // The instance must be an AddResourceActivity, or the cast throws ClassCastException.
        injectDependencies((AddResourceActivity) instance);
    }

    public void injectDependencies(AddResourceActivity instance) {
        BaseActivity_MembersInjector.injectDataManager(instance, dataManager.get());
        BaseActivity_MembersInjector.injectSchedulerProvider(instance, schedulerProvider.get());
        BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
        BaseActivity_MembersInjector.injectUxCamTracker(instance, analyticsProvider.get());
        injectPresenter(instance, presenter.get());
    }

    /**
     * Writes the activity's package-visible presenter field directly, which is why that field is
     * not private.
     */
    public static void injectPresenter(AddResourceActivity instance, AddResourceMvpPresenter<AddResourceMvpView> presenter) {
        instance.presenter = presenter;
    }
}
