package co.valmera.app.ui.common.videostore.genericfilters

import com.google.gson.annotations.SerializedName

/**
 * A filter (or one of its options): its key and type, shown name and its own options.
 */
class FilterItem {
    @SerializedName("key")
    var key: String = ""

    @SerializedName("type")
    var type: String? = null

    @SerializedName("name")
    var name: String = ""

    @SerializedName("list")
    var list: ArrayList<FilterItem>? = null

    /** A range filter's bounds, as chosen (min, max) and as first given (initialMin, initialMax). */
    @SerializedName("min")
    var min: Int = 0

    @SerializedName("max")
    var max: Int = 0

    var initialMin: Int = 0
    var initialMax: Int = 0

    /** The options the user ticked: option key to option name. */
    var selectedValues: HashMap<String, String> = HashMap()

    fun idList() = selectedValues

    fun getSubType() = key

    fun getDefaultMin() = initialMin

    fun getDefaultMax() = initialMax
}
