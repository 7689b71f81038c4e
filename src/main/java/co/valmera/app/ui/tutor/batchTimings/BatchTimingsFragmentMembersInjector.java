/*
 * Fills a BatchTimingFragment's injected fields. The base fragment's view-model factory is set
 * through BaseFragment_MembersInjector, and then the presenter is assigned directly to the
 * fragment's presenter field. Both providers are queried on each injection, so nothing is cached
 * in this class.
 */
package co.valmera.app.ui.tutor.batchTimings;

import co.valmera.app.ui.base.BaseFragment_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BatchTimingsFragmentMembersInjector implements MembersInjector<BatchTimingFragment> {
  private Provider<BatchTimingsMvpPresenter<BatchTimingView>> presenterProvider;

  private Provider<ViewModelFactory> viewModelFactoryProvider;

  public BatchTimingsFragmentMembersInjector(
      Provider<BatchTimingsMvpPresenter<BatchTimingView>> presenterProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.presenterProvider = presenterProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(BatchTimingFragment instance) {
    injectFragment(instance);
  }

  public void injectFragment(BatchTimingFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());


    injectPresenter(instance, presenterProvider.get());
  }
  /**
   * Static, so a presenter obtained elsewhere can be set without a provider. The field must be
   * reachable from this package.
   */
  public static void injectPresenter(
      BatchTimingFragment instance, BatchTimingsMvpPresenter<BatchTimingView> presenter) {
    instance.presenter = presenter;
  }
}
