/*
 * Declares what a view model exposes about the session (tokens, user, type, organization), the
 * screen's state (progress, refresh, errors, toasts, selected tab), pending deeplinks, help videos
 * and permission entries. Implementers supply only the abstract methods. The default methods are
 * aliases that forward to them, so both sets of names always give the same answer.
 */
package co.valmera.app.ui.base;

import android.os.Bundle;

import co.valmera.app.data.model.base.UserBaseModel;
import co.valmera.app.data.model.common.deeplink.DeeplinkModel;
import co.valmera.app.data.model.jwplayer.HelpVideoData;
import co.valmera.app.data.model.login_signup_otp.OrganizationDetails;
import co.valmera.app.data.network.retrofit.RetrofitException;

import java.util.ArrayList;

import permission.core.PermissionEntry;

/**
 * The session and screen services that every view model offers; BaseViewModel holds them and the
 * screen view models pass them on.
 */
public interface BaseView {

    String getToken();

    String getRefreshToken();

    int getUserId();

    int getOrganizationId();

    boolean isLoggedIn();

    int getUserType();

    boolean isSignUpFlow();

    boolean isProfileComplete();

    boolean isHelpEnabled();

    /** The logged-in user is a tutor. */
    boolean isTaxEnabled();

    /** The logged-in user is a student. */
    boolean isStudentLoggedIn();

    /** The logged-in user is a parent. */
    boolean isParentLoggedIn();

    boolean isOfflineMode();

    boolean isAdminUser();

    int getPendingCount();

    UserBaseModel getUserBase();

    OrganizationDetails getOrganizationInfo();

    int getHelpVideoCount();

    ArrayList<HelpVideoData> getHelpVideos();

    void clearHelpVideos();

    int getRetryCount();

    void resetRetryCount();

    DeeplinkModel getDeeplinkModel();

    void clearDeeplink();

    void showToast(String message, String messageType);

    void handleError(RetrofitException error, Bundle bundle, String tag);

    void setProgressVisible(boolean visible);

    void setRefreshing(boolean refreshing);

    void navigateTo(Bundle bundle, String tag);

    void showStatus(Integer status);

    void setErrorMessage(String message);

    boolean isValidInput(String input);

    boolean isValidEmail(String email);

    void setSelectedTab(int position);

    OrganizationDetails getOrganizationDetails();

    float getTaxValue();

    PermissionEntry[] getPermissionDefinitions(String... permissions);

    // ---- the same services under the names LoginBottomSheetViewModel gives them ----

    default int getOrgId() {
        // Each default only forwards, so override the abstract method it names; overriding an
        // alias changes only the callers of that alias.
        return getOrganizationId();
    }

    default boolean isLoggedIn2() {
        // Answers exactly as isLoggedIn; there is no second login state.
        return isLoggedIn();
    }

    default int getType() {
        return getUserType();
    }

    default boolean isFullSignupDone() {
        return isSignUpFlow();
    }

    default boolean isTutorSignUpDone() {
        return isProfileComplete();
    }

    default boolean isAccessEnabled() {
        return isHelpEnabled();
    }

    default boolean isNewUi() {
        // Returns isTaxEnabled itself, not a separate flag.
        return isTaxEnabled();
    }

    default boolean isAdminLoggedIn() {
        return isAdminUser();
    }

    default int getRecentCount() {
        return getPendingCount();
    }

    default UserBaseModel getUserDetails() {
        return getUserBase();
    }

    default OrganizationDetails getOrganization() {
        return getOrganizationInfo();
    }

    default int getVideoCount() {
        return getHelpVideoCount();
    }

    default DeeplinkModel getDeepLinkData() {
        return getDeeplinkModel();
    }

    default void clearDeepLinkData() {
        clearDeeplink();
    }

    default void showProgress(boolean show) {
        // Forwards to setProgressVisible, so true shows progress and false hides it.
        setProgressVisible(show);
    }

    default void navigateToState(Bundle state, String code) {
        navigateTo(state, code);
    }

    default PermissionEntry[] getPermissionRequests(String... permissions) {
        // The varargs array is passed on unchanged, so a call with no names passes an empty array.
        return getPermissionDefinitions(permissions);
    }

    // ---- and under the names BatchDetailsViewModel gives them ----

    default UserBaseModel getLoggedInUser() {
        // The same user that getUserDetails and getUserBase return.
        return getUserBase();
    }
}
