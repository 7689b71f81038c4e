/*
 * Builds a tabbed pager whose tabs depend on whether the signed-in user is a tutor, creates each
 * page fragment on demand and keeps a handle to it in pages. A page pulls fresh data through its
 * onResumeCustom, either when its view is first made while it is the current page or when the user
 * swipes back to a page that is already built. The fragments call back into this activity for fee
 * settings, swipe locking, EzCred leads and finished payments. Every request runs on the io
 * scheduler, reports on the ui scheduler and is held in compositeDisposable until onDestroy.
 */
package co.valmera.app.ui.tutor.feemanagement;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import co.valmera.app.data.DataManager;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.BaseFragment;
import co.valmera.app.ui.base.BaseViewModel;
import co.valmera.app.ui.tutor.feemanagement.paid.PaidFragment;
import co.valmera.app.ui.tutor.feemanagement.students.list.PaymentStudentsFragment;
import co.valmera.app.ui.tutor.feemanagement.unpaid.UnpaidFragment;
import co.valmera.app.ui.tutor.feemanagement.upcoming.UpcomingFragment;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.rx.SchedulerProvider;
import co.valmera.aryains.R;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.JsonObject;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

/**
 * The payments dashboard (deeplink SCREEN_PAYMENTS, tab in EXTRA_TAB_NAME). A tutor gets the
 * Paid, Unpaid, Upcoming and Students tabs; a student or parent gets Unpaid, Upcoming and Paid
 * for their own fees. The page brought to the front is brought up to date (refresh).
 */
public class PaymentsActivity extends BaseActivity implements UnpaidFragment.OnFragmentInteractionListener,
        UpcomingFragment.UnpaidUpcomingFragmentListener, PaymentStudentsFragment.OnFragmentInteractionListener {

    @Inject
    public DataManager dataManager;

    @Inject
    public SchedulerProvider schedulerProvider;

    @Inject
    public CompositeDisposable compositeDisposable;

    private String[] tabs;
    /**
     * Same indexes as tabs; a slot stays null until the adapter creates that page, so every use
     * checks for null.
     */
    private BaseFragment[] pages;
    private boolean isStudentParent;
    private ViewPager2 viewPager;
    /**
     * The index last reported as selected, used to tell a real page change from ViewPager2
     * reporting the current page again.
     */
    private int shownPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payments);
        getActivityComponent().inject(this);

        // Any role other than tutor counts as student or parent.
        isStudentParent = dataManager.getUserType() != AppHelper.UserRole.TUTOR.getValue();
        tabs = isStudentParent ? new String[]{"UNPAID", "UPCOMING", "PAID"} : new String[]{"PAID", "UNPAID", "UPCOMING", "STUDENTS"};
        pages = new BaseFragment[tabs.length];

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(isStudentParent ? "Fees" : "Payments");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Overwrites the slot whenever the adapter builds a page again, so pages always
                // names the latest instance.
                pages[position] = newPage(tabs[position]);
                return pages[position];
            }

            @Override
            public int getItemCount() {
                return tabs.length;
            }
        });
        // A limit equal to the tab count keeps every built page alive, so the handles in pages
        // keep their views while the user moves between tabs.
        viewPager.setOffscreenPageLimit(tabs.length);
        new TabLayoutMediator((TabLayout) findViewById(R.id.tab_layout), viewPager, (tab, position) -> tab.setText(tabs[position])).attach();
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // the page laid out first (ViewPager2 reports it as selected too) loads as its view is made
                if (position != shownPage && pages[position] != null && pages[position].getView() != null)
                    refresh(pages[position]);
                shownPage = position;
            }
        });
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, Bundle savedInstanceState) {
                // Only the current page loads this way; posting defers onResumeCustom until the
                // view has finished being set up. Passing false leaves child fragments out.
                if (f == pages[viewPager.getCurrentItem()])
                    v.post(((BaseFragment) f)::onResumeCustom);
            }
        }, false);

        String tabName = getIntent().getStringExtra("EXTRA_TAB_NAME");
        // Matched without regard to case, so "paid" opens PAID; a null or unknown name leaves the
        // first tab. For a student the PAID tab is index 2, for a tutor index 0.
        for (int i = 0; i < tabs.length; i++)
            if (tabs[i].equalsIgnoreCase(tabName))
                viewPager.setCurrentItem(i, false);
        // Set after the jump so that the later selected report for this page does not count as a
        // change.
        shownPage = viewPager.getCurrentItem();
    }

    private BaseFragment newPage(String tab) {
        switch (tab) {
            case "PAID":
                return PaidFragment.newInstance(isStudentParent);
            case "UNPAID":
                return UnpaidFragment.newInstance(isStudentParent);
            case "UPCOMING":
                return UpcomingFragment.newInstance(isStudentParent);
            default:
                // Covers STUDENTS, the only other tab name.
                return PaymentStudentsFragment.newInstance();
        }
    }

    /**
     * Loads the fee settings once the Unpaid tab is up, so that every fee screen reads the
     * tutor's tax percentage.
     */
    @Override
    public void onInitialDataRequested() {
        if (isStudentParent)
            return;
        // An id of -1 sends null instead, so the request carries no caretaker tutor.
        int tutorId = dataManager.getCaretakerTutorId();
        compositeDisposable.add(dataManager.getFeeSettings(dataManager.getAccessToken(), tutorId == -1 ? null : tutorId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(settings -> dataManager.setTaxValue(settings.getFeeSettings().getTax()),
                        throwable -> showSnackbar("Could not load fee settings")));
    }

    @Override
    public void setSwipeEnabled(boolean enabled) {
        // With false, swiping between tabs stops, but tapping a tab still changes the page.
        viewPager.setUserInputEnabled(enabled);
    }

    /**
     * A student or parent chose to pay an instalment with EzCred EMI: the lead link is opened.
     */
    @Override
    public void onEzPayRequested(int feeId) {
        // The request body is a single property, instalmentId, set to the fee id; the response
        // goes to openLeadLink.
        JsonObject body = new JsonObject();
        body.addProperty("instalmentId", feeId);
        compositeDisposable.add(dataManager.createEzCredLead(dataManager.getAccessToken(), body)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(this::openLeadLink, throwable -> showSnackbar("Could not start EzCred payment")));
    }

    /**
     * A fee was paid from the Unpaid or Upcoming tab: the three fee lists are loaded again.
     */
    public void onPaymentDone() {
        // Pages not yet built or without a view are skipped, and a page built later loads for
        // itself when it becomes current; Unpaid and Upcoming reload through their own methods,
        // and every other page, Paid and Students included, goes through refresh.
        for (BaseFragment page : pages) {
            if (page instanceof UnpaidFragment && page.getView() != null)
                ((UnpaidFragment) page).refreshData(true);
            else if (page instanceof UpcomingFragment && page.getView() != null)
                ((UpcomingFragment) page).refreshList(true);
            else if (page != null && page.getView() != null)
                refresh(page);
        }
    }

    /**
     * Brings a page up to date: its summary, and the Paid page its list too (its onResumeCustom
     * fetches the summary alone and checks "All", under which refreshList reloads the list).
     */
    private static void refresh(BaseFragment page) {
        page.onResumeCustom();
        if (page instanceof PaidFragment)
            ((PaidFragment) page).refreshList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Disposing the pending requests keeps their callbacks from touching a destroyed screen.
        compositeDisposable.clear();
        super.onDestroy();
    }

    @Override
    protected BaseViewModel getViewModel() {
        return null;
    }
}
