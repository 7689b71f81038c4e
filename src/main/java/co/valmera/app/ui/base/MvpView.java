package co.valmera.app.ui.base;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import co.valmera.app.data.model.chatV2.events.GlobalSocketEvent;
import co.valmera.app.data.model.payments.ezcredit.CreateLeadResponse;
import co.valmera.app.data.model.payments.settings.FeeSettingsModel;

import java.util.ArrayList;

/**
 * What every screen offers its presenter. BaseActivity and BaseFragment implement it; the default
 * members are the other names that presenters call for the same actions.
 */
public interface MvpView {

    Context getAppContext();

    Application getApp();

    void showProgress();

    void hideProgress();

    boolean isLoading();

    void onError(int resId);

    void onError(String message);

    void showSnackbarRes(int resId);

    void showSnackbar(String message);

    void showToastRes(int resId);

    void showToast(String message);

    boolean isConnected();

    void hideKeyboard();

    void onSessionExpired();

    void onRequestStart();

    void onRequestEnd();

    void onRequestFinished();

    void onFeeSettingsLoaded(FeeSettingsModel feeSettingsModel);

    void openLogin();

    void onStateRestored(Bundle bundle, String key);

    void openLeadLink(CreateLeadResponse createLeadResponse);

    Integer getOrgId2();

    void clearNotifications();

    void resetAppState();

    void saveBlockedPackages(ArrayList<String> blockedPackages);

    void saveCmsPackages(ArrayList<String> cmsPackages);

    void onSocketEvent(GlobalSocketEvent socketEvent);

    default void showLoading() {
        showProgress();
    }

    default void hideLoading() {
        hideProgress();
    }

    default void showMessage(String message) {
        showToast(message);
    }

    default void showError(String message) {
        onError(message);
    }

    default void showSnackBar(String message) {
        showSnackbar(message);
    }

    default boolean isNetworkConnected() {
        return isConnected();
    }

    /** The screen is done (an activity finishes). */
    default void closeScreen() {
    }
}
