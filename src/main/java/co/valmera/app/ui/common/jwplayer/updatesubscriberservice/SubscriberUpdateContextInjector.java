/*
 * Writes a Context from a Dagger provider into a SubscriberUpdatePresenterImpl's context field.
 * Because the write happens on an object that is already built, the value is available only to
 * methods called after injection, not during construction.
 */
package co.valmera.app.ui.common.jwplayer.updatesubscriberservice;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubscriberUpdateContextInjector implements MembersInjector {
  private Provider<Context> contextProvider;

  public SubscriberUpdateContextInjector(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static SubscriberUpdateContextInjector create(Provider<Context> contextProvider) {
    return new SubscriberUpdateContextInjector(contextProvider);
  }

  @Override
  public void injectMembers(Object instance) {
    injectFields((SubscriberUpdatePresenterImpl) instance);
  }

  public void injectFields(SubscriberUpdatePresenterImpl instance) {
    setContext(instance, contextProvider.get());
  }

  /**
   * Static so SubscriberUpdatePresenterFactory can reuse it right after building a presenter.
   */
  public static void setContext(SubscriberUpdatePresenterImpl instance, Context context) {
    instance.context = context;
  }

}
