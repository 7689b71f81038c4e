/*
 * Fills a paid-fees fragment's dependencies. Each call to injectMembers passes the object to
 * injectFragment, which pulls a fresh value from each provider. The view-model factory is set
 * through the base fragment's injector first, and the presenter is then written straight into the
 * fragment's presenter field.
 */
package co.valmera.app.ui.tutor.feemanagement.paid;

import co.valmera.app.ui.base.BaseFragment_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaidFragment_MembersInjector implements MembersInjector {
    private Provider<ViewModelFactory> viewModelFactoryProvider;
    private Provider<PaidPresenter<PaidView>> presenterProvider;

    public PaidFragment_MembersInjector(
        Provider<ViewModelFactory> viewModelFactoryProvider,
        Provider<PaidPresenter<PaidView>> presenterProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.presenterProvider = presenterProvider;
    }

    public static PaidFragment_MembersInjector create(
        Provider<ViewModelFactory> viewModelFactoryProvider,
        Provider<PaidPresenter<PaidView>> presenterProvider) {
        return new PaidFragment_MembersInjector(viewModelFactoryProvider, presenterProvider);
    }

    @Override
    public void injectMembers(Object instance) {
        // The cast throws ClassCastException for any object that is not a PaidFragment.
        injectFragment((PaidFragment) instance);
    }

    public void injectFragment(PaidFragment instance) {
        BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        injectPresenter(instance, presenterProvider.get());
    }

    /**
     * Static, so a presenter that is already built can be assigned without going through the
     * provider; it only sets the field.
     */
    public static void injectPresenter(PaidFragment instance, PaidPresenter<PaidView> presenter) {
        instance.presenter = presenter;
    }
}
