package co.valmera.app.ui.common.notifications.recieve;

import co.valmera.app.ui.base.BaseFragment_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills an injected NotificationPanelFragment: the shared base-fragment view helper, then its
 * presenter.
 */
public final class NotificationReceiveInjector implements MembersInjector {
    private Provider<ViewModelFactory> viewHelper;

    private Provider<ReceivePresenter<ReceiveView>> presenter;

    @Override
    public void injectMembers(Object instance) {
        // The cast throws ClassCastException for any other type of instance.
        injectReceiver((NotificationPanelFragment) instance);
    }

    public void injectReceiver(NotificationPanelFragment instance) {
        BaseFragment_MembersInjector.setViewHelper(instance, viewHelper.get());

        // The presenter is set after the base member.
        injectPresenter(instance, presenter.get());
    }

    /**
     * Writes the field directly, so presenter on the fragment must stay non-private.
     */
    public static void injectPresenter(
            NotificationPanelFragment instance, ReceivePresenter<ReceiveView> presenter) {
        instance.presenter = presenter;
    }
}
