/*
 * Fills a StudentAttendanceFragment's injected fields from two providers: injectMembers delegates
 * to injectFragment, which first sets the view-model factory through the base fragment's injector
 * and then assigns the presenter. Each call asks both providers for a value again, and
 * setPresenter writes the field directly, so the fragment's presenter field must be reachable from
 * this package.
 */
package co.valmera.app.ui.student.attendance;

import co.valmera.app.ui.base.BaseFragment_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StudentAttendanceFragment_MembersInjector implements MembersInjector<StudentAttendanceFragment> {
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  private Provider<StudentAttendancePresenter<StudentAttendanceView>> presenterProvider;

  public StudentAttendanceFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider, Provider<StudentAttendancePresenter<StudentAttendanceView>> presenterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(StudentAttendanceFragment instance) {
    injectFragment(instance);
  }

  public void injectFragment(StudentAttendanceFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, this.viewModelFactoryProvider.get());
    setPresenter(instance, this.presenterProvider.get());
  }

  public static void setPresenter(StudentAttendanceFragment instance,
      StudentAttendancePresenter<StudentAttendanceView> presenter) {
    instance.presenter = presenter;
  }
}
