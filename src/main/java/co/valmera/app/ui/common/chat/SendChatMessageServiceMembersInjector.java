/*
 * Dagger members injector for SendChatMessageService: injectMembers writes the presenter from the
 * provider into the service's package-visible presenter field, and create is the only way to build
 * it.
 */
package co.valmera.app.ui.common.chat;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected presenter of SendChatMessageService.
 */
public final class SendChatMessageServiceMembersInjector implements MembersInjector<SendChatMessageService> {
    private final Provider<SendChatMessagePresenter> presenterProvider;

    private SendChatMessageServiceMembersInjector(Provider<SendChatMessagePresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static SendChatMessageServiceMembersInjector create(Provider<SendChatMessagePresenter> presenterProvider) {
        return new SendChatMessageServiceMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(SendChatMessageService instance) {
        // Calls the provider once per injection; whether that gives a new presenter or a shared
        // one is up to the provider's binding.
        instance.presenter = presenterProvider.get();
    }
}
