/*
 * A fragment base that forwards the MvpView calls to the hosting BaseActivity. onAttach stores the
 * host when it is a BaseActivity, and onDetach clears it. Between the two, the forwarding methods,
 * the component lookup and the permission calls reach the activity; outside that window, or under
 * a host of another type, they do nothing and return null or false. It also keeps a ButterKnife
 * unbinder, released in onDestroy, and two flags that subclasses set and read.
 */
package co.valmera.app.ui.base;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.Unbinder;

import co.valmera.app.data.model.chatV2.events.GlobalSocketEvent;
import co.valmera.app.data.model.payments.ezcredit.CreateLeadResponse;
import co.valmera.app.data.model.payments.settings.FeeSettingsModel;
import co.valmera.app.di.component.ActivityComponent;

import java.util.ArrayList;

import javax.inject.Inject;

import permission.core.PermissionEntry;

/**
 * Base of the app's fragments. It lives inside a BaseActivity: the activity's component injects
 * it, and the MvpView calls go to the activity. initViews runs once the view exists.
 */
public abstract class BaseFragment extends Fragment implements MvpView {

    /**
     * Filled when a subclass injects itself through getActivityComponent, which can only happen
     * after onAttach; until then it is null.
     */
    @Inject
    protected ViewModelFactory viewModelFactory;

    private BaseActivity activity;
    private Unbinder unbinder;
    private boolean touchDisabled;
    private boolean dataLoaded;

    /** Set from the "TO_PERFORM_API_WORK" argument: the tab loads as soon as its views exist. */
    protected boolean toPerformApiWork;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that is not a BaseActivity leaves activity null, which turns every forwarding
        // call below into a no-op.
        if (context instanceof BaseActivity) {
            activity = (BaseActivity) context;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base call, with the created view, so a subclass can bind and set up its
        // views there.
        initViews(view);
    }

    /** Sets up the views once the fragment's view is created. */
    protected void initViews(View view) {
    }

    /** Called by the host when this fragment comes to the front (for example a pager page). */
    public void onResumeCustom() {
    }

    @Override
    public void onDetach() {
        // Cleared so the fragment keeps no reference to the activity once detached; later calls
        // fall into the null branches.
        activity = null;
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        // Unbinds only if a subclass called setUnbinder. It runs in onDestroy, so bound views stay
        // referenced between onDestroyView and onDestroy.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    public ActivityComponent getActivityComponent() {
        // Null while detached, so calling getActivityComponent().inject(this) before onAttach
        // throws NullPointerException.
        return activity != null ? activity.getActivityComponent() : null;
    }

    public BaseActivity getBaseActivity() {
        return activity;
    }

    /** Same as {@link #getBaseActivity}. */
    public BaseActivity getParentBaseActivity() {
        return activity;
    }

    /** Same as {@link #getBaseActivity}. */
    public BaseActivity getParentActivity() {
        return activity;
    }

    /** Same as {@link #getBaseActivity}. */
    public BaseActivity getAttachedActivity() {
        return activity;
    }

    /** Same as {@link #setParentView}. */
    public void setupRootView(ViewGroup parentView) {
        setParentView(parentView);
    }

    /** Same as {@link #getBaseActivity}. */
    public BaseActivity getHostActivity() {
        return activity;
    }

    public void setUnbinder(Unbinder unbinder) {
        this.unbinder = unbinder;
    }

    /** Same as {@link #setUnbinder}. */
    public void setUnBinder(Unbinder unbinder) {
        setUnbinder(unbinder);
    }

    /**
     * touchDisabled and dataLoaded are only stored here; nothing in this class reads them, so
     * their meaning rests with the subclasses.
     */
    public boolean isTouchDisabled() {
        return touchDisabled;
    }

    public void setTouchDisabled(boolean touchDisabled) {
        this.touchDisabled = touchDisabled;
    }

    public boolean isDataLoaded() {
        return dataLoaded;
    }

    public void setDataLoaded(boolean dataLoaded) {
        this.dataLoaded = dataLoaded;
    }

    /**
     * Ignored while detached; only the activity does anything with the view.
     */
    public void setParentView(ViewGroup parentView) {
        if (activity != null) {
            activity.setParentView(parentView);
        }
    }

    public void enableTouch() {
        if (activity != null) {
            activity.enableTouch();
        }
    }

    public void disableTouch() {
        if (activity != null) {
            activity.disableTouch();
        }
    }

