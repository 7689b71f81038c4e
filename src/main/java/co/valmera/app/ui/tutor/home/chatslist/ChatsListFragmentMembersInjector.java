/*
 * Fills a ChatsListFragment's injected fields. Wiring code calls create with two providers, and
 * injectMembers then writes the view-model factory through the base-fragment injector and writes
 * the presenter straight into the fragment's field.
 */
package co.valmera.app.ui.tutor.home.chatslist;

import co.valmera.app.ui.base.BaseFragment_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatsListFragmentMembersInjector
        implements MembersInjector {

    private Provider<ViewModelFactory> viewModelFactoryProvider;
    private Provider<ChatsListPresenter<ChatsListView>> presenterProvider;

    public ChatsListFragmentMembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider,
        Provider<ChatsListPresenter<ChatsListView>> presenterProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ChatsListFragment> create(Provider<ViewModelFactory> viewModelFactoryProvider,
        Provider<ChatsListPresenter<ChatsListView>> presenterProvider) {
        return new ChatsListFragmentMembersInjector(viewModelFactoryProvider, presenterProvider);
    }

    /**
     * Takes any object because the interface is implemented raw; anything other than a
     * ChatsListFragment fails the cast with a ClassCastException.
     */
    @Override
    public void injectMembers(Object fragment) {
        injectFragment((ChatsListFragment) fragment);
    }

    public void injectFragment(ChatsListFragment fragment) {
        // The base class's field is set first, then this screen's own presenter; each provider is
        // asked once per injection.
        BaseFragment_MembersInjector.injectViewModelFactory(fragment, viewModelFactoryProvider.get());
        injectPresenter(fragment, presenterProvider.get());
    }

    public static void injectPresenter(ChatsListFragment fragment, ChatsListPresenter<ChatsListView> presenter) {
        fragment.presenter = presenter;
    }
}
