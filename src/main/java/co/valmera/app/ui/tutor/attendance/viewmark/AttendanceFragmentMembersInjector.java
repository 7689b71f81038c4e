/*
 * Fills an AttendanceFragment's injected fields from two providers. The base fragment's view-model
 * factory is set through BaseFragment_MembersInjector first, and then the presenter is assigned
 * directly to the fragment's presenter field. injectMembers only forwards to injectFragment, and
 * each injection asks both providers for fresh values.
 */
package co.valmera.app.ui.tutor.attendance.viewmark;

import co.valmera.app.ui.base.BaseFragment_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AttendanceFragmentMembersInjector implements MembersInjector<AttendanceFragment> {
  private Provider<AttendanceMarkContract<AttendanceMarkView>> presenterProvider;

  private Provider<ViewModelFactory> viewModelFactoryProvider;

  public AttendanceFragmentMembersInjector(
      Provider<AttendanceMarkContract<AttendanceMarkView>> presenterProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.presenterProvider = presenterProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(AttendanceFragment instance) {
    injectFragment(instance);
  }

  public void injectFragment(AttendanceFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());


    injectPresenter(instance, presenterProvider.get());
  }



  /**
   * Static, so a presenter obtained elsewhere can be set without a provider. It writes the field
   * directly, so presenter must be reachable from this package.
   */
  public static void injectPresenter(
      AttendanceFragment instance, AttendanceMarkContract<AttendanceMarkView> presenter) {
    instance.presenter = presenter;
  }
}