    public void showKeyboard() {
        if (activity != null) {
            activity.showKeyboard();
        }
    }

    public boolean isPermissionGranted(String permission) {
        // False both when the permission is missing and when no activity is attached, so false
        // alone does not mean the permission was refused.
        return activity != null && activity.hasPermission(permission);
    }

    /**
     * Asks through the activity's permission dialog; the activity hands the answer to
     * {@link #onPermissionResult}.
     */
    public void requestPermissions(int requestCode, PermissionEntry... permissions) {
        if (activity != null) {
            activity.requestPermissions(requestCode, permissions);
        }
    }

    /**
     * Empty by default; a subclass overrides it to act on the answer, matching requestCode to the
     * code it asked with.
     */
    public void onPermissionResult(int requestCode, boolean granted) {
    }

    public void showMessage(int resId) {
        // Shows the message as a toast through showToastRes, and so through the activity.
        showToastRes(resId);
    }

    public void showErrorRes(int resId) {
        onError(resId);
    }

    /** Same as {@link #showErrorRes}. */
    public void showError(int resId) {
        onError(resId);
    }

    /** Same as {@link #isConnected()} (Kotlin screens read it as {@code connected}). */
    public boolean getConnected() {
        return isConnected();
    }

    // ---- MvpView, carried out by the activity ----

    @Override
    public Context getAppContext() {
        return activity != null ? activity.getAppContext() : null;
    }

    @Override
    public Application getApp() {
        return activity != null ? activity.getApp() : null;
    }

    @Override
    public void showProgress() {
        if (activity != null) {
            activity.showProgress();
        }
    }

    @Override
    public void hideProgress() {
        if (activity != null) {
            activity.hideProgress();
        }
    }

    @Override
    public boolean isLoading() {
        // False when detached, so a detached fragment always reports that nothing is loading.
        return activity != null && activity.isLoading();
    }

    @Override
    public void onError(int resId) {
        if (activity != null) {
            activity.onError(resId);
        }
    }

    @Override
    public void onError(String message) {
        if (activity != null) {
            activity.onError(message);
        }
    }

    @Override
    public void showSnackbarRes(int resId) {
        if (activity != null) {
            activity.showSnackbarRes(resId);
        }
    }

    @Override
    public void showSnackbar(String message) {
        if (activity != null) {
            activity.showSnackbar(message);
        }
    }

    @Override
    public void showToastRes(int resId) {
        if (activity != null) {
            activity.showToastRes(resId);
        }
    }

    @Override
    public void showToast(String message) {
        if (activity != null) {
            activity.showToast(message);
        }
    }

    @Override
    public boolean isConnected() {
        // Also false when detached, so a false result cannot tell a missing network apart from a
        // missing host.
        return activity != null && activity.isConnected();
    }

    @Override
    public void hideKeyboard() {
        if (activity != null) {
            activity.hideKeyboard();
        }
    }

    @Override
    public void onSessionExpired() {
        if (activity != null) {
            activity.onSessionExpired();
        }
    }

    /**
     * The request hooks are empty so that subclasses override only the ones they need.
     */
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

    @Override
    public void openLogin() {
        if (activity != null) {
            activity.openLogin();
        }
    }

    @Override
    public void onStateRestored(Bundle bundle, String key) {
    }

    @Override
    public void openLeadLink(CreateLeadResponse createLeadResponse) {
        if (activity != null) {
            activity.openLeadLink(createLeadResponse);
        }
    }

    @Override
    public Integer getOrgId2() {
        // A boxed Integer, null when detached as well as whenever the activity itself returns
        // null.
        return activity != null ? activity.getOrgId2() : null;
    }

    @Override
    public void clearNotifications() {
        if (activity != null) {
            activity.clearNotifications();
        }
    }

    @Override
    public void resetAppState() {
        if (activity != null) {
            activity.resetAppState();
        }
    }

    @Override
    public void saveBlockedPackages(ArrayList<String> blockedPackages) {
        if (activity != null) {
            activity.saveBlockedPackages(blockedPackages);
        }
    }

    @Override
    public void saveCmsPackages(ArrayList<String> cmsPackages) {
        if (activity != null) {
            activity.saveCmsPackages(cmsPackages);
        }
    }

    /**
     * Empty by default; socket events reach only subclasses that override this.
     */
    @Override
    public void onSocketEvent(GlobalSocketEvent socketEvent) {
    }
}
