/*
 * View callbacks the settings presenter uses to report device removal and each failed settings
 * update.
 */
package co.valmera.app.ui.common.settings;

import co.valmera.app.ui.base.MvpView;

public interface SettingsView extends MvpView {

    void showRemoveDeviceSuccess();

    void showSmsSettingsError();

    void showEmailSettingsError();

    void showContentStoreSettingsError();

    void showGroupStudySettingsError();
}
