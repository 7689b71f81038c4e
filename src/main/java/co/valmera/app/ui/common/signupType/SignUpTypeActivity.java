/*
 * Lets the user pick a role (student, parent or tutor) and routes them onward. The launching
 * intent must carry a mobile/email, an OTP token and a nonzero session id, or the screen finishes
 * at once. A student or parent choice opens RevampOnBoardingActivity with the collected extras. A
 * tutor choice asks the presenter to book an appointment, and the presenter's success callback
 * then opens that screen with fewer extras. Views must be bound and the presenter attached before
 * initScreen runs, since it updates views and may call the presenter at once.
 */
package co.valmera.app.ui.common.signupType;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.valmera.app.data.model.base.UserBaseModel;
import co.valmera.app.data.model.signups.CountryResponse;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.BaseViewModel;
import co.valmera.app.ui.common.signup.onboarding.RevampOnBoardingActivity;
import co.valmera.app.ui.common.splash.KSplashActivity;
import co.valmera.app.ui.common.utils.ViewUtils;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.AppUtils;
import co.valmera.app.utils.DateUtils2;
import co.valmera.aryains.R;

import java.util.ArrayList;

import javax.inject.Inject;

public class SignUpTypeActivity extends BaseActivity implements SignUpTypeMvpView {

    @BindView(R.id.rl_student)
    RelativeLayout rl_student;

    @BindView(R.id.rl_parent)
    RelativeLayout rl_parent;

    @BindView(R.id.rl_tutor)
    RelativeLayout rl_tutor;

    @BindView(R.id.iv_student)
    ImageView iv_student;

    @BindView(R.id.iv_parent)
    ImageView iv_parent;

    @BindView(R.id.iv_tutor)
    ImageView iv_tutor;

    /**
     * Set in bindAndInject; it stays null if onCreate finishes early, which is why onDestroy
     * checks it.
     */
    @Inject
    SignUpTypeMvpPresenter<SignUpTypeMvpView> presenter;
    private String enteredMobileNumberOrEmail;
    private String otp;
    private long sessionId;
    private ArrayList<CountryResponse> countries;
    /**
     * Selected role value; initScreen sets it to student and the three role clicks change it.
     */
    private int type;

    /**
     * TriState value; when it marks a guest start, back goes to the splash screen in a fresh task.
     */
    private int startedByGuest = AppHelper.TriState.NO.getValue();

    /**
     * Read from the intent; a value of -1 rejects the launch.
     */
    private int logInType = 0;
    private int isRetryViaCallEnabled = AppHelper.TriState.NO.getValue();
    private int isMobileVerificationRequired = AppHelper.TriState.NO.getValue();
    /**
     * Defaults to YES here and from the intent; only NO skips the role choice.
     */
    private int isParentLoginAvailable = AppHelper.TriState.YES.getValue();

