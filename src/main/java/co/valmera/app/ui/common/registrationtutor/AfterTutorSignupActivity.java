/*
 * Screen shown after a tutor signs up, letting them book an appointment or leave. It needs a
 * mobile number or email in the launch intent; without one it shows a snackbar and finishes. The
 * first tap on the appointment button only reveals the details form; later taps check the name and
 * chosen date and pass them to the signup presenter. A date picker fills a Calendar that the
 * presenter formats for the label and for the request. The exit dialog, shown on "do later" or
 * after a successful submit, opens the login landing screen.
 */
package co.valmera.app.ui.common.registrationtutor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.BaseViewModel;
import co.valmera.app.ui.common.loginV2.LoginLandingActivity;
import co.valmera.app.ui.common.signupType.SignUpTypeMvpPresenter;
import co.valmera.app.ui.common.signupType.SignUpTypeMvpView;
import co.valmera.app.ui.common.utils.dialogs.ConfirmDialog;
import co.valmera.app.ui.common.utils.dialogs.DatePickerDialogFragment;
import co.valmera.app.ui.common.utils.listeners.ConfirmDialogListener;
import co.valmera.app.utils.DateUtils2;
import co.valmera.aryains.R;

import java.util.Calendar;

import javax.inject.Inject;

public class AfterTutorSignupActivity extends BaseActivity implements SignUpTypeMvpView {

    @Inject
    SignUpTypeMvpPresenter<SignUpTypeMvpView> signupPresenter;
    @BindView(R.id.ll_enter_details)
    LinearLayout ll_enter_details;
    @BindView(R.id.b_appointment)
    Button b_appointment;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.tv_select_date)
    TextView tv_select_date;
    /**
     * Identifier taken from the launch intent; sent unchanged as the first booking argument.
     */
    private String mobile;
    /**
     * Null until a date is picked; the label check in onScheduleClicked keeps it from being
     * formatted while null.
     */
    private Calendar selectedDate;
    private ConfirmDialog exitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_tutor_signup);

        // Binding, injection and the exit dialog are set up only when the extra is present; on the
        // else path finish() runs with none of them set.
        if (getIntent() != null && getIntent().getStringExtra("param_mobile_number_or_email") != null) {
            mobile = getIntent().getStringExtra("param_mobile_number_or_email");
            initInjection();
            setupExitDialog();
        } else {
            showSnackbar("Error parsing !!");
            finish();
        }
    }

    private void initInjection() {
        // Order matters: views are bound, Dagger fills signupPresenter, then the presenter
        // attaches; attaching before inject would call onAttach on a null field.
        setUnbinder(ButterKnife.bind(this));
        getActivityComponent().inject(this);
        signupPresenter.onAttach(this);
    }

    private void setupExitDialog() {
        exitDialog = ConfirmDialog.newInstance("Cancel", "Exit", "Exit the application now ?", null);
        exitDialog.setListener(new ConfirmDialogListener() {
            @Override
            public void onNegativeButtonClicked() {
                exitDialog.dismiss();
            }

            @Override
            public void onPositiveButtonClicked() {
                // Opens the landing screen without finishing this activity or dismissing the
                // dialog.
                startActivity(LoginLandingActivity.factory.createIntent(AfterTutorSignupActivity.this));
            }
        });
    }

    @Override
    public int getCountryCode() {
        // Integer.parseInt throws NumberFormatException if the returned country code is not
        // numeric.
        return Integer.parseInt(DateUtils2.getCountryCode(this));
    }

    @OnClick(R.id.b_appointment)
    public void onScheduleClicked() {
        // The button has two states: while the form is hidden a tap reveals it and relabels the
        // button "Done"; once it is visible, taps submit.
        if (ll_enter_details.getVisibility() == View.VISIBLE) {
            if (!TextUtils.isEmpty(et_name.getText())) {
                // A date counts as chosen once the label no longer equals the select_date text,
                // which only updateDateText replaces, so selectedDate is non-null before
                // getFormattedDate runs.
                if (!tv_select_date.getText().equals(getString(R.string.select_date))) {
                    signupPresenter.bookAppointment(mobile, et_name.getText().toString(), getFormattedDate());
                } else {
                    showSnackbar("Select appointment date !!");
                }
            } else {
                showSnackbar("Enter name !!");
            }
        } else {
            ll_enter_details.setVisibility(View.VISIBLE);
            b_appointment.setText("Done");
        }
    }

    @OnClick(R.id.tv_select_date)
    public void onSelectDateClicked() {
        DatePickerDialogFragment datePicker = new DatePickerDialogFragment();
        datePicker.setDateSetListener((year, month, day) -> setSelectedDate(year, month, day));
        datePicker.show(getSupportFragmentManager(), DatePickerDialogFragment.TAG);
    }

    private void setSelectedDate(int year, int month, int day) {
        // One Calendar is reused, so only year, month and day change; time-of-day fields keep the
        // values from when it was first created.
        if (selectedDate == null)
            selectedDate = Calendar.getInstance();

        selectedDate.set(Calendar.YEAR, year);
        selectedDate.set(Calendar.MONTH, month);
        selectedDate.set(Calendar.DAY_OF_MONTH, day);

        updateDateText();
    }

    private void updateDateText() {
        // The label uses the full-month format, while the request uses date_format from
        // getFormattedDate.
        tv_select_date.setText(signupPresenter.formatDate(selectedDate, getString(R.string.date_format_month_full)));
    }

    private String getFormattedDate() {
        return signupPresenter.formatDate(selectedDate, getString(R.string.date_format));
    }

    @OnClick(R.id.tv_do_later)
    public void onLaterClicked() {
        exitDialog.show(getSupportFragmentManager(), ConfirmDialog.TAG);
    }

    @Override
    public void onSubmitSuccess() {
        // A successful booking reuses the exit dialog, so the next step is the same choice as "do
        // later".
        exitDialog.show(getSupportFragmentManager(), ConfirmDialog.TAG);

    }

    @Override
    protected BaseViewModel getViewModel() {
        // This screen has no ViewModel; its logic goes through signupPresenter.
        return null;
    }
}
