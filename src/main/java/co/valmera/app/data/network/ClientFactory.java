/*
 * Dagger factory for ApiClient; get, provideClient and newClient chain so that every call builds a
 * new client.
 */
package co.valmera.app.data.network;

import dagger.internal.Factory;

public final class ClientFactory implements Factory<ApiClient> {
    public ClientFactory() {
    }

    @Override
    public ApiClient get() {
        return this.provideClient();
    }

    public ApiClient provideClient() {
        return newClient();
    }

    public static ClientFactory getInstance() {
        return ClientFactory.InstanceHolder.INSTANCE;
    }

    public static ApiClient newClient() {
        return new ApiClient();
    }

    /**
     * The shared factory is built when getInstance first touches this class, relying on JVM class
     * initialization for a single instance.
     */
    private static final class InstanceHolder {
        private static final ClientFactory INSTANCE = new ClientFactory();

        private InstanceHolder() {
        }
    }
}
