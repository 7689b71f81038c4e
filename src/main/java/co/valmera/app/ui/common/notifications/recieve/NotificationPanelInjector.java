/*
 * Injects a NotificationPanelActivity with six dependencies. After the four base-activity fields
 * and a generic MvpPresenter, it also fills a tracker field that belongs to the activity itself.
 * injectMembers casts the target, and injectNotificationPanel resolves each provider exactly once
 * in a fixed order, finishing with uxCamSingleton. The activity therefore ends up with two
 * UxCamTracker references, one from each provider, and whether they are the same object depends on
 * how those providers are bound. No state is kept besides the six providers.
 */
package co.valmera.app.ui.common.notifications.recieve;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.MvpPresenter;
import co.valmera.app.ui.base.MvpView;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationPanelInjector implements MembersInjector {
    private Provider<DataManager> dataManager;

    private Provider<SchedulerProvider> schedulerProvider;

    private Provider<ViewModelFactory> viewModelFactory;

    private Provider<UxCamTracker> uxCamTracker;

    /**
     * Typed with the base MvpPresenter and MvpView, so the activity's presenter is only known
     * through the base interfaces.
     */
    private Provider<MvpPresenter<MvpView>> presenter;

    /**
     * A second UxCamTracker provider, separate from the one feeding the base tracker; the
     * two may hand out different objects.
     */
    private Provider<UxCamTracker> uxCamSingleton;

    public NotificationPanelInjector(Provider<DataManager> dataManager, Provider<SchedulerProvider> schedulerProvider, Provider<ViewModelFactory> viewModelFactory, Provider<UxCamTracker> uxCamTracker, Provider<MvpPresenter<MvpView>> presenter, Provider<UxCamTracker> uxCamSingleton) {
        this.dataManager = dataManager;
        this.schedulerProvider = schedulerProvider;
        this.viewModelFactory = viewModelFactory;
        this.uxCamTracker = uxCamTracker;
        this.presenter = presenter;
        this.uxCamSingleton = uxCamSingleton;
    }

    public static NotificationPanelInjector create(Provider<DataManager> dataManager, Provider<SchedulerProvider> schedulerProvider, Provider<ViewModelFactory> viewModelFactory, Provider<UxCamTracker> uxCamTracker, Provider<MvpPresenter<MvpView>> presenter, Provider<UxCamTracker> uxCamSingleton) {
        return new NotificationPanelInjector(dataManager, schedulerProvider, viewModelFactory, uxCamTracker, presenter, uxCamSingleton);
    }

    /**
     * The Object parameter comes from the raw MembersInjector. Any target other than a
     * NotificationPanelActivity throws ClassCastException before any field is written.
     */
    @Override
    public void injectMembers(Object instance) {
        injectNotificationPanel((NotificationPanelActivity) instance);
    }

    /**
     * Six get() calls per injection, one per provider. An exception from any of them stops the
     * sequence and leaves the later fields unset.
     */
    public void injectNotificationPanel(NotificationPanelActivity instance) {
        BaseActivity_MembersInjector.setDataManager(instance, dataManager.get());

        BaseActivity_MembersInjector.setSchedulerProvider(instance, schedulerProvider.get());

        BaseActivity_MembersInjector.setViewModelFactory(instance, viewModelFactory.get());

        // Feeds the base-activity tracker from the uxCamTracker provider. The uxCamSingleton field
        // is filled separately below.
        BaseActivity_MembersInjector.setUxCamTracker(instance, uxCamTracker.get());

        injectPresenter(instance, presenter.get());

        // Runs last and sets uxCamSingleton, not the base tracker.
        injectUxCamSingleton(instance, uxCamSingleton.get());
    }

    /**
     * Static, so either field setter can be called without an injector instance. Both write
     * activity fields directly, so those fields must be non-private.
     */
    public static void injectPresenter(
            NotificationPanelActivity instance, MvpPresenter<MvpView> presenter) {
        instance.presenter = presenter;
    }

    /**
     * Despite the parameter name, this stores its argument in instance.uxCamSingleton, not in the
     * base tracker set earlier.
     */
    public static void injectUxCamSingleton(
            NotificationPanelActivity instance, UxCamTracker uxCamTracker) {
        instance.uxCamSingleton = uxCamTracker;
    }
}
