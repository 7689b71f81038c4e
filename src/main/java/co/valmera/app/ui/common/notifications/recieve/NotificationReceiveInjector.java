/*
 * Injects a NotificationListFragment in two steps: the view model factory goes through the shared
 * base-fragment setter, and the presenter is written directly onto the fragment. No data manager,
 * scheduler or tracker is supplied here, unlike the activity injectors.
 */
package co.valmera.app.ui.common.notifications.recieve;

import co.valmera.app.ui.base.BaseFragment_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills an injected NotificationListFragment: the shared base-fragment view model factory, then its
 * presenter.
 */
public final class NotificationReceiveInjector implements MembersInjector {
    private Provider<ViewModelFactory> viewModelFactory;

    private Provider<ReceivePresenter<ReceiveView>> presenter;

    public NotificationReceiveInjector(Provider<ViewModelFactory> viewModelFactory, Provider<ReceivePresenter<ReceiveView>> presenter) {
        this.viewModelFactory = viewModelFactory;
        this.presenter = presenter;
    }

    public static NotificationReceiveInjector create(Provider<ViewModelFactory> viewModelFactory, Provider<ReceivePresenter<ReceiveView>> presenter) {
        return new NotificationReceiveInjector(viewModelFactory, presenter);
    }

    /**
     * The Object parameter comes from the raw MembersInjector. A target that is not a
     * NotificationListFragment throws ClassCastException.
     */
    @Override
    public void injectMembers(Object instance) {
        injectReceiver((NotificationListFragment) instance);
    }

    /**
     * Each call resolves both providers once, the view model factory before the presenter.
     */
    public void injectReceiver(NotificationListFragment instance) {
        BaseFragment_MembersInjector.setViewModelFactory(instance, viewModelFactory.get());

        injectPresenter(instance, presenter.get());
    }

    /**
     * Writes instance.presenter directly, so that fragment field cannot be private.
     */
    public static void injectPresenter(
            NotificationListFragment instance, ReceivePresenter<ReceiveView> presenter) {
        instance.presenter = presenter;
    }
}
