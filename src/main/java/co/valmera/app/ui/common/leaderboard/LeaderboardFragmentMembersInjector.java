/*
 * Sets a LeaderboardFragment's injected fields from providers, taking a fresh value from each
 * provider on every injectMembers call.
 */
package co.valmera.app.ui.common.leaderboard;

import co.valmera.app.ui.base.BaseFragment_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills a LeaderboardFragment's injected fields; the base view model factory goes through
 * BaseFragment_MembersInjector, so it is set before the presenter.
 */
public final class LeaderboardFragmentMembersInjector implements MembersInjector<LeaderboardFragment> {
  /**
   * Both providers are only stored here and are not called until injectMembers runs.
   */
  private Provider<ViewModelFactory> viewModelFactoryProvider;
  private Provider<LeaderboardPresenterContract<LeaderboardView>> presenterProvider;

  public LeaderboardFragmentMembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<LeaderboardPresenterContract<LeaderboardView>> presenterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.presenterProvider = presenterProvider;
  }

  public static LeaderboardFragmentMembersInjector create(Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<LeaderboardPresenterContract<LeaderboardView>> presenterProvider) {
    return new LeaderboardFragmentMembersInjector(viewModelFactoryProvider, presenterProvider);
  }


  /**
   * Each call asks both providers again, so whether fragments share one presenter depends on how
   * that provider is bound.
   */
  @Override
  public void injectMembers(LeaderboardFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static and public, so a presenter can be set directly without building an injector or its
   * providers.
   */
  public static void injectPresenter(LeaderboardFragment instance,
      LeaderboardPresenterContract<LeaderboardView> presenter) {
    
    // Plain field write, with no null check on the presenter passed in.
    instance.presenter = presenter;
  }
}
