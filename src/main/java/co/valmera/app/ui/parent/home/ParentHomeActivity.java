/*
 * Runs the parent home screen: a ViewPager of fragments and a bottom navigation menu, both built
 * from a list of BottomTabs and kept in step. onCreate binds views, injects and attaches the
 * presenter, and the no-argument setupTabs reads intent extras into tabName, batchCode and
 * pendingMessage. proceedAfterPermissions asks the presenter for tabs. setupTabs(tabs, fixedModel)
 * builds one page per tab and a menu item for at most five, then setupPageChangeListener links
 * menu and pager and selects tabName after layout. The intent fields must be read before the tab
 * list arrives, because fragment factories take them as arguments.
 */
package co.valmera.app.ui.parent.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import co.valmera.app.ValmeraApplication;
import co.valmera.app.data.analytics.AnalyticsTracker;
import co.valmera.app.data.analytics.AnalyticsTracker2;
import co.valmera.app.data.model.base.ToolbarItem;
import co.valmera.app.data.model.chat.DbMessage;
import co.valmera.app.data.model.chatV2.events.GlobalSocketEvent;
import co.valmera.app.data.model.dynamiccards.Fixed.FixedModel;
import co.valmera.app.data.model.tabs.BottomTabs;
import co.valmera.app.ui.base.BaseFragment;
import co.valmera.app.ui.base.BaseHomeActivity;
import co.valmera.app.ui.common.EmptyFragment;
import co.valmera.app.ui.common.chatV2.options.CategoryActivity;
import co.valmera.app.ui.common.home.HomeFragment;
import co.valmera.app.ui.common.store.StoreFragment;
import co.valmera.app.ui.common.userprofile.batches.BatchFragment;
import co.valmera.app.ui.common.userprofile.section.InfoFragment;
import co.valmera.app.ui.common.userprofile.UserProfileFragment;
import co.valmera.app.ui.common.utils.ViewUtils;
import co.valmera.app.ui.common.utils.adapter.TabPagerAdapter;
import co.valmera.app.ui.common.videostore.VideoStoreFragment;
import co.valmera.app.ui.student.attendance.StudentAttendanceFragment;
import co.valmera.app.ui.student.dashboard.StudentDashboardFragment;
import co.valmera.app.ui.student.home.batcheslist.BatchesFragment;
import co.valmera.app.ui.tutor.batchdetails.announcements.history.AnnouncementHistoryFragment;
import co.valmera.app.ui.tutor.batchdetails.resources.ResourcesFragment;
import co.valmera.app.ui.tutor.batchdetails.tests.BatchDetailsTestsFragment;
import co.valmera.app.ui.tutor.home.HomeMvpView;
import co.valmera.app.ui.tutor.home.HomeMvpPresenter;
import co.valmera.app.ui.tutor.home.chatslist.ChatsListFragment;
import co.valmera.app.ui.tutor.home.timetable.list.TimeTableFragment;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.CrashLogger;
import co.valmera.app.utils.AppUtils;
import co.valmera.app.utils.events.AppEvent;
import co.valmera.aryains.R;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

import org.json.JSONObject;

