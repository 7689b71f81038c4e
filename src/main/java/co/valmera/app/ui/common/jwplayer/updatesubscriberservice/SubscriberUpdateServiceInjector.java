/*
 * Assigns a SubscriberUpdatePresenter from its Dagger provider to a SubscriberUpdateService's
 * presenter field. Each injectFields call asks the provider again and replaces whatever presenter
 * the service held before.
 */
package co.valmera.app.ui.common.jwplayer.updatesubscriberservice;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubscriberUpdateServiceInjector implements MembersInjector {
  private Provider<SubscriberUpdatePresenter> presenterProvider;

  public SubscriberUpdateServiceInjector(Provider<SubscriberUpdatePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static SubscriberUpdateServiceInjector create(Provider<SubscriberUpdatePresenter> presenterProvider) {
    return new SubscriberUpdateServiceInjector(presenterProvider);
  }

  @Override
  public void injectMembers(Object instance) {
    // The raw MembersInjector accepts Object, so this cast throws ClassCastException for anything
    // other than a SubscriberUpdateService.
    injectFields((SubscriberUpdateService) instance);
  }

  public void injectFields(SubscriberUpdateService instance) {
    setPresenter(instance, presenterProvider.get());
  }

  public static void setPresenter(SubscriberUpdateService instance,
      SubscriberUpdatePresenter presenter) {
    instance.presenter = presenter;
  }

}
