/*
 * Fills the fragment's injected fields from two providers: first the view model factory through
 * the base fragment's injector, then the presenter, which is assigned straight into its
 * package-visible field.
 */
package co.valmera.app.ui.tutor.batchdetails.announcements.history;

import co.valmera.app.ui.base.BaseFragment_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnnouncementHistoryFragment_MembersInjector implements MembersInjector {
    private Provider<AnnouncementHistoryPresenter<AnnouncementHistoryView>> presenterProvider;

    private Provider<ViewModelFactory> viewModelFactoryProvider;

    public AnnouncementHistoryFragment_MembersInjector(Provider<AnnouncementHistoryPresenter<AnnouncementHistoryView>> presenterProvider, Provider<ViewModelFactory> viewModelFactoryProvider) {
        this.presenterProvider = presenterProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    @Override
    public void injectMembers(Object baseFragment) {
        // The argument is cast without a check, so any object other than this fragment throws
        // ClassCastException.
        injectFragment((AnnouncementHistoryFragment) baseFragment);
    }

    /**
     * Each call asks both providers again, so each injection gets whatever instance they supply at
     * that moment.
     */
    public void injectFragment(AnnouncementHistoryFragment notesHistoryFragment) {
        BaseFragment_MembersInjector.injectViewModelFactory(
                notesHistoryFragment,
                this.viewModelFactoryProvider.get());
        setPresenter(
                notesHistoryFragment, this.presenterProvider.get());
    }

    public static void setPresenter(AnnouncementHistoryFragment instance, AnnouncementHistoryPresenter<AnnouncementHistoryView> presenter) {
        instance.presenter = presenter;
    }
}
