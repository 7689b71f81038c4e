/*
 * Fills the injectable fields of a CMSWebviewActivity from five providers. injectMembers delegates
 * to injectFields. That method sets the four BaseActivity fields (data manager, scheduler
 * provider, view model factory and UxCamTracker) through BaseActivity_MembersInjector, then sets
 * the activity's own presenter. Each step calls get on its provider, so the activity receives
 * whatever instance that provider supplies at that moment.
 */
package co.valmera.app.ui.student.cms.web;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CmsWebviewActivity_MembersInjector implements MembersInjector<CMSWebviewActivity> {
    private Provider<CMSWebPresenter<CMSWebView>> presenterProvider;

    private Provider<ViewModelFactory> viewModelFactory;

    private Provider<DataManager> dataManager;

    private Provider<SchedulerProvider> schedulerProvider;

    private Provider<UxCamTracker> analyticsHelper;

    public CmsWebviewActivity_MembersInjector(
            Provider<CMSWebPresenter<CMSWebView>> presenterProvider,
            Provider<ViewModelFactory> viewModelFactory,
            Provider<DataManager> dataManager,
            Provider<SchedulerProvider> schedulerProvider,
            Provider<UxCamTracker> analyticsHelper) {
        this.presenterProvider = presenterProvider;
        this.viewModelFactory = viewModelFactory;
        this.dataManager = dataManager;
        this.schedulerProvider = schedulerProvider;
        this.analyticsHelper = analyticsHelper;
    }

    @Override
    public void injectMembers(CMSWebviewActivity instance) {
        injectFields(instance);
    }

    /**
     * Base fields are set before the presenter, so the inherited dependencies are already in place
     * by the time the presenter field is assigned.
     */
    public void injectFields(CMSWebviewActivity instance) {
        BaseActivity_MembersInjector.injectDataManager(instance, dataManager.get());
        BaseActivity_MembersInjector.injectSchedulerProvider(instance, schedulerProvider.get());
        BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
        BaseActivity_MembersInjector.injectUxCamTracker(instance, analyticsHelper.get());
        injectPresenter(instance, presenterProvider.get());
    }

    /**
     * Writes the field directly, so the activity's presenter field must stay non-private and in
     * this package.
     */
    public static void injectPresenter(CMSWebviewActivity instance, CMSWebPresenter<CMSWebView> presenter) {
        instance.presenter = presenter;
    }

}
