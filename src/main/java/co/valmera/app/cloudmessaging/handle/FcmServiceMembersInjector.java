/*
 * Injects the presenter into FcmMessagingService by writing its package-visible field directly,
 * taking a new value from the provider on each injection. injectMembers delegates to
 * injectServiceMembers, which calls the static injectPresenter, so code that already holds a
 * presenter can call that method directly.
 */
package co.valmera.app.cloudmessaging.handle;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FcmServiceMembersInjector implements MembersInjector<FcmMessagingService> {
  private Provider<FcmPresenter> presenterProvider;

  public FcmServiceMembersInjector(Provider<FcmPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FcmMessagingService> create(Provider<FcmPresenter> presenterProvider) {
    return new FcmServiceMembersInjector(presenterProvider);
  }

  public void injectServiceMembers(FcmMessagingService instance) {

       injectPresenter(instance, presenterProvider.get());
  }


  public static void injectPresenter(FcmMessagingService instance,  FcmPresenter presenter) {
    instance.presenter = presenter;

    
  }

  @Override
  public void injectMembers(FcmMessagingService instance) {
       injectServiceMembers(instance);
   }
}
