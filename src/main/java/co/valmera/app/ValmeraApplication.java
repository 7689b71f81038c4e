/*
 * Holds the process-wide state of the app and the objects that other code reaches through it.
 * onCreate fills the static instance and context fields, initialises the image loader, builds the
 * dependency component, turns unauthorised replies into a LoggedOutEvent on the bus and starts the
 * support-chat SDK, in that order. The event bus and the socket-event bus exist from construction;
 * the chat manager and the offline-content manager are made on first request and then reused. Many
 * getters are aliases that return the same component, bus or manager.
 */
package co.valmera.app;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import co.valmera.app.cloudmessaging.handle.LoggedOutEvent;
import co.valmera.app.cloudmessaging.handle.PushEventBus;
import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.data.model.chatV2.events.SocketEventRxBus;
import co.valmera.app.ui.common.offline.manager.OfflineContentManager;
import co.valmera.app.ui.common.offline.manager.OfflineDownloadHelper;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.di.component.ApplicationComponent;
import co.valmera.app.di.component.DaggerApplicationComponent;
import co.valmera.app.di.module.ApplicationModule;

import com.surveymonkey.surveymonkeyandroidsdk.SMFeedbackFragment;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;

/**
 * The application: builds the app-wide component and owns the in-app event bus. Events of every
 * kind (log-out, deeplink, refresh ...) travel on the one bus, which callers reach under several
 * names; each subscriber picks the event types it handles.
 */
public class ValmeraApplication extends Application {

    /**
     * The Application context lives as long as the process, so this static field keeps no activity
     * alive; the annotation silences the lint warning that static Context fields raise.
     */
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

    /**
     * Null until onCreate assigns it, so getInstance, getAppDeviceId and anything else that goes
     * through it must run after the Application has been created.
     */
    private static ValmeraApplication instance;

    /** The conversation that the chat window last started, -1 before any. */
    public static int currentConversationId = -1;

    /** The live class that GoLiveActivity runs, -1 while none runs. */
    private int liveSessionId = -1;

    private ApplicationComponent component;

    /**
     * Final and created with the object, so the unauthorised listener set in onCreate and every
     * bus getter below share this one PushEventBus.
     */
    private final PushEventBus eventBus = new PushEventBus();

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the component and listeners are set up, so code started by those steps
        // can already reach getInstance and getAppContext.
        instance = this;
        context = getApplicationContext();
        // ViewUtils loads its images through Universal Image Loader, which must be set up first.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance()
                .init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(this));
        // Built once here. getComponent and its aliases return this instance, and
        // getOfflineManager and getUxCamSingleton read it, so they also need onCreate to have run.
        component = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .build();
        // A 401 that no token refresh cures ends the session: BaseActivity hears this event.
        RetrofitException.setUnauthorizedListener(() -> eventBus.post(new LoggedOutEvent()));
        // The in-app support chat: events and the composer go through Intercom.client(), which needs this.
        io.intercom.android.sdk.Intercom.initialize(this, getString(co.valmera.aryains.R.string.intercom_api_key), getString(co.valmera.aryains.R.string.intercom_app_id));
    }

    public int getLiveSessionId() {
        return liveSessionId;
    }

    public void setLiveSessionId(int liveSessionId) {
        this.liveSessionId = liveSessionId;
    }

    /**
     * Any value other than -1 counts as running: setLiveSessionId(57) makes this true, and
     * setLiveSessionId(-1) makes it false again.
     */
    public boolean isLiveSessionRunning() {
        return liveSessionId != -1;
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
        // Goes through the static instance and context, so calling it before onCreate fails with a
        // NullPointerException.
        DataManager dataManager = instance.getComponent().getDataManager();
        String deviceId = dataManager.getDeviceId();
        // TextUtils.isEmpty treats null and "" alike, so a stored empty id is replaced by
        // ANDROID_ID just as a missing one is.
        if (TextUtils.isEmpty(deviceId)) {
            // Read once and then stored, so later calls return the saved value. If Settings gives
            // null, that null is stored, and the next call asks Settings again.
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

    /**
     * Every bus getter below returns this same object, so an event posted through getLogoutBus
     * also reaches subscribers that took the bus from getDeeplinkBus or getRxBus.
     */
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

    /** Same as {@link #getEventBus()}: chat events travel on the one bus. */
    public PushEventBus getSocketBus() {
        return eventBus;
    }

    /** The chat connection; made on first use. */
    public co.valmera.app.ui.common.chat.ChatManager getChatManager() {
        // Made with the Application as its context; once made, the same ChatManager serves
        // getChatManager and getChatClient for the rest of the process.
        if (chatManager == null) {
            chatManager = new co.valmera.app.ui.common.chat.ChatManager(this);
        }
        return chatManager;
    }

    private co.valmera.app.ui.common.chat.ChatManager chatManager;

    /** Same as {@link #getChatManager()}. */
    public co.valmera.app.ui.common.chat.ChatManager getChatClient() {
        return getChatManager();
    }

    // ---- offline videos and players ----

    private final SocketEventRxBus socketEventRxBus = new SocketEventRxBus();

    private OfflineContentManager offlineManager;

    /** The bus of socket and download events (chat, offline downloads). */
    public SocketEventRxBus getSocketEventRxBus() {
        return socketEventRxBus;
    }

    /** The one manager of offline downloads, made on first use. */
    public OfflineContentManager getOfflineManager() {
        if (offlineManager == null) {
            // The download helper takes the component's DataManager, so the first call has to come
            // after onCreate has built component.
            offlineManager = new OfflineContentManager(this, new OfflineDownloadHelper(this, component.getDataManager()));
        }
        return offlineManager;
    }

    /** Same as {@link #getOfflineManager()}. */
    public OfflineContentManager getOfflineContentManager() {
        return getOfflineManager();
    }

    public DownloadManager getDownloadManager() {
        return getOfflineManager().getDownloadManager();
    }

    public long getUsedStorageBytes() {
        return getOfflineManager().getUsedStorageBytes();
    }

    /** A source that reads downloaded videos from the download cache and the rest from the network. */
    public DataSource.Factory buildDataSourceFactory(boolean useDownloadCache) {
        // true reads through the offline manager's factory; false returns a plain HTTP factory
        // that never looks at the download cache.
        return useDownloadCache ? getOfflineManager().buildDataSourceFactory() : buildHttpDataSourceFactory();
    }

    public HttpDataSource.Factory buildHttpDataSourceFactory() {
        return new DefaultHttpDataSource.Factory();
    }

    public RenderersFactory buildRenderersFactory(boolean preferExtensionDecoders) {
        // PREFER puts extension decoders ahead of the platform's; ON keeps them but places them
        // after the platform decoders, so extension decoders stay available either way.
        return new DefaultRenderersFactory(this).setExtensionRendererMode(preferExtensionDecoders
                ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
                : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON);
    }

    public UxCamTracker getUxCamSingleton() {
        return component.getUxCamTracker();
    }

    /** Forgets the in-app state of the session that ended. */
    public void resetState() {
        // Only safetyNetChecked goes back to its starting value. The survey fields,
        // currentConversationId, pendingCategoryLaunch and liveSessionId keep whatever the ended
        // session left.
        safetyNetChecked = true;
    }
}
