/*
 * Dagger members injector that fills ResourcesFragment's fields. injectMembers asks each provider
 * for a value, sets the ViewModelFactory through the base fragment's injector, and then sets the
 * presenter.
 */
package co.valmera.app.ui.tutor.batchdetails.resources;

import co.valmera.app.ui.base.BaseFragment_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResourcesFragment_MembersInjector implements MembersInjector<ResourcesFragment> {
  private  Provider<ResourcesPresenter<BatchResourcesView>> presenterProvider;

  private  Provider<ViewModelFactory> viewModelFactoryProvider;

  public ResourcesFragment_MembersInjector(
      Provider<ResourcesPresenter<BatchResourcesView>> presenterProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider
   ) {
    
    this.presenterProvider = presenterProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void  injectMembers(ResourcesFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static, so it can be called without an injector instance; it assigns the fragment's presenter
   * field directly.
   */
  public static void  injectPresenter(ResourcesFragment instance, ResourcesPresenter<BatchResourcesView>t) {
    instance.presenter = t;
  }

}
