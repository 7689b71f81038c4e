/*
 * Dagger members injector for YTPlayerActivity that fills the fields inherited from the base
 * activity and then the activity's own DataManager. The two DataManager providers are kept apart:
 * dataManagerProvider feeds the base class field and appDataManagerProvider feeds the activity's
 * dataManager field. The two fields may therefore hold different instances, depending on how the
 * component binds them. Every injection calls get once on each provider.
 */
package co.valmera.app.ui.tutor.batchdetails.resources.ytcustom;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class YTPlayerActivity_MembersInjector implements MembersInjector<YTPlayerActivity> {
    private Provider<ViewModelFactory> viewModelFactoryProvider;
    private Provider<DataManager> appDataManagerProvider;
    private Provider<DataManager> dataManagerProvider;
    private Provider<SchedulerProvider> schedulerProviderProvider;
    private Provider<UxCamTracker> uxCamTrackerProvider;

    public YTPlayerActivity_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider, Provider<DataManager> appDataManagerProvider,
            Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProviderProvider, Provider<UxCamTracker> uxCamTrackerProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.appDataManagerProvider = appDataManagerProvider;
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
        this.uxCamTrackerProvider = uxCamTrackerProvider;
    }

    @Override
    public void injectMembers(YTPlayerActivity activity) {
        this.injectActivity(activity);
    }

    public void injectActivity(YTPlayerActivity obj) {
        // Base-class fields are set before the subclass field; the four base setters do not depend
        // on each other.
        BaseActivity_MembersInjector.injectDataManager(obj, dataManagerProvider.get());
        BaseActivity_MembersInjector.injectSchedulerProvider(obj, schedulerProviderProvider.get());
        BaseActivity_MembersInjector.injectViewModelFactory(obj, viewModelFactoryProvider.get());
        BaseActivity_MembersInjector.injectUxCamTracker(obj, uxCamTrackerProvider.get());
        injectDataManager(obj, appDataManagerProvider.get());
    }

    /**
     * Static so a component can assign the field directly; the field must stay visible to this
     * package.
     */
    public static void injectDataManager(YTPlayerActivity activity, DataManager dataManager) {
        activity.dataManager = dataManager;
    }
}
