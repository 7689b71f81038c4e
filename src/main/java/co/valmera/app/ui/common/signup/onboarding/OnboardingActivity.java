/*
 * Shows a timed intro screen. A pager of intro images moves forward every 3 seconds and wraps back
 * to the first page. A loading label cycles through one to three dots every second. After 9
 * seconds the screen hands off to a next screen chosen by the role in the launching intent. All
 * three timers post to one Handler created in startLoadingSequence, so onDestroy can cancel every
 * pending callback at once. Views must be bound before the sequence starts because its callbacks
 * read them.
 */
package co.valmera.app.ui.common.signup.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.BaseViewModel;
import co.valmera.app.ui.common.registrationtutor.AfterTutorSignupActivity;
import co.valmera.app.ui.common.signup.SignUpActivityV2;
import co.valmera.app.ui.common.utils.adapter.OnboardingPagerAdapter;
import co.valmera.app.utils.AppHelper;
import co.valmera.aryains.R;

import com.rd.PageIndicatorView;

import java.util.ArrayList;

public class OnboardingActivity extends BaseActivity {

    @BindView(R.id.view_pager_indicator)
    PageIndicatorView view_pager_indicator;

    @BindView(R.id.tv_loading)
    TextView tv_loading;

    @BindView(R.id.view_pager)
    ViewPager view_pager;

    private OnboardingPagerAdapter pagerAdapter;
    /**
     * Role value read from the "param_type" extra, defaulting to the student role; only the tutor
     * value changes the destination screen.
     */
    private int type;
    /**
     * One handler for the page, dots and navigation callbacks; it must exist before any
     * postDelayed call.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);

        Intent intent = getIntent();
        type = intent.getIntExtra("param_type", AppHelper.UserRole.STUDENT.getValue());

        // Binding must come before startLoadingSequence, which writes to tv_loading immediately.
        bindViews();

        startLoadingSequence();
    }

    private void bindViews() {
        setUnbinder(ButterKnife.bind(this));
    }

    private void startLoadingSequence() {
        handler = new Handler();

        // Starting at three dots means the first tick, after 1 second, wraps the label to one dot.
        tv_loading.setText("...");

        scheduleLoadingDots();

        setupPager();

        // Navigate after 9 seconds
        handler.postDelayed(this::navigateToNextScreen, 9000);
    }

    private void setupPager() {
        ArrayList<Integer> imageList = AppHelper.getIntroImageIds();

        pagerAdapter = new OnboardingPagerAdapter(this, imageList);

        view_pager.setAdapter(pagerAdapter);
        view_pager_indicator.setViewPager(view_pager);

        scheduleNextPage();
    }

    private void scheduleNextPage() {
        handler.postDelayed(this::advancePage, 3000); // every 3 seconds
    }

    private void advancePage() {
        // Returning here also skips scheduleNextPage, so once the pager field is cleared the page
        // loop stops for good.
        if (view_pager == null) return;

        // With 4 pages (0 to 3), pages 0, 1 and 2 step forward with animation and page 3 jumps
        // back to 0.
        if (view_pager.getCurrentItem() < pagerAdapter.getCount() - 1) {
            view_pager.setCurrentItem(view_pager.getCurrentItem() + 1, true);
        } else {
            view_pager.setCurrentItem(0, true);
        }

        scheduleNextPage(); // Keep looping
    }

    private void scheduleLoadingDots() {
        handler.postDelayed(this::animateLoadingDots, 1000);
    }

    private void animateLoadingDots() {
        // As with the pager, returning early ends the dot loop because no further tick is posted.
        if (tv_loading == null) return;

        // Cycle: "." to ".." to "..." and back to "."; any other text also resets to one dot.
        if (tv_loading.getText().toString().equals(".")) {
            tv_loading.setText("..");
        } else if (tv_loading.getText().toString().equals("..")) {
            tv_loading.setText("...");
        } else {
            tv_loading.setText(".");
        }

        scheduleLoadingDots(); // keep repeating
    }

    private void navigateToNextScreen() {
        // Reuses the launching intent, so every extra it carried, including param_type, is passed
        // on to the next screen.
        Intent i = getIntent();

        if (type == AppHelper.UserRole.TUTOR.getValue()) {
            i.setClass(this, AfterTutorSignupActivity.class);
        } else {
            i.setClass(this, SignUpActivityV2.class);
        }

        startActivity(i);
        // Finishing after the start keeps this screen off the back stack, so back does not return
        // to it.
        finish();
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // A null token removes every pending callback and message, stopping all three loops
            // before the activity is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    protected BaseViewModel getViewModel() {
        // Supplies no view model to the base class.
        return null;
    }
}
