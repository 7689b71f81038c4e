/*
 * Fills a TimeTableFragment's injected fields from two providers. injectMembers casts the untyped
 * instance and passes it to injectFields, which sets the base fragment's view-model factory first
 * and then the presenter. Every injection calls get() on both providers, so whether fragments
 * share one presenter depends on how those providers are scoped.
 */
package co.valmera.app.ui.tutor.home.timetable.list;

import co.valmera.app.ui.base.BaseFragment_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TimeTableFragment_MembersInjector implements MembersInjector {
  private Provider<TimeTableMvpPresenter<TimeTableMvpView>> presenterProvider;

  private Provider<ViewModelFactory> viewModelFactoryProvider;

  public TimeTableFragment_MembersInjector(Provider<TimeTableMvpPresenter<TimeTableMvpView>> presenterProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.presenterProvider = presenterProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<TimeTableFragment> create(Provider<TimeTableMvpPresenter<TimeTableMvpView>> presenterProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new TimeTableFragment_MembersInjector(presenterProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(Object instance) {
    injectFields((TimeTableFragment) instance);
  }

  public void injectFields(TimeTableFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance,
        viewModelFactoryProvider.get());
    setPresenter(instance, presenterProvider.get());
  }

  public static void setPresenter(
      TimeTableFragment instance, TimeTableMvpPresenter<TimeTableMvpView> presenter) {
    // Writes the fragment's presenter field directly from another class, so that field must stay
    // non-private and in this package.
    instance.presenter = presenter;
  }
}
