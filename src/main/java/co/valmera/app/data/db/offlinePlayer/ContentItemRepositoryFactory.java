/*
 * Supplies ContentItemRepositoryImpl for injection. get takes a Context from the provider on each
 * call and passes it to newInstance, which calls the constructor directly, so each get builds a
 * new repository and its database.
 */
package co.valmera.app.data.db.offlinePlayer;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ContentItemRepositoryFactory implements Factory<ContentItemRepositoryImpl> {
    private final Provider<Context> contextProvider;


    public ContentItemRepositoryFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public ContentItemRepositoryImpl get() {
        return newInstance(contextProvider.get());
    }

    public static ContentItemRepositoryFactory create(Provider<Context> contextProvider) {
        return new ContentItemRepositoryFactory(contextProvider);
    }

    public static ContentItemRepositoryImpl newInstance(Context context) {
        return new ContentItemRepositoryImpl(context);
    }
}
