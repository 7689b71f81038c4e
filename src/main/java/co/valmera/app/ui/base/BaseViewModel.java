/*
 * Writes a login into the DataManager through LoginSession and answers the BaseView questions
 * about session, role and organisation by reading that stored state again on each call. Everything
 * the screen must do is published as an Actions.Action into one LiveData. Logout and token refresh
 * run on the io scheduler, come back on the ui scheduler and are tracked in the
 * CompositeDisposable, which onCleared disposes. Saving a login takes two calls: saveTokens, then
 * saveUserLoginDetails or a role save, which also drops the cached help videos so that they are
 * read from the new organisation.
 */
package co.valmera.app.ui.base;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.base.UserBaseModel;
import co.valmera.app.data.model.chatV2.events.GlobalSocketEvent;
import co.valmera.app.data.model.common.deeplink.DeeplinkModel;
import co.valmera.app.data.model.jwplayer.HelpVideoData;
import co.valmera.app.data.model.login_signup_otp.GuestLoginDetails;
import co.valmera.app.data.model.login_signup_otp.OrganizationDetails;
import co.valmera.app.data.model.login_signup_otp.ParentLoginDetails;
import co.valmera.app.data.model.login_signup_otp.StudentLoginDetails;
import co.valmera.app.data.model.login_signup_otp.TutorLoginDetails;
import co.valmera.app.data.model.login_signup_otp.UserLoginDetails;
import co.valmera.app.data.model.payments.ezcredit.CreateLeadResponse;
import co.valmera.app.data.model.payments.settings.FeeSettingsModel;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.NetworkUtils;
import co.valmera.app.utils.rx.SchedulerProvider;
import co.valmera.aryains.R;

import com.google.gson.JsonObject;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

import javax.inject.Inject;

import permission.core.PermissionEntry;

/**
 * The session and screen services shared by the view models (see {@link BaseView}). It keeps the
 * login in the DataManager and talks to its screen through {@link Actions.Action}s, which
 * BaseActivity observes and turns into dialogs, messages and navigation.
 */
public class BaseViewModel extends ViewModel implements BaseView {

    private final Application application;
    private final DataManager dataManager;
    private final SchedulerProvider schedulerProvider;
    private final CompositeDisposable compositeDisposable;

    /**
     * This is the only channel to the screen. setValue keeps just the latest value, so an observer
     * that is inactive sees only the last action published.
     */
    private final MutableLiveData<Actions.Action> actions = new MutableLiveData<>();
    /**
     * Counts the token refreshes that handleError starts. Only getRetryCount reads it and only
     * resetRetryCount clears it, so callers decide how many retries to allow.
     */
    private int retryCount;
    /**
     * Set only through setDeeplinkModel and kept until clearDeeplink, so the screen can use it
     * once and then drop it.
     */
    private DeeplinkModel deeplinkModel;
    /**
     * Lazy cache of the organisation's help videos: null means not read yet, and an empty list
     * means there are none.
     */
    private ArrayList<HelpVideoData> helpVideos;

    /**
     * All four arrive by injection. The CompositeDisposable belongs to this view model and is
     * disposed in onCleared.
     */
    @Inject
    public BaseViewModel(Application application, DataManager dataManager,
                         SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        this.application = application;
        this.dataManager = dataManager;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposable = compositeDisposable;
    }

    /**
     * Screens observe this, and other view models emit through publishAction.
     */
    public LiveData<Actions.Action> observeActions() {
        return actions;
    }

    /**
     * LiveData.setValue must run on the main thread, which is why the Rx callbacks below call this
     * only after observeOn(schedulerProvider.ui()).
     */
    public void publishAction(Actions.Action action) {
        actions.setValue(action);
    }

    public DataManager getDataManager() {
        return dataManager;
    }

    /** The organisation this app is built for. */
    public int getOrgId() {
        // The id is a string resource parsed on every call, so a value that is not an integer
        // throws NumberFormatException.
        return Integer.parseInt(application.getString(R.string.valmera_org_id));
    }

