/*
 * Fills the fragment's injected fields. injectMembers first sets the view-model factory through
 * BaseFragment's injector, then the presenter, so base-class fields are set before this class's
 * own. Each call takes a fresh value from its Provider, so whether instances are shared depends on
 * how the providers are scoped. The presenter goes straight into the package-visible field, which
 * is why the fragment does not declare it private.
 */
package co.valmera.app.ui.tutor.createtest.testtype;

import co.valmera.app.ui.base.BaseFragment_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TestTypeFragment_MembersInjector implements
    MembersInjector<TestTypeFragment> {
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  private Provider<TestTypeMvpPresenter<TestTypeMvpView>> presenterProvider;

  public TestTypeFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<TestTypeMvpPresenter<TestTypeMvpView>> presenterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.presenterProvider = presenterProvider;
  }

  public static TestTypeFragment_MembersInjector create(Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<TestTypeMvpPresenter<TestTypeMvpView>> presenterProvider) {
    return new TestTypeFragment_MembersInjector(viewModelFactoryProvider, presenterProvider);
  }


  @Override
  public void injectMembers(TestTypeFragment instance) {
    injectFragment(instance);

  }
  public void injectFragment(TestTypeFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectPresenter(instance, presenterProvider.get());

  }

  /**
   * Writes the field directly; this works because the injector sits in the same package as the
   * fragment.
   */
  public static void injectPresenter(TestTypeFragment instance, TestTypeMvpPresenter<TestTypeMvpView> presenter) {
    instance.presenter = presenter;
  }

}
