/*
 * Outcome of login: an access token, or the data needed for sign-up.
 */
package co.valmera.app.ui.common.loginV2

sealed class LoginResult {
    class LoggedIn(val accessToken: String): LoginResult()
    class SignUpRequired(val registrationData: RegistrationData): LoginResult()
}
