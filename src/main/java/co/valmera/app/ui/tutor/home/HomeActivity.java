/*
 * Runs the tutor home screen: a ViewPager of tab pages built from a list of BottomTabs, mirrored
 * by a bottom navigation menu of at most five items whose icons are loaded from URLs. onCreate
 * binds views, injects dependencies, attaches the presenter and asks it for initial data;
 * overridden callbacks such as setupTabs, onTabsLoaded and setupToolbarIcons then receive launch
 * parameters, tabs and toolbar items. setupTabs stores batchCode, tabName and pendingMessage,
 * which the page factories in onTabsLoaded and the deferred navigateToTab read, so those values
 * only take effect if they are set before the tabs load. tabList, pagerAdapter and currentPosition
 * are shared by the page listener, the nav listener and the badge helpers, which keep pager
 * position, menu icons, badges, FAB visibility and analytics in step.
 */
package co.valmera.app.ui.tutor.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import co.valmera.app.ValmeraApplication;
import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.AnalyticsTracker;
import co.valmera.app.data.analytics.AnalyticsTracker2;
import co.valmera.app.data.model.base.ToolbarItem;
import co.valmera.app.data.model.base.UserBaseModel;
import co.valmera.app.data.model.chat.DbMessage;
import co.valmera.app.data.model.chatV2.events.GlobalSocketEvent;
import co.valmera.app.data.model.dynamiccards.Fixed.FixedModel;
import co.valmera.app.data.model.tabs.BottomTabs;
import co.valmera.app.ui.base.BaseFragment;
import co.valmera.app.ui.base.BaseHomeActivity;
import co.valmera.app.ui.base.BaseViewModel;
import co.valmera.app.ui.common.EmptyFragment;
import co.valmera.app.ui.common.chatV2.options.CategoryActivity;
import co.valmera.app.ui.common.home.HomeFragment;
import co.valmera.app.ui.common.store.StoreFragment;
import co.valmera.app.ui.common.surveymonkey.SMSurveyActivity;
import co.valmera.app.ui.common.userprofile.UserProfileFragment;
import co.valmera.app.ui.common.userprofile.batches.BatchFragment;
import co.valmera.app.ui.common.userprofile.section.InfoFragment;
import co.valmera.app.ui.common.utils.adapter.TabPagerAdapter;
import co.valmera.app.ui.common.videostore.VideoStoreFragment;
import co.valmera.app.ui.tutor.batchdetails.students.StudentsFragment;
import co.valmera.app.ui.tutor.grow.PosterCoachMarkHelper;
import co.valmera.app.ui.tutor.home.batcheslist.BatchesListFragment;
import co.valmera.app.ui.tutor.home.chatslist.ChatsListFragment;
import co.valmera.app.ui.tutor.home.dashboard.DashboardFragment;
import co.valmera.app.ui.tutor.home.timetable.list.TimeTableFragment;
import co.valmera.app.ui.tutor.upgradepro.UpgradeProTutorFragment;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.AppHelper.ScreenTarget;
import co.valmera.app.utils.AppUtils;
import co.valmera.app.utils.CrashLogger;
import co.valmera.app.utils.DeeplinkRouter;
import co.valmera.app.utils.ViewUtils;
import co.valmera.app.utils.events.AppEvent;
import co.valmera.aryains.R;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.surveymonkey.surveymonkeyandroidsdk.SMFeedbackFragment;

