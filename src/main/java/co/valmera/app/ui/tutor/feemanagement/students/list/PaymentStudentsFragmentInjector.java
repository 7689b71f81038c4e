/*
 * Implements Dagger's MembersInjector for PaymentStudentsFragment by writing two injected fields
 * from the providers it holds. injectMembers delegates to injectFragment, which sets the base
 * class's view model factory first and then the presenter. Each call takes a value from each
 * provider through get().
 */
package co.valmera.app.ui.tutor.feemanagement.students.list;

import co.valmera.app.ui.base.BaseFragment_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.ui.tutor.feemanagement.feerecord.studentlist.StudentListMvpPresenter;
import co.valmera.app.ui.tutor.feemanagement.feerecord.studentlist.StudentListView;

import dagger.MembersInjector;

public final class PaymentStudentsFragmentInjector implements MembersInjector<PaymentStudentsFragment> {
  private javax.inject.Provider<ViewModelFactory> viewModelFactoryProvider;

  private javax.inject.Provider<StudentListMvpPresenter<StudentListView>> presenterProvider;

  public PaymentStudentsFragmentInjector(
      javax.inject.Provider<ViewModelFactory> viewModelFactoryProvider,
      javax.inject.Provider<StudentListMvpPresenter<StudentListView>> presenterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.presenterProvider = presenterProvider;
  }

  public static PaymentStudentsFragmentInjector create(
      javax.inject.Provider<ViewModelFactory> viewModelFactoryProvider,
      javax.inject.Provider<StudentListMvpPresenter<StudentListView>> presenterProvider) {
    return new PaymentStudentsFragmentInjector(viewModelFactoryProvider, presenterProvider);
  }

  @Override
  public void injectMembers(PaymentStudentsFragment instance) {
    injectFragment(instance);
  }

  public void injectFragment(PaymentStudentsFragment instance) {
    // The base class field is set through BaseFragment_MembersInjector, then the fragment's own
    // presenter.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static, so a presenter can be assigned without an injector instance; it writes the fragment's
   * package-private field, which is why it lives in the same package.
   */
  public static void injectPresenter(PaymentStudentsFragment instance, StudentListMvpPresenter<StudentListView> presenter) {
    instance.presenter = presenter;
  }
}
