package co.valmera.app.ui.tutor.batchdetails.overview;

import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseFragment_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the fragment's injected fields from providers; the field names do not match what they
 * provide, so go by the setter each one feeds.
 */
public final class OverviewFragment_MembersInjector implements MembersInjector {
  private Provider<ViewModelFactory> basePresenterProvider;

  private Provider<OverviewPresenter<BatchOverviewView>> presenterProvider;

  private Provider<UxCamTracker> dataManagerProvider;

  public OverviewFragment_MembersInjector(Provider<ViewModelFactory> basePresenterProvider,
      Provider<OverviewPresenter<BatchOverviewView>> presenterProvider,
      Provider<UxCamTracker> dataManagerProvider) {
    this.basePresenterProvider = basePresenterProvider;
    this.presenterProvider = presenterProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<OverviewFragment> create(Provider<ViewModelFactory> basePresenterProvider,
      Provider<OverviewPresenter<BatchOverviewView>> presenterProvider,
      Provider<UxCamTracker> dataManagerProvider) {
    return new OverviewFragment_MembersInjector(basePresenterProvider, presenterProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(Object instance) {
    injectFields((OverviewFragment) instance);
  }

  /**
   * The base fragment's view-model factory is set first, then the presenter and the analytics
   * tracker.
   */
  public void injectFields(OverviewFragment instance) {
      // basePresenterProvider supplies the ViewModelFactory, not a presenter.
      BaseFragment_MembersInjector.setViewModelFactory(instance, basePresenterProvider.get());
      setPresenter(instance, presenterProvider.get());
      setDataManager(instance, dataManagerProvider.get());
  }

  public static void setPresenter(OverviewFragment instance,
      OverviewPresenter<BatchOverviewView> presenter) {
    instance.presenter = presenter;
  }

  /**
   * Named setDataManager but stores a UxCamTracker into the analytics field.
   */
  public static void setDataManager(OverviewFragment instance, UxCamTracker analytics) {
    instance.analytics = analytics;
  }
}
