/*
 * Fills an OverviewFragment's injected fields from three Dagger providers. create wraps the
 * providers in an injector. injectMembers casts its argument and hands it to injectFields.
 * injectFields takes one value from each provider on every call and assigns them in order: the
 * view-model factory through the base fragment's setter, then the presenter, then the tracker.
 */
package co.valmera.app.ui.tutor.batchdetails.overview;

import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseFragment_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the fragment's injected fields from providers.
 */
public final class OverviewFragment_MembersInjector implements MembersInjector {
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  private Provider<OverviewPresenter<BatchOverviewView>> presenterProvider;

  private Provider<UxCamTracker> uxCamTrackerProvider;

  public OverviewFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<OverviewPresenter<BatchOverviewView>> presenterProvider,
      Provider<UxCamTracker> uxCamTrackerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.presenterProvider = presenterProvider;
    this.uxCamTrackerProvider = uxCamTrackerProvider;
  }

  public static MembersInjector<OverviewFragment> create(Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<OverviewPresenter<BatchOverviewView>> presenterProvider,
      Provider<UxCamTracker> uxCamTrackerProvider) {
    return new OverviewFragment_MembersInjector(viewModelFactoryProvider, presenterProvider, uxCamTrackerProvider);
  }

  @Override
  public void injectMembers(Object instance) {
    // Passing any object that is not an OverviewFragment fails here with a ClassCastException.
    injectFields((OverviewFragment) instance);
  }

  public void injectFields(OverviewFragment instance) {
      // get() runs on each injection, so whether fragments share an instance depends on how each
      // provider is scoped.
      BaseFragment_MembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
      setPresenter(instance, presenterProvider.get());
      setAnalytics(instance, uxCamTrackerProvider.get());
  }

  public static void setPresenter(OverviewFragment instance,
      OverviewPresenter<BatchOverviewView> presenter) {
    // The field is written directly, so it must be visible from this package.
    instance.presenter = presenter;
  }

  /**
   * Stores the UxCamTracker into the analytics field.
   */
  public static void setAnalytics(OverviewFragment instance, UxCamTracker analytics) {
    instance.analytics = analytics;
  }
}
