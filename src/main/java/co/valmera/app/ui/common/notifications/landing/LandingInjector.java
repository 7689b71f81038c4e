package co.valmera.app.ui.common.notifications.landing;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills an injected LandingActivity: four shared base-activity members, then its presenter.
 */
public final class LandingInjector implements MembersInjector {
    private Provider<DataManager> dataManager;

    private Provider<SchedulerProvider> utils;

    private Provider<ViewModelFactory> viewHelper;

    private Provider<UxCamTracker> errorHandler;

    private Provider<LandingMvpPresenter<LandingView>> presenter;

    public LandingInjector(Provider<DataManager> dataManager, Provider<SchedulerProvider> utils, Provider<ViewModelFactory> viewHelper, Provider<UxCamTracker> errorHandler, Provider<LandingMvpPresenter<LandingView>> presenter) {
        this.dataManager = dataManager;
        this.utils = utils;
        this.viewHelper = viewHelper;
        this.errorHandler = errorHandler;
        this.presenter = presenter;
    }

    public static LandingInjector create(Provider<DataManager> dataManager, Provider<SchedulerProvider> utils, Provider<ViewModelFactory> viewHelper, Provider<UxCamTracker> errorHandler, Provider<LandingMvpPresenter<LandingView>> presenter) {
        return new LandingInjector(dataManager, utils, viewHelper, errorHandler, presenter);
    }

    @Override
    public void injectMembers(Object instance) {
        // The cast throws ClassCastException for any other type of instance.
        injectLanding((LandingActivity) instance);
    }

    /**
     * Each provider is read once per call; the activity keeps what get() returns now.
     */
    public void injectLanding(LandingActivity instance) {
        BaseActivity_MembersInjector.setDataManager(instance, dataManager.get());

        BaseActivity_MembersInjector.setUtils(instance, utils.get());

        BaseActivity_MembersInjector.setViewHelper(instance, viewHelper.get());

        BaseActivity_MembersInjector.setErrorHandler(instance, errorHandler.get());

        // The presenter is set last, after the base members.
        injectPresenter(instance, presenter.get());
    }

    /**
     * Writes the field directly, so presenter on the activity must stay non-private.
     */
    public static void injectPresenter(
            LandingActivity instance, LandingMvpPresenter<LandingView> presenter) {
        instance.presenter = presenter;
    }
}
