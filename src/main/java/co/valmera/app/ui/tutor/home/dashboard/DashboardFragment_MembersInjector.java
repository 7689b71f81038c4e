package co.valmera.app.ui.tutor.home.dashboard;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects DashboardFragment's presenter after its base class's members (which the given base injector fills).
 */
public final class DashboardFragment_MembersInjector implements MembersInjector<DashboardFragment> {
  private final MembersInjector<co.valmera.app.ui.base.BaseFragment> baseInjector;

  private final Provider<DashboardPresenterContract<DashboardView>> presenterProvider;

  public DashboardFragment_MembersInjector(MembersInjector<co.valmera.app.ui.base.BaseFragment> baseInjector,
      Provider<DashboardPresenterContract<DashboardView>> presenterProvider) {
    this.baseInjector = baseInjector;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(DashboardFragment instance) {
    baseInjector.injectMembers(instance);
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(DashboardFragment instance, DashboardPresenterContract<DashboardView> presenter) {
    instance.presenter = presenter;
  }
}
