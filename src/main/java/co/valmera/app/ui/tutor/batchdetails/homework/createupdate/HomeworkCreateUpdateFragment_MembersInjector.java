/*
 * Fills a HomeworkCreateUpdateFragment's injected fields. injectMembers takes one view-model
 * factory and one presenter from their providers. It sets the factory through the base fragment's
 * injector and the presenter through injectPresenter.
 */
package co.valmera.app.ui.tutor.batchdetails.homework.createupdate;

import co.valmera.app.ui.base.BaseFragment_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

/** Injects the assignment form's view-model factory and presenter. */
public final class HomeworkCreateUpdateFragment_MembersInjector implements MembersInjector<HomeworkCreateUpdateFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<HomeworkCreateUpdateMvpPresenter<HomeworkCreateUpdateMvpView>> presenterProvider;

  public HomeworkCreateUpdateFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<HomeworkCreateUpdateMvpPresenter<HomeworkCreateUpdateMvpView>> presenterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(HomeworkCreateUpdateFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    // Each call asks the providers afresh, so whether fragments share a presenter depends on the
    // provider's scope.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(HomeworkCreateUpdateFragment instance,
      HomeworkCreateUpdateMvpPresenter<HomeworkCreateUpdateMvpView> presenter) {
    // Writes the field directly, so presenter has to stay visible to this class.
    instance.presenter = presenter;
  }
}
