/*
 * Base for the app's screens. onCreate builds and injects the per-screen dependency component,
 * then wires up app-wide listeners: the logout bus, download-complete broadcasts and device
 * attestation. It also shows a non-cancelable dialog on emulators or rooted devices. Each resume
 * subscribes to the deeplink bus and attaches the subclass's view model action stream, which
 * handleAction routes to UI hooks such as snackbars, progress dialogs and login navigation. Pause
 * drops the deeplink subscriptions; destroy drops the logout subscription, the download receiver
 * and the view bindings. Permission requests pass through an explanatory dialog before the runtime
 * request, and results fan out to subclasses and to child BaseFragments.
 */
package co.valmera.app.ui.base;

import android.app.Application;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import butterknife.Unbinder;

import co.valmera.app.ValmeraApplication;
import co.valmera.app.cloudmessaging.handle.DeeplinkData;
import co.valmera.app.cloudmessaging.handle.LoggedOutEvent;
import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.data.model.base.Permissions;
import co.valmera.app.data.model.chatV2.events.GlobalSocketEvent;
import co.valmera.app.data.model.common.deeplink.DeeplinkModel;
import co.valmera.app.data.model.payments.ezcredit.CreateLeadResponse;
import co.valmera.app.data.model.payments.settings.FeeSettingsModel;
import co.valmera.app.data.model.safetynet.DeviceAttestationData;
import co.valmera.app.di.component.ActivityComponent;
import co.valmera.app.di.component.ComponentBuilder;
import co.valmera.app.di.module.ActivityModule;
import co.valmera.app.ui.common.loginV2.LoginLandingActivity;
import co.valmera.app.ui.common.settings.SettingsActivity;
import co.valmera.app.ui.common.utils.dialogs.PermissionsDialog;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.AppUtils;
import co.valmera.app.utils.CrashLogger;
import co.valmera.app.utils.NetworkUtils;
import co.valmera.app.utils.SafetyNetUtil;
import co.valmera.app.utils.ViewUtils;
import co.valmera.app.utils.rx.SchedulerProvider;
import co.valmera.aryains.R;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;

import javax.inject.Inject;

import logging.core.Logger;
import permission.core.PermissionEntry;
import permission.core.PermissionManager;
import permission.core.PermissionUtils;

/**
 * Subclasses must supply getViewModel; most MvpView callbacks below are empty here, so a subclass
 * overrides only the ones it needs.
 */
public abstract class BaseActivity extends AppCompatActivity implements MvpView{

    /**
     * Built lazily by showDeveloperSettingsAlert and reused on later calls; dismissAlert and
     * subclasses read it through this field.
     */
    protected AlertDialog alertDialog;

    private ActivityComponent activityComponent;
    private ProgressDialog progressDialog;
    private Snackbar snackbar;
    /**
     * Guards handleLogoutEvent, so repeated logout events start SettingsActivity at most once per
     * activity instance; nothing here resets it.
     */
    private boolean settingsLaunched = false;
    private Unbinder unbinder;
    /**
     * Set to the content container in onCreate and used by enableTouch and disableTouch;
     * subclasses may replace it through setParentView.
     */
    private ViewGroup parentView;
    /**
     * Lives from onCreate to onDestroy, while the two deeplink disposables below live only from
     * onResume to onPause.
     */
    Disposable logoutEventDisposable;
    Disposable deeplinkEventDisposable;
    Disposable deeplinkApiDisposable;
    @Inject
    DataManager dataManager;
    @Inject
    SchedulerProvider schedulerProvider;
    @Inject
    protected ViewModelFactory viewModelFactory;
    @Inject
    UxCamTracker appUpdater;
    /**
     * Created and registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver downloadReceiver;


    /**
     * Kept as a single instance so each call to observeActions on resume passes the same observer;
     * LiveData ignores a repeated owner-and-observer pair.
     */
    private final Observer<BaseViewModel.Actions.Action> actionObserver = this::handleAction;

