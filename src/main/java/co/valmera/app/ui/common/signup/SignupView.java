package co.valmera.app.ui.common.signup;

import co.valmera.app.ui.base.MvpView;

/** The older sign-up screen, as its presenter drives it. */
public interface SignupView extends MvpView {

    /** The user is signed up and logged in. */
    void navigateToHome();

    /** The number must be verified by OTP before the sign-up can go through. */
    void startOtpActivity();
}
