/*
 * Gives the three home screens their shared wiring: abstract hooks for the tab list, the floating
 * button and tab loading, plus helpers that move the pager, pass searches to the shown tab, show
 * the server's update dialog and open screens from pushes. initHome must run after the views are
 * bound, since it uses fab_home, and it fixes the order drawer, button, intent, tabs. Screens
 * opened from pushes go through openScreen, which builds a deeplink holding only a screen name and
 * leaves the routing to DeeplinkRouter. Many methods are aliases that only forward, so the
 * behaviour lives in the method they name.
 */
package co.valmera.app.ui.base;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import co.valmera.app.data.model.common.deeplink.DeeplinkModel;
import co.valmera.app.data.model.tabs.BottomTabs;
import co.valmera.app.ui.common.drawer.DrawerBaseActivity;
import co.valmera.app.ui.common.utils.adapter.TabPagerAdapter;
import co.valmera.app.utils.DeeplinkRouter;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.identity.Registration;

import java.util.List;

/**
 * The home screens of tutor, student and parent: a drawer, bottom tabs over a pager of the tab
 * fragments, and a floating action button (views bound by BaseHomeActivity_ViewBinding).
 * <p>
 * initHome sets the drawer and the button up, reads where the opening intent points
 * (setupTabs), then loads the tabs (proceedAfterPermissions), which the home shows in its pager.
 */
public abstract class BaseHomeActivity extends DrawerBaseActivity {

    /**
     * Filled by BaseHomeActivity_ViewBinding and set back to null on unbind, so none of these
     * views may be used before binding or after unbind.
     */
    protected DrawerLayout drawer_layout;
    protected ViewPager viewPager;
    protected BottomNavigationView bottomNavigationView;
    protected FloatingActionButton fab_home;
    protected com.google.android.material.tabs.TabLayout tabLayout;
    /** The toolbar's row of icons that the institute's settings add. */
    protected android.widget.LinearLayout dynamicIcon;
    /**
     * Nothing in this class assigns it; it stays null until a subclass does.
     */
    protected TabPagerAdapter pagerAdapter;

    /** The tabs the home shows now. */
    public abstract List<BottomTabs> getTabs();

    /** What the floating button does on the current tab. */
    public abstract void onFabAction();

    /** Loads the tabs once the home is set up. */
    public abstract void proceedAfterPermissions();

    /** Reads which tab or screen the opening intent (a link or a push) asks for. */
    public void setupTabs() {
        // The base version only forwards to handleNotificationIntent, which is empty, so a home
        // overrides whichever of the two names it uses; a home that overrides setupTabs without
        // calling super never reaches handleNotificationIntent.
        handleNotificationIntent();
    }

    /** Same as {@link #setupTabs()} (the student home's name). */
    public void handleNotificationIntent() {
    }

    protected void initHome() {
        // the session starts here: the device's check runs (its verdict shows through BaseActivity)
        getPresenter().clearSession();
        setupDrawer();
        // The lambda calls onFabAction at click time, so the action follows the tab shown then,
        // not the one shown at setup.
        fab_home.setOnClickListener(v -> onFabAction());
        setupTabs();
        proceedAfterPermissions();
        // the tutor's and student's homes ask for the user's and institute's details themselves, the parent's does
        // not, and the login sheet saves no institute's details: without them the drawer has no rows (settings, log out)
        if (getPresenter().isParent()) {
            getPresenter().loadInitialData();
        }
    }

    /** Tells the help chat who the user is. */
    protected void initIntercom() {
        // The user id is sent as its decimal string, so id 42 becomes "42"; getUserBase() must
        // already return the loaded user when this runs.
        Intercom.client().registerIdentifiedUser(
                Registration.create().withUserId(String.valueOf(getPresenter().getUserBase().getId())));
    }

