/*
 * Fills an UpcomingFragment's injected fields from two providers. injectMembers first passes a
 * ViewModelFactory to the base fragment injector, then stores an UpcomingPresenter through the
 * static injectPresenter, which other injection code can also call directly.
 */
package co.valmera.app.ui.tutor.feemanagement.upcoming;

import co.valmera.app.ui.base.BaseFragment_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpcomingFragment_MembersInjector implements MembersInjector<UpcomingFragment> {
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  private Provider<UpcomingPresenter<UpcomingView>> presenterProvider;

  public UpcomingFragment_MembersInjector(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<UpcomingPresenter<UpcomingView>> presenterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.presenterProvider = presenterProvider;
  }

  public static UpcomingFragment_MembersInjector create(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<UpcomingPresenter<UpcomingView>> presenterProvider) {
    return new UpcomingFragment_MembersInjector(viewModelFactoryProvider, presenterProvider);
  }

  @Override
  public void injectMembers(UpcomingFragment instance) {
    // Each call asks both providers again, so the fragment receives whatever instances they return
    // this time; the base-class field is set before the presenter.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      UpcomingFragment instance, UpcomingPresenter<UpcomingView> presenter) {
    // The field is written directly, so UpcomingFragment.presenter must stay visible within this
    // package.
    instance.presenter = presenter;
  }
}
