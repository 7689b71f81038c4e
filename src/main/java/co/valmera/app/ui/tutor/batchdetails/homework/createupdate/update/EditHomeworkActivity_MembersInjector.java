/*
 * Fills the injected fields of EditHomeworkActivity from Dagger providers: first the four
 * BaseActivity fields, then the activity's own presenter and dataManager. Each injectMembers call
 * asks every provider for one value.
 */
package co.valmera.app.ui.tutor.batchdetails.homework.createupdate.update;

import co.valmera.app.data.DataManager;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

    public final class EditHomeworkActivity_MembersInjector implements MembersInjector<EditHomeworkActivity> {
    private Provider<SchedulerProvider> schedulerProvider;

    private Provider<UxCamTracker> uxCamTracker;

    private Provider<DataManager> dataManager;

    private Provider<ViewModelFactory> viewModelFactory;

    private Provider<EditHomeworkMvpPresenter<EditHomeworkMvpView>> presenter;

    /**
     * Feeds the activity's own dataManager field. It is separate from the dataManager provider,
     * which fills the base-class field.
     */
    private Provider<DataManager> dataManagerAlt;

    public EditHomeworkActivity_MembersInjector(Provider<SchedulerProvider> schedulerProvider, Provider<UxCamTracker> uxCamTracker, Provider<DataManager> dataManager, Provider<ViewModelFactory> viewModelFactory, Provider<EditHomeworkMvpPresenter<EditHomeworkMvpView>> presenter, Provider<DataManager> dataManagerAlt) {
        this.schedulerProvider = schedulerProvider;
        this.uxCamTracker = uxCamTracker;
        this.dataManager = dataManager;
        this.viewModelFactory = viewModelFactory;
        this.presenter = presenter;
        this.dataManagerAlt = dataManagerAlt;
    }

    @Override
    public void injectMembers(EditHomeworkActivity instance) {
        injectFields(instance);
    }

    public void injectFields(EditHomeworkActivity instance) {
        // Base-class fields are set first, through BaseActivity_MembersInjector, before the fields
        // declared by EditHomeworkActivity.
        BaseActivity_MembersInjector.injectDataManager(instance, dataManager.get());
        BaseActivity_MembersInjector.injectSchedulerProvider(instance, schedulerProvider.get());
        BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
        BaseActivity_MembersInjector.injectUxCamTracker(instance, uxCamTracker.get());
        injectPresenter(instance, presenter.get());
        injectDataManager(instance, dataManagerAlt.get());
    }

    /**
     * These static setters assign the activity's package-visible fields directly, so making those
     * fields private would break these assignments.
     */
    public static void injectPresenter(EditHomeworkActivity instance, EditHomeworkMvpPresenter<EditHomeworkMvpView> presenter) {
        instance.presenter = presenter;
    }

    public static void injectDataManager(EditHomeworkActivity instance, DataManager dataManager) {
        instance.dataManager = dataManager;
    }
}
