/*
 * Runs the two init providers by hand, then the application's own onCreate. Each provider gets a
 * ProviderInfo naming its class and an authority built from the package name.
 * ContentProvider.attachInfo then calls the provider's onCreate, which does its initialisation.
 */
package co.valmera.app;

import android.content.pm.ProviderInfo;

import com.facebook.internal.FacebookInitProvider;
import com.google.firebase.provider.FirebaseInitProvider;

/**
 * The application as Robolectric runs it (Robolectric takes "Test" + the manifest's application class when
 * there is one). A device's process installs the manifest's content providers before Application.onCreate,
 * Firebase's FirebaseInitProvider first (initOrder 100), which sets up FirebaseApp from the google-services
 * values, then Facebook's FacebookInitProvider, which initialises the Facebook SDK that the app's events use;
 * Robolectric 4.18 installs none, so this does what the process would for those two.
 */
public class TestValmeraApplication extends ValmeraApplication {

    @Override
    public void onCreate() {
        ProviderInfo info = new ProviderInfo();
        info.name = FirebaseInitProvider.class.getName();
        info.authority = getPackageName() + ".firebaseinitprovider";
        new FirebaseInitProvider().attachInfo(this, info);
        ProviderInfo facebook = new ProviderInfo();
        facebook.name = FacebookInitProvider.class.getName();
        facebook.authority = getPackageName() + ".FacebookInitProvider";
        new FacebookInitProvider().attachInfo(this, facebook);
        // Called last, so the application's own setup finds FirebaseApp and the Facebook SDK
        // already initialised. Moving it first would run that setup before either exists.
        super.onCreate();
    }
}
