package co.valmera.app.ui.tutor.createbatch;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects CreateBatchActivity's presenter after its base class's members (which the given base injector fills).
 */
public final class CreateBatchActivity_MembersInjector implements MembersInjector<CreateBatchActivity> {
  private final MembersInjector<co.valmera.app.ui.base.BaseActivity> baseInjector;

  private final Provider<CreateBatchPresenter<CreateBatchMvpView>> presenterProvider;

  public CreateBatchActivity_MembersInjector(MembersInjector<co.valmera.app.ui.base.BaseActivity> baseInjector,
      Provider<CreateBatchPresenter<CreateBatchMvpView>> presenterProvider) {
    this.baseInjector = baseInjector;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(CreateBatchActivity instance) {
    baseInjector.injectMembers(instance);
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(CreateBatchActivity instance, CreateBatchPresenter<CreateBatchMvpView> presenter) {
    instance.presenter = presenter;
  }
}
