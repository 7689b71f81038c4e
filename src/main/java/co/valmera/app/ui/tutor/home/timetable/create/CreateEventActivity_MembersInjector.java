package co.valmera.app.ui.tutor.home.timetable.create;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects CreateEventActivity's presenter after its base class's members (which the given base injector fills).
 */
public final class CreateEventActivity_MembersInjector implements MembersInjector<CreateEventActivity> {
  private final MembersInjector<co.valmera.app.ui.base.BaseActivity> baseInjector;

  private final Provider<CreateEventMvpPresenter<CreateEventView>> presenterProvider;

  public CreateEventActivity_MembersInjector(MembersInjector<co.valmera.app.ui.base.BaseActivity> baseInjector,
      Provider<CreateEventMvpPresenter<CreateEventView>> presenterProvider) {
    this.baseInjector = baseInjector;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(CreateEventActivity instance) {
    baseInjector.injectMembers(instance);
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(CreateEventActivity instance, CreateEventMvpPresenter<CreateEventView> presenter) {
    instance.presenter = presenter;
  }
}
