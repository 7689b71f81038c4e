/*
 * Resolves the configured base URL from a Context and hands it to ApiClient.create, so each create
 * call builds a fresh client and Retrofit.
 */
package co.valmera.app.data.network;

import android.content.Context;

/**
 * The ApiService of an ApiClient, at the address the app is configured with.
 */
public class ApiService2 {

    private final ApiClient client;

    public ApiService2(ApiClient client) {
        this.client = client;
    }

    public ApiService create(Context context) {
        return client.create(ApiClient.baseUrl(context));
    }
}
