/*
 * Supplies a NotificationRecipientsActivity with its dependencies when Dagger asks for it. Five
 * providers are stored at construction. On each injection, injectMembers narrows the target to the
 * activity, and injectNotificationRecipients pulls one value from each provider. It hands four of
 * those values to the shared base-activity setters and stores the presenter directly on the
 * activity. Apart from the providers the injector holds no state, so one instance can fill any
 * number of activities, each getting whatever its providers return at that moment.
 */
package co.valmera.app.ui.common.notifications.create.notificationRecipients;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationRecipientsInjector implements MembersInjector {
    private Provider<DataManager> dataManager;

    private Provider<SchedulerProvider> schedulerProvider;

    private Provider<ViewModelFactory> viewModelFactory;

    private Provider<UxCamTracker> uxCamTracker;

    private Provider<NotificationRecipientsPresenter<NotificationRecipientsView>>
            presenter;

    public NotificationRecipientsInjector(Provider<DataManager> dataManager, Provider<SchedulerProvider> schedulerProvider, Provider<ViewModelFactory> viewModelFactory, Provider<UxCamTracker> uxCamTracker, Provider<NotificationRecipientsPresenter<NotificationRecipientsView>> presenter) {
        this.dataManager = dataManager;
        this.schedulerProvider = schedulerProvider;
        this.viewModelFactory = viewModelFactory;
        this.uxCamTracker = uxCamTracker;
        this.presenter = presenter;
    }

    public static NotificationRecipientsInjector create(Provider<DataManager> dataManager, Provider<SchedulerProvider> schedulerProvider, Provider<ViewModelFactory> viewModelFactory, Provider<UxCamTracker> uxCamTracker, Provider<NotificationRecipientsPresenter<NotificationRecipientsView>> presenter) {
        return new NotificationRecipientsInjector(dataManager, schedulerProvider, viewModelFactory, uxCamTracker, presenter);
    }

    /**
     * Takes any Object because MembersInjector is implemented without a type argument. An argument
     * that is not a NotificationRecipientsActivity fails the cast with a ClassCastException before
     * any field is written.
     */
    @Override
    public void injectMembers(Object instance) {
        injectNotificationRecipients((NotificationRecipientsActivity) instance);
    }

    /**
     * Calls get() once on every provider per injection. A provider that builds fresh objects
     * therefore yields a separate one for each activity filled.
     */
    public void injectNotificationRecipients(NotificationRecipientsActivity instance) {
        BaseActivity_MembersInjector.setDataManager(instance, dataManager.get());

        BaseActivity_MembersInjector.setSchedulerProvider(instance, schedulerProvider.get());

        BaseActivity_MembersInjector.setViewModelFactory(instance, viewModelFactory.get());

        BaseActivity_MembersInjector.setUxCamTracker(instance, uxCamTracker.get());

        // The presenter is set after the four base fields. If any earlier get() throws, the
        // activity is left with no presenter.
        injectPresenter(instance, presenter.get());
    }

    /**
     * Static, so it can also set the presenter without an injector instance. Because this class
     * writes instance.presenter from outside the activity, that field cannot be private.
     */
    public static void injectPresenter(
            NotificationRecipientsActivity instance,
            NotificationRecipientsPresenter<NotificationRecipientsView> presenter) {
        instance.presenter = presenter;
    }
}
