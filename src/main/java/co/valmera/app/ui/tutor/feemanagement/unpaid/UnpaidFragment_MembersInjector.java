/*
 * Fills an UnpaidFragment's injected members for Dagger. injectMembers casts the target and hands
 * it to injectFragment. injectFragment first sets the view-model factory through the base
 * fragment's injector, then assigns the presenter field. Each call pulls a fresh value from both
 * providers, so whether instances are shared depends on how those providers are bound.
 */
package co.valmera.app.ui.tutor.feemanagement.unpaid;

import co.valmera.app.ui.base.BaseFragment_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UnpaidFragment_MembersInjector implements MembersInjector {
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  private Provider<UnpaidMvpPresenter<UnpaidMvpView>> presenterProvider;

  public UnpaidFragment_MembersInjector(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<UnpaidMvpPresenter<UnpaidMvpView>> presenterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.presenterProvider = presenterProvider;
  }

  public static UnpaidFragment_MembersInjector create(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<UnpaidMvpPresenter<UnpaidMvpView>> presenterProvider) {
    return new UnpaidFragment_MembersInjector(viewModelFactoryProvider, presenterProvider);
  }

  @Override
  public void injectMembers(Object target) {
    // The cast throws ClassCastException if the target is not an UnpaidFragment.
    injectFragment((UnpaidFragment) target);
  }

    public void injectFragment(UnpaidFragment target) {
    BaseFragment_MembersInjector.injectViewModelFactory(target, viewModelFactoryProvider.get());

    injectPresenter(target, presenterProvider.get());
  }

    public static void injectPresenter(UnpaidFragment instance, UnpaidMvpPresenter<UnpaidMvpView> presenter) {
    instance.presenter = presenter;
  }

}
