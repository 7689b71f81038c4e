/*
 * Plain holder for course edit values with no Gson annotations, so any JSON names come from the
 * property names as written. Int amounts and flags start at -1 or 0 and the date strings start
 * empty, so unset values are those defaults rather than null.
 */
package co.valmera.app.data.model.videostore.overview

import co.valmera.app.data.model.base.NameId

class UpdateCourseModel {
    var name: String? = null
    var imageUrl: String? = null
    var description: String? = null
    var tags: ArrayList<NameId>? = null
    var categories: ArrayList<NameId>? = null
    var dateValue: String = ""
    var dateType: Int = 0
    var isExpiryFixed: Int = 0
    var fixedExpiryDate: String = ""
    var lifetime: Int = 0
    var price: Int = -1
    var discount: Int = -1
    var isShareable: Int = -1
    var isWebVideoAllowed: Int = -1
    var isVideoRestricted: Int = -1
    var isTaxAllowed: Int = -1
    var isInternetHandlingAllowed: Int = -1
    var videoRestrictions: VideoRestrictions? = null


    /**
     * Nested video limits; each field starts at -1 until assigned.
     */
    class VideoRestrictions {
        var maxDuration: Long = -1
        var updateExistingVideo: Int = -1
        var maxCount: Int = -1

    }

    /**
     * Resale settings: minimum price and share start at -1, and the permission list starts null.
     */
    class SharedPermissions {
        var minPrice: Int = -1
        var priceShare: Int = -1
        var permissionList: ArrayList<ResellPermissionModel>? = null
    }
}