    public String getOrgCode() {
        return application.getString(R.string.valmera_org_code);
    }

    public void setLoading(boolean loading) {
        // The flag travels in the action, so the screen needs a true and a later false to show and
        // then hide the loader.
        publishAction(new Actions.Action.LoadingAction(loading));
    }

    public void showMessage(String message) {
        publishAction(new Actions.Action.MessageAction(message));
    }

    // ---- saving a login: the tokens, the user, and what the role adds ----

    public void saveTokens(UserLoginDetails details) {
        LoginSession.saveTokens(dataManager, details);
    }

    /**
     * Resetting the cache to null makes the next getHelpVideos read the organisation that
     * LoginSession.saveUser has just stored.
     */
    public void saveUserLoginDetails(UserLoginDetails details) {
        LoginSession.saveUser(dataManager, details);
        helpVideos = null;
    }

    /** Also the tutor's own: premium type, status and expiry, and the upgrade-to-Pro offer. */
    public void saveTutorDetails(TutorLoginDetails details) {
        // The common user fields are written first, then the DataManager stores the tutor-only
        // fields.
        saveUserLoginDetails(details);
        dataManager.saveTutorDetails(details);
    }

    public void saveStudentDetails(StudentLoginDetails details) {
        // A student has no fields beyond the common ones.
        saveUserLoginDetails(details);
    }

    public void saveParentDetails(ParentLoginDetails details) {
        saveUserLoginDetails(details);
        // the children, and the first of them as the selected ward
        dataManager.saveParentDetails(details);
    }

    /** Same as {@link #saveTokens}. */
    public void onUserLogin(UserLoginDetails details) {
        saveTokens(details);
    }

    /** Same as {@link #saveUserLoginDetails}. */
    public void onUserDetailsSaved(UserLoginDetails details) {
        saveUserLoginDetails(details);
    }

    // ---- the same saves under LoginBottomSheetViewModel's names ----

    public void saveLoginSession(UserLoginDetails details) {
        saveTokens(details);
    }

    public void saveUserDetails(UserLoginDetails details) {
        saveUserLoginDetails(details);
    }

    public void onTutorLogin(TutorLoginDetails details) {
        saveTutorDetails(details);
    }

    public void onStudentLogin(StudentLoginDetails details) {
        saveStudentDetails(details);
    }

    public void onParentLogin(ParentLoginDetails details) {
        saveParentDetails(details);
    }

    /** A guest's token is kept as the guest token as well, for the OTP login that follows. */
    public void onGuestLogin(GuestLoginDetails details) {
        // Only the guest token is written here. The login mode and the user are left untouched, so
        // isLoggedIn gives the same answer as before.
        dataManager.setGuestToken(details.getToken());
    }

    // ---- logging out ----

    /** The body that removes this device's push token, from this device or from all of them. */
    public JsonObject createLogoutRequest(String deviceToken, boolean logOutOfAllDevices) {
        // Built by BaseServicePresenter, so the view model and the presenters send the same body.
        return BaseServicePresenter.buildDeviceRequest(deviceToken, logOutOfAllDevices);
    }

    /**
     * Ends the session on this device. With isNetworkCall the server first forgets the device (from
     * all devices when asked); the local session is cleared either way.
     */
    public void performLogout(boolean isNetworkCall, boolean logOutOfAllDevices) {
        // Success and failure both end in clearSession(true), so a failed server call never keeps
        // the user logged in on this device and the login screen is opened either way.
        if (isNetworkCall) {
            // The stored access token authorises this request, so it is read here, before
            // clearSession wipes it.
            compositeDisposable.add(dataManager.updateDeviceToken(dataManager.getAccessToken(),
                    createLogoutRequest(dataManager.getDeviceToken(), logOutOfAllDevices))
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(response -> clearSession(true), throwable -> clearSession(true)));
        } else {
            // The offline path clears the data but publishes no LoggedOutAction, so the screen
            // decides where to go next.
            clearSession(false);
        }
    }

