/*
 * Gson fills these read-only fields from the matching JSON keys by reflection, and a missing key
 * leaves null.
 */
package co.valmera.app.ui.tutor.couponManagement.couponStudentSelection

import com.google.gson.annotations.SerializedName

/**
 * A student a coupon can be given to.
 */
class UserModel {
    @SerializedName("id")
    val id: Int? = null

    @SerializedName("name")
    val name: String? = null

    @SerializedName("mobile")
    val mobile: String? = null
}