    /**
     * Dispatches each view model action by type, and the first matching branch wins. For example,
     * MessageAction shows a toast, ToastAction shows a snackbar, LoggedOutAction opens login,
     * ClearUserAction cancels notifications and NavigateLoginAction resets app state.
     */
    private void handleAction(BaseViewModel.Actions.Action action) {
        if(action instanceof BaseViewModel.Actions.Action.ErrorAction) {
            BaseViewModel.Actions.Action.ErrorAction errorAction = (BaseViewModel.Actions.Action.ErrorAction) action;
            onError(errorAction.getMsg());
        } else if(action instanceof BaseViewModel.Actions.Action.RetryAction) {
            BaseViewModel.Actions.Action.RetryAction retryAction = (BaseViewModel.Actions.Action.RetryAction) action;
            onStateRestored(retryAction.getBundle(), retryAction.getKey());
        } else if (action instanceof BaseViewModel.Actions.Action.MessageAction) {
            BaseViewModel.Actions.Action.MessageAction messageAction = (BaseViewModel.Actions.Action.MessageAction) action;
            showToast(messageAction.getMsg());
        } else if(action instanceof BaseViewModel.Actions.Action.LoggedOutAction) {
            openLogin();
        } else if(action instanceof BaseViewModel.Actions.Action.ClearUserAction) {
            clearNotifications();
        } else if(action instanceof BaseViewModel.Actions.Action.NavigateLoginAction) {
            resetAppState();
        } else if(action instanceof BaseViewModel.Actions.Action.LoadingAction) {
            BaseViewModel.Actions.Action.LoadingAction loadingAction = (BaseViewModel.Actions.Action.LoadingAction) action;
            // One action type toggles the dialog both ways: true shows it and false hides it.
            if(loadingAction.isLoading()) {
                showProgress();
            } else {
                hideProgress();
            }
        } else if(action instanceof BaseViewModel.Actions.Action.FeeSettingsAction) {
            BaseViewModel.Actions.Action.FeeSettingsAction feeSettingsAction = (BaseViewModel.Actions.Action.FeeSettingsAction) action;
            // onRequestStart runs before the loaded settings are handed over, so overriding
            // screens see both calls in that order.
            onRequestStart();
            onFeeSettingsLoaded(feeSettingsAction.getFeeSettingsModel());
        } else if(action instanceof BaseViewModel.Actions.Action.TaxErrorAction) {
            onRequestEnd();
        } else if(action instanceof BaseViewModel.Actions.Action.LeadCreatedAction) {
            BaseViewModel.Actions.Action.LeadCreatedAction leadCreatedAction = (BaseViewModel.Actions.Action.LeadCreatedAction) action;
            CreateLeadResponse leadResponse = leadCreatedAction.getLeadResponse();
            // A null response is dropped silently; openLeadLink separately checks the link inside
            // a non-null response.
            if(leadResponse != null) {
                openLeadLink(leadResponse);
            }
        } else if(action instanceof BaseViewModel.Actions.Action.OrgDetailsLoadedAction) {
            onRequestFinished();
        } else if(action instanceof BaseViewModel.Actions.Action.BlockedPackagesAction) {
            saveBlockedPackages(((BaseViewModel.Actions.Action.BlockedPackagesAction) action).getBlockedPackages());
        } else if(action instanceof BaseViewModel.Actions.Action.ToastAction) {
            BaseViewModel.Actions.Action.ToastAction toastAction = (BaseViewModel.Actions.Action.ToastAction) action;
            showSnackbar(toastAction.getMsg());
        } else if(action instanceof BaseViewModel.Actions.Action.SocketEventAction) {
            BaseViewModel.Actions.Action.SocketEventAction socketEventAction = (BaseViewModel.Actions.Action.SocketEventAction) action;
            onSocketEvent(socketEventAction.getSocketEvent());
        } else {
            // Action types not matched above are only logged, so a new action type needs its own
            // branch here to have any effect.
            Logger.w("WARNING: Unrecognised Action Received in BaseActivity");
        }
    }

