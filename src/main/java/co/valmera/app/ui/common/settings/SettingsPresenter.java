package co.valmera.app.ui.common.settings;

import co.valmera.app.ui.base.MvpPresenter;

/**
 * The settings screen's presenter: notification sound and vibration (kept on the device), SMS,
 * email, content store and group study (kept on the server), and logging this device out.
 */
public interface SettingsPresenter<V extends SettingsView> extends MvpPresenter<V> {

    boolean isSoundEnabled();

    void setSoundEnabled(boolean enabled);

    boolean isVibrateEnabled();

    void setVibrateEnabled(boolean enabled);

    boolean isSmsNotificationEnabled();

    int getUserRole();

    void setSmsNotificationEnabled(boolean smsEnabled);

    boolean isEmailNotificationEnabled();

    void setEmailNotificationEnabled(boolean emailEnabled);

    void setStoreEnabled(boolean isStoreEnabled);

    void setGroupStudyEnabled(boolean isGroupStudyEnabled);

    void logout();
}