    /**
     * ClearUserAction is always published before LoggedOutAction, so the screen can drop user
     * state before it navigates.
     */
    private void clearSession(boolean openLogin) {
        dataManager.clearSession();
        publishAction(new Actions.Action.ClearUserAction());
        if (openLogin) {
            publishAction(new Actions.Action.LoggedOutAction());
        }
    }

    // ---- errors ----

    public void handleError(RetrofitException error) {
        handleError(error, null, null);
    }

    /**
     * An expired token is refreshed and the screen asked to repeat the call (RetryAction with the
     * bundle and tag); a 401 that no refresh cures ends the session; other errors are shown.
     */
    @Override
    public void handleError(RetrofitException error, Bundle bundle, String tag) {
        // A null error still publishes an ErrorAction, with a null message, so the screen hears of
        // the failure even without details.
        if (error == null) {
            publishAction(new Actions.Action.ErrorAction(null));
        } else if (error.isTokenExpired()) {
            // Counted before the request starts. This method never resets the count, so it grows
            // by one for each expired-token error until resetRetryCount is called.
            retryCount++;
            // The refresh body is built from the stored session. If the refresh fails, only
            // LoggedOutAction is published, and the stored data is not cleared here.
            compositeDisposable.add(dataManager.refreshAccessToken(BaseServicePresenter.buildRefreshRequest(dataManager))
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(model -> {
                        // The new token and its expiry are both stored before RetryAction goes
                        // out, so the repeated call is made with the new token.
                        dataManager.setAccessToken(model.getAuthToken().getToken());
                        dataManager.setTokenExpiryTime(model.getAuthToken().getTokenExpiryTime());
                        publishAction(new Actions.Action.RetryAction(bundle, tag));
                    }, throwable -> publishAction(new Actions.Action.LoggedOutAction())));
        } else if (error.isAuthError()) {
            // The exception handles an unrecoverable 401 itself, and nothing is published from
            // here.
            error.handleUnauthorized();
        } else {
            publishAction(new Actions.Action.ErrorAction(error.getErrorMessage()));
        }
    }

    @Override
    public void setErrorMessage(String message) {
        publishAction(new Actions.Action.ErrorAction(message));
    }

    // ---- BaseView ----

    @Override
    public String getToken() {
        // These getters read the DataManager on every call, so they reflect saves made by
        // presenters as well.
        return dataManager.getAccessToken();
    }

    @Override
    public String getRefreshToken() {
        return dataManager.getRefreshToken();
    }

    @Override
    public int getUserId() {
        return dataManager.getUserId();
    }

    @Override
    public int getOrganizationId() {
        return getOrgId();
    }

    @Override
    public boolean isLoggedIn() {
        // Logged in means the stored login mode equals MODE_LOGGED_IN, which saveTokens sets and
        // onGuestLogin does not.
        return dataManager.getLoginMode() == AppHelper.LoginMode.MODE_LOGGED_IN.getType();
    }

    @Override
    public int getUserType() {
        return dataManager.getUserType();
    }

    @Override
    public boolean isSignUpFlow() {
        // Compares the stored premium status with TriState.YES, so NO and any other stored value
        // both give false.
        return dataManager.getPremiumStatus() == AppHelper.TriState.YES.getValue();
    }

    @Override
    public boolean isProfileComplete() {
        // Example: a logged-in guest gives false and a logged-in student gives true; any user
        // gives false when the login mode is not logged in.
        return isLoggedIn() && getUserType() != AppHelper.UserRole.GUEST.getValue();
    }

    @Override
    public boolean isHelpEnabled() {
        // The first call triggers the lazy load of the help videos.
        return getHelpVideoCount() > 0;
    }

