/*
 * Supplies TestStatsFragment's injected fields from two providers: the base fragment's view-model
 * factory and the presenter. injectMembers delegates to injectTestStatsFragment, which sets the
 * base-class field first and then the presenter through setPresenter, asking each provider for a
 * value on every call.
 */
package co.valmera.app.ui.tutor.testdetails.stats;

import co.valmera.app.ui.base.BaseFragment_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.ui.tutor.testdetails.editmarks.EditMarksMvpView;
import co.valmera.app.ui.tutor.testdetails.editmarks.EditTestMarksPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TestStatsFragmentMembersInjector implements MembersInjector<TestStatsFragment> {
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  private Provider<EditTestMarksPresenter<EditMarksMvpView>> presenterProvider;

  public TestStatsFragmentMembersInjector(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<EditTestMarksPresenter<EditMarksMvpView>> presenterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(TestStatsFragment instance) {
    injectTestStatsFragment(instance);
  }

  public void injectTestStatsFragment(TestStatsFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    setPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the package-private presenter field directly, so this class must stay in the fragment's
   * package.
   */
  public static void setPresenter(
      TestStatsFragment instance, EditTestMarksPresenter<EditMarksMvpView> presenter) {
    instance.presenter = presenter;
  }
}
