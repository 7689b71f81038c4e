/*
 * Dagger members injector that fills the injectable fields of EzCreditSchemesActivity from seven
 * providers stored at construction. injectMembers casts its argument and hands it to
 * injectActivity. That method first sets the four base-activity fields through
 * BaseActivity_MembersInjector, then the activity's own dataManager, compositeDisposable and
 * schedulerProvider through the static helpers. DataManager and SchedulerProvider each come from
 * two separate providers, one for the base fields and one for the activity's own, and each
 * provider's get is called once per injection.
 */
package co.valmera.app.ui.tutor.feemanagement.ezcredit.schemes;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Implements the raw MembersInjector type, so injectMembers takes an Object; passing anything
 * other than an EzCreditSchemesActivity throws ClassCastException.
 */
public final class EzCreditSchemesActivityMembersInjector implements MembersInjector {
    private javax.inject.Provider<ViewModelFactory> viewModelFactory;

    private javax.inject.Provider<DataManager> dataManager;

    private javax.inject.Provider<SchedulerProvider> schedulerProvider;

    private javax.inject.Provider<UxCamTracker> uxCamTracker;

    private javax.inject.Provider<DataManager> activityDataManager;

    private javax.inject.Provider<CompositeDisposable> compositeDisposable;

    private javax.inject.Provider<SchedulerProvider> activitySchedulerProvider;

    public EzCreditSchemesActivityMembersInjector(
        javax.inject.Provider<ViewModelFactory> viewModelFactory,
        javax.inject.Provider<DataManager> dataManager,
        javax.inject.Provider<SchedulerProvider> schedulerProvider,
        javax.inject.Provider<UxCamTracker> uxCamTracker,
        javax.inject.Provider<DataManager> activityDataManager,
        javax.inject.Provider<CompositeDisposable> compositeDisposable,
        javax.inject.Provider<SchedulerProvider> activitySchedulerProvider) {
        this.viewModelFactory = viewModelFactory;
        this.dataManager = dataManager;
        this.schedulerProvider = schedulerProvider;
        this.uxCamTracker = uxCamTracker;
        this.activityDataManager = activityDataManager;
        this.compositeDisposable = compositeDisposable;
        this.activitySchedulerProvider = activitySchedulerProvider;
    }

    /**
     * Static factory with the same argument order as the constructor; the order matters because
     * the two DataManager and two SchedulerProvider parameters share types, and swapping them
     * would still compile.
     */
    public static EzCreditSchemesActivityMembersInjector create(
        javax.inject.Provider<ViewModelFactory> viewModelFactory,
        javax.inject.Provider<DataManager> dataManager,
        javax.inject.Provider<SchedulerProvider> schedulerProvider,
        javax.inject.Provider<UxCamTracker> uxCamTracker,
        javax.inject.Provider<DataManager> activityDataManager,
        javax.inject.Provider<CompositeDisposable> compositeDisposable,
        javax.inject.Provider<SchedulerProvider> activitySchedulerProvider) {
        return new EzCreditSchemesActivityMembersInjector(viewModelFactory, dataManager, schedulerProvider, uxCamTracker, activityDataManager, compositeDisposable, activitySchedulerProvider);
    }

    @Override
    public void injectMembers(Object instance) {
        injectActivity((EzCreditSchemesActivity) instance);
    }

    /**
     * Calling get on each provider here means an unscoped provider hands this activity fresh
     * instances, while a scoped one shares them with other injection targets.
     */
    public void injectActivity(EzCreditSchemesActivity instance){
        BaseActivity_MembersInjector.injectDataManager(instance, dataManager.get());
        BaseActivity_MembersInjector.injectSchedulerProvider(instance, schedulerProvider.get());
        BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
        BaseActivity_MembersInjector.injectUxCamTracker(instance, uxCamTracker.get());
        injectDataManager(instance, activityDataManager.get());
        injectCompositeDisposable(instance, compositeDisposable.get());
        injectSchedulerProvider(instance, activitySchedulerProvider.get());
    }

    /**
     * These helpers assign the fields directly, so the activity's dataManager, compositeDisposable
     * and schedulerProvider must stay accessible from this package.
     */
    public static void injectDataManager(EzCreditSchemesActivity instance, DataManager dataManager) {
        instance.dataManager = dataManager;
    }

    public static void injectCompositeDisposable(EzCreditSchemesActivity instance, CompositeDisposable compositeDisposable) {
        instance.compositeDisposable = compositeDisposable;
    }

    public static void injectSchedulerProvider(EzCreditSchemesActivity instance, SchedulerProvider schedulerProvider) {
        instance.schedulerProvider = schedulerProvider;
    }
}