    @Override
    public boolean isTaxEnabled() {
        return isLoggedIn() && getUserType() == AppHelper.UserRole.TUTOR.getValue();
    }

    @Override
    public boolean isStudentLoggedIn() {
        return isLoggedIn() && getUserType() == AppHelper.UserRole.STUDENT.getValue();
    }

    @Override
    public boolean isParentLoggedIn() {
        return isLoggedIn() && getUserType() == AppHelper.UserRole.PARENT.getValue();
    }

    @Override
    public boolean isOfflineMode() {
        // Checked on every call, so the answer follows changes in connectivity.
        return !NetworkUtils.isNetworkConnected(application);
    }

    @Override
    public boolean isAdminUser() {
        // The same test as isTaxEnabled: a logged-in tutor.
        return isTaxEnabled();
    }

    @Override
    public int getPendingCount() {
        return 0;
    }

    @Override
    public UserBaseModel getUserBase() {
        // A new object is built from the stored fields on each call, so changes made to it are not
        // saved.
        return LoginSession.user(dataManager);
    }

    @Override
    public OrganizationDetails getOrganizationInfo() {
        return getOrganizationDetails();
    }

    @Override
    public OrganizationDetails getOrganizationDetails() {
        // Never null: an empty OrganizationDetails comes back when nothing is stored or the stored
        // JSON parses to null.
        return LoginSession.organization(dataManager);
    }

    @Override
    public int getHelpVideoCount() {
        return getHelpVideos().size();
    }

    @Override
    public ArrayList<HelpVideoData> getHelpVideos() {
        if (helpVideos == null) {
            // The organisation itself is never null, but its list may be. A missing list is cached
            // as empty, and the organisation is not read again until saveUserLoginDetails resets
            // the cache.
            ArrayList<HelpVideoData> videos = getOrganizationDetails().getHelpVideos();
            helpVideos = videos != null ? videos : new ArrayList<>();
        }
        return helpVideos;
    }

    @Override
    public void clearHelpVideos() {
        // Set to an empty list rather than null, so later calls report no videos instead of
        // reading the organisation again.
        helpVideos = new ArrayList<>();
    }

    @Override
    public int getRetryCount() {
        return retryCount;
    }

    @Override
    public void resetRetryCount() {
        retryCount = 0;
    }

    @Override
    public DeeplinkModel getDeeplinkModel() {
        return deeplinkModel;
    }

    public void setDeeplinkModel(DeeplinkModel deeplinkModel) {
        this.deeplinkModel = deeplinkModel;
    }

    @Override
    public void clearDeeplink() {
        deeplinkModel = null;
    }

    @Override
    public void showToast(String message, String messageType) {
        publishAction(new Actions.Action.ToastAction(message));
    }

    @Override
    public void setProgressVisible(boolean visible) {
        // The progress bar and pull-to-refresh both map onto the same LoadingAction.
        setLoading(visible);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        setLoading(refreshing);
    }

    @Override
    public void navigateTo(Bundle bundle, String tag) {
        // Navigation reuses RetryAction, so the screen receives the bundle and tag in the same way
        // as when it repeats a call.
        publishAction(new Actions.Action.RetryAction(bundle, tag));
    }

    @Override
    public void showStatus(Integer status) {
        // A null status shows nothing; any other value is used as a string resource id.
        if (status != null) {
            showMessage(application.getString(status));
        }
    }

    @Override
    public boolean isValidInput(String input) {
        // Example: null, empty text and text of spaces only are all invalid; text with at least
        // one non-space character passes.
        return !TextUtils.isEmpty(input) && !TextUtils.isEmpty(input.trim());
    }

