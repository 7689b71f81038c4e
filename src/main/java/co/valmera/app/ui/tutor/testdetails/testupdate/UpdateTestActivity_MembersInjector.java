package co.valmera.app.ui.tutor.testdetails.testupdate;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the base activity dependencies first, then the presenter. The field names do not match the
 * types they hold, so go by the inject call each one feeds.
 */
public final class UpdateTestActivity_MembersInjector implements MembersInjector<UpdateTestActivity> {
    private Provider<DataManager> dataManagerProvider;
    private Provider<SchedulerProvider> utilsProvider;
    private Provider<ViewModelFactory> navigatorProvider;
    private Provider<UxCamTracker> prefsProvider;

    private Provider<UpdateTestMvpPresenter<UpdateTestView>> presenterProvider;

    /**
     * Argument order must match the provider order used by the generated component.
     */
    public UpdateTestActivity_MembersInjector(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> utilsProvider, Provider<ViewModelFactory> navigatorProvider, Provider<UxCamTracker> prefsProvider, Provider<UpdateTestMvpPresenter<UpdateTestView>> presenterProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.utilsProvider = utilsProvider;
        this.navigatorProvider = navigatorProvider;
        this.prefsProvider = prefsProvider;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(UpdateTestActivity instance) {
        injectActivity(instance);
    }

    public void injectActivity(UpdateTestActivity instance) {
        // Base class fields must be set before the presenter, which bindAndAttach later attaches
        // to the activity.
        BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
        BaseActivity_MembersInjector.injectSchedulerProvider(instance, utilsProvider.get());
        BaseActivity_MembersInjector.injectViewModelFactory(instance, navigatorProvider.get());
        BaseActivity_MembersInjector.injectUxCamTracker(instance, prefsProvider.get());
        setPresenter(instance, presenterProvider.get());
    }

    /**
     * Writes the package-private field directly, so the field must stay non-private.
     */
    public static void setPresenter(UpdateTestActivity instance, UpdateTestMvpPresenter<UpdateTestView> presenter) {
        instance.presenter = presenter;
    }
}
