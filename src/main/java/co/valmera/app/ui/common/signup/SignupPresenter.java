/*
 * The contract of the older sign-up screen's presenter: an email check, the register call with the
 * verified OTP, and whether the user must be checked by role before a home opens.
 */
package co.valmera.app.ui.common.signup;

import co.valmera.app.ui.base.MvpPresenter;

/** Signs a new user up from the older sign-up screen. */
public interface SignupPresenter<V extends SignupView> extends MvpPresenter<V> {

    boolean isValidEmail(String email);

    /**
     * Registers the user with the verified OTP; logInType 1 is a mobile login, 0 an email login.
     * countryExt is the dialling prefix, e.g. "91".
     */
    void signupUser(int logInType, int userType, String name, String countryExt, String mobile, String email,
                    String otp, String imageUrl, long sessionId);

    /** A parent is checked (routed by role) before a home opens. */
    boolean shouldCheckUser();
}
