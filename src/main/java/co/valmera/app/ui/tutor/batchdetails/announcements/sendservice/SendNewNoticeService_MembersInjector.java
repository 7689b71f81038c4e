/*
 * Sets the presenter field of a SendNewNoticeService to a SendNoticePresenter. injectMembers and
 * injectPresenterMembers do the same thing: each calls get() on the held provider and passes the
 * result to the static injectPresenter, which does the field write. Callers that already hold a
 * presenter can call injectPresenter directly and skip the provider.
 */
package co.valmera.app.ui.tutor.batchdetails.announcements.sendservice;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SendNewNoticeService_MembersInjector implements MembersInjector<SendNewNoticeService> {
  private Provider<SendNoticePresenter> presenterProvider;

  public SendNewNoticeService_MembersInjector(Provider<SendNoticePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SendNewNoticeService instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public void injectPresenterMembers(SendNewNoticeService instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SendNewNoticeService instance, SendNoticePresenter presenter) {
    instance.presenter = presenter;
  }
}
