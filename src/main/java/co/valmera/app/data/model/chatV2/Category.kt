/*
 * Gson model for a category entry. It adds a hasSubCategory flag, which defaults to the tri-state
 * NO value, and its string form is only the inherited id.
 */
package co.valmera.app.data.model.chatV2

import co.valmera.app.data.model.base.NameId
import co.valmera.app.utils.AppHelper

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Category:NameId() {

    @SerializedName("hasSubCategory")
    @Expose
   var hasSubCategory:Int= AppHelper.TriState.NO.value

    override fun toString(): String {
       return id.toString()
    }
}
