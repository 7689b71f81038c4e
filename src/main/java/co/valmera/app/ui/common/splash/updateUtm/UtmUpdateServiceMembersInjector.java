/*
 * Sets the presenter field of a UtmUpdateService. injectMembers delegates to injectService, which
 * takes one value from the stored provider and writes it through the static setPresenter. Each
 * injection reads the provider again, and the assignment has no null check.
 */
package co.valmera.app.ui.common.splash.updateUtm;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UtmUpdateServiceMembersInjector implements MembersInjector<UtmUpdateService> {
  private Provider<UtmUpdatePresenter> presenterProvider;

  public UtmUpdateServiceMembersInjector(Provider<UtmUpdatePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UtmUpdateService> create(Provider<UtmUpdatePresenter> presenterProvider) {
    return new UtmUpdateServiceMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(UtmUpdateService instance) {
    injectService(instance);
  }

  public void injectService(UtmUpdateService instance) {
    setPresenter(instance, presenterProvider.get());
  }

  public static void setPresenter(UtmUpdateService instance, UtmUpdatePresenter presenter) {
    instance.presenter = presenter;
  }
}
