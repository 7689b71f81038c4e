/*
 * Shows a tutor's dashboard: counts of batches, students, classes, tests and SMS, coin totals,
 * recharge balances, and the tutor's name and photo. onCreateView binds the views, injects the
 * presenter and attaches this fragment to it. initViews then reveals pro-only sections and may
 * start a load, and the presenter answers through showDashboard and the progress methods.
 * Swipe-to-refresh, a successful return from a recharge screen and onResumeCustom each ask the
 * presenter to refresh, and onDestroy detaches it.
 */
package co.valmera.app.ui.tutor.home.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.valmera.app.data.model.tutordashboard.TutorDashboardModel;
import co.valmera.app.ui.base.BaseFragment;
import co.valmera.app.ui.base.BaseHomeActivity;
import co.valmera.app.ui.common.userprofile.UserProfileActivity;
import co.valmera.app.ui.tutor.smsrecharge.SmsRechargeActivity;
import co.valmera.app.utils.AppUtils;
import co.valmera.app.utils.DateUtils2;
import co.valmera.app.utils.ViewUtils;
import co.valmera.aryains.R;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.survicate.surveys.Survicate;

import java.util.Locale;

import javax.inject.Inject;

public class DashboardFragment extends BaseFragment implements DashboardView {


    /**
     * The arguments are an empty bundle, so onAttach reads the flag's default of false and
     * initViews does not start a load on its own.
     */
    public static DashboardFragment newInstance() {
        Bundle args = new Bundle();
        DashboardFragment fragment = new DashboardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Example: newInstanceWithApiWork(true) stores true under the key that onAttach reads, so
     * initViews calls onResumeCustom right away.
     */
    public static DashboardFragment newInstanceWithApiWork(boolean toPerformApiWork) {
        Bundle args = new Bundle();
        DashboardFragment fragment = new DashboardFragment();
        args.putBoolean("TO_PERFORM_API_WORK", toPerformApiWork);
        fragment.setArguments(args);
        return fragment;
    }

    @Inject
    DashboardPresenterContract<DashboardView> presenter;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe_refresh_layout;

    @BindView(R.id.iv_dp)
    CircularImageView iv_dp;

    @BindView(R.id.iv_projected_coins)
    ImageView iv_projected_coins;

    @BindView(R.id.iv_num_coins)
    ImageView iv_num_coins;

    @BindView(R.id.iv_last_month_coins)
    ImageView iv_last_month_coins;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_profile)
    TextView tv_profile;

    @BindView(R.id.tv_pro)
    TextView tv_pro;

    @BindView(R.id.tv_num_batches)
    TextView tv_num_batches;
    @BindView(R.id.tv_total_students)
    TextView tv_total_students;
    @BindView(R.id.tv_signed_up_students)
    TextView tv_signed_up_students;
    @BindView(R.id.tv_signed_up_students_text)
    TextView tv_signed_up_students_text;
    @BindView(R.id.tv_classes_conducted)
    TextView tv_classes_conducted;
    @BindView(R.id.tv_total_classes)
    TextView tv_total_classes;
    @BindView(R.id.tv_tests_conducted)
    TextView tv_tests_conducted;
    @BindView(R.id.tv_sms_sent)
    TextView tv_sms_sent;
    @BindView(R.id.tv_num_coins)
    TextView tv_num_coins;
    @BindView(R.id.tv_last_month_coins)
    TextView tv_last_month_coins;
    @BindView(R.id.tv_projected_coins)
    TextView tv_projected_coins;
    @BindView(R.id.tv_live_left)
    TextView tv_live_left;
    @BindView(R.id.tv_sms_left)
    TextView tv_sms_left;

    @BindView(R.id.layout_sms)
    View layout_sms;

    @BindView(R.id.tv_sms_header)
    TextView tv_sms_header;