    static {
        // Runs once when the class is loaded and turns on vector drawables from resources for
        // compat widgets in every subclass.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Heuristic check that returns true if any one build property matches a known emulator pattern
     * or if ANDROID_ID is missing. For example, a FINGERPRINT starting with "generic" is enough on
     * its own.
     */
    public static boolean isEmulator(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        return "sdk".equals( Build.PRODUCT ) || "google_sdk".equals( Build.PRODUCT )
                || androidId == null
                || Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"));
    }

    /**
     * The test-keys tag and the su binary count only on devices isEmulator rejects, while the
     * Superuser.apk file counts on any device. For example, an emulator with test-keys and no
     * Superuser.apk returns false.
     */
    public static boolean isRooted(Context context) {
        boolean isEmulator = isEmulator(context);
        String buildTags = Build.TAGS;
        return (!isEmulator && (buildTags != null && buildTags.contains("test-keys")))
                || new File("/system/app/Superuser.apk").exists()
                || (!isEmulator && new File("/system/xbin/su").exists());
    }

    /**
     * Returns whether the path windows/BstSharedFolder exists under the external storage root.
     */
    public static boolean hasBstSharedFolder() {
        File file = new File(Environment.getExternalStorageDirectory().toString()
                + File.separatorChar + "windows" + File.separatorChar
                + "BstSharedFolder");
        if (file.exists()) {
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Component setup comes right after super.onCreate because everything below reads injected
        // fields such as dataManager.
        activityComponent = ComponentBuilder.builder()
                .activityModule(new ActivityModule(this))
                .applicationComponent(((ValmeraApplication)getApplication()).getComponent())
                .build();
        activityComponent.inject(this);

        // setStatusBarColor exists only from API 21. Drawing system bar backgrounds and clearing
        // translucency are both needed for the colour to show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

        // Defaults parentView to the android.R.id.content container.
        setParentView((ViewGroup) getView());

        // Every event on the application-wide logout bus reaches handleLogoutEvent until onDestroy
        // disposes this subscription. Stream errors go to logLogoutError.
        logoutEventDisposable = ((ValmeraApplication)getApplicationContext()).getLogoutBus().toObservable()
                .subscribe(this::handleLogoutEvent,
                BaseActivity::logLogoutError);

        // show() does not block, so the rest of onCreate still runs. The dialog cannot be
        // cancelled, so the only way out is Okay, which finishes this activity.
        if (isDeviceCompromised()){
            new AlertDialog.Builder(this)
                .setTitle("Warning!")
                .setMessage("This app don't work with emulator or rooted device.")
                .setCancelable(false)
                .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                }).create().show();
        }

        // The stored setting is compared with the YES value of TriState; any other value skips
        // initAppUpdate.
        if (dataManager.getUxCamEnabled() == AppHelper.TriState.YES.getValue()){
            initAppUpdate();
        }

        observeDeviceAttestation();

        // Held in a final local so the anonymous receiver below can query it.
        final DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        IntentFilter downloadReceiverIntentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);

        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // -1 is the fallback when the broadcast carries no download id, and such
                // broadcasts are ignored.
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (id == -1) {
                    return;
                }

                Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(id));
                // An empty cursor, meaning the id is no longer known to DownloadManager, is
                // reported as a failure with null location and uri.
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    int status = cursor.getInt(columnIndex);

                    if(status == DownloadManager.STATUS_SUCCESSFUL) {
                        int fileNameIndex = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
                        String downloadedTo = cursor.getString(fileNameIndex);

                        try {
                            Uri uri = Uri.parse(downloadedTo);
                            File file = new File(uri.getPath());
                            onDownloadComplete(id, status, file.getAbsolutePath(), Uri.parse(downloadedTo));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Every status other than STATUS_SUCCESSFUL is passed on as STATUS_FAILED,
                        // so subclasses see only those two values.
                        onDownloadComplete(id, DownloadManager.STATUS_FAILED, null,null);
                    }
                }
                else {
                    onDownloadComplete(id, DownloadManager.STATUS_FAILED, null,null);
                }
            }
        };

        // A registration failure is printed and ignored. onDestroy wraps its unregister call the
        // same way.
        try {
            registerReceiver(downloadReceiver, downloadReceiverIntentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hook for subclasses. On failure fileLocation and uri are null. Subclasses compare downloadId
     * with the ids they queued, because this receiver hears every completion broadcast it is sent.
     */
    protected void onDownloadComplete(Long downloadId, int status, String fileLocation, Uri uri) {
    }

    /**
     * Event types other than LoggedOutEvent are ignored. The PARAM_LOG_OUT extra carries an empty
     * string, so only the key's presence is set here.
     */
    private void handleLogoutEvent(Object event) throws Exception {
        if(event instanceof LoggedOutEvent && !settingsLaunched) {
            settingsLaunched = true;
            Intent intent = new Intent(this, SettingsActivity.class);
            intent.putExtra("PARAM_LOG_OUT","");
            startActivity(intent);
        }
    }

    /**
     * Logs a new Exception that carries only the message of the stream error.
     */
    private static void logLogoutError(Throwable throwable) throws Exception {
        AppUtils.logException( new Exception(throwable.getMessage()));
    }

    /**
     * Null until onCreate has built the component; subclasses and their fragments use it for their
     * own injection.
     */
    public ActivityComponent getActivityComponent() {
        return activityComponent;
    }

    @Override
    public Context getAppContext() {
        return getApplicationContext();
    }

    @Override
    public Application getApp() {
        return getApplication();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Reports the new intent's extras to the CleverTap SDK as a notification click before the
        // normal handling. Any failure is logged rather than thrown.
        try {
            com.clevertap.android.sdk.CleverTapAPI.getDefaultInstance(this).pushNotificationClickedEvent(intent.getExtras());
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        super.onNewIntent(intent);
    }

    /**
     * Builds one rationale entry for each requested permission not yet granted. Paired permissions
     * share one entry, so WRITE_EXTERNAL_STORAGE is shown as the READ_EXTERNAL_STORAGE storage
     * entry. Permissions without a case here get no rationale but are still requested on Done.
     */
    public void requestPermissions(final int requestCode, PermissionEntry... permissions) {
        ArrayList<Permissions> permissionList  = new ArrayList<>();
        for (PermissionEntry permission : permissions) {
            if (!hasPermission(permission.toString())) {
                switch (permission) {
                    case CAMERA:
                        permissionList.add(new Permissions(PermissionEntry.CAMERA, "Camera Permission", "To take and send photos and videos as attachments and to update profile picture", R.drawable.ic_camera_perm));
                        break;
                    case WRITE_EXTERNAL_STORAGE:
                    case READ_EXTERNAL_STORAGE:
                        permissionList.add(new Permissions(PermissionEntry.READ_EXTERNAL_STORAGE, "Storage Permission", "To share file attachments as assignments, announcements and study material", R.drawable.ic_storage_perm));
                        break;
                    case READ_CONTACTS:
                    case WRITE_CONTACTS:
                        permissionList.add(new Permissions(PermissionEntry.WRITE_CONTACTS, "Contact Permission", "To help us connect you with students, parents and tutors for a better teaching and learning experience", R.drawable.ic_contact_perm));
                        break;
                    case RECEIVE_SMS:
                    case SEND_SMS:
                        permissionList.add(new Permissions(PermissionEntry.SEND_SMS, "SMS Permission", "To help you communicate with students, parents and tutors via text SMS", R.drawable.ic_message_perm));
                        break;
                    case RECORD_AUDIO:
                        permissionList.add(new Permissions(PermissionEntry.RECORD_AUDIO, "Microphone Permission", "To send audio recordings and voice notes, and to exchange audio during live class", R.drawable.ic_mic_perm));
                        break;
                }
            }
        }

        // Cancel reports failure without any system prompt. Done asks for every permission passed
        // in, granted or not, through PermissionManager on API 23 and above; below that Done
        // triggers no callback, and hasPermission treats all permissions as granted there.
        new PermissionsDialog(this, "Enable Permissions", permissionList,
                new PermissionsDialog.Listener() {
                    @Override
                    public void onCancelClicked() {
                        onPermissionsGranted(requestCode, false);
                    }

                    @Override
                    public void onDoneClicked() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            PermissionManager.builder()
                                    .permissions(permissions)
                                    .callback((granted, denied, permanentlyDenied, requested) ->
                                        onResults(requestCode, granted, denied, permanentlyDenied, requested))
                                    .request(BaseActivity.this);
                        }
                    }

                    private void onResults(final int requestCode, ArrayList<PermissionEntry> granted, ArrayList<PermissionEntry> denied,
                                          ArrayList<PermissionEntry> permanentlyDenied, ArrayList<PermissionEntry> requested) {
                        // all permissions are granted when every requested one is in the granted list
                        onPermissionsGranted(requestCode, granted.size() == requested.size());
                        // Subclasses get the detailed lists after fragments have received the
                        // boolean result.
                        onPermissionsResult(requestCode, granted, denied, permanentlyDenied, requested);
                    }
                }).show();
    }

    public void onPermissionsResult(int requestCode, ArrayList<PermissionEntry> granted, ArrayList<PermissionEntry> denied, ArrayList<PermissionEntry> permanentlyDenied, ArrayList<PermissionEntry> requested) {
    }

    /**
     * Forwards the combined result to each BaseFragment returned by the support fragment manager.
     * Fragments nested inside other fragments are not reached by this loop.
     */
    public void onPermissionsGranted(int requestCode, boolean allPermissionsGranted) {
        for (androidx.fragment.app.Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment) ((BaseFragment) fragment).onPermissionResult(requestCode, allPermissionsGranted);
        }
    }

    /**
     * Below API 23 every permission counts as granted. Otherwise the string is mapped to its
     * PermissionEntry and checked through PermissionUtils.
     */
    public boolean hasPermission(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionUtils.isGranted(
                this, PermissionEntry.fromValue(permission));
    }

    @Override
    public void showProgress() {
        // Hiding first means the dialog being replaced is cancelled before progressDialog points
        // to a new one.
        hideProgress();
        progressDialog = AppUtils.createProgressDialog(this);
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            // cancel() also fires any cancel listener set on the dialog before dismissing it.
            progressDialog.cancel();
        }
    }

    @Override
    public boolean isLoading() {
        // True only while the current dialog is on screen; a cancelled dialog leaves the field set
        // but reports false.
        return (progressDialog != null && progressDialog.isShowing());
    }

    public void showMessage(int resId, boolean dismissable) {
        showDismissableSnackbar(getString(resId), dismissable);
    }

    /**
     * The snackbar is indefinite, so it stays until dismissed in code or through the DISMISS
     * action when dismissable is true. The previous one is dismissed first, so this method shows
     * at most one at a time.
     */
    public void showDismissableSnackbar(String message, boolean dismissable) {
        dismissSnackbar();
        snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_INDEFINITE);
        if (dismissable) {
            snackbar.setAction("DISMISS", this::onSnackbarAction);
        }
        snackbar.show();
    }

    private void onSnackbarAction(View view) {
        dismissSnackbar();
    }

    public void dismissSnackbar() {
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
    }

    @Override
    public void onError(int resId) {
        onError(getString(resId));
    }

    @Override
    public void onError(String message) {
        // A null message falls back to the api_default_error string, and errors are always
        // dismissable.
        if (message != null) {
            showDismissableSnackbar(message, true);
        } else {
            showDismissableSnackbar(getString(R.string.api_default_error), true);
        }
    }

    @Override
    public void showSnackbarRes(int resId) {
        showSnackbar(getString(resId));
    }

    /**
     * Goes through AppUtils rather than the snackbar field, so dismissSnackbar cannot hide
     * snackbars shown this way.
     */
    @Override
    public void showSnackbar(String message) {
        AppUtils.showSnackbar(this, findViewById(android.R.id.content), message);
    }

    @Override
    public void showToastRes(int resId) {
        showToast(getString(resId));
    }

    @Override
    public void showToast(String message) {
        AppUtils.showToast(this, message);
    }

    /**
     * Recursively enables every view under parentView; if no parent view is set, it only logs a
     * debug message.
     */
    public void enableTouch() {
        if (parentView != null) {
            ViewUtils.setEnabledRecursive(parentView, true);
        } else {
            CrashLogger.d("call setParentView() before using enable/disableTouch() methods");
        }
    }

    public void disableTouch() {
        if (parentView != null) {
            ViewUtils.setEnabledRecursive(parentView, false);
        } else {
            CrashLogger.d("call setParentView() before using enable/disableTouch() methods");
        }
    }

    @Override
    public void closeScreen() {
        finish();
    }

    public void setParentView(ViewGroup parentView) {
        this.parentView = parentView;
    }

    @Override
    public boolean isConnected() {
        return NetworkUtils.isNetworkConnected(getApplicationContext());
    }

    /**
     * The soft keyboard is tied to a window token, so nothing happens when no view has focus.
     */
    @Override
    public void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (null != view) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Like hideKeyboard, this needs a focused view; SHOW_IMPLICIT lets the system decline if the
     * user did not ask for input.
     */
    public void showKeyboard() {
        View view = this.getCurrentFocus();
        if (null != view) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * This hook and the request callbacks below do nothing here. handleAction calls
     * onRequestStart, onRequestEnd, onRequestFinished and onFeeSettingsLoaded, so subclasses
     * override them to react.
     */
    @Override
    public void onSessionExpired() {

    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestEnd() {

    }

    @Override
    public void onRequestFinished() {

    }

    @Override
    public void onFeeSettingsLoaded(FeeSettingsModel feeSettingsModel) {
    }

    /**
     * Finishing after starting login drops this screen from the back stack.
     */
    @Override
    public void openLogin() {
        startActivity(LoginLandingActivity.factory.createIntent(this));
        finish();
    }

    /**
     * Subclasses hand over their view binding here so onDestroy can unbind it.
     */
    public void setUnbinder(Unbinder unbinder) {
        this.unbinder = unbinder;
    }

    @Override
    protected void onDestroy() {
        // Teardown runs before super.onDestroy: view bindings, the logout subscription, then the
        // download receiver, whose unregister failure is printed and ignored.
        if (unbinder != null) {
            unbinder.unbind();
        }

        if(logoutEventDisposable != null && !logoutEventDisposable.isDisposed()) {
            logoutEventDisposable.dispose();
        }

        try {
            if (downloadReceiver != null) {
                unregisterReceiver(downloadReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the system result on to PermissionManager, which owns the request started by
        // requestPermissions and delivers it to onResults.
        PermissionManager.onRequestPermissionsResult(this, requestCode,
            permissions, grantResults);
    }

    /**
     * Called by handleAction for RetryAction with the bundle and key that the action carries;
     * empty by default.
     */
    @Override
    public void onStateRestored(Bundle bundle, String key) {

    }

    /**
     * Returns the android.R.id.content container used as the default parentView.
     */
    private View getView() {
        return findViewById(android.R.id.content);
    }

    @Override
    public void openLeadLink(CreateLeadResponse createLeadResponse) {
        // The link must exist and be non-empty; for example, data with an empty lead_link shows
        // the "Invalid lead link!" toast instead.
        if (createLeadResponse.getData() != null && !TextUtils.isEmpty(createLeadResponse.getData().getLead_link())) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(createLeadResponse.getData().getLead_link()));
            startActivity(intent);
        } else {
            showToast("Invalid lead link!");
        }
    }

    /** Same as {@link #getOrgId2()}. */
    public int getOrganizationId() {
        return getOrgId2();
    }

    @Override
    public Integer getOrgId2() {
        // Parses the valmera_org_id string resource; a non-numeric value makes Integer.valueOf
        // throw NumberFormatException.
        return Integer.valueOf(getString(R.string.valmera_org_id));
    }

    @Override
    public void clearNotifications() {
        // Cancels every notification this app has posted; the null check covers a missing service.
        NotificationManager nMgr = (NotificationManager) getSystemService(Application.NOTIFICATION_SERVICE);
        if (nMgr != null) {
            nMgr.cancelAll();
        }
    }

    @Override
    public void resetAppState() {
        //Global app state reset
        ((ValmeraApplication)getApplication()).resetState();
    }

    @Override
    public void saveBlockedPackages(ArrayList<String> blockedPackages) {
        // Stores the list as a JSON array under "packages". For example, ["a.b","c.d"] is saved as
        // that exact JSON text; apply writes it asynchronously.
        SharedPreferences blockedPackageSp = getSharedPreferences("blocked_packages", MODE_PRIVATE);
        Gson gson = new Gson();
        String bPkgs = gson.toJson(blockedPackages);
        blockedPackageSp.edit().putString("packages", bPkgs).apply();
    }

    @Override
    public void saveCmsPackages(ArrayList<String> cmsPackages) {
        // Shares the "blocked_packages" file with saveBlockedPackages but uses the "cmsPackages"
        // key, so the two lists are stored side by side.
        SharedPreferences blockedPackageSp = getSharedPreferences("blocked_packages", MODE_PRIVATE);
        Gson gson = new Gson();
        String cmsPkgs = gson.toJson(cmsPackages);
        blockedPackageSp.edit().putString("cmsPackages", cmsPkgs).apply();
    }

    /**
     * May return null, in which case observeActions attaches nothing and handleAction never runs.
     */
    protected abstract BaseViewModel getViewModel();

    protected boolean isAdbEnabled() {
        // Settings.Global exists only from API 17. The setting defaults to 0 when absent and is
        // compared with the YES value of TriState.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && Settings.Secure.getInt(getContentResolver(), Settings.Global.ADB_ENABLED, 0)
                == AppHelper.TriState.YES.getValue();
    }


    /**
     * The dialog is built once and then reused, and the isShowing check keeps repeated calls from
     * showing it twice. Its only button opens developer settings and finishes this screen.
     */
    protected void showDeveloperSettingsAlert() {
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setTitle("Alert!")
                    .setMessage(R.string.label_content_dialog)
                    .setPositiveButton("Go To Setting", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            startActivity(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
                            finish();
                        }
                    }).create();
        }
      if(!alertDialog.isShowing()) {
          alertDialog.show();
      }
    }

    /**
     * Safe to call before the alert exists; it only dismisses a dialog that is showing.
     */
    protected void dismissAlert() {
        if(alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }
    /**
     * True if any of the three static checks reports a hit; onCreate calls it once, and subclasses
     * may override it.
     */
    protected  boolean isDeviceCompromised() {
        if (isEmulator(this) || isRooted(this) || hasBstSharedFolder()){
          return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        // Both calls run on every resume. The deeplink subscription is disposed in onPause, and
        // the action observer is tied to this lifecycle.
        super.onResume();
        subscribeDeeplinkEvents();
        observeActions();
    }

    private void observeActions() {
        BaseViewModel baseViewModel = getViewModel();
        if(baseViewModel != null) {
            baseViewModel.observeActions().observe(this, actionObserver);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(deeplinkEventDisposable != null && !deeplinkEventDisposable.isDisposed()) {
            deeplinkEventDisposable.dispose();
        }

        if(deeplinkApiDisposable != null && !deeplinkApiDisposable.isDisposed())
            deeplinkApiDisposable.dispose();
    }

    /**
     * Replaces the disposable field on each resume; onPause disposes the previous subscription, so
     * at most one is active while resumed.
     */
    private void subscribeDeeplinkEvents() {
        deeplinkEventDisposable = ((ValmeraApplication)getApplicationContext()).getDeeplinkBus().toObservable()
                .subscribe(this::handleDeeplinkEvent, BaseActivity::logDeeplinkError);
    }

    /**
     * Bus events other than DeeplinkData are ignored.
     */
    private void handleDeeplinkEvent(Object event) throws Exception {
        if(event instanceof DeeplinkData) {
            DeeplinkData deeplinkData = (DeeplinkData) event;
            fetchDeeplink(deeplinkData.getDeeplink());
        }
    }

    private static void logDeeplinkError(Throwable throwable) throws Exception {
        AppUtils.logException(new Exception(throwable.getMessage()));
    }

    private void fetchDeeplink(DeeplinkModel deeplinkModel) {
        // Sends the deeplink to the backend on the io scheduler and observes on the UI scheduler.
        // Both the response and any error are dropped, and onPause disposes the request if it is
        // still running.
        deeplinkApiDisposable = dataManager.sendDeeplinkData(dataManager.getAccessToken(), buildDeeplinkBody(deeplinkModel))
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe(baseResponseModel -> {
                        }, throwable -> {
                        });
    }

    public String getAuthToken() {
        return dataManager.getAuthToken();
    }

    /**
     * Builds {"deeplink":{"screen":...,"paramOne":...,...,"paramTracking":...}}; a null getter
     * value becomes a JSON null entry.
     */
    private JsonObject buildDeeplinkBody(DeeplinkModel deeplinkModel) {
        JsonObject innerObject = new JsonObject();
        innerObject.addProperty("screen", deeplinkModel.getScreen());
        innerObject.addProperty("paramOne", deeplinkModel.getParamOne());
        innerObject.addProperty("paramTwo", deeplinkModel.getParamTwo());
        innerObject.addProperty("paramThree", deeplinkModel.getParamThree());
        innerObject.addProperty("paramFour", deeplinkModel.getParamFour());
        innerObject.addProperty("paramTracking", deeplinkModel.getParamTracking());
        JsonObject body = new JsonObject();
        body.add("deeplink", innerObject);
        return body;
    }

    @Override
    public void onSocketEvent(GlobalSocketEvent socketEvent) {
        Logger.v("GSE received");
    }

    /**
     * initialize runs before startSession; onCreate calls this only when the stored setting equals
     * YES.
     */
    public void initAppUpdate() {
        appUpdater.initialize();
        appUpdater.startSession(this);
    }

    protected void observeDeviceAttestation() {
        // Observes the shared attestation LiveData for this activity's lifecycle. The raw Observer
        // type is why the value is cast. Null data is ignored. A status equal to the EMULATOR
        // value shows a non-cancelable dialog whose EXIT button finishes the whole task and ends
        // the process. Any other status leaves the screen alone.
        SafetyNetUtil.INSTANCE.getDeviceAttestationLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                handleAttestation((DeviceAttestationData) o);
            }
            public void handleAttestation(DeviceAttestationData data){
                if (data == null) return;
                if(data.getVerificationStatus() == AppHelper.DeviceIntegrityStatus.EMULATOR.getValue()){
                    new AlertDialog.Builder(BaseActivity.this)
                    .setTitle("Warning!")
                    .setMessage("Device health check verification failed.")
                    .setCancelable(false)
                    .setPositiveButton("EXIT", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            finishAffinity();
                            System.exit(0);
                        }
                    }).create().show();
                }
            }
        });
    }

    /**
     * Empty hook with no caller in this class; subclasses may override it.
     */
    public void onLoadingStart() {

    }
}
