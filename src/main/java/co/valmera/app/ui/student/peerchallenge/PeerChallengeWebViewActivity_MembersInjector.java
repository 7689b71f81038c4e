/*
 * Fills the injectable fields of a PeerChallengeWebViewActivity from seven Providers given to the
 * constructor. injectMembers casts its argument and passes it to injectActivity. injectActivity
 * first sets four base-class fields through BaseActivity_MembersInjector, then sets the activity's
 * own three fields through the static setters below. Each Provider's get() runs once per
 * injection, so whether two fields share an object depends on that Provider.
 */
package co.valmera.app.ui.student.peerchallenge;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class PeerChallengeWebViewActivity_MembersInjector implements MembersInjector {
    private Provider<SchedulerProvider> schedulerProvider;
    private Provider<UxCamTracker> uxCamTracker;
    private Provider<DataManager> dataManager;
    private Provider<CompositeDisposable> compositeDisposable;
    /**
     * Read separately from dataManager even though both yield a DataManager: dataManager fills the
     * base-class field and this one fills the activity's own field.
     */
    private Provider<DataManager> activityDataManager;
    private Provider<ViewModelFactory> viewModelFactory;
    private Provider<SchedulerProvider> activitySchedulerProvider;

    public PeerChallengeWebViewActivity_MembersInjector(
            Provider<SchedulerProvider> schedulerProvider,
            Provider<UxCamTracker> uxCamTracker,
            Provider<DataManager> dataManager,
            Provider<CompositeDisposable> compositeDisposable,
            Provider<DataManager> activityDataManager,
            Provider<ViewModelFactory> viewModelFactory,
            Provider<SchedulerProvider> activitySchedulerProvider) {
        this.schedulerProvider = schedulerProvider;
        this.uxCamTracker = uxCamTracker;
        this.dataManager = dataManager;
        this.compositeDisposable = compositeDisposable;
        this.activityDataManager = activityDataManager;
        this.viewModelFactory = viewModelFactory;
        this.activitySchedulerProvider = activitySchedulerProvider;
    }

    /**
     * The raw MembersInjector type makes this accept Object, so an argument that is not a
     * PeerChallengeWebViewActivity throws ClassCastException at the cast below.
     */
    @Override
    public void injectMembers(Object instance) {
        injectActivity((PeerChallengeWebViewActivity) instance);
    }

    /**
     * The Providers are read in a fixed order, and the activity's own fields come last. A Provider
     * that throws leaves every field after it unset.
     */
    public void injectActivity(PeerChallengeWebViewActivity instance) {
        BaseActivity_MembersInjector.setDataManager(instance, this.dataManager.get());
        BaseActivity_MembersInjector.setSchedulerProvider(instance, this.schedulerProvider.get());
        BaseActivity_MembersInjector.setViewModelFactory(instance, this.viewModelFactory.get());
        BaseActivity_MembersInjector.setUxCamTracker(instance, this.uxCamTracker.get());
        setDataManager(instance, this.activityDataManager.get());
        setCompositeDisposable(instance, this.compositeDisposable.get());
        // Stores activitySchedulerProvider's SchedulerProvider into the activity's own
        // schedulerProvider, separate from the value handed to the base setter above.
        setSchedulerProvider(instance, this.activitySchedulerProvider.get());
    }

    /**
     * The setters are public and static, so a caller can set a field without an injector instance.
     * They write the activity's fields directly, so those fields must be visible from this
     * package.
     */
    public static void setDataManager(PeerChallengeWebViewActivity instance, DataManager dataManager) {
        instance.dataManager = dataManager;
    }

    public static void setCompositeDisposable(PeerChallengeWebViewActivity instance, CompositeDisposable compositeDisposable) {
        instance.compositeDisposable = compositeDisposable;
    }

    public static void setSchedulerProvider(PeerChallengeWebViewActivity instance, SchedulerProvider schedulerProvider) {
        instance.schedulerProvider = schedulerProvider;
    }
}
