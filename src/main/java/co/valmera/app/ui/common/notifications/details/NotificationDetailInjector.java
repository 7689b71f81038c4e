/*
 * Injects a NotificationDetailActivity with its dependencies. Five providers are supplied up
 * front, directly or through the static create. For each injection, injectMembers casts the target
 * and injectNotificationDetail resolves every provider once. Four of the results go to the shared
 * base-activity setters, and the fifth, the presenter, is written directly onto the activity's
 * presenter field. Aside from the providers there is no shared state, so one injector can be
 * reused for every such activity.
 */
package co.valmera.app.ui.common.notifications.details;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationDetailInjector implements MembersInjector {
    private Provider<DataManager> dataManager;

    private Provider<SchedulerProvider> schedulerProvider;

    private Provider<ViewModelFactory> viewModelFactory;

    private Provider<UxCamTracker> uxCamTracker;

    private Provider<NotificationDetailPresenter<NotificationDetailView>> presenter;

    public NotificationDetailInjector(Provider<DataManager> dataManager, Provider<SchedulerProvider> schedulerProvider, Provider<ViewModelFactory> viewModelFactory, Provider<UxCamTracker> uxCamTracker, Provider<NotificationDetailPresenter<NotificationDetailView>> presenter) {
        this.dataManager = dataManager;
        this.schedulerProvider = schedulerProvider;
        this.viewModelFactory = viewModelFactory;
        this.uxCamTracker = uxCamTracker;
        this.presenter = presenter;
    }

    public static NotificationDetailInjector create(Provider<DataManager> dataManager, Provider<SchedulerProvider> schedulerProvider, Provider<ViewModelFactory> viewModelFactory, Provider<UxCamTracker> uxCamTracker, Provider<NotificationDetailPresenter<NotificationDetailView>> presenter) {
        return new NotificationDetailInjector(dataManager, schedulerProvider, viewModelFactory, uxCamTracker, presenter);
    }

    /**
     * Receives an untyped Object because MembersInjector is used without a type argument. A target
     * of any other class fails the cast with ClassCastException before anything is injected.
     */
    @Override
    public void injectMembers(Object instance) {
        injectNotificationDetail((NotificationDetailActivity) instance);
    }

    /**
     * One get() per provider per call. Whether activities end up sharing a data manager, tracker
     * or presenter depends entirely on those providers.
     */
    public void injectNotificationDetail(NotificationDetailActivity instance) {
        BaseActivity_MembersInjector.setDataManager(instance, dataManager.get());

        BaseActivity_MembersInjector.setSchedulerProvider(instance, schedulerProvider.get());

        BaseActivity_MembersInjector.setViewModelFactory(instance, viewModelFactory.get());

        BaseActivity_MembersInjector.setUxCamTracker(instance, uxCamTracker.get());

        // The presenter is injected after the base fields, so a failing base provider leaves it
        // unset.
        injectPresenter(instance, presenter.get());
    }

    /**
     * Static, so code holding only a presenter and an activity can use it. The direct write to
     * instance.presenter means the activity's field is visible to this class and so cannot be
     * private.
     */
    public static void injectPresenter(
            NotificationDetailActivity instance,
            NotificationDetailPresenter<NotificationDetailView> presenter) {
        instance.presenter = presenter;
    }
}
