package co.valmera.app.ui.tutor.feemanagement.ezcredit.schemes;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Injects BaseActivity fields first, then the activity's own fields; both data managers and both
 * scheduler providers come from separate providers.
 */
public final class EzCreditSchemesActivityMembersInjector implements MembersInjector {
    /**
     * Field names do not match the types they provide; injectActivity shows which provider feeds
     * which setter.
     */
    private javax.inject.Provider<ViewModelFactory> navigator;

    private javax.inject.Provider<DataManager> dataManager;

    private javax.inject.Provider<SchedulerProvider> preferenceHelper;

    private javax.inject.Provider<UxCamTracker> remoteApi;

    private javax.inject.Provider<DataManager> sessionManager;

    private javax.inject.Provider<CompositeDisposable> compositeDisposable;

    private javax.inject.Provider<SchedulerProvider> networkHelper;

    public EzCreditSchemesActivityMembersInjector(
        javax.inject.Provider<ViewModelFactory> navigator,
        javax.inject.Provider<DataManager> dataManager,
        javax.inject.Provider<SchedulerProvider> preferenceHelper,
        javax.inject.Provider<UxCamTracker> remoteApi,
        javax.inject.Provider<DataManager> sessionManager,
        javax.inject.Provider<CompositeDisposable> compositeDisposable,
        javax.inject.Provider<SchedulerProvider> networkHelper) {
        this.navigator = navigator;
        this.dataManager = dataManager;
        this.preferenceHelper = preferenceHelper;
        this.remoteApi = remoteApi;
        this.sessionManager = sessionManager;
        this.compositeDisposable = compositeDisposable;
        this.networkHelper = networkHelper;
    }

    public static EzCreditSchemesActivityMembersInjector create(
        javax.inject.Provider<ViewModelFactory> navigator,
        javax.inject.Provider<DataManager> dataManager,
        javax.inject.Provider<SchedulerProvider> preferenceHelper,
        javax.inject.Provider<UxCamTracker> remoteApi,
        javax.inject.Provider<DataManager> sessionManager,
        javax.inject.Provider<CompositeDisposable> compositeDisposable,
        javax.inject.Provider<SchedulerProvider> networkHelper) {
        return new EzCreditSchemesActivityMembersInjector(navigator, dataManager, preferenceHelper, remoteApi, sessionManager, compositeDisposable, networkHelper);
    }

    @Override
    public void injectMembers(Object instance) {
        // Assumes the instance is an EzCreditSchemesActivity; any other type throws
        // ClassCastException.
        injectActivity((EzCreditSchemesActivity) instance);
    }

    public void injectActivity(EzCreditSchemesActivity instance){
        BaseActivity_MembersInjector.injectDataManager(instance, dataManager.get());
        BaseActivity_MembersInjector.injectSchedulerProvider(instance, preferenceHelper.get());
        BaseActivity_MembersInjector.injectViewModelFactory(instance, navigator.get());
        BaseActivity_MembersInjector.injectUxCamTracker(instance, remoteApi.get());
        // The provider fields are never assigned in this class, so injectActivity needs them set
        // before it runs or get() throws NullPointerException.
        injectDataManager(instance, sessionManager.get());
        injectCompositeDisposable(instance, compositeDisposable.get());
        injectSchedulerProvider(instance, networkHelper.get());
    }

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
