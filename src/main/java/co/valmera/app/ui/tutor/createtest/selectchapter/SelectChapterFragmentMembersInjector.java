/*
 * Sets the two injectable fields of SelectChapterFragment. injectMembers delegates to
 * injectCourseStudentListFragment, which passes the view-model factory to
 * BaseFragment_MembersInjector and then assigns the presenter. Each injection calls get() once on
 * both providers, which are kept from construction.
 */
package co.valmera.app.ui.tutor.createtest.selectchapter;

import co.valmera.app.ui.base.BaseFragment_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectChapterFragmentMembersInjector implements MembersInjector<SelectChapterFragment>{
    private Provider<ViewModelFactory> viewModelFactory;

    private Provider<SelectChapterPresenter<SelectChapterView>>
            presenter;

    public SelectChapterFragmentMembersInjector(Provider<ViewModelFactory> viewModelFactory,
        Provider<SelectChapterPresenter<SelectChapterView>> presenter) {
      this.viewModelFactory = viewModelFactory;
      this.presenter = presenter;
    }

    public static SelectChapterFragmentMembersInjector create(Provider<ViewModelFactory> viewModelFactory,
        Provider<SelectChapterPresenter<SelectChapterView>> presenter) {
      return new SelectChapterFragmentMembersInjector(viewModelFactory, presenter);
    }


    @Override
    public void injectMembers(SelectChapterFragment selectChapterFragment) {
        injectCourseStudentListFragment(selectChapterFragment);
    }

    public void injectCourseStudentListFragment(SelectChapterFragment selectChapterFragment) {
        BaseFragment_MembersInjector.injectViewModelFactory(selectChapterFragment, viewModelFactory.get());
        // The presenter is set after the base field; if its provider throws, the view-model
        // factory is already assigned.
        setPresenter(selectChapterFragment, presenter.get());
    }

    /**
     * Writes the fragment's public presenter field directly.
     */
    public static void setPresenter(SelectChapterFragment instance,
                                    SelectChapterPresenter<SelectChapterView> presenter) {
        instance.presenter = presenter;
    }
}
