package co.valmera.app.ui.common.videostore.genericfilters

import com.google.gson.annotations.SerializedName

/**
 * A filter (or one of its options): its key and type, shown name and its own options.
 */
class FilterItem {
    @SerializedName("key")
    var key: String? = null

    @SerializedName("type")
    var type: String? = null

    @SerializedName("name")
    var name: String = ""

    @SerializedName("list")
    var list: ArrayList<FilterItem>? = null
}
