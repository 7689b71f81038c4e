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

/**
 * Fills an injected NotificationPanelActivity: four shared base-activity members, its presenter,
 * then its own uxCam field.
 */
public final class NotificationPanelInjector implements MembersInjector {
    private Provider<DataManager> dataManager;

    private Provider<SchedulerProvider> utils;

    private Provider<ViewModelFactory> viewHelper;

    private Provider<UxCamTracker> errorHandler;

    private Provider<MvpPresenter<MvpView>> presenter;

    /**
     * A second UxCamTracker provider, separate from the one feeding the base error handler; the
     * two may hand out different objects.
     */
    private Provider<UxCamTracker> eventManager;

    public NotificationPanelInjector(Provider<DataManager> dataManager, Provider<SchedulerProvider> utils, Provider<ViewModelFactory> viewHelper, Provider<UxCamTracker> errorHandler, Provider<MvpPresenter<MvpView>> presenter, Provider<UxCamTracker> eventManager) {
        this.dataManager = dataManager;
        this.utils = utils;
        this.viewHelper = viewHelper;
        this.errorHandler = errorHandler;
        this.presenter = presenter;
        this.eventManager = eventManager;
    }

    public static NotificationPanelInjector create(Provider<DataManager> dataManager, Provider<SchedulerProvider> utils, Provider<ViewModelFactory> viewHelper, Provider<UxCamTracker> errorHandler, Provider<MvpPresenter<MvpView>> presenter, Provider<UxCamTracker> eventManager) {
        return new NotificationPanelInjector(dataManager, utils, viewHelper, errorHandler, presenter, eventManager);
    }

    @Override
    public void injectMembers(Object instance) {
        // The cast throws ClassCastException for any other type of instance.
        injectNotificationPanel((NotificationPanelActivity) instance);
    }

    /**
     * Each provider is read once per call, in the order below.
     */
    public void injectNotificationPanel(NotificationPanelActivity instance) {
        BaseActivity_MembersInjector.setDataManager(instance, dataManager.get());

        BaseActivity_MembersInjector.setUtils(instance, utils.get());

        BaseActivity_MembersInjector.setViewHelper(instance, viewHelper.get());

        BaseActivity_MembersInjector.setErrorHandler(instance, errorHandler.get());

        // The presenter is typed only as MvpPresenter of MvpView, so the activity sees no
        // screen-specific methods.
        injectPresenter(instance, presenter.get());

        // Runs last and sets uxCam, not the base error handler, despite the method name.
        injectErrorHandler(instance, eventManager.get());
    }

    public static void injectPresenter(
            NotificationPanelActivity instance, MvpPresenter<MvpView> presenter) {
        instance.presenter = presenter;
    }

    /**
     * Writes the field directly, so uxCam on the activity must stay non-private.
     */
    public static void injectErrorHandler(
            NotificationPanelActivity instance, UxCamTracker errorHandler) {
        instance.uxCamSingleton = errorHandler;
    }
}