public class ParentHomeActivity extends BaseHomeActivity implements
        UserProfileFragment.ProfileInteractionListener,
        BatchFragment.BatchFragmentListener, InfoFragment.InfoFragmentListener,
        BatchesFragment.OnFragmentInteractionListener, ChatsListFragment.FragmentListener, HomeMvpView, TimeTableFragment.TimeTableListener {

    /**
     * Set by the members injector during inject in bindViewsAndInject; it is null before that, so
     * onAttach must come after inject.
     */
    @Inject
    HomeMvpPresenter<HomeMvpView> presenter;

    /**
     * Kept in the same order as the pager pages, so a tab's index is also its page index and, for
     * the first five, its menu index; tabs past the fifth have a page but no menu item.
     */
    private ArrayList<BottomTabs> tabs;
    /**
     * Message from a NEW_MESSAGE notification, handed to ChatsListFragment when the chats page is
     * created.
     */
    private DbMessage pendingMessage;
    /**
     * Read from the notification's param_json_object extra and passed to BatchesFragment together
     * with tabName.
     */
    private String batchCode;
    /**
     * Holds either the PARAM_TAB_NAME extra or a value chosen by notification type;
     * selectTabByScreen matches it case-insensitively against tab screens, and BatchesFragment
     * also receives it.
     */
    private String tabName;
    /**
     * Page that was selected before the current change; onPageSelected uses it to restore that
     * tab's unselected icon before overwriting it.
     */
    private int currentTabIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceBundle) {
        super.onCreate(savedInstanceBundle);
        setContentView(R.layout.activity_home);
        bindViewsAndInject();
        initHome();
    }

    /**
     * Order matters: views are bound first, then inject sets presenter, and only then can onAttach
     * be called on it.
     */
    private void bindViewsAndInject() {
        setUnbinder(ButterKnife.bind(ParentHomeActivity.this));
        getActivityComponent().inject(this);
        presenter.onAttach(this);
    }

    @Override
    public void setupTabs(ArrayList<BottomTabs> tabs, FixedModel fixedModel) {
        this.tabs = tabs;
        // Each call starts a fresh adapter, so pages from an earlier tab list are not carried into
        // it.
        this.pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        Menu menu = bottomNavigationView.getMenu();
        for(BottomTabs tab: tabs) {
            // One fragment is added per pass, so getCount() here equals this tab's index; an
            // existing fragment for that pager position is reused, and a new one is built only
            // when none is found.
            Fragment fragmentImpl = TabPagerAdapter.findFragment(getSupportFragmentManager(), viewPager.getId(), pagerAdapter.getCount());
            if(fragmentImpl == null) {
                switch (tab.getScreen()) {
                    case "SCREEN_HOME":
                        fragmentImpl = HomeFragment.Companion.newInstance(tab.getQuery(), fixedModel, false);
                        break;
                    case "SCREEN_TIMETABLE":
                        fragmentImpl = TimeTableFragment.newInstance();
                        break;
                    case "SCREEN_CHATS":
                        fragmentImpl = ChatsListFragment.newInstanceForMessage(pendingMessage);
                        break;
                    case "SCREEN_BATCHES":
                        fragmentImpl = BatchesFragment.newInstance(batchCode, tabName);
                        break;
                    case "SCREEN_REPORTS_TUTOR":
                        fragmentImpl = StudentDashboardFragment.newInstance();
                        break;
                    case "SCREEN_STORE":
                        fragmentImpl = StoreFragment.Companion.newInstance(tab.getQuery(), false);
                        break;
                    case "SCREEN_STORE_OLD":
                        fragmentImpl = VideoStoreFragment.Companion.newInstance("");
                        break;
                    case "SCREEN_PROFILE":
                        fragmentImpl = UserProfileFragment.Companion.newInstance(getPresenter().getCurrentUser().getId(), "");
                        break;
                    // Unknown screens still get a page, which keeps page positions aligned with
                    // the tabs list.
                    default:
                        fragmentImpl = new EmptyFragment();
                        break;
                }
            }
            // Every tab gets a page titled with its screen name, which onTabSelected later
            // resolves through getTabIndex.
            pagerAdapter.addFragment(fragmentImpl, tab.getScreen());

            // Caps the menu at five items while every tab still gets a page; with seven tabs the
            // pager has seven pages and the menu five items.
            if(menu.size() < 5){
                menu.add(Menu.NONE, AppHelper.ScreenTarget.getInstance(tab.getScreen()).getValue(), Menu.NONE, tab.getName()).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                // A menu size of 1 right after adding means this is the first item, which gets the
                // selected icon because the pager starts on page 0.
                loadTabIcon(menu.size() == 1 ? tab.getSelectedImageUrl() : tab.getImageUrl(), AppHelper.ScreenTarget.getInstance(tab.getScreen()).getValue());
                BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
                View view = bottomNavigationMenuView.getChildAt(0);
                BottomNavigationItemView itemView = (BottomNavigationItemView) view;

                if (tab.isNew() == AppHelper.TriState.YES.getValue()) {
                    View badgeLayout = LayoutInflater.from(this).inflate(R.layout.view_new_badge, bottomNavigationMenuView, false);
                    itemView.addView(badgeLayout);
                }

                if (ViewUtils.isTrue(tab.isHighlighted())) {
                    highlightTab(tab);
                }
            }
        }
        viewPager.setAdapter(pagerAdapter);
        // Retains every page's fragment instead of only the neighbours of the current one.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        tabLayout.setupWithViewPager(viewPager);

        // setup page change listener
        setupPageChangeListener();

        // The page-change listener does not fire for the page already shown, so the FAB rule for
        // the home, store, old store and profile screens is applied here by hand.
        if (this.tabs.get(viewPager.getCurrentItem()).getScreen().equals("SCREEN_HOME")
                || this.tabs.get(viewPager.getCurrentItem()).getScreen().equals("SCREEN_STORE")
                || this.tabs.get(viewPager.getCurrentItem()).getScreen().equals("SCREEN_STORE_OLD")
                || this.tabs.get(viewPager.getCurrentItem()).getScreen().equals("SCREEN_PROFILE"))
            fab_home.hide();
        // For the same reason onResumeCustom is called directly; the catch logs any failure, such
        // as a page that is not a BaseFragment, instead of letting tab setup crash.
        try {
            BaseFragment baseFragment = (BaseFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
            if (baseFragment != null && baseFragment.isAdded()) baseFragment.onResumeCustom();
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Only called just after this tab's menu item was added, so its index in tabs is also its menu
     * index; the badge is shown in green.
     */
    private void highlightTab(BottomTabs tab) {
        int position = tabs.indexOf(tab);
        Menu menu = bottomNavigationView.getMenu();
        int itemId = menu.getItem(position).getItemId();
        BadgeDrawable badgeDrawable = bottomNavigationView.getOrCreateBadge(itemId);
        badgeDrawable.setVisible(true);
        badgeDrawable.setBackgroundColor(Color.GREEN);
    }

    /**
     * Callers keep index below the menu size, because menu.getItem fails for positions past the
     * last item.
     */
    private void setTabBadgeVisible(int index, boolean visible){
        Menu menu = bottomNavigationView.getMenu();
        int itemId = menu.getItem(index).getItemId();
        bottomNavigationView.getOrCreateBadge(itemId).setVisible(visible);
        bottomNavigationView.getOrCreateBadge(itemId).setBackgroundColor(Color.GREEN);
    }

    @Override
    public void launchCategoryIfPending() {
        // The flag is cleared before the activity starts, so each pending request launches
        // CategoryActivity once.
        if (((ValmeraApplication) getApplication()).pendingCategoryLaunch) {
            ((ValmeraApplication) getApplication()).pendingCategoryLaunch = false;
            Intent intent = new Intent(getAppContext(), CategoryActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Handle tabs navigation
     */
    public void setupPageChangeListener() {

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Restores the previous tab's unselected icon before currentTabIndex moves on, and
                // the guard skips tabs with no menu item. Moving from page 0 to page 2 resets tab
                // 0's icon; tab 2's selected icon comes from onTabSelected when the menu was
                // tapped.
                if (currentTabIndex < bottomNavigationView.getMenu().size())
                    loadTabIcon(tabs.get(currentTabIndex).getImageUrl(), AppHelper.ScreenTarget.getInstance(tabs.get(currentTabIndex).getScreen()).getValue());
                currentTabIndex = position;
                refreshTabs();
                clearSearch();
                BaseFragment baseFragment = (BaseFragment) pagerAdapter.getItem(position);
                // Posts AppEvent(5) on the application bus for every page except the home
                // fragment.
                if (!(baseFragment instanceof HomeFragment)) {
                    ((ValmeraApplication) ParentHomeActivity.this.getAppContext().getApplicationContext()).getBus().post(new AppEvent(5));
                }

                // Clears any badge on the newly shown tab, such as the chats badge set by
                // onSocketEvent.
                if (currentTabIndex < bottomNavigationView.getMenu().size())
                    setTabBadgeVisible(currentTabIndex, false);

                if (baseFragment instanceof BatchesFragment) {
                    ((BatchesFragment) baseFragment).registerTabListener();
                } else if (baseFragment instanceof ChatsListFragment) {
                    ((ChatsListFragment) baseFragment).observeHomeTabSearch();
                    openChatList();
                } else if (baseFragment instanceof StudentDashboardFragment){
                    ((StudentDashboardFragment) baseFragment).registerHomeTabListener();
                    fab_home.hide();
                } else if  (baseFragment instanceof HomeFragment) {
                    fab_home.hide();
                } else if (baseFragment instanceof StoreFragment) {
                    fab_home.hide();
                } else if (baseFragment instanceof UserProfileFragment) {
                    fab_home.hide();
                }

                // Assumes each page is a BaseFragment; pages that disable touch or are not yet
                // added skip the resume hook.
                if (!baseFragment.isTouchDisabled() && baseFragment.isAdded())
                    baseFragment.onResumeCustom();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // A requested tab is selected later through viewPager.post, after the pager has been laid
        // out with its new adapter.
        if (tabName != null) {
            selectTabWhenReady();
        }
        // Menu taps drive the pager through onTabSelected, and pager changes come back through the
        // listener above.
        bottomNavigationView.setOnNavigationItemSelectedListener(
                item -> {
                    return onTabSelected(item);
                });
    }

    private boolean onTabSelected(MenuItem item){
        HashMap<String, Object> properties = new HashMap<>();
        AppHelper.ScreenTarget screenTarget = AppHelper.ScreenTarget.getInstance(item.getItemId());
        // The page position is looked up by screen name, the title each fragment was added under
        // in setupTabs.
        viewPager.setCurrentItem(pagerAdapter.getTabIndex(screenTarget.getName()), true);
        // Only the first tab with a matching screen gets its selected icon loaded.
        for(BottomTabs tab : tabs) {
            if(tab.getScreen() != null) {
                if(tab.getScreen().equals(screenTarget.getName())){
                    loadTabIcon(tab.getSelectedImageUrl(), item.getItemId());
                    break;
                }
            }
        }
        // Five screen targets send a named event, and every tap also sends the properties map,
        // left empty here, to AnalyticsTracker2.
        switch (screenTarget){
            case HOME:
                AppHelper.trackEvent(this, "Home Tab click");
                break;
            case BATCHES:
                AppHelper.trackEvent(this, "Batches tab click");
                break;
            case CHATS:
                AppHelper.trackEvent(this, "Chats tab click");
                break;
            case STORE:
                AppHelper.trackEvent(this, "Store click tutor");
                break;
            case REPORTS:
                AppHelper.trackEvent(this, "Reports tab click");
                break;
        }
        AnalyticsTracker2.instance.track(this, properties);
        // Returning true lets the bottom navigation show the item as selected.
        return true;
    }

    /**
     * Icons load asynchronously at a 48-pixel size and replace the menu item's icon only when the
     * bitmap arrives, so a tab can briefly keep its previous icon.
     */
    private void loadTabIcon(String imgUrl, int itemId){
        com.bumptech.glide.Glide.with(getBaseContext()).asBitmap().load(imgUrl).apply(new com.bumptech.glide.request.RequestOptions().override(48)).into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                bottomNavigationView.getMenu().findItem(itemId).setIcon(new BitmapDrawable(getResources(), bitmap));
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                com.bumptech.glide.Glide.with(getBaseContext()).asBitmap().load(imgUrl.replace("https://", "http://")).into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                        bottomNavigationView.getMenu().findItem(itemId).setIcon(new BitmapDrawable(getResources(), bitmap));
                    }
                });
            }
        });
    }

    private void selectTabWhenReady() {
        viewPager.post(() -> selectTabByScreen());
    }

    private void selectTabByScreen() {
        // Empty or missing tabs are logged, and nothing is selected.
        if(tabs == null || tabs.isEmpty())
        {
            Exception exception = new Exception("Error: Can't navigate to specific tab as tabs are empty");
            AppUtils.logException(exception);
            return;
        }

        // When tabName matches no screen, index stays -1 and no tab is selected.
        int index = -1;
        for (int i = 0; i < tabs.size(); i++) {
            BottomTabs tab = tabs.get(i);
            if (tab.getScreen() != null && tab.getScreen().equalsIgnoreCase(tabName)) {
                index = i;
                break;
            }
        }

        // fall back to the old store tab when the requested store tab is not present
        if (index == -1 && tabName.equalsIgnoreCase("SCREEN_STORE")) {
            // There is no break here, so the last SCREEN_STORE_OLD tab wins. For example, tabName
            // SCREEN_STORE with tabs HOME, STORE_OLD, CHATS gives index 1.
            for (int i = 0; i < tabs.size(); i++) {
                BottomTabs tab = tabs.get(i);
                if (tab.getScreen() != null && tab.getScreen().equalsIgnoreCase("SCREEN_STORE_OLD"))
                    index = i;
            }
        }

        // setSelectedItemId fires the navigation listener, so onTabSelected moves the pager; tabs
        // past the menu's items cannot be selected this way.
        if (index != -1 && index < bottomNavigationView.getMenu().size())
            bottomNavigationView.setSelectedItemId(AppHelper.ScreenTarget.getInstance(tabs.get(index).getScreen()).getValue());
    }

    public void refreshTabs() {
        // Runs on every page change and refreshes the chats and timetable pages whichever page is
        // shown; batches pages are skipped.
        for (int position = 0; position < pagerAdapter.getCount(); position++) {
            Fragment fragment = pagerAdapter.getItem(position);
            if (!(fragment instanceof BatchesFragment)) {
                if (fragment instanceof ChatsListFragment) {
                    ((ChatsListFragment) fragment).refreshIfReady();
                } else if (fragment instanceof TimeTableFragment) {
                    ((TimeTableFragment) fragment).onResumeCustom();
                }
            }
        }
    }

    @Override
    public void onFabAction() {
        try {
            Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
            if (fragment instanceof BatchesFragment) {
                showSnackbar("Only students can request a batch !!");
                HashMap<String, Object> eventMap = new HashMap<>();
                eventMap.put("ACTION", "Batch add icon click");
                AnalyticsTracker.instance.track(eventMap, this);
            } else if (fragment instanceof ChatsListFragment) {
                ((ChatsListFragment) fragment).clearPendingState();
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    @Override
    public void setupTabs() {
        try {
            if (getIntent() != null) {
                // A non-empty PARAM_TAB_NAME wins: the notification extras are then not read, so
                // batchCode and pendingMessage stay unset.
                tabName = getIntent().getStringExtra("PARAM_TAB_NAME");

                if(!TextUtils.isEmpty(tabName))
                    return;

                // Notification types map to a batchCode from the param_json_object extra and a
                // tabName. BATCH_TIMING sets only batchCode and clears tabName, and NEW_MESSAGE
                // keeps the parcelled message for the chats page.
                String type = getIntent().getStringExtra("type");
                if (type != null) {
                    if (type.equals(AppHelper.NotificationType.BATCH_ANNOUNCEMENT.getValue())) {
                        JSONObject jsonObject = new JSONObject(getIntent().getStringExtra("param_json_object"));
                        batchCode = jsonObject.optString("batchCode");
                        tabName = AnnouncementHistoryFragment.TAG;
                    } else if (type.equals(AppHelper.NotificationType.OFFLINE_PAY.getValue())) {
                        handleOfflinePayment();
                    } else if (type.equals(AppHelper.NotificationType.BATCH_ATTENDANCE.getValue()) ||
                            type.equals(AppHelper.NotificationType.CLASS_FEEDBACK.getValue())) {
                        JSONObject jsonObject = new JSONObject(getIntent().getStringExtra("param_json_object"));
                        batchCode = jsonObject.optString("batchCode");
                        tabName = StudentAttendanceFragment.TAG;
                    } else if (type.equals(AppHelper.NotificationType.TEST_MARKS.getValue())) {
                        JSONObject jsonObject = new JSONObject(getIntent().getStringExtra("param_json_object"));
                        batchCode = jsonObject.optString("batchCode");
                        tabName = BatchDetailsTestsFragment.TAG;
                    } else if (type.equals(AppHelper.NotificationType.BATCH_TEST.getValue())) {
                        JSONObject jsonObject = new JSONObject(getIntent().getStringExtra("param_json_object"));
                        batchCode = jsonObject.optString("batchCode");
                        tabName = BatchDetailsTestsFragment.TAG;
                    } else if (type.equals(AppHelper.NotificationType.BATCH_TIMING.getValue())) {
                        JSONObject jsonObject = new JSONObject(getIntent().getStringExtra("param_json_object"));
                        batchCode = jsonObject.optString("batchCode");
                        tabName = null;
                    } else if (type.equals(AppHelper.NotificationType.NEW_MESSAGE.getValue())) {
                        pendingMessage = getIntent().getParcelableExtra("param_message");
                        tabName = AppHelper.BottomNavTab.CHATS.getValue();
                    } else if (type.equals(AppHelper.NotificationType.RESOURCE_ADDED.getValue())) {
                        JSONObject jsonObject = new JSONObject(getIntent().getStringExtra("param_json_object"));
                        batchCode = jsonObject.optString("batchCode");
                        tabName = ResourcesFragment.TAG;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as malformed JSON in the extra, ends parsing here and keeps
            // whatever fields were already set.
            CrashLogger.log("Handle notification ERROR : ");
            e.printStackTrace();
        }
    }

    @Override
    public void proceedAfterPermissions() {
        // Starts the presenter's bottom-tab fetch, which building the pager and menu depends on.
        presenter.fetchBottomTabs();
    }

    @Override
    public HomeMvpPresenter<HomeMvpView> getPresenter() {
        return presenter;
    }

    @Override
    public boolean shouldRefreshOnResume() {
        // True only while the chats page is shown.
        BaseFragment baseFragment = (BaseFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
        return baseFragment instanceof ChatsListFragment;
    }

    /**
     * Each lifecycle step posts an AppEvent code on the application bus; pause and destroy both
     * post 1.
     */
    @Override
    public void onResume() {
        super.onResume();
        System.out.println("OUTDATE resume");
        ((ValmeraApplication) getAppContext().getApplicationContext()).getBus().post(new AppEvent(3));
    }

    @Override
    public void onStop() {
        super.onStop();
        System.out.println("OUTDATE stop");
        ((ValmeraApplication) getAppContext().getApplicationContext()).getBus().post(new AppEvent(2));
    }

    @Override
    public void onPause() {
        super.onPause();
        System.out.println("OUTDATE pause");
        ((ValmeraApplication) getAppContext().getApplicationContext()).getBus().post(new AppEvent(1));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.out.println("OUTDATE destroy");
        ((ValmeraApplication) getAppContext().getApplicationContext()).getBus().post(new AppEvent(1));
    }

    @Override
    public void setToolbarItems(ArrayList<ToolbarItem> items) {

    }

    @Override
    public ArrayList<BottomTabs> getTabs() {
        return tabs;
    }

    @Override
    public void setProfileEnabled(boolean enabled) {
        // Forwarded only when the profile page is current and otherwise dropped;
        // updateProfileField below follows the same rule.
        BaseFragment baseFragment = (BaseFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
        if (baseFragment instanceof UserProfileFragment) {
            ((UserProfileFragment) baseFragment).setProfileEnabled(enabled);
        }
    }

    @Override
    public void updateProfileField(String field) {
        BaseFragment baseFragment = (BaseFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
        if (baseFragment instanceof UserProfileFragment) {
            ((UserProfileFragment) baseFragment).updateProfileField(field);
        }
    }

    @Override
    public void onProfileChanged() {
        refreshProfile();
    }

    public void setSubtitle(String name) {

    }

    @Override
    public void onSocketEvent(GlobalSocketEvent event) {
        super.onSocketEvent(event);
        // Chat message events show the green badge on the chats tab, unless it is the current tab
        // or has no menu item.
        if(event.getContext() != null && event.getContext().equalsIgnoreCase("chat") && event.getType() != null && event.getType().equalsIgnoreCase("message")) {
            int index = findTabIndex("SCREEN_CHATS", tabs);
            if(ViewUtils.isValidIndex(index) && index != currentTabIndex && index < bottomNavigationView.getMenu().size())
                setTabBadgeVisible(index, true);
        }
    }

    @Override
    protected co.valmera.app.ui.base.BaseViewModel getViewModel() {
        return null;
    }
}
