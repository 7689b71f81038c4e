package co.valmera.app.ui.common.leaderboard;

import co.valmera.app.ui.base.BaseFragment_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills a LeaderboardActivity's injected fields; the base helper goes through
 * BaseFragment_MembersInjector, so it is set before the presenter.
 */
public final class LeaderboardActivityMembersInjector implements MembersInjector<LeaderboardActivity> {
  private Provider<ViewModelFactory> baseHelperProvider;
  private Provider<LeaderboardPresenterContract<LeaderboardView>> presenterProvider;

  @Override
  public void injectMembers(LeaderboardActivity instance) {
    BaseFragment_MembersInjector.injectBaseHelper(instance, baseHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(LeaderboardActivity instance,
      LeaderboardPresenterContract<LeaderboardView> presenter) {
    
    // Plain field write, with no null check on the presenter passed in.
    instance.presenter = presenter;
  }
}
