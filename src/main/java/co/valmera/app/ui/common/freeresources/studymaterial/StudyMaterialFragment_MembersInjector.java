/*
 * Fills in a StudyMaterialFragment's injected fields: a ViewModelFactory through the base
 * fragment's injector, then the study-material presenter. A caller builds the injector from two
 * providers with create and calls injectMembers once the fragment exists. Each call takes its
 * values from the providers' get() at that moment.
 */
package co.valmera.app.ui.common.freeresources.studymaterial;

import co.valmera.app.ui.base.BaseFragment_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StudyMaterialFragment_MembersInjector implements MembersInjector<StudyMaterialFragment> {
    private Provider<ViewModelFactory> viewModelFactoryProvider;
    private Provider<StudyMaterialMvpPresenter<StudyMaterialMvpView>> presenterProvider;

    public StudyMaterialFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider, Provider<StudyMaterialMvpPresenter<StudyMaterialMvpView>> presenterProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.presenterProvider = presenterProvider;
    }

    public static StudyMaterialFragment_MembersInjector create(Provider<ViewModelFactory> viewModelFactoryProvider, Provider<StudyMaterialMvpPresenter<StudyMaterialMvpView>> presenterProvider) {
        return new StudyMaterialFragment_MembersInjector(viewModelFactoryProvider, presenterProvider);
    }

    /**
     * Writes the field directly, so presenter must not be private and must be reachable from this
     * package.
     */
    public static void injectPresenter(StudyMaterialFragment studyMaterialFragment, StudyMaterialMvpPresenter<StudyMaterialMvpView> presenter) {
        studyMaterialFragment.presenter = presenter;
    }

    @Override
    public void injectMembers(StudyMaterialFragment studyMaterialFragment) {
        // Base-class fields are injected first, then this class's own presenter.
        BaseFragment_MembersInjector.injectViewModelFactory(studyMaterialFragment, this.viewModelFactoryProvider.get());
        injectPresenter(studyMaterialFragment, this.presenterProvider.get());
    }
}
