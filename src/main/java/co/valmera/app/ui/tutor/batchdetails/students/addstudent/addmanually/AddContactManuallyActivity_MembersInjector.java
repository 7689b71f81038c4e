/*
 * Fills the injected fields of AddContactManuallyActivity from five providers. The four
 * BaseActivity fields go through BaseActivity_MembersInjector's static setters, and the presenter
 * field is written directly. Each call to injectFields calls get() once on every provider, so
 * whether an object is shared or new depends on how its provider is scoped.
 */
package co.valmera.app.ui.tutor.batchdetails.students.addstudent.addmanually;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.ui.tutor.batchdetails.students.addstudent.addfromcontacts.AddContactsView;
import co.valmera.app.ui.tutor.batchdetails.students.addstudent.addfromcontacts.AddStudentFromContactsMvpPresenter;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddContactManuallyActivity_MembersInjector implements MembersInjector<AddContactManuallyActivity> {
    private Provider<DataManager> dataManagerProvider;

    private Provider<SchedulerProvider> schedulerProvider;

    private Provider<ViewModelFactory> viewModelFactoryProvider;

    private Provider<AddStudentFromContactsMvpPresenter<AddContactsView>> presenterProvider;

    private Provider<UxCamTracker> uxCamTrackerProvider;

    /**
     * Only stores the providers. Nothing is resolved until injectMembers runs.
     */
    public AddContactManuallyActivity_MembersInjector(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<ViewModelFactory> viewModelFactoryProvider, Provider<AddStudentFromContactsMvpPresenter<AddContactsView>> presenterProvider, Provider<UxCamTracker> uxCamTrackerProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.presenterProvider = presenterProvider;
        this.uxCamTrackerProvider = uxCamTrackerProvider;
    }

    @Override
    public void injectMembers(AddContactManuallyActivity instance) {
        injectFields(instance);
    }

    public void injectFields(AddContactManuallyActivity instance) {
        // The base-class fields are filled first and the presenter last, so the presenter is
        // resolved after the other four.
        BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
        BaseActivity_MembersInjector.injectSchedulerProvider(instance, schedulerProvider.get());
        BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        BaseActivity_MembersInjector.injectUxCamTracker(instance, uxCamTrackerProvider.get());
        setPresenter(instance, presenterProvider.get());
    }

    /**
     * Writes the activity's package-private field directly, which works because both classes are
     * in the same package.
     */
    public static void setPresenter(AddContactManuallyActivity instance, AddStudentFromContactsMvpPresenter<AddContactsView> presenter) {
        instance.presenter = presenter;
    }
}
