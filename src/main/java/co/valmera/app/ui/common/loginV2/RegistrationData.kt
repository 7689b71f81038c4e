/*
 * Holds what sign-up needs after a SignUpRequired result; LoginPresenter copies each field into a
 * SignUpActivityV2 extra. The flags are Ints, and the country list and user default to empty
 * instances.
 */
package co.valmera.app.ui.common.loginV2

import co.valmera.app.data.model.base.UserBaseModel
import co.valmera.app.data.model.signups.CountryResponse

data class RegistrationData(
        val enteredMobileNumberOrEmail: String,
        val otp: String,
        val sessionId: Long,
        val isEmailRequired: Int,
        val isParentLogin: Int,
        val logInType: Int,
        val isRetryViaCall: Int,
        val isMobileVerificationRequired: Int,
        val isStartedByGuest: Int,
        var countryResponse: ArrayList<CountryResponse>? = arrayListOf(),
        var user: UserBaseModel? = UserBaseModel()
)
