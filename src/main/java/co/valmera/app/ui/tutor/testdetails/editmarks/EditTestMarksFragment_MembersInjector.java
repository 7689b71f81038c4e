/*
 * Fills the fragment's injected fields: the base fragment's view model factory and the presenter.
 * Each is pulled from its provider every time injectFragment runs.
 */
package co.valmera.app.ui.tutor.testdetails.editmarks;

import co.valmera.app.ui.base.BaseFragment_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditTestMarksFragment_MembersInjector implements MembersInjector {
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  private Provider<EditTestMarksPresenter<EditMarksMvpView>> presenterProvider;

  public EditTestMarksFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<EditTestMarksPresenter<EditMarksMvpView>> presenterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.presenterProvider = presenterProvider;
  }

  public static EditTestMarksFragment_MembersInjector create(Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<EditTestMarksPresenter<EditMarksMvpView>> presenterProvider) {
    return new EditTestMarksFragment_MembersInjector(viewModelFactoryProvider, presenterProvider);
  }


  @Override
  public void injectMembers(Object instance) {
    injectFragment((EditTestMarksFragment) instance);
  }

  /**
   * The inherited factory is set first, then the presenter; both come from fresh provider calls.
   */
  public void injectFragment(EditTestMarksFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the field directly, so the fragment's presenter field must stay non-private.
   */
  public static void injectPresenter(EditTestMarksFragment instance,
      EditTestMarksPresenter<EditMarksMvpView> presenter) {
    instance.presenter = presenter;
  }
}
