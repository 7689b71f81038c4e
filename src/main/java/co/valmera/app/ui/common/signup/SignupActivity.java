/*
 * Collects the last profile details for a user who has just logged in with a mobile number or an
 * email, and submits the signup. onCreate reads the login session from the launch intent. It then
 * binds views and attaches the presenter, and fills and locks the fields that are already known.
 * On Done the input is checked, and one of three paths follows: sign up at once, go through
 * OtpActivity first, or upload a chosen profile photo and then sign up with its remote URL. The
 * presenter calls navigateToHome once signup succeeds.
 */
package co.valmera.app.ui.common.signup;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.valmera.app.data.analytics.AnalyticsTracker;
import co.valmera.app.data.analytics.facebook.FacebookEventLogger;
import co.valmera.app.data.model.base.UserBaseModel;
import co.valmera.app.data.model.notices.history.Attachment;
import co.valmera.app.data.model.signups.CountryResponse;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.BaseViewModel;
import co.valmera.app.ui.common.checkUser.CheckUserActivity;
import co.valmera.app.ui.common.otp.OtpActivity;
import co.valmera.app.ui.common.signup.countrycode.CountryCodeDialog;
import co.valmera.app.ui.common.splash.KSplashActivity;
import co.valmera.app.ui.common.utils.CommonUtils;
import co.valmera.app.ui.common.utils.upload.UploadCallback;
import co.valmera.app.ui.student.home.StudentHomeActivity;
import co.valmera.app.ui.tutor.home.HomeActivity;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.AppUtils;
import co.valmera.app.utils.FileUploadTask2;
import co.valmera.app.utils.FileUtils;
import co.valmera.app.utils.ViewUtils;
import co.valmera.aryains.R;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import droidninja.filepicker.FilePickerBuilder;
import droidninja.filepicker.FilePickerConst;
import droidninja.filepicker.models.sort.SortingTypes;

import java.io.File;
import java.util.ArrayList;

import javax.inject.Inject;

public class SignupActivity extends BaseActivity implements CountryCodeDialog.CountryPickListener, SignupView {

    @BindView(R.id.et_name)
    EditText et_name;

    @BindView(R.id.et_email)
    EditText et_email;

    @BindView(R.id.et_mobile)
    EditText et_mobile;

    @BindView(R.id.iv_user_image)
    CircularImageView imageViewUser;

    @BindView(R.id.b_fb_login)
    RelativeLayout fbLogin;

    @BindView(R.id.rl_seperator)
    RelativeLayout rl_seperator;

    @BindView(R.id.tv_fb_connect)
    TextView tv_fb_connect;

    @BindView(R.id.tv_terms_conditions)
    TextView tv_terms_conditions;

    @BindView(R.id.tv_cc_initial)
    TextView tv_cc_initial;

    @BindView(R.id.iv_mobile_verified)
    ImageView ivMobileVerified;

    @BindView(R.id.iv_email_verified)
    ImageView ivEmailVerified;

    /**
     * Profile received from the login step; its name, mobile, email, image and type prefill and
     * shape the form.
     */
    private UserBaseModel user;
    /**
     * Absolute local path of the photo picked in onActivityResult; it stays null until the user
     * picks a valid photo.
     */
    private String imageUrl;
    /**
     * Kept so onDestroy can cancel an upload that is still running.
     */
    private FileUploadTask2 uploadTask;

    @Inject
    SignupPresenter<SignupView> presenter;

