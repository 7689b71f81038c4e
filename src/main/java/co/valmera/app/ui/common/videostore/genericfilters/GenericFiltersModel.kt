/*
 * Gson reads the filters response into this model. data holds the filter list, each entry a
 * FilterItem with nested options, and the categories beside it. filtersData only returns data.
 */
package co.valmera.app.ui.common.videostore.genericfilters

import co.valmera.app.data.model.base.BaseResponseModel
import co.valmera.app.data.model.videostore.categories.CategoryResponseModel
import com.google.gson.annotations.SerializedName

/**
 * The sort and filter options of a course list (v2/course/filters), with the categories to browse.
 */
class GenericFiltersModel : BaseResponseModel() {

    @SerializedName("data")
    var data: Filters? = null

    val filtersData: Filters?
        get() = data

    class Filters {
        @SerializedName("list")
        var list: ArrayList<FilterItem>? = null

        @SerializedName("categories")
        var categories: ArrayList<CategoryResponseModel.CategoryResponse>? = null
    }
}
