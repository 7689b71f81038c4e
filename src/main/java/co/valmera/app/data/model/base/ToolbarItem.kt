/*
 * One toolbar entry mapped from JSON: a deeplink target, an icon url, an optional coach mark, and
 * a highlightOption that stays -1 when absent.
 */
package co.valmera.app.data.model.base

import co.valmera.app.data.model.common.deeplink.DeeplinkModel

import com.google.gson.annotations.SerializedName

data class ToolbarItem(
    @SerializedName("deeplink")
    var deeplink: DeeplinkModel? = null,
    @SerializedName("highlightOption")
    var highlightOption: Int = -1,
    @SerializedName("iconUrl")
    var iconUrl: String? = null,
    @SerializedName("coachMark")
    var coachMark: CoachMark? = null,
)