    /** The position of the tab showing this screen, or -1. */
    protected int findTabIndex(String screen, List<BottomTabs> tabs) {
        // Null tabs give -1; screen itself must not be null because equals is called on it. The
        // first match wins, so with tabs [SCREEN_HOME, SCREEN_CHATS, SCREEN_CHATS] the screen
        // SCREEN_CHATS gives 1.
        if (tabs != null) {
            for (int i = 0; i < tabs.size(); i++) {
                if (screen.equals(tabs.get(i).getScreen())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /** Moves the pager to the chats tab. */
    protected void openChatList() {
        int index = findTabIndex("SCREEN_CHATS", getTabs());
        // -1 (no chats tab) does nothing, and an index that is already shown is skipped so an open
        // chats tab is not moved again; the move is animated.
        if (index >= 0 && viewPager.getCurrentItem() != index) {
            viewPager.setCurrentItem(index, true);
        }
    }

    /** What the shown tab does with the home's search: the tab's title and the text searched. */
    public interface SearchListener {
        void onSearch(String tab, String query);
    }

    /**
     * Only one listener is held; each setSearchListener replaces the last, and passing null stops
     * delivery.
     */
    private SearchListener searchListener;

    /** The shown tab registers itself here; the last one registered hears the searches. */
    public void setSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }

    /** Hands a search on the given tab to the tab's listener. */
    protected void notifySearch(String tab, String query) {
        // With no listener registered the search is dropped without notice.
        if (searchListener != null) {
            searchListener.onSearch(tab, query);
        }
    }

    /** The home presenter has saved the user's and institute's details: the drawer shows them. */
    public void onUserDetailsReady() {
        setupDrawer();
    }

    /** The logged-in user the home presenter loaded; a home that needs more from it overrides this. */
    public void onUserLoaded(co.valmera.app.data.model.login_signup_otp.UserLoginDetails userLoginDetails) {
    }

    /**
     * The update the server asks for (update != 0): the store page opens from the dialog, which a
     * forced update leaves no way to dismiss.
     */
    public void checkForceUpdate(co.valmera.app.data.model.base.ForceUpdateModel.ForceUpdate forceUpdate) {
        // A null model or a toUpdate of 0 shows nothing; any other toUpdate value shows the
        // dialog, and isForceUpdate decides whether it is forced.
        if (forceUpdate == null || forceUpdate.getToUpdate() == 0) {
            return;
        }
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle(forceUpdate.getTitle())
                .setMessage(forceUpdate.getMessage())
                .setCancelable(!forceUpdate.isForceUpdate())
                .setPositiveButton("Update", (dialog, which) -> startActivity(new android.content.Intent(
                        android.content.Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=" + getPackageName()))));
        if (!forceUpdate.isForceUpdate()) {
            // Only an optional update gets a Later button; a forced one has only Update and cannot
            // be cancelled with back or an outside tap.
            builder.setNegativeButton("Later", null);
        }
        builder.show();
    }

    /** Drops the keyboard left from a search on the previous tab. */
    protected void clearSearch() {
        hideKeyboard();
    }

    /** Same as {@link #clearSearch()}. */
    protected void onTabChanged() {
        clearSearch();
    }

    protected void updateProfileHeader() {
        // updateDrawerHeader comes from DrawerBaseActivity; both aliases below end here.
        updateDrawerHeader();
    }

    /** Same as {@link #updateProfileHeader()}. */
    protected void refreshUserProfile() {
        updateProfileHeader();
    }

    /** Same as {@link #updateProfileHeader()}. */
    protected void refreshProfile() {
        updateProfileHeader();
    }

    // ---- screens that a push opens over the home ----

    protected void handleFeesPaidOnline() {
        openScreen("SCREEN_PAYMENTS");
    }

    protected void handleOfflinePayNotification() {
        openScreen("SCREEN_PAYMENTS");
    }

    /** Same as {@link #handleOfflinePayNotification()}. */
    protected void handleOfflinePayment() {
        handleOfflinePayNotification();
    }

    protected void handleSmsReminder() {
        openScreen("SCREEN_RECHARGE");
    }

    protected void handleNewSignUp() {
        openScreen("SCREEN_APP_DOWNLOADS");
    }

    /**
     * The model carries only the screen name; the router picks the target from it and the user's
     * type, so getUserBase() must be loaded.
     */
    private void openScreen(String screen) {
        DeeplinkModel deeplinkModel = new DeeplinkModel();
        deeplinkModel.setScreen(screen);
        DeeplinkRouter.INSTANCE.performDeeplinkAction(this, deeplinkModel, getPresenter().getUserBase().getType());
    }
}