    private Handler handler;
    /**
     * 0 means the entered login value is a mobile number and 1 means it is an email, as
     * populateFields uses them.
     */
    private int logInType = 0;
    /**
     * Session id and OTP token from the login step; a later OtpActivity result replaces both.
     */
    long sessionId;
    String otp = "";
    private String unusedSuffix = "";
    private String unusedPrefix = "";
    private ArrayList<CountryResponse> countries;
    /**
     * Country used both for the mobile check (its two-letter code) and for the dialing prefix sent
     * in signUp.
     */
    private CountryResponse selectedCountry;
    private BottomSheetDialog countryBottomSheet;
    /**
     * Two-letter code from the intent, matched against the list in findDefaultCountry.
     */
    private String countryCode = "IN";
    /**
     * True when the mobile number came from a mobile login, so Done can skip OTP for it; picking a
     * country resets it.
     */
    private boolean mobileFromLogin = false;
    /**
     * Raw mobile number or email that the user logged in with.
     */
    private String enteredMobileNumberOrEmail;

    /**
     * Intent flags are held as TriState int values; an intent that does not carry them defaults
     * them to YES.
     */
    private int isRetryViaCallEnabled = AppHelper.TriState.NO.getValue();
    private int isMobileVerificationRequired = AppHelper.TriState.NO.getValue();
    private int startedByGuest = AppHelper.TriState.NO.getValue();
    /**
     * Makes the locked-name snackbar appear at most once per activity instance.
     */
    private boolean nameLockToastShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        // All five extras are required, and a session id of 0 counts as missing; if any is absent
        // the screen closes before views are bound or the presenter is attached.
        if (getIntent() == null || getIntent().getStringExtra("param_mobile_number_or_email") == null ||
                getIntent().getParcelableExtra("param_details") == null ||
                getIntent().getStringExtra("param_otp_token") == null ||
                getIntent().getStringExtra("param_country_code") == null ||
                getIntent().getLongExtra("param_session_id", 0) == 0) {
            finish();
        } else {
            enteredMobileNumberOrEmail = getIntent().getStringExtra("param_mobile_number_or_email");
            logInType = getIntent().getIntExtra("param_login_type", 0);
            // A login type missing from the intent defaults to 0, so the mobile number is treated
            // as already verified by the login.
            if (logInType == 0) {
                mobileFromLogin = true;
            }
            user = getIntent().getParcelableExtra("param_details");
            sessionId = getIntent().getLongExtra("param_session_id", 0);
            otp = getIntent().getStringExtra("param_otp_token");
            countryCode = getIntent().getStringExtra("param_country_code");

            isMobileVerificationRequired = getIntent().getIntExtra("param_is_mobile_verification_required", AppHelper.TriState.YES.getValue());

            isRetryViaCallEnabled = getIntent().getIntExtra("param_is_retry_via_call_enabled", AppHelper.TriState.YES.getValue());

            if (getIntent().getParcelableArrayListExtra("param_country") != null) {
                countries = getIntent().getParcelableArrayListExtra("param_country");
                // Header rows are inserted once here, so the country picker always gets the
                // sectioned list.
                countries = addCountryHeaders(countries);
            }

            startedByGuest = getIntent().getIntExtra("param_startedby_guest", AppHelper.TriState.NO.getValue());

            // Injection has to come first, because loadUserDetails writes into views that
            // ButterKnife binds here.
            setupInjection();
            loadUserDetails();
            // Created on the main thread, so runnables posted to it from the upload failure
            // callback run on the UI thread.
            handler = new Handler();
        }
    }

    @SuppressWarnings("unchecked")
    public void setupInjection() {
        // The returned Unbinder is kept by the base class so the bindings can be cleared later.
        setUnbinder(ButterKnife.bind(this));
        getActivityComponent().inject(this);
        presenter.onAttach(this);
    }

    /**
     * Function to load the details of the user
     */
    public void loadUserDetails() {
        // The country list and countryCode were set in onCreate, so the default country can be
        // resolved here.
        selectedCountry = findDefaultCountry();

        // Placeholder drawable for the user image
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.shape_circle_camera);

        // Loading the user image if found
        ViewUtils.loadImage(imageViewUser, user.getImageUrl(), drawable);

        setupTermsText();

        populateFields();
    }

    private void setupTermsText() {
        try {
            // Only the part from character offset 32 to the end of the text becomes clickable,
            // underlined and link-coloured.
            SpannableString text = new SpannableString(getString(R.string.str_terms_and_conditions_new));
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    AppUtils.openUrl(SignupActivity.this, "https://www.app.example/termsOfUse.html");
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(true);
                    ds.setColor(getResources().getColor(R.color.link));
                }
            }, 32, getString(R.string.str_terms_and_conditions_new).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_terms_conditions.setText(text);
            tv_terms_conditions.setMovementMethod(LinkMovementMethod.getInstance());
            // Transparent highlight stops the whole span being tinted while it is pressed.
            tv_terms_conditions.setHighlightColor(Color.TRANSPARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateFields() {

        // Tutors keep the name field as the layout defines it; other roles get a read-only name
        // when the profile already has one.
        if (user.getType() != AppHelper.UserRole.TUTOR.getValue()) {
            // Setting name
            if (!TextUtils.isEmpty(user.getName())) {
                et_name.setText(user.getName());
                et_name.setFocusable(false);
                et_name.setInputType(InputType.TYPE_NULL);
                et_name.setTextColor(ContextCompat.getColor(this, R.color.colorSecondaryText));
                // A non-focusable field still receives clicks, so a tap on it explains why it
                // cannot be edited.
                et_name.setOnClickListener(view -> {
                    showNameLockedMessage(view);
                });
            } else {
                et_name.setEnabled(true);
                et_name.setTextColor(ContextCompat.getColor(this, R.color.black));
            }
        }

        // Setting Mobile
        if (!TextUtils.isEmpty(user.getMobile())) {
            String mobileStr = user.getMobile();
            // Only numbers longer than 10 characters are trimmed, and only the first matching
            // prefix is removed; for example "09812345678" (11 characters) becomes "9812345678".
            if (mobileStr.length() > 10) {
                if (mobileStr.startsWith("0")) {
                    mobileStr = mobileStr.substring(1);
                } else if (mobileStr.startsWith("91")) {
                    mobileStr = mobileStr.substring(2);
                } else if (mobileStr.startsWith("+91")) {
                    mobileStr = mobileStr.substring(3);
                }
            }
            et_mobile.setText(mobileStr);
            et_mobile.setFocusable(false);
            et_mobile.setInputType(InputType.TYPE_NULL);
        } else if (logInType == 0) {
            et_mobile.setText(enteredMobileNumberOrEmail);
            et_mobile.setFocusable(false);
            et_mobile.setInputType(InputType.TYPE_NULL);
        }

        // Setting Email
        if (!TextUtils.isEmpty(user.getEmail())) {
            et_email.setText(user.getEmail());
            et_email.setFocusable(false);
            et_email.setInputType(InputType.TYPE_NULL);
        } else if (logInType == 1) {
            et_email.setText(enteredMobileNumberOrEmail);
            et_email.setFocusable(false);
            et_email.setInputType(InputType.TYPE_NULL);
        }

        // The verified tick goes on the field that matches the login method.
        if (logInType == 0) {
            ivEmailVerified.setVisibility(View.GONE);
            ivMobileVerified.setVisibility(View.VISIBLE);
        } else {
            ivEmailVerified.setVisibility(View.VISIBLE);
            ivMobileVerified.setVisibility(View.GONE);
        }
    }

    /**
     * The view argument is not used; the first call shows the message and later calls do nothing.
     */
    private void showNameLockedMessage(View view) {
        if (!nameLockToastShown) {
            showDismissableSnackbar("Name has been set by your tutor!", true);
            nameLockToastShown = true;
        }
    }

    @OnClick(R.id.b_done)
    public void onDoneClicked() {
        // Proceeds after checking if the input fields are non-empty
        if (TextUtils.isEmpty(et_name.getText().toString())) {
            et_name.setError("Field cannot be empty");
        } else if (TextUtils.isEmpty(et_email.getText().toString())) {
            et_email.setError("Field cannot be empty");
        } else if (!presenter.isValidEmail(et_email.getText().toString().trim())) {
            et_email.setError("Enter valid email id");
        } else if (TextUtils.isEmpty(et_mobile.getText().toString())) {
            et_mobile.setError("Field cannot be empty");
        } else {
            String countryISO = "IN";
            // Falls back to "IN" when no country resolved or it has no code.
            if (selectedCountry != null && selectedCountry.getCourtryCode() != null && !TextUtils.isEmpty(selectedCountry.getCourtryCode())) {
                countryISO = selectedCountry.getCourtryCode();
            }

            if (countryISO.equalsIgnoreCase("IN")) {
                // For India the trimmed number must have exactly 10 characters; a number already
                // verified by login skips OTP, and otherwise OTP runs only when required.
                if (et_mobile.getText().toString().trim().length() == 10) {
                    if (mobileFromLogin) {
                        proceedWithSignUp();
                    } else if (isMobileVerificationRequired == AppHelper.TriState.YES.getValue()) {
                        openOtpVerification(et_mobile.getText().toString().trim());
                    } else {
                        proceedWithSignUp();
                    }
                } else {
                    et_mobile.setError("Enter a valid 10 digit mobile number");
                }
            } else {
                // For other countries there is no length check and no OTP step.
                proceedWithSignUp();
            }
        }
    }

    @OnClick(R.id.iv_back)
    public void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.ll_ccountry)
    public void onCountryClick() {
        // The picker is offered only for email logins, so a mobile login keeps the country it came
        // with.
        if (countries != null && logInType != 0) {
            showCountryPicker();
        }
    }

    private void proceedWithSignUp() {
        // Uploading image if image has been selected, else uploading the data
        if (imageUrl != null && new File(imageUrl).exists()) {
            // Creating file
            File file = new File(imageUrl);
            showProgress();
            uploadProfileImage(file);
        } else {
            // Directly signing-up
            signUp(imageUrl);
        }
    }

    private void uploadProfileImage(File file) {
        // The URL returned by the upload, not the local path, is what signUp receives.
        uploadTask = new FileUploadTask2(file, presenter.getDataManager(), true);
        uploadTask.setCallback(new UploadCallback() {
            @Override
            public void onSuccess(Attachment fileDetails) {
                hideProgress();
                signUp(fileDetails.getUrl());
            }

            @Override
            public void onFailure(Exception e) {
                // Post the error task to the UI thread
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showUploadError();
                    }
                });
                // Signing up with blank image details
                signUp("");
            }

            @Override
            public void onProgress(Long progress) {
            }
        });
        uploadTask.execute();
    }

    private void showUploadError() {
        hideProgress();
        showToast("Error uploading profile picture\nSigning Up now");
    }

    @Override
    protected void onDestroy() {
        // Cancelling all the AsyncTasks
        if (uploadTask != null) {
            uploadTask.cancel(true);
        }

        // Clearing the presenter
        if (presenter != null) {
            presenter.onDetach();
        }

        // Removing all the runnables and messages from the handler
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        super.onDestroy();
    }

    private void signUp(String imageUrl) {
        // Getting the details of the user
        String nameStr = et_name.getText().toString().trim();
        String emailStr = et_email.getText().toString().trim();
        String mobileStr = et_mobile.getText().toString().trim();
        // The dialing code is sent with "+", spaces and commas removed, for example "+44 " becomes
        // "44"; it defaults to "91" when no country is known.
        String countryISO = "91";
        if (selectedCountry != null && !TextUtils.isEmpty(selectedCountry.getCountryISO())) {
            String countryCode = selectedCountry.getCountryISO();
            countryCode = countryCode.trim().replace("+", "").replace(" ", "").replace(",", "");
            countryISO = countryCode;
        }

        presenter.signupUser(logInType, user.getType(), nameStr, countryISO, mobileStr, emailStr, otp, imageUrl, sessionId);
    }

    @OnClick(R.id.iv_user_image)
    public void onChangeImageClicked() {
        // Both camera and storage permissions are needed; otherwise they are requested with
        // request code 1 and the picker opens from onPermissionsGranted.
        if (hasPermission(Manifest.permission.CAMERA) && hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE))
            FilePickerBuilder.Companion.getInstance().setMaxCount(1).setActivityTheme(R.style.FilePickerTheme).enableCameraSupport(true)
                    .sortDocumentsBy(SortingTypes.NAME).pickPhoto(this);
        else
            requestPermissions(1, presenter.getPermissionArray(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }

    @Override
    public void onPermissionsGranted(int requestCode, boolean permissionsGranted) {
        if (!permissionsGranted)
            showSnackbarRes(R.string.camera_storage_permission_alert);
        else {
            // Same picker as onChangeImageClicked: a single photo, with camera capture enabled.
            FilePickerBuilder.Companion.getInstance().setMaxCount(1).setActivityTheme(R.style.FilePickerTheme).enableCameraSupport(true)
                    .sortDocumentsBy(SortingTypes.NAME).pickPhoto(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FilePickerConst.REQUEST_CODE_PHOTO) {
            if (resultCode == RESULT_OK && data != null) {
                ArrayList<Uri> photos = new ArrayList<>();
                photos.addAll(data.getParcelableArrayListExtra("SELECTED_PHOTOS"));
                // Returns if the picker sent an empty selection; only the first photo is used.
                if (photos.size() < 1) return;
                // Getting path from URI
                File file = new File(FileUtils.getFilePathFromUri(this, photos.get(0).toString()));
                // Files outside the size range are rejected, and any earlier choice in imageUrl is
                // kept.
                if (!FileUtils.isValidFileSize(file)) {
                    showToast("Selected picture should be 1KB - 10MB");
                    return;
                }
                imageUrl = file.getAbsolutePath();
                // Setting the profile picture
                ViewUtils.loadLocalCircularImage(imageViewUser, imageUrl);
            }
        } else if (requestCode == 1354) {
            if (resultCode == RESULT_OK) {
                otp = data.getStringExtra("param_otp_token");
                sessionId = data.getLongExtra("param_session_id", 0);

                // A token with a non-zero session proceeds to signup; otherwise OTP is offered
                // again when verification is required; a cancelled result does nothing.
                if (!TextUtils.isEmpty(otp) && sessionId != 0) {
                    proceedWithSignUp();
                } else {
                    if (isMobileVerificationRequired == AppHelper.TriState.YES.getValue()) {
                        openOtpVerification(et_mobile.getText().toString().trim());
                    }
                }
            }
        }
    }

    @Override
    public void navigateToHome() {
        Intent intent;
        // Destination by role: students go to StudentHomeActivity, then CheckUserActivity when the
        // presenter asks for a user check, and HomeActivity otherwise.
        if (presenter.isStudent()) {
            intent = new Intent(this, StudentHomeActivity.class);
        } else if (presenter.shouldCheckUser()) {
            intent = new Intent(this, CheckUserActivity.class);
        } else {
            intent = new Intent(this, HomeActivity.class);
        }

        FacebookEventLogger.INSTANCE.logEvent(this, "new_user_registered", null);
        AnalyticsTracker.INSTANCE.trackUserRegistration(this);

        // Clearing the task means Back from home cannot return to signup.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    public void showCountryPicker() {
        countryCodeBottomSheetInit();
        if (countries != null) {
            // The dialog gets this activity as listener, so a pick arrives in onCountryPicked.
            CountryCodeDialog countryCodeDialogFragment = new CountryCodeDialog(this, selectedCountry, countries, this);
            countryCodeDialogFragment.initViews();
            countryCodeDialogFragment.show();
        }
    }

    private void countryCodeBottomSheetInit() {
        countryBottomSheet = new BottomSheetDialog(this);
    }

    /**
     * With no list, a built-in India entry (code "IN", dialing "+91") is stored in selectedCountry
     * and returned; otherwise the entry whose code matches countryCode ignoring case is returned,
     * or null if none matches.
     */
    private CountryResponse findDefaultCountry() {
        if (countries == null || countries.isEmpty()) {
            selectedCountry = new CountryResponse();
            selectedCountry.setCountryname("India");
            selectedCountry.setCountryFlag("\uD83C\uDDEE\uD83C\uDDF3");
            selectedCountry.setCountryISO("+91");
            selectedCountry.setCourtryCode("IN");
            return selectedCountry;
        } else {
            for (CountryResponse country : countries) {
                if (country.getCourtryCode().toLowerCase().equals(countryCode.toLowerCase())) {
                    return country;
                }
            }
        }
        return null;
    }

    /**
     * Inserts an upper-case first-letter header row before each run of names that share a first
     * letter, comparing only with the previous entry; it assumes names are sorted and non-empty.
     * Example: Albania, Algeria, Bahrain becomes A, Albania, Algeria, B, Bahrain.
     */
    public ArrayList<CountryResponse> addCountryHeaders(ArrayList<CountryResponse> dataList) {
        ArrayList<CountryResponse> modCountryList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            CountryResponse country = dataList.get(i);
            if (i == 0) {
                CountryResponse headCountry = new CountryResponse();
                headCountry.setCountryname(String.valueOf(country.getCountryname().charAt(0)).toUpperCase());
                headCountry.setHeader(true);
                modCountryList.add(headCountry);
                modCountryList.add(country);
            } else {
                CountryResponse prevCountry = dataList.get(i - 1);
                if ((String.valueOf(country.getCountryname().charAt(0)).toLowerCase()).equals(String.valueOf(prevCountry.getCountryname().charAt(0)).toLowerCase())) {
                    modCountryList.add(country);
                } else {
                    // Adding header and item
                    CountryResponse headCountry = new CountryResponse();
                    headCountry.setCountryname(String.valueOf(country.getCountryname().charAt(0)).toUpperCase());
                    headCountry.setHeader(true);
                    modCountryList.add(headCountry);
                    modCountryList.add(country);
                }
            }
        }
        return modCountryList;
    }

    /**
     * Called through the view interface; sends the original login value to OtpActivity, unlike
     * openOtpVerification.
     */
    @Override
    public void startOtpActivity() {
        Intent intent = new Intent(this, OtpActivity.class);
        intent.putExtra("param_mobile_number_or_email", enteredMobileNumberOrEmail);
        startActivityForResult(intent, 1354);
    }

    /**
     * Verifies the mobile number typed here, passing login type 0 and the retry-by-call flag.
     */
    public void openOtpVerification(String mobile) {
        Intent intent = new Intent(this, OtpActivity.class);
        intent.putExtra("param_mobile_number_or_email", mobile);
        intent.putExtra("PARAM_LOGIN_TYPE", 0);
        intent.putExtra("param_is_retry_via_call_enabled", isRetryViaCallEnabled);
        startActivityForResult(intent, 1354);
    }

    @Override
    public void onCountryPicked(CountryResponse country) {
        // A new country makes the current number invalid, so the field is cleared and marked
        // unverified, and Done will need OTP again where OTP is required.
        mobileFromLogin = false;
        et_mobile.setText("");
        ivMobileVerified.setVisibility(View.GONE);
        selectedCountry = country;
        if (!TextUtils.isEmpty(country.getCountryISO())) {
            tv_cc_initial.setText(selectedCountry.getCountryISO());
        }
    }

    @Override
    public void onBackPressed() {
        // When a guest started this flow, Back restarts the splash screen in a fresh task instead
        // of returning to the previous screen.
        if (CommonUtils.isFlagSet(startedByGuest)) {
            Intent intent = new Intent(this, KSplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected BaseViewModel getViewModel() {
        return null;
    }
}
