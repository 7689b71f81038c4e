/*
 * Fills the injectable fields of an EnquiryDetailsFragment from two Dagger providers. create
 * builds an injector that holds the providers, and injectMembers hands off to injectFields.
 * injectFields calls get() on each provider at the moment of injection. The view-model factory
 * goes through the base-fragment injector, and the CreateEventMvpPresenter is stored in the
 * fragment's timeValidator field.
 */
package co.valmera.app.ui.tutor.enquiry.enterdetails;

import co.valmera.app.ui.base.BaseFragment_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.ui.tutor.home.timetable.create.CreateEventMvpPresenter;
import co.valmera.app.ui.tutor.home.timetable.create.CreateEventView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EnquiryDetailsFragment_MembersInjector implements MembersInjector<EnquiryDetailsFragment> {
  /**
   * The providers are not resolved when the injector is built, only when injectFields runs.
   */
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  private Provider<CreateEventMvpPresenter<CreateEventView>> presenterProvider;

  public EnquiryDetailsFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<CreateEventMvpPresenter<CreateEventView>> presenterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EnquiryDetailsFragment> create(Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<CreateEventMvpPresenter<CreateEventView>> presenterProvider) {
    return new EnquiryDetailsFragment_MembersInjector(viewModelFactoryProvider, presenterProvider);
  }

  @Override
  public void injectMembers(EnquiryDetailsFragment instance) {
    injectFields(instance);
  }

  public void injectFields(EnquiryDetailsFragment instance) {
    // The inherited field is set through BaseFragment_MembersInjector, and the fragment's own
    // field is set after it.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectTimeValidator(instance, presenterProvider.get());
  }

  /**
   * This is static and takes a ready presenter, so the field can be set without a provider or an
   * injector instance.
   */
  public static void injectTimeValidator(EnquiryDetailsFragment instance,
      CreateEventMvpPresenter<CreateEventView> presenter) {
    instance.timeValidator = presenter;
  }
}
