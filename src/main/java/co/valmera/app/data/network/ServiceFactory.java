/*
 * Dagger factory for ApiService2: each get asks the injected provider for an ApiClient and wraps
 * it in a new service.
 */
package co.valmera.app.data.network;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceFactory implements Factory<ApiService2> {
    private final Provider<ApiClient> clientProvider;

    public ServiceFactory(Provider<ApiClient> clientProvider) {
        this.clientProvider = clientProvider;
    }

    @Override
    public ApiService2 get() {
        return this.provideService();
    }

    public ApiService2 provideService() {
        // Whether services share a client depends on the provider; this factory asks it again on
        // every call.
        return createService(this.clientProvider.get());
    }

    public static ServiceFactory create(Provider<ApiClient> provider) {
        return new ServiceFactory(provider);
    }

    public static ApiService2 createService(ApiClient client) {
        return new ApiService2(client);
    }
}
