/*
 * Gson model for one section of downloads: a list of UserType entries, its total count and a
 * section name.
 */
package co.valmera.app.data.model.chatV2.filters

import com.google.gson.annotations.SerializedName

data class AppDownloads(

        @SerializedName("list")
        var appDownloadsList: List<UserType>? = null,

        @SerializedName("totalCount")
        var totalCount: Int? = null,

        @SerializedName("sectionName")
        var sectionName: String? = null
)
