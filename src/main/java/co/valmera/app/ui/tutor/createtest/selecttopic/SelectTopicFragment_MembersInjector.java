/*
 * Fills a SelectTopicFragment's injected fields: injectMembers pulls a ViewModelFactory and a
 * presenter from their providers when it is called and assigns them. The factory goes in through
 * the base fragment's injector and the presenter straight into the public field.
 */
package co.valmera.app.ui.tutor.createtest.selecttopic;

import co.valmera.app.ui.base.BaseFragment_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectTopicFragment_MembersInjector implements MembersInjector<SelectTopicFragment> {
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  private Provider<SelectTopicPresenter<SelectTopicView>> presenterProvider;

  public SelectTopicFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<SelectTopicPresenter<SelectTopicView>> presenterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.presenterProvider = presenterProvider;
  }

  public static SelectTopicFragment_MembersInjector create(Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<SelectTopicPresenter<SelectTopicView>> presenterProvider) {
    return new SelectTopicFragment_MembersInjector(viewModelFactoryProvider, presenterProvider);
  }


  @Override
  public void injectMembers(SelectTopicFragment instance) {
    // Provider values are fetched at each injectMembers call, not in the constructor, and the base
    // class field is set before the presenter.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SelectTopicFragment instance, SelectTopicPresenter<SelectTopicView> presenter) {
    instance.presenter = presenter;
  }
}
