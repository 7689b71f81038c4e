/*
 * Runs the student home screen: a bottom navigation bar and a ViewPager built from the tab list
 * the presenter hands to setupTabs. The list index of each BottomTabs entry is also its pager
 * position and, for the first five, its menu position, so bottomTabs, pagerAdapter and
 * currentPosition must stay in step. onCreate binds views, injects and attaches the presenter,
 * then asks it to load data. setupTabs then builds the pages and menu and calls
 * setupPageChangeListener, which wires page and nav-item selection, schedules any tab requested by
 * an intent or notification, and starts the survey check. Tab icons, green badges and the floating
 * button follow the selected page, and lifecycle changes are posted as AppEvents on the
 * application event bus.
 */
package co.valmera.app.ui.student.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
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
import co.valmera.app.data.analytics.facebook.FacebookEventLogger;
import co.valmera.app.data.model.base.ToolbarItem;
import co.valmera.app.data.model.base.UserBaseModel;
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
import co.valmera.app.ui.common.surveymonkey.SMSurveyActivity;
import co.valmera.app.ui.common.userprofile.UserProfileFragment;
import co.valmera.app.ui.common.userprofile.batches.BatchFragment;
import co.valmera.app.ui.common.userprofile.section.InfoFragment;
import co.valmera.app.ui.common.utils.ViewUtils;
import co.valmera.app.ui.common.utils.adapter.TabPagerAdapter;
import co.valmera.app.ui.common.utils.dialog.TextInputDialog;
import co.valmera.app.ui.common.utils.listener.BatchCodeListener;
import co.valmera.app.ui.common.videostore.VideoStoreFragment;
import co.valmera.app.ui.student.attendance.StudentAttendanceFragment;
import co.valmera.app.ui.student.dashboard.StudentDashboardFragment;
import co.valmera.app.ui.student.home.batcheslist.BatchesFragment;
import co.valmera.app.ui.tutor.batchdetails.announcements.history.AnnouncementHistoryFragment;
import co.valmera.app.ui.tutor.batchdetails.resources.ResourcesFragment;
import co.valmera.app.ui.tutor.batchdetails.tests.BatchDetailsTestsFragment;
import co.valmera.app.ui.tutor.home.HomeMvpPresenter;
import co.valmera.app.ui.tutor.home.HomeMvpView;
import co.valmera.app.ui.tutor.home.chatslist.ChatsListFragment;
import co.valmera.app.ui.tutor.home.timetable.list.TimeTableFragment;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.AppHelper.ScreenTarget;
import co.valmera.app.utils.AppHelper.TriState;
import co.valmera.app.utils.AppUtils;
import co.valmera.app.utils.CrashLogger;
import co.valmera.app.utils.events.AppEvent;
import co.valmera.aryains.R;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.gson.Gson;
import com.surveymonkey.surveymonkeyandroidsdk.SMFeedbackFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class StudentHomeActivity extends BaseHomeActivity implements
        UserProfileFragment.ProfileInteractionListener,
        BatchFragment.BatchFragmentListener,
        InfoFragment.InfoFragmentListener,
        BatchesFragment.OnFragmentInteractionListener,
        ChatsListFragment.FragmentListener,
        HomeMvpView,
        TimeTableFragment.TimeTableListener {
    @Inject
    HomeMvpPresenter<HomeMvpView> presenter;
    /**
     * Target tab taken from the intent by handleNotificationIntent; it is passed to
     * BatchesFragment and, when non-null, triggers navigateToTab once the listeners are installed.
     */
    private String tabName;
    /**
     * Batch code read from a notification's JSON payload and passed to BatchesFragment when that
     * page is created.
     */
    private String batchCode;
    /**
     * Pager position of the tab whose selected icon is showing; onPageSelected reads it to restore
     * the old icon before overwriting it.
     */
    private int currentPosition = 0;
    /**
     * Tab list from the presenter; a tab's index here is its pager position and, for the first
     * five, its menu position.
     */
    private ArrayList<BottomTabs> bottomTabs;
    /**
     * Message handed to ChatsListFragment when the chats page is created.
     */
    private DbMessage pendingChatMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Must run before anything touches presenter, because the field is only set by injection.
        initDependencies();
        initHome();
        // An OPEN_BATCH_REQUEST extra opens the batch code dialog with its value already filled
        // in; any failure is logged so the screen still loads.
        if (getIntent().hasExtra("OPEN_BATCH_REQUEST")) {
            try {
                System.out.println(getIntent().getStringExtra("OPEN_BATCH_REQUEST"));
                showBatchCodeDialog(getIntent().getStringExtra("OPEN_BATCH_REQUEST"));
            } catch (Exception e) {
                AppUtils.logException(e);
            }
        }
        // The presenter's later callbacks, such as setupTabs, build the tabs; nothing in the pager
        // exists before then.
        presenter.loadData();
    }

    private void initDependencies() {
        // Views are bound first, then the component injects presenter, then the presenter is
        // attached. Reversing the last two would call attach on a null field.
        setUnbinder(ButterKnife.bind(this));
        getActivityComponent().inject(this);
        presenter.attach(this);
    }

    /**
     * A fresh TabPagerAdapter and menu entries are built from screenArray in order. Each tab's
     * fragment is reused from the FragmentManager if one survives at that position; otherwise a
     * new one is made from the screen name. Unknown screen names get an EmptyFragment, so every
     * tab still takes a pager slot and positions stay aligned with bottomTabs.
     */
    @Override
    public void setupTabs(ArrayList<BottomTabs> screenArray, FixedModel fixedModel) {
        bottomTabs = screenArray;
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        Menu bottomMenu = bottomNavigationView.getMenu();

        for (BottomTabs tab : screenArray) {
            // getCount() before addFragment equals the position this tab is about to take. For the
            // third tab it is 2, so the lookup finds a fragment restored for position 2 after
            // recreation instead of building a duplicate.
            Fragment fragment = TabPagerAdapter.findFragment
                    (getSupportFragmentManager(), viewPager.getId(), pagerAdapter.getCount());

            if (fragment == null) {
                switch (tab.getScreen()) {
                    case "SCREEN_HOME":
                        fragment = HomeFragment.factory.newInstance(tab.getQuery(), fixedModel, false);
                        break;

                    case "SCREEN_STORE":
                        fragment = StoreFragment.factory.newInstance(tab.getQuery(), false);
                        break;

                    case "SCREEN_STORE_OLD":
                        fragment = VideoStoreFragment.factory.newInstance("");
                        break;

                    case "SCREEN_BATCHES":
                        fragment = BatchesFragment.newInstance(batchCode, tabName);
                        break;

                    case "SCREEN_CHATS":
                        fragment = ChatsListFragment.newInstanceForMessage(pendingChatMessage);
                        break;

                    case "SCREEN_TIMETABLE":
                        fragment = TimeTableFragment.newInstance();
                        break;

                    case "SCREEN_REPORTS":
                        fragment = StudentDashboardFragment.newInstance();
                        break;

                    case "SCREEN_PROFILE":
                        fragment = UserProfileFragment.factory.newInstance(getPresenter().getUser().getId(), "");
                        break;

                    default:
                        fragment = new EmptyFragment();
                }
            }

            pagerAdapter.addFragment(fragment, tab.getScreen());

            // The menu takes at most five items. A sixth or later tab still gets a pager page, but
            // has no menu item, icon or badge.
            if (bottomMenu.size() < 5) {
                // The menu item id comes from ScreenTarget's value for the screen, so
                // onNavItemSelected and navigateToTab can map an id back to a screen and a page.
                bottomMenu.add(Menu.NONE, ScreenTarget.getInstance(tab.getScreen()).getValue(), Menu.NONE, tab.getName()).setShowAsAction
                        (MenuItem.SHOW_AS_ACTION_ALWAYS);
                // Right after the add, a size of 1 means this is the first tab, which starts
                // selected and so gets its selected icon; every other tab gets its normal icon.
                loadTabIcon((bottomMenu.size() == 1 ? tab.getSelectedImageUrl() : tab.getImageUrl()), ScreenTarget.getInstance(tab.getScreen()).getValue());

                BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
                BottomNavigationItemView itemView = (BottomNavigationItemView) menuView.getChildAt(0);

                if (tab.isNew() == TriState.YES.getValue()) {
                    View badge = LayoutInflater.from(this).inflate(R.layout.view_new_badge, menuView, false);
                    itemView.addView(badge);
                }

                // Highlighted tabs get a green badge from the start; onPageSelected clears it once
                // the tab is opened.
                if (ViewUtils.isTrue(tab.isHighlighted())) {
                    showTabBadge(tab);
                }
            }
        }
        viewPager.setAdapter(pagerAdapter);
        // A page limit equal to the page count keeps every fragment alive, so pagerAdapter.getItem
        // returns live fragments for refreshTabs, onFabAction and showBatchCodeDialog.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        tabLayout.setupWithViewPager(viewPager);
        setupPageChangeListener();

        // onPageSelected does not fire for the page shown first, so the floating button's state is
        // set here for the opening tab. Home, both store screens and profile hide it, matching
        // onPageSelected.
        if (bottomTabs.get(viewPager.getCurrentItem()).getScreen().equals("SCREEN_HOME")
                ||
                bottomTabs.get(viewPager.getCurrentItem()).getScreen().equals("SCREEN_STORE")
                ||
                bottomTabs.get(viewPager.getCurrentItem()).getScreen().equals("SCREEN_STORE_OLD")
                ||
                bottomTabs.get(viewPager.getCurrentItem()).getScreen().equals("SCREEN_PROFILE"))
            fab_home.hide();

        // Same reason: the first page would otherwise never get onResumeCustom. A failed cast or
        // lookup is only logged, so tab setup still finishes.
        try {
            BaseFragment selectedFrag = (BaseFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
            if (selectedFrag != null && selectedFrag.isAdded())
                selectedFrag.onResumeCustom();
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Puts a visible green badge on the menu item at the tab's index in bottomTabs.
     */
    private void showTabBadge(BottomTabs tab) {
        int index = bottomTabs.indexOf(tab);
        Menu menu = bottomNavigationView.getMenu();
        MenuItem menuItem = menu.getItem(index);
        int itemId = menuItem.getItemId();
        BadgeDrawable badge = bottomNavigationView.getOrCreateBadge(itemId);
        badge.setVisible(true); //showing tab badge
        badge.setBackgroundColor(Color.GREEN); // setting custom color
    }

    /**
     * Shows or hides the green badge on the menu item at a pager index. Indices past the menu,
     * such as a sixth tab, return early because menu.getItem would throw. getOrCreateBadge returns
     * the same badge for an item id, so both calls act on one badge.
     */
    private void setBadgeVisible(int index, boolean visible) {
        Menu menu = bottomNavigationView.getMenu();
        if (index >= menu.size())
            return;
        MenuItem menuItem = menu.getItem(index);
        int itemId = menuItem.getItemId();
        bottomNavigationView.getOrCreateBadge(itemId).setVisible(visible);
        bottomNavigationView.getOrCreateBadge(itemId).setBackgroundColor(Color.GREEN);
    }

    @Override
    public void openPendingCategory() {
        // The flag on the application is cleared before the launch, so CategoryActivity opens once
        // per request even if this runs again.
        if (((ValmeraApplication) getApplication()).pendingCategoryLaunch) {
            ((ValmeraApplication) getApplication()).pendingCategoryLaunch = false;
            Intent i = new Intent(getAppContext(), CategoryActivity.class);
            startActivity(i);
        }
    }

    /**
     * Must be called after viewPager has its adapter, because the listeners below read
     * pagerAdapter and bottomTabs. It also performs the work that needs the finished tabs: pending
     * tab navigation, the survey check and the nav item listener.
     */
    public void setupPageChangeListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Resets the tab being left to its normal icon. The size check skips tabs beyond
                // the five menu items, which have no menu item to update.
                if (currentPosition < bottomNavigationView.getMenu().size())
                    loadTabIcon(bottomTabs.get(currentPosition).getImageUrl(), ScreenTarget.getInstance(bottomTabs.get(currentPosition).getScreen()).getValue());
                currentPosition = position;
                // Every selection also refreshes the chats and timetable pages, even when they are
                // not the page selected.
                refreshTabs();
                onTabChanged();
                BaseFragment selectedFrag = (BaseFragment) pagerAdapter.getItem(position);
                if (!(selectedFrag instanceof HomeFragment)) {
                    ((ValmeraApplication) getAppContext().getApplicationContext()).getEventBus().post(new AppEvent(5));
                }
                // currentPosition now holds the new page, so this clears any badge on the tab just
                // opened. Indices beyond the menu return early inside setBadgeVisible.
                setBadgeVisible(currentPosition, false);
                // Each page type starts its own listeners and sets the floating button. Only the
                // batches page shows the button; chats, dashboard, home, store and profile hide
                // it. Other types leave it as it was.
                if (selectedFrag instanceof BatchesFragment) {
                    ((BatchesFragment) selectedFrag).registerTabListener();
                    fab_home.show();
                } else if (selectedFrag instanceof ChatsListFragment) {
                    ((ChatsListFragment) selectedFrag).observeHomeTabSearch();
                    fab_home.hide();
                    openChatList();
                } else if (selectedFrag instanceof StudentDashboardFragment) {
                    ((StudentDashboardFragment) selectedFrag).registerHomeTabListener();
                    fab_home.hide();
                } else if (selectedFrag instanceof HomeFragment) {
                    fab_home.hide();
                } else if (selectedFrag instanceof StoreFragment) {
                    fab_home.hide();
                    logVisitedScreen("visited_store");
                } else if (selectedFrag instanceof UserProfileFragment) {
                    fab_home.hide();
                }
                // Pages that report touch disabled, or are not yet attached, get no onResumeCustom
                // call.
                if (!selectedFrag.isTouchDisabled() && selectedFrag.isAdded())
                    selectedFrag.onResumeCustom();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });

        // Posted rather than run now, so navigation happens after the pager and menu finish this
        // pass.
        if (tabName != null)
            scheduleTabNavigation();

        // A survey hash in the intent is used as is, and an empty one shows nothing. Without the
        // extra, the presenter fetches a hash for the organization code, which presumably returns
        // through showSurvey.
        if (getIntent().hasExtra("PARAM_SURVEY_HASH")) {
            if (!android.text.TextUtils.isEmpty(getIntent().getStringExtra("PARAM_SURVEY_HASH")))
                showSurvey(getIntent().getStringExtra("PARAM_SURVEY_HASH"));
        } else {
            presenter.fetchSurveyMonkeyHash(getResources().getString(R.string.valmera_org_code), this);
        }
        //noinspection Convert2MethodRef
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> StudentHomeActivity.this.onNavItemSelected(item));
    }

    /**
     * Moves the pager to the page registered for the item's screen with a smooth scroll, which
     * fires onPageSelected. It then sets the tapped item's selected icon and logs analytics.
     * Returning true lets the navigation view mark the item as selected.
     */
    private boolean onNavItemSelected(MenuItem item) {
        HashMap<String, Object> eventParamsMap = new HashMap<>();
        ScreenTarget screenTarget = ScreenTarget.getInstance(item.getItemId());

        viewPager.setCurrentItem(pagerAdapter.getPositionForScreen(screenTarget.getName()), true);
        // Only the first tab whose screen matches gets the selected icon; tabs with no screen are
        // skipped so equals is never called on null.
        for (BottomTabs bottomTab : bottomTabs) {
            if (bottomTab.getScreen() == null)
                continue;

            if (bottomTab.getScreen().equals(screenTarget.getName())) {
                loadTabIcon(bottomTab.getSelectedImageUrl(), item.getItemId());
                break;
            }
        }

        // Screens without a case, such as profile or timetable, log no named event but still reach
        // the tab click tracker below.
        switch (screenTarget) {
            case BATCHES:
                AppHelper.trackEvent(this, "Batches tab click");
                break;

            case HOME:
                AppHelper.trackEvent(this, "Home Tab click");
                break;

            case STORE:
                AppHelper.trackEvent(this, "Store click tutor");
                break;

            case CHATS:
                AppHelper.trackEvent(this, "Chats tab click");
                break;

            case REPORTS:
                AppHelper.trackEvent(this, "Reports tab click");
                break;
        }
        AnalyticsTracker2.INSTANCE.trackTabClick(this, eventParamsMap);
        return true;
    }

    /**
     * Loads the image at url as a 48-pixel bitmap and sets it as the icon of the menu item with
     * itemId once it arrives. The icon is set asynchronously, so a later call for the same item
     * can finish first.
     */
    private void loadTabIcon(String url, final int itemId) {
        Glide.with(getBaseContext()).asBitmap().load(url).apply(new RequestOptions().override(48)).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                bottomNavigationView.getMenu().findItem(itemId).setIcon(new BitmapDrawable(getResources(), resource));
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                Glide.with(getBaseContext()).asBitmap().load(url.replace("https://", "http://")).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        bottomNavigationView.getMenu().findItem(itemId).setIcon(new BitmapDrawable(getResources(), resource));
                    }
                });
            }
        });
    }

    private void scheduleTabNavigation() {
        viewPager.post(() -> navigateToTab());
    }

    /**
     * Selects the menu item for tabName. The first tab whose screen matches, ignoring case, wins.
     * A request for SCREEN_STORE falls back to SCREEN_STORE_OLD, and because that loop does not
     * break, the last old-store tab is chosen. If nothing matches, or the match is beyond the five
     * menu items, nothing happens. setSelectedItemId goes through onNavItemSelected, so the page,
     * icon and analytics all follow.
     */
    private void navigateToTab() {
        // Empty or missing tabs are logged and skipped, since there is no tab to find.
        if (bottomTabs == null || bottomTabs.isEmpty()) {
            AppUtils.logException(new Exception("Error: Can't navigate to specific tab as tabs are empty"));
            return;
        }

        //find tab index in which given screen is present
        int index = -1;
        for (int i = 0; i < bottomTabs.size(); i++) {
            BottomTabs tab = bottomTabs.get(i);
            if (tab.getScreen() != null && tab.getScreen().equalsIgnoreCase(tabName)) {
                index = i;
                break;
            }
        }

        if (index == -1 && tabName.equalsIgnoreCase("SCREEN_STORE")) {
            for (int i = 0; i < bottomTabs.size(); i++) {
                BottomTabs tab = bottomTabs.get(i);
                if (tab.getScreen() != null && tab.getScreen().equalsIgnoreCase("SCREEN_STORE_OLD")) {
                    index = i;
                }
            }
        }

        if (index != -1 && index < bottomNavigationView.getMenu().size())
            bottomNavigationView.setSelectedItemId(ScreenTarget.getInstance(bottomTabs.get(index).getScreen()).getValue());
    }

    /**
     * Walks every page, not only the visible one, and asks chats and timetable pages to refresh;
     * other page types are left alone.
     */
    public void refreshTabs() {
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            Fragment fragment = pagerAdapter.getItem(i);
            if (fragment instanceof ChatsListFragment) {
                ((ChatsListFragment) fragment).refreshIfReady();
            } else if (fragment instanceof TimeTableFragment) {
                ((TimeTableFragment) fragment).onParentEvent();
            }
        }
    }

    /**
     * Acts on the page currently shown. On the batches page it logs the add action and opens that
     * page's batch code dialog; on the chats page it clears pending state. The fab click is
     * tracked for any page, with fromScreen added only in those two cases. Any failure is logged.
     */
    @Override
    public void onFabAction() {
        try {
            HashMap<String, Object> eventParamMap = new HashMap<>();
            Fragment frag = pagerAdapter.getItem(viewPager.getCurrentItem());
            if (frag instanceof BatchesFragment) {
                eventParamMap.put("fromScreen", "BATCHES");
                HashMap<String, Object> actionParamMap = new HashMap<>();
                actionParamMap.put("ACTION", "Batch add icon click");
                AnalyticsTracker.INSTANCE.trackEvent(actionParamMap, this);
                ((BatchesFragment) frag).showBatchCodeDialog();
            } else if (frag instanceof ChatsListFragment) {
                eventParamMap.put("fromScreen", "CHAT");
                ((ChatsListFragment) frag).clearPendingState();
            }

            AnalyticsTracker2.INSTANCE.trackFabClick(this, eventParamMap);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }


    /**
     * An explicit PARAM_TAB_NAME wins and ends the method. Otherwise the notification type picks
     * batchCode from the JSON in param_json_object and a target fragment TAG as tabName.
     * BATCH_TIMING sets only the batch code and clears tabName. Unknown types change nothing. A
     * missing or malformed JSON payload makes the constructor throw; the catch logs it and keeps
     * whatever fields were set before the failure.
     */
    @Override
    public void handleNotificationIntent() {
        try {
            if (getIntent() != null) {
                tabName = getIntent().getStringExtra("PARAM_TAB_NAME");
                if (!android.text.TextUtils.isEmpty(tabName)) {
                    return;
                }

                String type = getIntent().getStringExtra("type");
                if (type != null) {
                    if (type.equals(AppHelper.NotificationType.BATCH_ANNOUNCEMENT.getValue())) {
                        JSONObject data = new JSONObject(getIntent().getStringExtra("param_json_object"));
                        batchCode = data.optString("batchCode");
                        tabName = AnnouncementHistoryFragment.TAG;
                    } else if (type.equals(AppHelper.NotificationType.OFFLINE_PAY.getValue())) {
                        handleOfflinePayNotification();
                    } else if (type.equals(AppHelper.NotificationType.BATCH_ATTENDANCE.getValue()) || type.equals(AppHelper
                            .NotificationType.CLASS_FEEDBACK.getValue())) {
                        JSONObject data = new JSONObject(getIntent().getStringExtra("param_json_object"));
                        batchCode = data.optString("batchCode");
                        tabName = StudentAttendanceFragment.TAG;
                    } else if (type.equals(AppHelper.NotificationType.TEST_MARKS.getValue())) {
                        JSONObject data = new JSONObject(getIntent().getStringExtra("param_json_object"));
                        batchCode = data.optString("batchCode");
                        tabName = BatchDetailsTestsFragment.TAG;
                    } else if (type.equals(AppHelper.NotificationType.BATCH_TEST.getValue())) {
                        JSONObject data = new JSONObject(getIntent().getStringExtra("param_json_object"));
                        batchCode = data.optString("batchCode");
                        tabName = BatchDetailsTestsFragment.TAG;
                    } else if (type.equals(AppHelper.NotificationType.BATCH_TIMING.getValue())) {
                        JSONObject data = new JSONObject(getIntent().getStringExtra("param_json_object"));
                        batchCode = data.optString("batchCode");
                        tabName = null;
                    } else if (type.equals(AppHelper.NotificationType.RESOURCE_ADDED.getValue())) {
                        JSONObject data = new JSONObject(getIntent().getStringExtra("param_json_object"));
                        batchCode = data.optString("batchCode");
                        tabName = ResourcesFragment.TAG;
                    }
                }
            }
        } catch (Exception e) {
            CrashLogger.log("Handle notification ERROR : ");
            e.printStackTrace();
        }
    }

    @Override
    public void proceedAfterPermissions() {
        // Tabs are fetched from the presenter, which presumably calls setupTabs with the result.
        presenter.fetchBottomTabs();
    }

    @Override
    public HomeMvpPresenter<HomeMvpView> getPresenter() {
        return presenter;
    }

    /**
     * Refresh is wanted only while the chats page is the one shown.
     */
    @Override
    public boolean shouldRefreshOnResume() {
        BaseFragment fragment = (BaseFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
        if (fragment instanceof ChatsListFragment) {
            return true;
        } else
            return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The pause, stop, resume and destroy handlers each post an AppEvent with its own code, so
        // listeners on the bus can follow this screen's lifecycle; pause and destroy post the same
        // code.
        System.out.println("OUTDATE resume");
        ((ValmeraApplication) getAppContext().getApplicationContext()).getEventBus().post(new AppEvent(3));
    }

    @Override
    public void onStop() {
        super.onStop();
        System.out.println("OUTDATE stop");
        ((ValmeraApplication) getAppContext().getApplicationContext()).getEventBus().post(new AppEvent(2));
    }

    @Override
    public void onPause() {
        super.onPause();
        System.out.println("OUTDATE pause");
        ((ValmeraApplication) getAppContext().getApplicationContext()).getEventBus().post(new AppEvent(1));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.out.println("OUTDATE destroy");
        ((ValmeraApplication) getAppContext().getApplicationContext()).getEventBus().post(new AppEvent(1));
    }

    /**
     * Null or blank hashes are ignored. Otherwise the survey is launched only on API 21 and above
     * and only when the presenter says this hash is eligible.
     */
    @Override
    public void showSurvey(String hash) {
        if (hash == null || hash.trim().isEmpty())
            return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && presenter.isSurveyEligible(hash)) {
            launchSurvey(hash);
        }
    }

    /**
     * The survey page URL is built from the hash and the user parameters and fetched in a
     * background task. When the response shows the collector is open, an SMFeedbackFragment
     * holding that URL and HTML is stored in the application's static field before
     * SMSurveyActivity starts, so it is there when the activity runs. A closed collector or a null
     * response clears the field. A missing JSON key is printed and nothing opens.
     */
    private void launchSurvey(String surveyHash) {
        String url = com.surveymonkey.surveymonkeyandroidsdk.utils.SMNetworkUtils.buildURL(surveyHash, buildSurveyParams());
        new com.surveymonkey.surveymonkeyandroidsdk.loaders.RetrieveSPageTask() {
            @Override
            protected void onPostExecute(JSONObject result) {
                handleSurveyResponse(result);
            }

            protected void handleSurveyResponse(JSONObject surveyResponse) {
                try {
                    if (surveyResponse != null) {
                        JSONObject status = surveyResponse.getJSONObject("survey_status");
                        String html = surveyResponse.getString("html");
                        if (!status.getBoolean("collector_closed")) {
                            ValmeraApplication.surveyFragment = SMFeedbackFragment.newInstance(url, html, true);
                            startActivity(new Intent(StudentHomeActivity.this, SMSurveyActivity.class).putExtra(
                                    "PARAM_SURVEY_MONKEY_HASH", surveyHash));
                        } else {
                            ValmeraApplication.surveyFragment = null;
                        }
                    } else {
                        ValmeraApplication.surveyFragment = null;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.execute(url);
    }

    /**
     * Each key sits in its own try block, so one failure, such as a null user or organization,
     * drops only that key and the rest are still sent. With a null user, only orgCode, orgId and
     * isTutorPremium can be added.
     */
    private JSONObject buildSurveyParams() {
        UserBaseModel user = null;
        try {
            user = presenter.getUser();
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject jsonResource = new JSONObject();
        try {
            jsonResource.put("userId", String.valueOf(user.getId()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            jsonResource.put("email", String.valueOf(user.getEmail()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            jsonResource.put("orgCode", presenter.getOrganization().getOrgCode());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            jsonResource.put("orgId", String.valueOf(presenter.getOrganization().getOrgId()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Premium status is sent as the string "1" or "0".
            jsonResource.put("isTutorPremium", String.valueOf(presenter.isPremium() ? 1 : 0));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
//            TUTOR, STUDENT, and PARENT
            int userType = user.getType();
            String type = "TUTOR";
            // Type 1 maps to STUDENT, 2 to PARENT, and any other value keeps the TUTOR default.
            switch (userType) {
                case 1:
                    type = "STUDENT";
                    break;
                case 2:
                    type = "PARENT";
                    break;
            }
            jsonResource.put("userType", type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Drops the first three characters of the mobile number, so "abc1234" is sent as
            // "1234". A number shorter than three characters throws and the key is left out.
            jsonResource.put("phoneNo", user.getMobile().substring(3));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonResource;
    }

    /**
     * Shows a text dialog prefilled with s. Cancel clears the text and closes the dialog. Submit
     * ignores empty input, leaving the dialog open; otherwise it lowercases the code and sends it
     * to every batches page. "AB12" is sent as "ab12".
     */
    public void showBatchCodeDialog(String s) {
        TextInputDialog dialog = TextInputDialog.newInstance("Enter batch code", "Cancel", "OK",
                "Batch Code", false, s);
        dialog.setListener(new BatchCodeListener() {
            @Override
            public void onCancel(String s) {
                dialog.setText("");
                dialog.dismiss();
            }

            @Override
            public void onSubmit(String batchCode) {
                if (!android.text.TextUtils.isEmpty(batchCode)) {
                    dialog.setText("");
                    hideKeyboard();
                    for (int i = 0; i < pagerAdapter.getCount(); i++) {
                        if (pagerAdapter.getItem(i) instanceof BatchesFragment) {
                            ((BatchesFragment) pagerAdapter.getItem(i)).requestBatch(batchCode.toLowerCase());
                        }
                    }
                    dialog.dismiss();
                }
            }
        });
        dialog.show(getSupportFragmentManager(), TextInputDialog.TAG);
    }

    @Override
    public ArrayList<BottomTabs> getTabs() {
        return bottomTabs;
    }

    @Override
    public void setProfileFlag(boolean isProfile) {
        // Both profile setters act only while the profile page is the one shown; otherwise the
        // value is dropped.
        BaseFragment frag = (BaseFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
        if (frag instanceof UserProfileFragment) {
            ((UserProfileFragment) frag).setProfileFlag(isProfile);
        }
    }

    @Override
    public void setProfileText(String profileText) {
        BaseFragment frag = (BaseFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
        if (frag instanceof UserProfileFragment) {
            ((UserProfileFragment) frag).setProfileText(profileText);
        }
    }

    @Override
    public void onProfileChanged() {
        refreshUserProfile();
    }

    @Override
    public void setToolbarItems(ArrayList<ToolbarItem> toolbarItems) {

    }

    /**
     * Stores the list as a Gson JSON array under "packages" in the private "blocked_packages"
     * preferences file; apply writes it in the background. A null list is stored as the text
     * "null".
     */
    @Override
    public void saveBlockedPackages(ArrayList<String> listStrings) {
        ArrayList<String> savedArray = listStrings;
        Gson gson = new Gson();
        String json = gson.toJson(savedArray);
        SharedPreferences preferences = getSharedPreferences("blocked_packages",
                MODE_PRIVATE);
        preferences.edit().putString("packages", json).apply();
    }

    @Override
    public void onSocketEvent(GlobalSocketEvent globalSocketEvent) {
        super.onSocketEvent(globalSocketEvent);
        // Only chat message events are handled here, matched without regard to case. They badge
        // the chats tab unless it is the page already shown, and onPageSelected clears that badge
        // when the tab is opened.
        if (globalSocketEvent.getContext() != null && globalSocketEvent.getContext().equalsIgnoreCase("chat")
                && globalSocketEvent.getType() != null && globalSocketEvent.getType().equalsIgnoreCase("message")) {
            int index = findTabIndex("SCREEN_CHATS", bottomTabs);
            if (ViewUtils.isValidIndex(index)) {
                if (index != currentPosition) {
                    setBadgeVisible(index, true);
                }
            }
        }
    }

    /**
     * Only "visited_store" maps to an event; any other value logs nothing.
     */
    private void logVisitedScreen(String screen) {
        switch (screen) {
            case "visited_store":
                FacebookEventLogger.INSTANCE.logEvent(this, "visited_store", null);
                break;
        }
    }

    @Override
    protected co.valmera.app.ui.base.BaseViewModel getViewModel() {
        return null;
    }
}
