package co.valmera.app.ui.common.signup

/** What the sign-up screen does once the sign-up request is answered. */
enum class SignUpResult {
    /** The OTP was refused: the contact is verified again. */
    OPEN_OTP,

    /** The user is signed up and logged in. */
    OPEN_HOME
}
