package co.valmera.app.cloudmessaging.handle;

import co.valmera.app.data.DataManager;
import co.valmera.app.ui.base.MvpPresenter;

import java.util.Map;

/**
 * Presenter for the FCM service; exposes login state, user settings and notification tracking.
 */
public interface FcmPresenter extends MvpPresenter {

    void attachService(FcmMessagingService service);

    void clearSession();

    void syncFcmToken();

    /** Ends the session on this device; it then gets the org's pushes for unregistered users. */
    void logout(String orgCode);

    boolean isUserLoggedIn();

    int getUserId();

    @Override
    DataManager getDataManager();

    boolean isSoundEnabled();

    boolean isVibrationEnabled();

    void trackNotificationReceived(Map<String, String> params);

}