import io.intercom.android.sdk.Intercom;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends BaseHomeActivity implements UserProfileFragment.ProfileInteractionListener,
        BatchFragment.BatchFragmentListener,
        InfoFragment.InfoFragmentListener,
        BatchesListFragment.BatchesListFragmentListener,
        ChatsListFragment.FragmentListener, HomeMvpView, TimeTableFragment.TimeTableListener {

    /**
     * Holds the persisted coach mark counter and last-shown date that showCoachMarkIfNeeded reads
     * and updates.
     */
    @Inject
    DataManager dataManager;

    /**
     * Is null until getActivityComponent().inject runs, so injectDependencies must inject before
     * calling onAttach, and onCreate must finish that before loadInitialData.
     */
    @Inject
    HomeMvpPresenter<HomeMvpView> presenter;
    /**
     * Set in setupTabs from a batch-request push payload and passed to the batches page when that
     * page is created.
     */
    private String batchCode;
    /**
     * Screen name of the tab to open after the tabs load; it comes from the PARAM_TAB_NAME extra
     * or is derived from a push type in setupTabs.
     */
    private String tabName;
    /**
     * Message from a new-message push, handed to the chats page so that page can open it.
     */
    private DbMessage pendingMessage;

    @Inject
    PosterCoachMarkHelper coachMarkHelper;

    /**
     * Page order in the pager follows this list, and menu item i matches entry i only for the
     * first five entries, because menu items are appended in the same loop.
     */
    private ArrayList<BottomTabs> tabList;
    /**
     * Index of the last selected page, kept so that the next page change can swap that tab's icon
     * back to its unselected image.
     */
    private int currentPosition=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before injectDependencies, because ButterKnife.bind looks up
        // views in it.
        setContentView(R.layout.activity_home);
        injectDependencies();
        initHome();
        initIntercom();
        // The survey is offered only when the launching intent carries a non-empty
        // PARAM_SURVEY_HASH extra.
        if (getIntent().hasExtra("PARAM_SURVEY_HASH") && !TextUtils.isEmpty(getIntent().getStringExtra("PARAM_SURVEY_HASH"))) {
            showSurveyIfNeeded(getIntent().getStringExtra("PARAM_SURVEY_HASH"));
        }
        presenter.loadInitialData();
    }

    private void injectDependencies() {
        // Binds views first, keeping the unbinder for the base class, then injects fields, then
        // attaches the view, because presenter is null before injection.
        setUnbinder(ButterKnife.bind(this));
        getActivityComponent().inject(this);
        presenter.onAttach(this);
    }


    @Override
    public void onTabsLoaded(ArrayList<BottomTabs> tabs, FixedModel fixedModel) {
        // A new adapter is built on each call, so calling this again rebuilds every page list and
        // replaces the previous adapter.
        tabList = tabs;
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        Fragment fragment = null;
        Menu menu = bottomNavigationView.getMenu();
        for (BottomTabs tab : tabs) {
            // Passing the current count asks for a fragment at this tab's index, because the count
            // equals the number of tabs already added; a new page is built only when none is
            // returned.
            fragment = TabPagerAdapter.findFragment(this.getSupportFragmentManager(), viewPager.getId(), pagerAdapter.getCount());

            if (fragment==null) {
                // An unknown screen still gets an EmptyFragment, so every tab occupies a pager
                // position and indices stay aligned with tabList.
                switch (tab.getScreen()) {
                    case "SCREEN_HOME":
                        fragment = HomeFragment.factory.newInstance(tab.getQuery(), fixedModel, false);
                        break;

                    case "SCREEN_BATCHES":
                        fragment = BatchesListFragment.factory.newInstance(batchCode, tabName);
                        break;

                    case "SCREEN_CHATS":
                        fragment = ChatsListFragment.newInstanceForMessage(pendingMessage);
                        break;

                    case "SCREEN_REPORTS":
                        fragment = DashboardFragment.newInstance();
                        break;

                    case "SCREEN_TIMETABLE":
                        fragment = TimeTableFragment.newInstance();
                        break;

                    case "SCREEN_STORE":
                        // The tab id extra preselects a store sub-tab, with an empty string
                        // meaning none was given.
                        fragment = StoreFragment.factory.newInstance(tab.getQuery(), getIntent().hasExtra("PARAM_TAB_ID") ? getIntent().getStringExtra("PARAM_TAB_ID") :"", false);
                        break;
                    case "SCREEN_STORE_OLD":
                        fragment = VideoStoreFragment.factory.newInstance(getIntent().hasExtra("PARAM_TAB_ID") ? getIntent().getStringExtra("PARAM_TAB_ID") :"");
                        break;

                    case "SCREEN_PROFILE":
                        fragment = UserProfileFragment.factory.newInstance(getPresenter().getCurrentUser().getId(), "");
                        break;

                    default:
                        fragment = new EmptyFragment();
                        break;
                }
            }

            // The screen name is stored as the page title, and onNavItemSelected later maps a
            // screen name back to a position through getTabPosition.
            pagerAdapter.addFragment(fragment, tab.getScreen());

            // Only the first five tabs get menu items; any later tab still gets a page but has no
            // navigation entry.
            if (menu.size() < 5) {
                // The item id is the ScreenTarget value for the screen, which is the only link
                // onNavItemSelected and navigateToTab have from a menu item back to its tab.
                MenuItem item = menu.add(0, ScreenTarget.getInstance(tab.getScreen()).getValue(), 0, tab.getName());
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

                // A menu size of 1 right after adding means this is the first item, which starts
                // selected, so it gets the selected image while every other item gets the normal
                // one.
                loadNavIcon(menu.size() == 1 ? tab.getSelectedImageUrl() : tab.getImageUrl(), ScreenTarget.getInstance(tab.getScreen()).getValue());

                BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
                BottomNavigationItemView itemView = (BottomNavigationItemView) menuView.getChildAt(0);
                if (tab.isNew() == AppHelper.TriState.YES.getValue()) {
                    View badge = LayoutInflater.from(this).inflate(R.layout.view_new_badge, menuView, false);
                    itemView.addView(badge);
                }

                // Highlighted tabs get a green badge drawable in addition to any inflated "new"
                // badge view.
                if(co.valmera.app.ui.common.utils.ViewUtils.isTrue(tab.isHighlighted())) {
                    showNewBadge(tab);
                }
            }
        }
        viewPager.setAdapter(pagerAdapter);
        // Setting the limit to the page count keeps every page alive, so refreshFragments and the
        // page callbacks always find attached fragments.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        tabLayout.setupWithViewPager(viewPager);
        setupPageChangeListener();

        // The pages listed here never use the FAB, so it is hidden if one of them is showing when
        // the tabs first load.
        if (tabList.get(viewPager.getCurrentItem()).getScreen().equals("SCREEN_HOME")
                || tabList.get(viewPager.getCurrentItem()).getScreen().equals("SCREEN_STORE")
                || tabList.get(viewPager.getCurrentItem()).getScreen().equals("SCREEN_STORE_OLD")
                || tabList.get(viewPager.getCurrentItem()).getScreen().equals("SCREEN_PROFILE")) {
            fab_home.hide();
        }
        try {
            // ViewPager does not call onPageSelected for the initial page, so the first page's
            // custom resume is triggered here; any failure, such as a page that is not a
            // BaseFragment, is only logged.
            BaseFragment baseFragment = (BaseFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
            if (baseFragment != null && baseFragment.isAdded()) {
                baseFragment.onResumeCustom();
            }
        }
        catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }


    private void showNewBadge(BottomTabs tab) {
        // Assumes menu item order matches tabList order, which holds because highlighted tabs are
        // only badged within the first five appended items.
        int position = tabList.indexOf(tab);
        Menu menu = bottomNavigationView.getMenu();
        BadgeDrawable badgeDrawable = bottomNavigationView.getOrCreateBadge(menu.getItem(position).getItemId());
        badgeDrawable.setVisible(true);
        badgeDrawable.setBackgroundColor(Color.GREEN);
    }

    private void setBadgeVisible(int position, boolean visibility) {
        // Badges are keyed by menu item id, so the position is turned into that item's id first;
        // getOrCreateBadge makes the badge on first use.
        int menuItemId = bottomNavigationView.getMenu().getItem(position).getItemId();
        bottomNavigationView.getOrCreateBadge(menuItemId).setVisible(visibility);
        bottomNavigationView.getOrCreateBadge(menuItemId).setBackgroundColor(Color.GREEN);
    }

    @Override
    public void launchPendingCategory() {
        // The flag lives on the application object and is cleared before launching, so the
        // category screen opens only once per pending request.
        if (((ValmeraApplication) getApplication()).pendingCategoryLaunch) {
            ((ValmeraApplication) getApplication()).pendingCategoryLaunch = false;
            startActivity(new Intent(getAppContext(), CategoryActivity.class));
        }
    }

    @Override
    public void setupToolbarIcons(ArrayList<ToolbarItem> toolbarList) {

        // A null or empty list adds nothing, and items without an icon URL are skipped, so they
        // get neither a click handler nor a coach mark.
        if (toolbarList != null && !toolbarList.isEmpty()) {
            for (ToolbarItem item : toolbarList) {

                if (item.getIconUrl()!=null && !item.getIconUrl().isEmpty()) {
                    // Each call appends new icon views to dynamicIcon without removing earlier
                    // ones, so calling it twice shows the icons twice.
                    View iconView = LayoutInflater.from(this).inflate(R.layout.toolbar_image_item_layout, null);
                    ImageView image = iconView.findViewById(R.id.toolbarImage);
                    ViewUtils.loadImageOrHide(image,item.getIconUrl());

                    dynamicIcon.addView(iconView);
                    image.setOnClickListener(view -> {
                        handleToolbarClick(item, view);
                    });

                    showCoachMarkIfNeeded(item, image);
                }
            }
        }
    }

    private void handleToolbarClick(ToolbarItem item, View view) {

        // Any deeplink is run through the router first; the marketing collateral screen
        // additionally records its own analytics event.
        if (item.getDeeplink()!=null) {
            DeeplinkRouter.instance.performDeeplinkAction(HomeActivity.this,item.getDeeplink() ,null);
        }

        if (item.getDeeplink()!=null && item.getDeeplink().getScreen()!=null && item.getDeeplink().getScreen().equals("SCREEN_MARKETING_COLLATERAL")) {
            openMarketingCollateral();
        }
    }

    private void showCoachMarkIfNeeded(ToolbarItem item, ImageView image) {

        // A coach mark needs both a message and a call-to-action text, and any missing or empty
        // value skips it.
        if (item.getCoachMark()==null || item.getCoachMark().getCoachMarkText()==null || item.getCoachMark().getCoachMarkText().isEmpty() || item.getCoachMark().getCtaText()==null || item.getCoachMark().getCtaText().isEmpty()  ) {
            return;
        }

        // A missing or non-positive visibility count disables the coach mark, which also keeps the
        // later comparison from unboxing null.
        if (item.getCoachMark().getVisibilityCount()==null || item.getCoachMark().getVisibilityCount()==0 || item.getCoachMark().getVisibilityCount()<=0) {
            return;
        }

        Date c = new Date();
        // A fixed pattern and the US locale make the stored date string comparable across days,
        // whatever the device language.
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        String today = df.format(c);
        // The counter is shared by all toolbar items, so one mark is shown per day at most. With
        // count 0 and two items in one pass, the first is shown and the count becomes 1 with
        // today's date, and the second is skipped because the date already matches. With a
        // visibility count of 3, marks appear on three separate days and then stop.
        if (dataManager.getCoachMarkShownCount()==0) {
            showCoachMark(item, image);
            Date c2 = new Date();
            SimpleDateFormat df2 = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            String todayDate = df2.format(c2);
            dataManager.setCoachMarkShownCount(dataManager.getCoachMarkShownCount() +1);
            dataManager.setCoachMarkShownDate(todayDate);
            Log.d("shown_counter", "shown :" + dataManager.getCoachMarkShownCount());
        }
        // Show at most once a day until the configured visibility count is reached
        else if(dataManager.getCoachMarkShownCount() <item.getCoachMark().getVisibilityCount() && !dataManager.getCoachMarkShownDate().equals(today)){
            showCoachMark(item, image);
            dataManager.setCoachMarkShownCount(dataManager.getCoachMarkShownCount()+1);
            dataManager.setCoachMarkShownDate(today);
        }
    }

    private void showCoachMark(ToolbarItem item, ImageView image) {
        // This repeats the non-null checks so the helper is never passed null text or a null
        // visibility count.
        if (item==null || item.getCoachMark()==null || item.getCoachMark().getCoachMarkText() == null || item.getCoachMark().getCtaText()==null || item.getCoachMark().getVisibilityCount()==null ) {
            return;
        }

        // The helper receives dataManager and the visibility count, so it can read or update the
        // same counters.
        coachMarkHelper.showCoachMark(image, item.getCoachMark().getCoachMarkText(), item.getCoachMark().getCtaText(), Gravity.BOTTOM, dataManager, item.getCoachMark().getVisibilityCount(), this);
    }

    private void openMarketingCollateral() {
        try {
            // The event carries a fixed app version property, and any tracking failure is logged
            // instead of interrupting the deeplink already performed.
            HashMap<String, Object> props = new HashMap<>();
            props.put("CT_APP_VERSION", "1.4.25.2");
            AnalyticsTracker2.instance.trackMarketingCollateral(this, props);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    public void setupPageChangeListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                // Before the position changes, the previous tab's icon is reset to its unselected
                // image; the bounds check skips tabs beyond the five with menu items.
                if (currentPosition < bottomNavigationView.getMenu().size()) {
                    loadNavIcon(tabList.get(currentPosition).getImageUrl(),ScreenTarget.getInstance(tabList.get(currentPosition).getScreen()).getValue());
                }
                currentPosition = position;

                // Every page change refreshes all batch, chat and timetable pages, not only the
                // one being shown.
                refreshFragments();
                clearSearch();
                BaseFragment baseFragment = (BaseFragment) pagerAdapter.getItem(position);
                presenter.checkFabRestriction();

                boolean isHomeFragment = baseFragment instanceof HomeFragment;

                if (!isHomeFragment) {
                    ((ValmeraApplication) getAppContext().getApplicationContext()).getEventBus().post(new AppEvent(5));
                }
                // Opening a tab clears its badge, which onSocketEvent and showNewBadge may have
                // set.
                if (currentPosition < bottomNavigationView.getMenu().size()) {
                    setBadgeVisible(currentPosition, false);
                }

                // FAB visibility is decided per page type: batches shows it unless the presenter
                // restricts it, timetable always shows it, and the other listed pages hide it.
                // Page types not listed, such as EmptyFragment, leave the FAB as it was.
                if (baseFragment instanceof BatchesListFragment) {
                    if (presenter.shouldHideFab() || presenter.checkFabRestriction()) {
                        fab_home.hide();
                    } else {
                        fab_home.show();
                    }
                    AnalyticsTracker2.instance.trackEvent(HomeActivity.this, "Batch nav Click");
                } else if (baseFragment instanceof ChatsListFragment) {
                    ((ChatsListFragment) baseFragment).observeHomeTabSearch();
                    fab_home.hide();
                    AnalyticsTracker2.instance.trackEvent(HomeActivity.this, "Chats nav Click");
                    openChatList();
                } else if (baseFragment instanceof DashboardFragment) {
                    ((DashboardFragment) baseFragment).registerPageChangeListener();
                    fab_home.hide();
                    AnalyticsTracker2.instance.trackEvent(HomeActivity.this, "Reports Nav Click");
                } else if (isHomeFragment) {
                    fab_home.hide();
                    AnalyticsTracker2.instance.trackEvent(HomeActivity.this, "Home nav Click");
                } else if (baseFragment instanceof StoreFragment) {
                    fab_home.hide();
                    AnalyticsTracker2.instance.trackEvent(HomeActivity.this, "Store nav Click");
                } else if (baseFragment instanceof VideoStoreFragment) {
                    fab_home.hide();
                } else if (baseFragment instanceof UserProfileFragment) {
                    fab_home.hide();
                } else if (baseFragment instanceof TimeTableFragment) {
                    fab_home.show();
                    AnalyticsTracker2.instance.trackEvent(HomeActivity.this, "Timetable nav Click");
                }

                // Custom resume runs only for attached pages that do not have touch disabled.
                if (!baseFragment.isTouchDisabled() && baseFragment.isAdded()) {
                    baseFragment.onResumeCustom();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageScrollStateChanged(int state) {}
        });

        // The jump to a requested tab is posted so it runs after this method returns, by which
        // point the nav listener below is registered and the selection drives the pager.
        if (tabName!=null) {
            scheduleTabNavigation();
        }

        bottomNavigationView.setOnNavigationItemSelectedListener(item -> onNavItemSelected(item));
    }

    private boolean onNavItemSelected(MenuItem item) {
        HashMap<String, Object> bottomNavClickProps = new HashMap<>();

        // The menu item id is turned back into a ScreenTarget, whose name matches the page title
        // given in onTabsLoaded, and that name gives the pager position.
        ScreenTarget target = ScreenTarget.getInstance(item.getItemId());

        viewPager.setCurrentItem(pagerAdapter.getTabPosition(target.getName()), true);

        // Only the first tab with a matching screen gets the selected icon; onPageSelected later
        // restores the previous tab's normal icon.
        for (BottomTabs tab : tabList) {
            if (tab.getScreen() != null && tab.getScreen().equals(target.getName())) {
                loadNavIcon(tab.getSelectedImageUrl(), item.getItemId());
                break;
            }
        }

        bottomNavClickProps.put("tabName", target.getName());
        AnalyticsTracker2.instance.trackBottomNavClick(HomeActivity.this, bottomNavClickProps);
        // Returning true lets the navigation view mark the item as selected.
        return true;
    }

    private void loadNavIcon(String url, int menuItemId) {
        // Icons are decoded at 48 pixels and applied to whichever menu item has the given id when
        // loading finishes.
        com.bumptech.glide.Glide
                .with(getBaseContext())
                .asBitmap()
                .load(url)
                .apply(new com.bumptech.glide.request.RequestOptions().override(48))
                .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                        bottomNavigationView.getMenu().findItem(menuItemId).setIcon(new BitmapDrawable(getResources(), bitmap));
                    }

                    // Retry the icon over plain HTTP when the HTTPS load fails
                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // The retry has no size override and no failure handler, so if it also
                        // fails the item keeps its current icon.
                        com.bumptech.glide.Glide
                                .with(getBaseContext())
                                .asBitmap()
                                .load(url.replace("https://", "http://"))
                                .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                                        bottomNavigationView.getMenu().findItem(menuItemId).setIcon(new BitmapDrawable(getResources(), bitmap));
                                    }
                                });
                    }
                });
    }

    private void scheduleTabNavigation() {
        // Posting to the pager's queue defers navigation until pending UI work, including adapter
        // setup, has run.
        viewPager.post(this::navigateToTab);
    }

    private void navigateToTab() {

        // Without tabs there is nothing to select, so the case is logged and skipped.
        if(this.tabList == null || this.tabList.isEmpty()) {
            AppUtils.logException(new Exception("Error: Can't navigate to specific tab as tabs are empty"));
            return;
        }

        // The name match ignores case, and the first tab whose screen matches wins.
        int tabPos = -1;
        for (int i = 0; i < this.tabList.size(); i++) {
            BottomTabs bottomTabs = this.tabList.get(i);
            if (bottomTabs.getScreen()!=null && bottomTabs.getScreen().equalsIgnoreCase(tabName)) {
                tabPos = i;
                break;
            }
        }
        // Fall back to the old store tab when the new store tab is not present
        if (tabPos == -1) {
            if (this.tabName.equalsIgnoreCase("SCREEN_STORE")) {
                for (int i = 0; i < this.tabList.size(); i++) {
                    BottomTabs bottomTabs = this.tabList.get(i);
                    if (bottomTabs.getScreen()!=null && bottomTabs.getScreen().equalsIgnoreCase("SCREEN_STORE_OLD")) {
                        // Without a break, the last SCREEN_STORE_OLD tab wins if several exist.
                        tabPos = i;
                    }
                }
            }
        }
        // Example: tabName SCREEN_STORE with tabs HOME, BATCHES and STORE_OLD gives -1 in the
        // first loop and 2 from the fallback; 2 is below the menu size of 3, so that item is
        // selected. Tabs without menu items cannot be targeted.
        if (tabPos != -1 && tabPos < bottomNavigationView.getMenu().size()) {
            // Selecting by id fires onNavItemSelected, which moves the pager and swaps the icon.
            bottomNavigationView.setSelectedItemId(ScreenTarget.getInstance(this.tabList.get(tabPos).getScreen()).getValue());
        }
    }

    @Override
    public void setFabHidden(boolean hide) {
        // The request is forwarded only when the profile page is showing; on any other page it is
        // dropped.
        BaseFragment baseFragment = (BaseFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
        if (baseFragment instanceof UserProfileFragment) {
            ((UserProfileFragment) baseFragment).setFabHidden(hide);
        }
    }

    @Override
    public void setUserName(String name) {
        BaseFragment baseFragment = (BaseFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
        if (baseFragment instanceof UserProfileFragment) {
            ((UserProfileFragment) baseFragment).setUserName(name);
        }
    }

    public void refreshFragments() {
        try {

            // One exception aborts the loop, so pages after the failing one are not refreshed
            // during that pass.
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                Fragment fragment = pagerAdapter.getItem(i);
                if (fragment instanceof BatchesListFragment) {
                    ((BatchesListFragment) fragment).refreshList();
                } else if (fragment instanceof ChatsListFragment) {
                    ((ChatsListFragment) fragment).refreshIfReady();
                } else if (fragment instanceof TimeTableFragment) {
                    ((TimeTableFragment) fragment).onParentEvent();
                }
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    @Override
    public void onFabAction() {
        try {
            HashMap<String, Object> eventProps = new HashMap<>();
            // The action depends on the page showing; the home page only labels the event, and
            // other page types send it with empty properties.
            Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
            if (fragment instanceof BatchesListFragment) {
                eventProps.put("fromScreen", "BATCHES");
                ((BatchesListFragment) fragment).onAddBatchClicked();
                HashMap<String, Object> addButtonClickProps = new HashMap<>();
                addButtonClickProps.put("ACTION", "Batch add icon click");
                AnalyticsTracker.instance.logAction(addButtonClickProps, this);
            } else if (fragment instanceof TimeTableFragment) {
                eventProps.put("fromScreen", "TIMETABLE");
                ((TimeTableFragment) fragment).onCreateEventClicked();
            } else if (fragment instanceof ChatsListFragment) {
                eventProps.put("fromScreen", "CHAT");
                ChatsListFragment f = (ChatsListFragment) fragment;
                // On the chats page the FAB only clears the fragment's pending state.
                f.clearPendingState();
            } else if (fragment instanceof HomeFragment) {
                eventProps.put("fromScreen", "HOME");
            }
            AnalyticsTracker2.instance.trackFabClick(HomeActivity.this, eventProps);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }


    @Override
    public void setupTabs() {

        try {
            if (getIntent() != null) {
                // An explicit tab name takes priority, and when it is present the push type is not
                // examined at all.
                tabName = getIntent().getStringExtra("PARAM_TAB_NAME");
                if (!TextUtils.isEmpty(tabName)) {
                    return;
                }
                String type = getIntent().getStringExtra("type");
                if (type != null) {
                    if (type.equals(AppHelper.PushCategory.BATCH_REQUEST.getValue())) {
                        // The batch code comes from a JSON payload extra; a parse failure is
                        // caught below and logged, leaving tabName unset.
                        JSONObject jsonObject = new JSONObject(getIntent().getStringExtra("param_json_object"));
                        batchCode = jsonObject.optString("batchCode");
                        tabName = StudentsFragment.TAG;
                    } else if (type.equals(AppHelper.PushCategory.SMS_REMINDER.getValue())) {
                        handleSmsReminder();
                    } else if (type.equals(AppHelper.PushCategory.FEES_PAID_ONLINE.getValue())) {
                        handleFeesPaidOnline();
                    } else if (type.equals(AppHelper.PushCategory.PREMIUM_EXPIRY_REMIND.getValue())) {
                        // A premium-expiry reminder opens the side drawer instead of choosing a
                        // tab.
                        drawer_layout.openDrawer(Gravity.LEFT);
                    } else if (type.equals(AppHelper.PushCategory.HELP_SUPPORT.getValue())) {
                        Intercom.client().displayMessenger();
                    } else if (type.equals(AppHelper.PushCategory.HELP_SUPPORT_CHAT.getValue())) {
                        Intercom.client().displayMessageComposer("");
                    } else if (type.equals(AppHelper.NotificationType.NEW_MESSAGE.getValue())) {
                        // The message is kept until the chats page is created in onTabsLoaded, and
                        // the chats tab becomes the navigation target.
                        pendingMessage = getIntent().getParcelableExtra("param_message");
                        tabName = AppHelper.BottomNavTab.CHATS.getValue();
                    } else if (type.equals(AppHelper.PushCategory.NEW_SIGN_UP.getValue())) {
                        handleNewSignUp();
                    }
                }
            }
        } catch (Exception e) {
            // Every failure while reading the launch intent is logged, and the screen continues
            // with whatever state was already set.
            CrashLogger.log("Handle notification ERROR : ");
            AppUtils.logException(e);
        }
    }

    @Override
    public HomeMvpPresenter<HomeMvpView> getPresenter() {
        return presenter;
    }

    @Override
    public boolean shouldRefreshOnResume() {
        BaseFragment baseFragment = (BaseFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
        // Only the chats page asks for a refresh when the activity resumes.
        return baseFragment instanceof ChatsListFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each lifecycle step posts its own AppEvent code on the application event bus; pause and
        // destroy post the same code.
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

    /** The home works through its presenter, with no view model. */
    @Override
    protected BaseViewModel getViewModel() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.out.println("OUTDATE destroy");
        ((ValmeraApplication) getAppContext().getApplicationContext()).getEventBus().post(new AppEvent(1));
    }

    @Override
    public void showSurveyIfNeeded(String surveyHash) {
        // The survey needs a non-blank hash, API level 21 or above and the presenter's approval
        // for this hash.
        if (surveyHash != null && !surveyHash.trim().isEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && presenter.shouldShowSurvey(surveyHash)) {
            launchSurvey(surveyHash);
        }
    }

    private void launchSurvey(String surveyHash) {
        // The survey URL combines the hash with user and organisation parameters from
        // buildSurveyParams.
        final String url = com.surveymonkey.surveymonkeyandroidsdk.utils.SMNetworkUtils.buildURL(surveyHash, buildSurveyParams());
        new com.surveymonkey.surveymonkeyandroidsdk.loaders.RetrieveSPageTask() {
            @Override
            protected void onPostExecute(JSONObject result) {
                handleSurveyResponse(result);
            }

            protected void handleSurveyResponse(JSONObject data) {
                JSONObject status;
                String html;
                try {
                    if (data != null) {
                        status = data.getJSONObject("survey_status");
                        html = data.getString("html");

                        // Only an open collector launches the survey: the feedback fragment is
                        // stored in a static field on the application and the survey activity is
                        // started with the hash.
                        if (!status.getBoolean("collector_closed")) {
                            ValmeraApplication.surveyFragment = SMFeedbackFragment.newInstance(url, html, true);
                            startActivity(new Intent(HomeActivity.this, SMSurveyActivity.class).putExtra("PARAM_SURVEY_MONKEY_HASH", surveyHash));
                        } else {
                            // A closed collector or a missing response clears the static fragment,
                            // while a JSON error leaves it unchanged.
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
     * Each field is added in its own try block, so one failure only drops that field. If
     * getCurrentUser throws, the user is null and every user-derived field is skipped through
     * caught exceptions, while the organisation and premium fields are still attempted.
     */
    private JSONObject buildSurveyParams() {
        JSONObject parameters;
        UserBaseModel userBaseModel = null;
        //Set Custom Params for Completing URL
        try {
            userBaseModel = presenter.getCurrentUser();
        } catch (Exception e) {
            e.printStackTrace();
        }

        parameters = new JSONObject();


        try {
            parameters.put("userId", String.valueOf(userBaseModel.getId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            parameters.put("email", String.valueOf(userBaseModel.getEmail()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            parameters.put("orgCode", presenter.getOrgDetails().getOrgCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            parameters.put("orgId", String.valueOf(presenter.getOrgDetails().getOrgId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            parameters.put("isTutorPremium", String.valueOf(presenter.isTutorPremium() ? 1 : 0));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String userType;
            // Type 1 maps to STUDENT, 2 to PARENT, and any other value, including 0, to TUTOR.
            switch (userBaseModel.getType()) {
                case 1: {
                    userType = "STUDENT";
                    break;
                }
                case 2: {
                    userType = "PARENT";
                    break;
                }
                default: {
                    userType = "TUTOR";
                }
            }
            parameters.put("userType", userType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The first three characters are dropped, so a 13-character number yields its last 10;
            // a value shorter than three characters throws, and the field is omitted.
            parameters.put("phoneNo", userBaseModel.getMobile().substring(3));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parameters;
    }

    @Override
    public void proceedAfterPermissions() {
        // Once permissions are handled, the presenter is asked for the bottom tabs, which later
        // arrive in onTabsLoaded.
        presenter.fetchBottomTabs();
    }

    @Override
    public ArrayList<BottomTabs> getTabs() {
        // Returns the live list itself, which is null until onTabsLoaded has run.
        return tabList;
    }

    public void showUpgradePro() {
        new UpgradeProTutorFragment().show(getSupportFragmentManager(), UpgradeProTutorFragment.TAG);
    }

    /** Same as {@link #showUpgradePro()} (the deeplink router's name). */
    public void showUpgradeDialog() {
        showUpgradePro();
    }

    @Override
    public void onProfileChanged() {
        // Profile edits made in the profile page refresh the header kept by the base activity.
        updateProfileHeader();
    }

    @Override
    public void onSocketEvent(GlobalSocketEvent data) {
        super.onSocketEvent(data);
        // Only events whose context is chat and whose type is message, both compared
        // case-insensitively, affect the chats badge.
        if (data.getContext() != null && data.getContext().equalsIgnoreCase("chat") && data.getType() != null && data.getType().equalsIgnoreCase("message")) {
            int chatsTabIndex = findTabIndex("SCREEN_CHATS", tabList);
            // The badge is shown only for a valid index that has a menu item and is not the page
            // being viewed, and opening that tab clears it in onPageSelected.
            if(co.valmera.app.ui.common.utils.ViewUtils.isValidIndex(chatsTabIndex) && chatsTabIndex < bottomNavigationView.getMenu().size() && chatsTabIndex != currentPosition) {
                setBadgeVisible(chatsTabIndex, true);
            }
        }
    }
}