    /**
     * Replaced by the intent extra, which is null when that extra is absent.
     */
    private String countryCode = "IN";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_type);
        // The intent must carry a mobile/email string, an OTP token string, a session id other
        // than 0 and a login type other than -1; a missing login type reads as 0 and passes.
        if (getIntent() == null ||
                getIntent().getStringExtra("param_mobile_number_or_email") == null ||
                getIntent().getStringExtra("param_otp_token") == null ||
                getIntent().getLongExtra("param_session_id", 0L) == 0L ||
                getIntent().getIntExtra("param_login_type", 0) == -1
        ) {
            // Finishing here skips binding and injection, so the views and the presenter stay
            // null.
            finish();
        } else {
            enteredMobileNumberOrEmail = getIntent().getStringExtra("param_mobile_number_or_email");
            otp = getIntent().getStringExtra("param_otp_token");
            sessionId = getIntent().getLongExtra("param_session_id", 0L);
            logInType = getIntent().getIntExtra("param_login_type", 0);
            countryCode = getIntent().getStringExtra("param_country_code");

            Intent intent = getIntent();
            // Unlike the field defaults (NO), these three flags default to YES when the extra is
            // absent.
            isRetryViaCallEnabled = intent.getIntExtra("param_is_retry_via_call_enabled", AppHelper.TriState.YES.getValue());
            isMobileVerificationRequired = intent.getIntExtra("param_is_mobile_verification_required", AppHelper.TriState.YES.getValue());
            isParentLoginAvailable = intent.getIntExtra("param_is_parent_login_available", AppHelper.TriState.YES.getValue());

            // countries stays null without this extra, and proceedToNext then leaves it out.
            if (getIntent().getParcelableArrayListExtra("param_country") != null) {
                countries = getIntent().getParcelableArrayListExtra("param_country");
            }
            startedByGuest = getIntent().getIntExtra("param_startedby_guest", AppHelper.TriState.NO.getValue());

            // Must run before initScreen, which touches bound views and may call the presenter.
            bindAndInject();
            initScreen();
        }
    }

    public void bindAndInject() {
        setUnbinder(ButterKnife.bind(this));

        getActivityComponent().inject(this);
        presenter.onAttach(this);
    }

    public void initScreen() {
        // Preselects student, so a role is set before any Next press.
        onStudentClicked();

        if (isParentLoginAvailable == AppHelper.TriState.NO.getValue()) {
            // With parent login unavailable the choice is skipped: the student default is
            // forwarded at once and this screen closes.
            proceedToNext();
            finish();
        }
    }

    @OnClick(R.id.rl_student)
    public void onStudentClicked() {
        type = AppHelper.UserRole.STUDENT.getValue();
        updateStudentSelection(true);
        updateParentSelection(false);
        updateTutorSelection(false);
    }

    @OnClick(R.id.iv_back)
    public void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.rl_parent)
    public void onParentClicked() {
        type = AppHelper.UserRole.PARENT.getValue();
        updateParentSelection(true);
        updateStudentSelection(false);
        updateTutorSelection(false);
    }

    @OnClick(R.id.rl_tutor)
    public void onTutorClicked() {
        type = AppHelper.UserRole.TUTOR.getValue();
        updateTutorSelection(true);
        updateStudentSelection(false);
        updateParentSelection(false);
    }

    @OnClick(R.id.b_next)
    public void onNextClicked() {
        proceedToNext();
    }

    /**
     * Selected state uses the primary-colour circle and the coloured icon; unselected uses the
     * grey-outlined circle and the grey icon. Each role click sets its own item to true and the
     * other two to false, so exactly one role shows as selected.
     */
    private void updateStudentSelection(boolean b) {
        if (b) {
            rl_student.setBackgroundDrawable(AppUtils.loadDrawable(R.drawable.shape_circle_color_primary, this));
            iv_student.setImageDrawable(AppUtils.loadDrawable(R.drawable.ic_student, this));
        } else {
            rl_student.setBackgroundDrawable(AppUtils.loadDrawable(R.drawable.shape_circle_filled_white_gray_outline, this));
            iv_student.setImageDrawable(AppUtils.loadDrawable(R.drawable.ic_student_gray, this));
        }
    }

    private void updateParentSelection(boolean b) {
        if (b) {
            rl_parent.setBackgroundDrawable(AppUtils.loadDrawable(R.drawable.shape_circle_color_primary, this));
            iv_parent.setImageDrawable(AppUtils.loadDrawable(R.drawable.ic_parent, this));
        } else {
            rl_parent.setBackgroundDrawable(AppUtils.loadDrawable(R.drawable.shape_circle_filled_white_gray_outline, this));
            iv_parent.setImageDrawable(AppUtils.loadDrawable(R.drawable.ic_parent_gray, this));
        }
    }

    private void updateTutorSelection(boolean b) {
        if (b) {
            rl_tutor.setBackgroundDrawable(AppUtils.loadDrawable(R.drawable.shape_circle_color_primary, this));
            iv_tutor.setImageDrawable(AppUtils.loadDrawable(R.drawable.ic_tutor, this));
        } else {
            rl_tutor.setBackgroundDrawable(AppUtils.loadDrawable(R.drawable.shape_circle_filled_white_gray_outline, this));
            iv_tutor.setImageDrawable(AppUtils.loadDrawable(R.drawable.ic_tutor_gray, this));
        }
    }

    public void proceedToNext() {
        // The tutor path goes through the network. The request carries only the mobile/email, with
        // an empty name and date, and navigation waits for onSubmitSuccess.
        if (type == AppHelper.UserRole.TUTOR.getValue()) {
            presenter.bookAppointment(enteredMobileNumberOrEmail, "", "");
        } else {
            // For student or parent, the role goes both inside a UserBaseModel and as param_type.
            // All values read in onCreate are forwarded except the parent-login and guest flags.
            Intent intent = new Intent(this, RevampOnBoardingActivity.class);
            UserBaseModel userBaseModel = new UserBaseModel();
            userBaseModel.setType(type);
            intent.putExtra("param_details", userBaseModel);
            intent.putExtra("param_mobile_number_or_email", enteredMobileNumberOrEmail);
            intent.putExtra("param_is_mobile_verification_required", isMobileVerificationRequired);
            intent.putExtra("param_is_retry_via_call_enabled", isRetryViaCallEnabled);
            intent.putExtra("param_type", type);
            intent.putExtra("param_login_type", logInType);
            intent.putExtra("param_session_id", sessionId);
            intent.putExtra("param_country_code", countryCode);
            intent.putExtra("param_otp_token", otp);
            if (countries != null)
                intent.putExtra("param_country", countries);
            startActivity(intent);
        }
    }

    @Override
    public void onSubmitSuccess() {
        // Called by the presenter after a successful booking.
        openRevampOnboarding();
    }

    /**
     * Unlike the student/parent path, this passes only the role and the mobile/email.
     */
    public void openRevampOnboarding() {
        Intent intent = new Intent(this, RevampOnBoardingActivity.class);
        intent.putExtra("param_type", type);
        intent.putExtra("param_mobile_number_or_email", enteredMobileNumberOrEmail);
        startActivity(intent);
    }

    @Override
    public int getCountryCode() {
        // Integer.parseInt throws NumberFormatException if the returned string is not a plain
        // integer.
        return Integer.parseInt(DateUtils2.getCountryCodeString(this));
    }

    @Override
    protected BaseViewModel getViewModel() {
        return null;
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // Detaches from the presenter, whose result callbacks check isViewAttached before
            // using the view.
            presenter.onDetach();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // A guest start opens the splash screen in a new task and clears the old one, so back
        // cannot reach earlier screens. Other starts get normal back behaviour.
        if (ViewUtils.isStartedByGuest(startedByGuest)) {
            Intent intent = new Intent(this, KSplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
