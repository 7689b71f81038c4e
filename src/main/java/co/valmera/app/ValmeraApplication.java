package co.valmera.app;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import co.valmera.app.cloudmessaging.handle.LoggedOutEvent;
import co.valmera.app.cloudmessaging.handle.PushEventBus;
import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics2.UxCamTracker;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.di.component.ApplicationComponent;
import co.valmera.app.di.component.DaggerApplicationComponent;
import co.valmera.app.di.module.ApplicationModule;

import com.surveymonkey.surveymonkeyandroidsdk.SMFeedbackFragment;

/**
 * The application: builds the app-wide component and owns the in-app event bus. Events of every
 * kind (log-out, deeplink, refresh ...) travel on the one bus, which callers reach under several
 * names; each subscriber picks the event types it handles.
 */
public class ValmeraApplication extends Application {

    @SuppressLint("StaticFieldLeak")
    public static Context context;

    /** True while no SafetyNet attestation is running (SafetyNetUtil). */
    public static boolean safetyNetChecked = true;

    /** The SurveyMonkey survey that SMSurveyActivity shows next, set by the screen that fetched it. */
    public static SMFeedbackFragment surveyFragment;

    /** True until one survey deeplink has been opened in this run of the app. */
    public static boolean isSurveyMonkeyPending = true;

    /** A category selection the home opens once (HomeActivity.launchPendingCategory). */
    public boolean pendingCategoryLaunch;

    private static ValmeraApplication instance;

    private ApplicationComponent component;

    private final PushEventBus eventBus = new PushEventBus();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        component = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .build();
        // A 401 that no token refresh cures ends the session: BaseActivity hears this event.
        RetrofitException.setUnauthorizedListener(() -> eventBus.post(new LoggedOutEvent()));
    }

    public static ValmeraApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return context;
    }

    /**
     * The id this installation registers with the server: the stored one, else the device's
     * ANDROID_ID, which is then stored. (Context has an instance getDeviceId, so this static one
     * takes another name.)
     */
    public static String getAppDeviceId() {
        DataManager dataManager = instance.getComponent().getDataManager();
        String deviceId = dataManager.getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            dataManager.setDeviceId(deviceId);
        }
        return deviceId;
    }

    public ApplicationComponent getComponent() {
        return component;
    }

    /** Same as {@link #getComponent()}. */
    public ApplicationComponent getApplicationComponent() {
        return component;
    }

    /** Same as {@link #getComponent()}. */
    public ApplicationComponent getAppComponent() {
        return component;
    }

    public PushEventBus getEventBus() {
        return eventBus;
    }

    /** Same as {@link #getEventBus()}. */
    public PushEventBus getLogoutBus() {
        return eventBus;
    }

    /** Same as {@link #getEventBus()}. */
    public PushEventBus getDeeplinkBus() {
        return eventBus;
    }

    /** Same as {@link #getEventBus()}. */
    public PushEventBus getBus() {
        return eventBus;
    }

    /** Same as {@link #getEventBus()}. */
    public PushEventBus getRxBus() {
        return eventBus;
    }

    public UxCamTracker getUxCamSingleton() {
        return component.getUxCamTracker();
    }

    /** Forgets the in-app state of the session that ended. */
    public void resetState() {
        safetyNetChecked = true;
    }
}
