/*
 * Gson base for coupon answers; subclasses add data, and errors stays null when the JSON carries
 * no errors key.
 */
package co.valmera.app.ui.tutor.couponManagement.couponModels

import co.valmera.app.data.model.base.GraphQLError
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * What every coupon GraphQL answer (/cams/graph-api) has: the errors, when the query failed.
 */
open class BaseCouponModel {
    @Expose
    @SerializedName("errors")
    val errors: ArrayList<GraphQLError>? = null
}