    @BindView(R.id.layout_live)
    LinearLayout layout_live;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        // Views are bound before injection, and injection must come before attachView because
        // presenter stays null until getActivityComponent().inject(this) fills it.
        setUnbinder(ButterKnife.bind(this, view));
        getActivityComponent().inject(this);
        presenter.attachView(this);
    }

    /**
     * Runs before onCreateView, so toPerformApiWork is known before initViews runs. Without
     * arguments the flag keeps its existing value.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            toPerformApiWork = getArguments().getBoolean("TO_PERFORM_API_WORK", false);
        }
    }

    @Override
    protected void initViews(View view) {
        updateProfile();

        // For pro users the pro label, SMS header and section, live section and profile link
        // become visible; otherwise these keep the visibility the layout gives them.
        if (presenter.isProUser()) {
            tv_pro.setVisibility(View.VISIBLE);
            tv_sms_header.setVisibility(View.VISIBLE);

            layout_sms.setVisibility(View.VISIBLE);
            layout_live.setVisibility(View.VISIBLE);
            tv_profile.setVisibility(View.VISIBLE);
        }

        // This is checked separately from isProUser, so the pro label is hidden only when the
        // presenter reports a non-pro user.
        if(presenter.isNotProUser()) {
            tv_pro.setVisibility(View.GONE);
        }

        swipe_refresh_layout.setOnRefreshListener(() -> onRefresh());

        // onResumeCustom sets the touch-disabled flag, so once it has run this automatic load is
        // skipped while that flag stays set.
        if(toPerformApiWork && !isTouchDisabled()) {
            onResumeCustom();
        }
    }

    /**
     * Reloads both the dashboard data and the profile header, because the name and photo come from
     * the presenter rather than from the dashboard response.
     */
    private void onRefresh(){
        if(!isLoading()){
            presenter.refreshDashboard();
            updateProfile();
        }
    }

    private void updateProfile() {
        ViewUtils.loadCircularImage(iv_dp, presenter.getProfileImageUrl(), presenter.getTutorName());
        tv_name.setText(presenter.getTutorName());
    }

    @Override
    public void onResumeCustom() {
        // Sends this screen's event to Survicate before requesting data.
        Survicate.invokeEvent("SCREEN_REPORTS_TUTOR");
        presenter.refreshDashboard();
        setTouchDisabled(true);
    }

    @Override
    public void showProgress() {
        swipe_refresh_layout.setRefreshing(true);
    }

    @Override
    public void hideProgress() {
        swipe_refresh_layout.setRefreshing(false);
    }

    @Override
    public boolean isLoading() {
        return swipe_refresh_layout != null && !swipe_refresh_layout.isRefreshing();
    }

    public void registerPageChangeListener() {
        // Any failure here, such as a host that isn't a BaseHomeActivity or getActivity()
        // returning null, is logged rather than thrown.
        try {
            ((BaseHomeActivity) getActivity()).setSearchListener((title, searchKey) -> {
                onPageSelected(title, searchKey);
            });
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    private void onPageSelected(String title, String searchKey) {
        if (title.equals(getString(R.string.view_pager_home_dashboard))) {
        }
    }

    @Override
    public void onDestroy() {
        // presenter is null if the fragment is destroyed before onCreateView ran, because
        // injection only happens in bindViews.
        if (presenter != null) {
            presenter.onDetach();
        }
        super.onDestroy();
    }

    @Override
    public void showDashboard(TutorDashboardModel data) {
        tv_num_batches.setText(DateUtils2.formatNumber(data.getTutorDashboard().getBatches()));
        tv_total_students.setText(DateUtils2.formatNumber(data.getTutorDashboard().getStudents()));
        tv_signed_up_students.setText(DateUtils2.formatNumber(data.getTutorDashboard().getSignedUpStudents()));

        // The numerator is cast to double so the ratio keeps its fraction. With 30 signed up of
        // 120 students, 0.25 × 100 gives 25.0, which the int cast turns into Students on App
        // (25%); %% prints a literal percent sign.
        double signupPercent = (((double)data.getTutorDashboard().getSignedUpStudents()) / (data.getTutorDashboard().getStudents())) * 100;
        tv_signed_up_students_text.setText(String.format(Locale.US, "Students on App (%d%%)", (int)signupPercent));

        tv_classes_conducted.setText(DateUtils2.formatNumber(data.getTutorDashboard().getAttendances()));
        tv_total_classes.setText(DateUtils2.formatNumber(data.getTutorDashboard().getClasses()));
        tv_tests_conducted.setText(DateUtils2.formatNumber(data.getTutorDashboard().getTests()));
        tv_sms_sent.setText(DateUtils2.formatNumber(data.getTutorDashboard().getSms()));
        // Total and last-month coins arrive as strings and go through Long.parseLong, which throws
        // NumberFormatException on text that isn't a whole number. Projected coins are cast to
        // long, which drops any fraction.
        tv_num_coins.setText(DateUtils2.formatNumber(Long.parseLong(data.getTutorDashboard().getTotalCoins())));
        tv_last_month_coins.setText(DateUtils2.formatNumber(Long.parseLong(data.getTutorDashboard().getLastMonthCoins())));
        tv_projected_coins.setText(DateUtils2.formatNumber((long) data.getTutorDashboard().getProjectedCoins()));

        // A trend of exactly 1 shows the green up arrow; any other value shows the red down arrow.
        if (data.getTutorDashboard().getProjectedTrend() == 1) {
            ViewUtils.loadImageWithDrawable(
                    iv_projected_coins,
                    null,
                    AppUtils.loadDrawable(R.drawable.ic_arrow_up_green, getActivity())
            );
        } else {
            ViewUtils.loadImageWithDrawable(
                    iv_projected_coins,
                    null,
                    AppUtils.loadDrawable(R.drawable.ic_arrow_down_red, getActivity())
            );
        }

       // A value of 0 hides the live section even for pro users, overriding initViews; any other
       // value shows it with the remaining credit.
       if(data.getTutorDashboard().getIsLiveClassEnabled() == 0) {
           layout_live.setVisibility(View.GONE);
       } else {
           layout_live.setVisibility(View.VISIBLE);
           tv_live_left.setText(String.format(Locale.ENGLISH, "%s Left",data.getTutorDashboard().getLiveVideoCreditLeft()));
       }
        // Remaining SMS is the total minus the number sent, so 500 total and 120 sent shows 380
        // Left.
        tv_sms_left.setText(String.format(Locale.ENGLISH, "%d Left", data.getTutorDashboard().getTotalSMS() - data.getTutorDashboard().getSms()));

        // These listeners are set here, each time data arrives, so the recharge sections respond
        // to taps only after the first dashboard load.
        layout_sms.setOnClickListener(v -> openSmsRecharge(v));
        layout_live.setOnClickListener(v -> openLiveRecharge(v));
    }

    private void openSmsRecharge(View view) {
        // Both recharge sections open the same screen under request code 9098. The live extra is
        // false here and true in openLiveRecharge, and that is the only difference between them.
        startActivityForResult(new Intent(getContext(), SmsRechargeActivity.class).putExtra("live", false), 9098);
    }

    private void openLiveRecharge(View view) {
        startActivityForResult(new Intent(getContext(), SmsRechargeActivity.class).putExtra("live", true), 9098);
    }

    @OnClick(R.id.tv_profile)
    void openProfile(){
        startActivity(new Intent(getActivity(), UserProfileActivity.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9098 is the request code used for the SMS and live recharge screens
        if(requestCode==9098 && resultCode== Activity.RESULT_OK){
            // Only a RESULT_OK return triggers a reload; a cancelled screen leaves the shown data
            // as it is.
            presenter.refreshDashboard();
        }
    }
}
