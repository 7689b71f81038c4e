/*
 * Fills a BatchInfoFragment's injected fields from two providers. injectMembers hands off to
 * injectFragment, which first sets the view-model factory through the base fragment's injector and
 * then assigns the presenter straight to the fragment's field.
 */
package co.valmera.app.ui.tutor.createbatch.batchinfo;

import co.valmera.app.ui.base.BaseFragment_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BatchInfoFragment_MembersInjector
    implements MembersInjector<BatchInfoFragment> {

  private Provider<BatchInfoPresenter<BatchInfoView>> presenterProvider;
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  public BatchInfoFragment_MembersInjector(Provider<BatchInfoPresenter<BatchInfoView>> presenterProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.presenterProvider = presenterProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<BatchInfoFragment> create(Provider<BatchInfoPresenter<BatchInfoView>> presenterProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new BatchInfoFragment_MembersInjector(presenterProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BatchInfoFragment instance) {
    injectFragment(instance);
  }

  /**
   * Each call takes a value from each provider with get(), factory first and then presenter.
   * Whether those values are new or shared depends on how the providers were bound.
   */
  public void injectFragment(BatchInfoFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    setPresenter(instance, presenterProvider.get());
  }

  /**
   * The field is written directly, so the fragment's presenter field must not be private for this
   * same-package access to compile.
   */
  public static void setPresenter(BatchInfoFragment instance, BatchInfoPresenter<BatchInfoView> presenter) {
    instance.presenter = presenter;
  }

}
