/*
 * Dagger factory that builds an attachment repository from a Context, which it takes from a
 * provider on each get call.
 */
package co.valmera.app.data.db.chat;

import android.content.Context;

import javax.inject.Provider;

public final class MessageAttachmentRepository_Factory implements dagger.internal.Factory<MessageAttachmentRepository_Impl> {
    private final Provider<Context> contextProvider;

    public MessageAttachmentRepository_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public MessageAttachmentRepository_Impl get() {
        // Reads the provider on every call and constructs a new repository; no caching happens
        // here.
        return newInstance(contextProvider.get());
    }

    public static MessageAttachmentRepository_Factory create(Provider<Context> contextProvider) {
        return new MessageAttachmentRepository_Factory(contextProvider);
    }

    public static MessageAttachmentRepository_Impl newInstance(Context context) {
        return new MessageAttachmentRepository_Impl(context);
    }
}
