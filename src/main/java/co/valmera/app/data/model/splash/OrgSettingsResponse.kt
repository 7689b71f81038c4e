/*
 * Gson response model for organisation settings, with the settings nested under "data". Each flag
 * starts at a TriState value, so a setting the server leaves out keeps the default shown here.
 * Both classes override toString to log their contents, and the outer toString embeds the inner
 * one.
 */
package co.valmera.app.data.model.splash

import co.valmera.app.data.model.base.BaseResponseModel
import co.valmera.app.utils.AppHelper

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OrgSettingsResponse : BaseResponseModel() {

    /**
     * String templating calls OrgSettings.toString when data is set and prints "null" when it is
     * not.
     */
    override fun toString(): String {
        return "OrgSettingsResponse(data=$data)"
    }

    @Expose
    @SerializedName("data")
    var data: OrgSettings? = null

    class OrgSettings {

        @Expose
        @SerializedName("downloadCity")
        var downloadCity: String? = null

        @Expose
        @SerializedName("deviceCountry")
        var deviceCountry: String? = null

        @Expose
        @SerializedName("deviceTimeZone")
        var deviceTimeZone: String? = null

        /**
         * Stays 0 when the response has no "loginType" key.
         */
        @Expose
        @SerializedName("loginType")
        var loginType = 0

        /**
         * The flags below default to NO, except isParentLoginAvailable and isManualOTP, which
         * default to YES. A missing key therefore turns parent login and manual OTP on but leaves
         * the other options off.
         */
        @Expose
        @SerializedName("isRetryViaCallEnabled")
        var isRetryViaCallEnabled = AppHelper.TriState.NO.value

        @Expose
        @SerializedName("isMobileVerificationRequired")
        var isMobileVerificationRequired = AppHelper.TriState.NO.value

        /**
         * The JSON key is "showAlternateOption", while the property adds a "to" prefix.
         */
        @Expose
        @SerializedName("showAlternateOption")
        var toShowAlternateOption = AppHelper.TriState.NO.value

        @Expose
        @SerializedName("isParentLoginAvailable")
        var isParentLoginAvailable = AppHelper.TriState.YES.value

        @Expose
        @SerializedName("isManualOTP")
        var isManualOTP = AppHelper.TriState.YES.value

        @Expose
        @SerializedName("guestLoginEnabled")
        var guestLoginEnabled = AppHelper.TriState.NO.value

        @Expose
        @SerializedName("notificationsEnabledForGuest")
        var notificationsEnabledForGuest = AppHelper.TriState.NO.value

        @Expose
        @SerializedName("isEmailRequired")
        var isEmailRequired = AppHelper.TriState.NO.value

        /**
         * Lists every field in declaration order. A field added to this class must also be added
         * here by hand to appear in logs.
         */
        override fun toString(): String {
            return "OrgSettings(downloadCity=$downloadCity, deviceCountry=$deviceCountry, deviceTimeZone=$deviceTimeZone, loginType=$loginType, isRetryViaCallEnabled=$isRetryViaCallEnabled, isMobileVerificationRequired=$isMobileVerificationRequired, toShowAlternateOption=$toShowAlternateOption, isParentLoginAvailable=$isParentLoginAvailable, isManualOTP=$isManualOTP, guestLoginEnabled=$guestLoginEnabled, notificationsEnabledForGuest=$notificationsEnabledForGuest, isEmailRequired=$isEmailRequired)"
        }
    }
}
