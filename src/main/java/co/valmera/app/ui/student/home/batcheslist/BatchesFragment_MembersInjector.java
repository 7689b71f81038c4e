/*
 * Dagger member injector for BatchesFragment. injectMembers casts the instance, then fills the
 * base fragment's view-model factory and the presenter in that order, each from its provider. A
 * fresh get() is called per injection, so the providers' scope decides whether fragments share a
 * presenter.
 */
package co.valmera.app.ui.student.home.batcheslist;

import co.valmera.app.ui.base.BaseFragment_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BatchesFragment_MembersInjector implements MembersInjector {
  private Provider<BatchesMvpPresenter<BatchesListView>> presenterProvider;

  private Provider<ViewModelFactory> viewModelFactoryProvider;

  public BatchesFragment_MembersInjector(
      Provider<BatchesMvpPresenter<BatchesListView>> presenterProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.presenterProvider = presenterProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    injectFragment((BatchesFragment) instance);
  }

  public void injectFragment(BatchesFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());

    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Assigns the package-private field directly, which works because this class sits in the
   * fragment's package.
   */
  public static void injectPresenter(BatchesFragment instance,
      BatchesMvpPresenter<BatchesListView> presenter) {
    instance.presenter = presenter;
  }
}
