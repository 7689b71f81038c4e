/*
 * Cart result holding an order id and a success flag that defaults to
 * AppHelper.TriState.YES.value.
 */
package co.valmera.app.data.model.bundlerecommendation

import co.valmera.app.utils.AppHelper

import com.google.gson.annotations.SerializedName

data class DataCart(@SerializedName("orderId") val orderId:String,
@SerializedName("success") var success:Int= AppHelper.TriState.YES.value)
