/*
 * Fills a StudentDashboardFragment's injectable fields. injectMembers delegates to injectFields,
 * which sets the inherited view model factory through BaseFragment_MembersInjector and then the
 * presenter, each taken from its provider at that moment.
 */
package co.valmera.app.ui.student.dashboard;

import co.valmera.app.ui.base.BaseFragment_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StudentDashboardFragment_MembersInjector implements MembersInjector<StudentDashboardFragment> {
    private Provider<StudentDashboardPresenter<StudentDashboardView>> presenterProvider;

    private Provider<ViewModelFactory> viewModelFactory;

    public StudentDashboardFragment_MembersInjector(Provider<StudentDashboardPresenter<StudentDashboardView>> presenterProvider, Provider<ViewModelFactory> viewModelFactory) {
        this.presenterProvider = presenterProvider;
        this.viewModelFactory = viewModelFactory;
    }

    @Override
    public void injectMembers(StudentDashboardFragment instance) {
        injectFields(instance);
    }

    public void injectFields(StudentDashboardFragment instance) {
        // The base field is set before the fragment's own presenter.
        BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
        injectPresenter(instance, presenterProvider.get());
    }

    /**
     * Assigns the field directly, so the fragment's presenter field must stay non-private and in
     * this package.
     */
    public static void injectPresenter(StudentDashboardFragment instance, StudentDashboardPresenter<StudentDashboardView> presenter) {
        instance.presenter = presenter;
    }

}
