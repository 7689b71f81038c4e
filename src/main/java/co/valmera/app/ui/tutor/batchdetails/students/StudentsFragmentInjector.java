/*
 * Fills a StudentsFragment's injected fields for the dependency-injection framework. injectMembers
 * casts the object and hands it to injectFragment, which sets the view-model factory through the
 * base fragment's injector and then sets the presenter. Each injection pulls a fresh value from
 * both providers, so what the fragment receives depends on how those providers are bound.
 */
package co.valmera.app.ui.tutor.batchdetails.students;

import co.valmera.app.ui.base.BaseFragment_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StudentsFragmentInjector implements MembersInjector {
    private Provider<ViewModelFactory> viewModelFactoryProvider;
    private Provider<StudentsPresenter<StudentsView>> presenterProvider;

    public StudentsFragmentInjector(Provider<ViewModelFactory> viewModelFactoryProvider, Provider<StudentsPresenter<StudentsView>> presenterProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.presenterProvider = presenterProvider;
    }

    public void injectFragment(StudentsFragment instance) {
        BaseFragment_MembersInjector.setViewModelFactory(instance, this.viewModelFactoryProvider.get());
        setPresenter(instance, this.presenterProvider.get());
    }

    public static void setPresenter(StudentsFragment instance, StudentsPresenter<StudentsView> presenter) {
        instance.presenter = presenter;
    }

    @Override
    public void injectMembers(Object object) {
        // An argument that is not a StudentsFragment fails here with ClassCastException.
        this.injectFragment((StudentsFragment) object);
    }
}