    @Override
    public boolean isValidEmail(String email) {
        // Null or empty input fails before the pattern runs, and the pattern has to match the
        // whole string.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    @Override
    public void setSelectedTab(int position) {
    }

    @Override
    public float getTaxValue() {
        return 0f;
    }

    @Override
    public PermissionEntry[] getPermissionDefinitions(String... permissions) {
        PermissionEntry[] entries = new PermissionEntry[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            // Gives one entry per name, in the same order, so an empty argument list gives an
            // empty array.
            entries[i] = PermissionEntry.fromValue(permissions[i]);
        }
        return entries;
    }

    @Override
    protected void onCleared() {
        // Disposing the subscriptions cancels pending logout or refresh calls, so their callbacks
        // do not publish to a cleared view model.
        compositeDisposable.dispose();
        super.onCleared();
    }

    /**
     * What a view model asks of its screen; BaseActivity.handleAction carries each one out.
     */
    public static final class Actions {

        /**
         * Never instantiated; it only groups the Action types.
         */
        private Actions() {
        }

        /**
         * Requests to the screen as immutable values, each carrying only what its handler needs.
         */
        public abstract static class Action {

            /**
             * The message is null when handleError is called with no error.
             */
            public static final class ErrorAction extends Action {
                private final String msg;

                public ErrorAction(String msg) {
                    this.msg = msg;
                }

                public String getMsg() {
                    return msg;
                }
            }

            /**
             * Used to repeat a request after a token refresh and also by navigateTo; key is the
             * caller's tag.
             */
            public static final class RetryAction extends Action {
                private final Bundle bundle;
                private final String key;

                public RetryAction(Bundle bundle, String key) {
                    this.bundle = bundle;
                    this.key = key;
                }

                public Bundle getBundle() {
                    return bundle;
                }

                public String getKey() {
                    return key;
                }
            }

            public static final class MessageAction extends Action {
                private final String msg;

                public MessageAction(String msg) {
                    this.msg = msg;
                }

                public String getMsg() {
                    return msg;
                }
            }

            /**
             * Published after a network logout and when a token refresh fails.
             */
            public static final class LoggedOutAction extends Action {
            }

            /**
             * Published by clearSession, always ahead of any LoggedOutAction.
             */
            public static final class ClearUserAction extends Action {
            }

            public static final class NavigateLoginAction extends Action {
            }

            public static final class LoadingAction extends Action {
                private final boolean loading;

                public LoadingAction(boolean loading) {
                    this.loading = loading;
                }

                public boolean isLoading() {
                    return loading;
                }
            }

            public static final class FeeSettingsAction extends Action {
                private final FeeSettingsModel feeSettingsModel;

                public FeeSettingsAction(FeeSettingsModel feeSettingsModel) {
                    this.feeSettingsModel = feeSettingsModel;
                }

                public FeeSettingsModel getFeeSettingsModel() {
                    return feeSettingsModel;
                }
            }

            public static final class TaxErrorAction extends Action {
            }

            public static final class LeadCreatedAction extends Action {
                private final CreateLeadResponse leadResponse;

                public LeadCreatedAction(CreateLeadResponse leadResponse) {
                    this.leadResponse = leadResponse;
                }

                public CreateLeadResponse getLeadResponse() {
                    return leadResponse;
                }
            }

            public static final class OrgDetailsLoadedAction extends Action {
            }

            public static final class BlockedPackagesAction extends Action {
                private final ArrayList<String> blockedPackages;

                public BlockedPackagesAction(ArrayList<String> blockedPackages) {
                    this.blockedPackages = blockedPackages;
                }

                public ArrayList<String> getBlockedPackages() {
                    return blockedPackages;
                }
            }

            public static final class ToastAction extends Action {
                private final String msg;

                public ToastAction(String msg) {
                    this.msg = msg;
                }

                public String getMsg() {
                    return msg;
                }
            }

            public static final class SocketEventAction extends Action {
                private final GlobalSocketEvent socketEvent;

                public SocketEventAction(GlobalSocketEvent socketEvent) {
                    this.socketEvent = socketEvent;
                }

                public GlobalSocketEvent getSocketEvent() {
                    return socketEvent;
                }
            }
        }
    }
}
