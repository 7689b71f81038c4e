/*
 * Describes the JSON body of a course overview response as classes filled by Gson.
 * GetOverviewModel holds the payload under "data", and its OverViewModel carries a course block
 * and an auxiliary block. The course block, OverViewCourseModel, branches into holders for
 * creator, resources, pricing, metadata, video restrictions, sampling, live cards and labels; most
 * are nested here and a few are reused from other packages. Only AuxillaryData.toString contains
 * logic, and values arrive only through Gson's reflective field writes. So each field's initial
 * value is what a caller reads when the server omits that key, and many integer flags start at -1
 * so a missing key can be told apart from a sent 0.
 */
package co.valmera.app.data.model.videostore.overview

import co.valmera.app.data.model.base.BaseResponseModel
import co.valmera.app.data.model.base.NameId
import co.valmera.app.data.model.base.UserBaseModel
import co.valmera.app.data.model.batch.overview.BatchDetailsModel
import co.valmera.app.data.model.videostore.categories.CategoryResponseModel
import co.valmera.app.data.model.videostore.content.ContentBaseModel
import co.valmera.app.data.model.videostore.course.CourseBaseModel
import co.valmera.app.data.model.videostore.course.CourseFooterModel
import co.valmera.app.data.model.videostore.overview.faculty.FacultiesInfoModel
import co.valmera.app.data.model.videostore.overview.live.UpcomingLiveModel
import co.valmera.app.utils.AppHelper
import com.google.gson.annotations.SerializedName

/**
 * Gson fills overviewModel from the server's "data" object. A response without that key leaves it
 * null, so callers must null-check before walking down to the course block.
 */
class GetOverviewModel : BaseResponseModel() {

    @SerializedName("data")
    var overviewModel: OverViewModel? = null

    /**
     * Wraps the two top-level parts of the payload. Either may stay null when its key is missing,
     * independently of the other.
     */
    class OverViewModel {

        @SerializedName("course")
        var overViewCourseModel: OverViewCourseModel? = null

        var AuxillaryDataModel: AuxillaryData? = null
    }

    class ImportInfo {
        @SerializedName("bgColor")
        var bgColor: String = String()

        @SerializedName("text")
        var text: String = String()
    }

    /**
     * Shared by both emblem fields of the course block. It has three non-null String fields that
     * start non-null when their keys are absent.
     */
    class Label {
        @SerializedName("bgColor")
        var bgColor: String = String()

        /**
         * The JSON key is "color" but the property is txtColor, so searching the payload for
         * txtColor finds nothing.
         */
        @SerializedName("color")
        var txtColor: String = String()

        @SerializedName("text")
        var text: String = String()
    }

    class States {
        @SerializedName("key")
        var key: String = String()

        @SerializedName("name")
        var name: String = String()
    }

    class Likes {
        @SerializedName("icon")
        var icon: String = String()

        @SerializedName("value")
        var value: String = String()
    }

    /**
     * Holds the course block. Every field is read independently from its own key, and those left
     * null or at their initial value mean the key was absent.
     */
    class OverViewCourseModel {
        @SerializedName("categories")
        var categories: ArrayList<CategoryResponseModel.CategoryResponse>? = null

        /**
         * Filled from the "subCategories" key, not "tags". The elements are NameId pairs, while
         * categories uses the fuller CategoryResponse type.
         */
        @SerializedName("subCategories")
        var tags: ArrayList<NameId>? = null

        @SerializedName("createdBy")
        var createdBy: OverviewCreatedModel? = null

        @SerializedName("resources")
        var resources: OverviewResourcesModel? = null

        @SerializedName("details")
        var details: OverviewCourseDetailModel? = null

        @SerializedName("paymentSummary")
        var paymentSummary: OverviewPaymentSummaryModel? = null

        @SerializedName("priceDetails")
        var priceDetails: OverviewPriceDetails? = null

        @SerializedName("priceDetailsForGuest")
        var priceDetailsForGuest: CouponDetailModel? = null

        @SerializedName("freeContent")
        var freeContent: ArrayList<ContentBaseModel>? = null

        /**
         * Filled from "chatDetails" and typed as the shared UserBaseModel.
         */
        @SerializedName("chatDetails")
        var chatUser: UserBaseModel? = null

        @SerializedName("metaData")
        var metadata: MetaData? = null

        @SerializedName("coownerList")
        var coownerList: ArrayList<FacultiesInfoModel>? = null


        @SerializedName("upcomingLiveClasses")
        var upcomingLiveClasses: UpcomingLiveClasses? = null

        /**
         * Filled from "emblem", while samplingLabel below reads "emblem2". Both share the Label
         * shape, so a change to Label affects both.
         */
        @SerializedName("emblem")
        var label: Label? = null

        @SerializedName("importInfo")
        var importInfo: ImportInfo? = null

        @SerializedName("likes")
        var likes: Likes? = null

        @SerializedName("emblem2")
        var samplingLabel: Label? = null

        @SerializedName("alert")
        var alert: String? = null

        @SerializedName("videoRestrictions")
        var videoRestrictionModel: VideoRestrictionModel? = null

        @SerializedName("videoDisclaimer")
        var videoDisclaimerModel: VideoDisclaimerModel? = null

        @SerializedName("taxDetails")
        var taxDetails: TaxDetails? = null


        @SerializedName("samplingData")
        var samplingData: SamplingData? = null

        /**
         * Starts as an empty list, unlike most list fields here, so a missing key gives an empty
         * list rather than null. cardData below behaves the same way.
         */
        @SerializedName("states")
        var states: ArrayList<States>? = arrayListOf()

        /**
         * This field and the zoomLiveCard and goLiveCard fields that follow share
         * BatchDetailsModel.LiveCard. Each is filled only from its own key, so any number of them
         * may be present at once.
         */
        @SerializedName("liveCard")
        var liveCard: BatchDetailsModel.LiveCard? = null

        @SerializedName("zoomLiveCard")
        var zoomLiveCard: BatchDetailsModel.LiveCard? = null

        @SerializedName("goLiveCard")
        var goLiveCard: BatchDetailsModel.LiveCard? = null

        /**
         * At this level "duration" is a structured object, whereas OverviewCourseDetailModel and
         * SamplingData read a key of the same name as a plain String. Each class must keep the
         * type matching the JSON shape at its own nesting level, or Gson fails to parse it.
         */
        @SerializedName("duration")
        var duration : Duration? = null

        @SerializedName("cardData")
        var cardData: ArrayList<CourseFooterModel>? = arrayListOf()

        @SerializedName("coownerMeta")
        var coownerMeta: CoownerMeta? = null
    }

    /**
     * Every constructor parameter has a default, so Kotlin also emits a no-arg constructor. That
     * lets the null defaults apply to keys the server omits.
     */
    data class CoownerMeta(
            @SerializedName("header") val header: String?=null,
            @SerializedName("isNew") val isNew : Boolean?=null
    )

    class TaxDetails {
        /**
         * -1 stays when "ifInclude" is missing, so a missing key is distinct from a sent 0.
         */
        @SerializedName("ifInclude")
        var ifInclude: Int = -1
    }

    /**
     * The list under the inner "data" key is named upcomingLiveClasses, the same name as the field
     * in OverViewCourseModel that holds this object. Reading it therefore takes two steps of the
     * same name.
     */
    data class UpcomingLiveClasses(
            @SerializedName("text")
            val text: String? = null,
            @SerializedName("isEnabled")
            val isEnabled : Int? = null,
            @SerializedName("data")
            val upcomingLiveClasses: ArrayList<UpcomingLiveModel>? = null
    )

    class Duration {
        @SerializedName("fixedExpiryDate")
        var fixedExpiryDate: String? = null

        /**
         * All four integers start at -1 and stay there when their keys are absent, so callers
         * should compare against the expected values rather than treating any non-zero value as
         * true.
         */
        @SerializedName("isLifetime")
        var isLifetime: Int = -1

        @SerializedName("expiryDateType")
        var expiryDateType: Int = -1

        @SerializedName("expiryDateValue")
        var expiryDateValue: Int = -1

        @SerializedName("isExpiryFixed")
        var isExpiryFixed: Int = -1
    }

    /**
     * The four flags take their defaults from AppHelper.TriState.NO.value, evaluated when the
     * object is constructed. Because all parameters have defaults, Gson can use the no-arg
     * constructor and absent flags read as NO instead of null.
     */
    data class SamplingData(

            @SerializedName("isEnabled")
            val isEnabled: Int?=AppHelper.TriState.NO.value,

            @SerializedName("showNewIcon")
            val showNewIcon : Int?=AppHelper.TriState.NO.value,

            @SerializedName("showHint")
            val showHint : Int? = AppHelper.TriState.NO.value,

            @SerializedName("isEditable")
            val isEditable : Int? = AppHelper.TriState.NO.value,

            @SerializedName("text")
            val text : String?=null,

            @SerializedName("hintText")
            val hintText : String?=null,

            @SerializedName("editHintText")
            val editHintText : String?=null,

            @SerializedName("headerText")
            val headerText : String?=null,

            @SerializedName("warningText")
            val warningText: String?=null,


            @SerializedName("duration")
            val duration : String?=null
    )


    /**
     * Extends CourseBaseModel, so Gson merges these fields with the inherited ones. Gson rejects a
     * class hierarchy in which two fields map to the same JSON name, so a new key added here must
     * not match one in CourseBaseModel.
     */
    class OverviewCourseDetailModel : CourseBaseModel() {
        @SerializedName("courseExpiresAt")
        var courseExpiresAt: String? = null

        @SerializedName("shareStatus")
        var shareStatus: String? = null

        /**
         * The nested strip holder has its value and color both nullable, and the whole strip is
         * null when the key is missing.
         */
        @SerializedName("strip")
        var strip: OverviewCourseStrip? = null

        @SerializedName("duration")
        var duration: String? = null

        class OverviewCourseStrip {
            @SerializedName("value")
            var value: String? = null

            @SerializedName("color")
            var color: String? = null
        }
    }


    /**
     * These counts start at 0, not -1, so a missing key reads as zero items rather than unknown.
     */
    class OverviewResourcesModel {
        @SerializedName("files")
        var files: Int = 0

        @SerializedName("tests")
        var tests: Int = 0

        @SerializedName("videos")
        var videos: Int = 0
    }

    class OverviewCreatedModel {
        @SerializedName("institute")
        var institute: String? = null

        @SerializedName("name")
        var name: String? = null

        @SerializedName("phoneNumber")
        var phoneNumber: String? = null

        /**
         * Each entry is a ResellPermissionModel, and the whole list is null when
         * "sharedPermissions" is absent.
         */
        @SerializedName("sharedPermissions")
        var sharedPermissions: ArrayList<ResellPermissionModel>? = null
    }

    /**
     * Except for the text list, the fields start at -1, including the Long videoMaxDuration, so an
     * absent limit is distinct from a limit of zero.
     */
    class VideoRestrictionModel {
        @SerializedName("restrictionTexts")
        var restrictionTexts: ArrayList<String>? = null

        @SerializedName("isWebVideoAllowed")
        var isWebVideoAllowed: Int = -1

        @SerializedName("isVideoRestricted")
        var isVideoRestricted: Int = -1

        @SerializedName("videoMaxCount")
        var videoMaxCount: Int = -1

        @SerializedName("videoMaxDuration")
        var videoMaxDuration: Long = -1L
    }

    /**
     * Both "views" and "duration" map to the same OverviewRestrictionInfoModel shape, each with
     * its own subheading and text lines.
     */
    data class VideoDisclaimerModel (
            @SerializedName("heading")
            var heading: String? = null,
            @SerializedName("views")
            var restrictionViewsModel: OverviewRestrictionInfoModel? = null,
            @SerializedName("duration")
            var restrictionDurationModel: OverviewRestrictionInfoModel? = null)

    /**
     * subHeading is a non-null String with a default. Gson still writes fields by reflection,
     * though, so an explicit JSON null can leave it holding null despite its Kotlin type.
     */
    data class OverviewRestrictionInfoModel(
            @SerializedName("subHeading")
            var subHeading: String = String(),
            @SerializedName("text")
            var textList: List<String>? = null)

    class OverviewPriceDetails {
        @SerializedName("coursePrice")
        var coursePrice: Float? = null

        @SerializedName("discount")
        var discount: Float? = null

        /**
         * totalPayableAmount starts at 0 while totalAmount below starts at -1. With both keys
         * missing, the first reads as zero and the second as unknown.
         */
        @SerializedName("totalPayableAmount")
        var totalPayableAmount: Long = 0

        @SerializedName("totalAmount")
        var totalAmount: Long = -1

        @SerializedName("tncUrl")
        var tncUrl: String? = null

        @SerializedName("isPriceDetails")
        var isPriceDetails: Int? = null

        @SerializedName("priceBreakup")
        var priceBreakup: PriceBreakupModel? = null

        @SerializedName("resalePricing")
        var resalePricing: ResalePricingModel? = null

        @SerializedName("isPreview")
        var isPreview: Int = -1

        @SerializedName("handlingCharges")
        var handlingCharges: Float? = null

        /**
         * Starts at 1f rather than null or 0, so a missing "handlingFactor" reads as 1.
         */
        @SerializedName("handlingFactor")
        var handlingFactor: Float? = 1f

        /**
         * Nullable yet initialised to -1. A missing key leaves -1, while an explicit JSON null can
         * set it to null, so callers may see either.
         */
        @SerializedName("ifFeeHandledByTutor")
        var ifFeeHandledByTutor: Int? = -1
    }

    class OverviewPaymentSummaryModel {
        @SerializedName("amount")
        var amount: String? = null

        @SerializedName("receiptDate")
        var receiptDate: String? = null

        @SerializedName("receiptUrl")
        var receiptUrl: String? = null
    }

    /**
     * Declared nested, not inner, so it has a no-arg constructor and the defaults below apply.
     */
    class MetaData {

        /**
         * The fields from here down follow the same pattern: nullable strings start null, integer
         * flags start at -1, and price and discount start at 0f.
         */
        @SerializedName("tncUrl")
        var tncUrl: String? = null

        @SerializedName("recommendTitle")
        var recommendTitle: String? = null

        @SerializedName("recommendMessage")
        var recommendMessage: String? = null

        @SerializedName("singlePaymentLink")
        var singlePaymentLink: String? = null


        @SerializedName("hasCoupon")
        var hasCoupon: Int = -1

        @SerializedName("hasViewed")
        var hasViewed: Int = -1

        @SerializedName("id")
        var id: Int = -1

        @SerializedName("isFeatured")
        var isFeatured: Int = -1

        @SerializedName("isShareable")
        var isShareable: Int = -1

        @SerializedName("isPreview")
        var isPreview: Int = -1

        @SerializedName("isLiked")
        var isLiked: Int = -1

        @SerializedName("isPromoApplicable")
        var isPromoApplicable: Int = -1

        @SerializedName("isPurchased")
        var isPurchased: Int = -1

        @SerializedName("isReselling")
        var isReselling: Int = -1

        @SerializedName("isResellerUpdated")
        var isResellerUpdated: Int = -1

        @SerializedName("isOwn")
        var isOwn: Int = -1

        /**
         * Unlike the integer flags, the sentinel here is the string "-1". Callers compare text,
         * not numbers, to detect a missing date.
         */
        @SerializedName("ownerExpiryDate")
        var ownerExpiryDate: String = "-1"

        @SerializedName("isPriceEditable")
        var isPriceEditable: Int = -1

        @SerializedName("isNameEditable")
        var isNameEditable: Int = -1

        @SerializedName("isDescriptionEditable")
        var isDescriptionEditable: Int = -1

        @SerializedName("isDeletable")
        var isDeletable: Int = -1

        @SerializedName("isImageEditable")
        var isImageEditable: Int = -1

        @SerializedName("canEditPermissions")
        var canEditPermissions: Int = -1

        @SerializedName("isPublished")
        var isPublished: Int = -1

        @SerializedName("canEditCourse")
        var canEditCourse: Int = -1

        @SerializedName("canDeleteCourse")
        var canDeleteCourse: Int = -1

        @SerializedName("canPublishCourse")
        var canPublishCourse: Int = -1

        @SerializedName("canMarkAsFeatured")
        var canMarkAsFeatured: Int = -1

        @SerializedName("isMoreOptionEnabled")
        var isMoreOptionEnabled: Int = -1

        /**
         * Starts at 0f, so a missing price reads as zero rather than null. A JSON null can still
         * make it null because the type is nullable.
         */
        @SerializedName("price")
        var price: Float? = 0f

        @SerializedName("discount")
        var discount: Float? = 0f

        @SerializedName("isRecommendedCourseAvailable")
        var isRecommendedCourseAvailable: Int = -1

        @SerializedName("showSignUp")
        var showSignUp: Int = -1

    }

    /**
     * A plain class, not a data class, so equals and hashCode compare identity, not contents.
     * Every constructor parameter has a default, so the no-arg constructor keeps the -1 and null
     * defaults for absent keys. expiresAt is typed Any?, so Gson fills it with whatever shape the
     * JSON holds: a String, a Double for numbers, a map or a list.
     */
    class AuxillaryData(
        @SerializedName("createdAt")
        var createdAt: String? = null,
        @SerializedName("createdBy")
        var createdBy: Int?=-1,
        @SerializedName("description")
        var description: String? = null,
        @SerializedName("discount")
        var discount: Int?=-1,
        @SerializedName("expiresAt")
        var expiresAt: Any? = null,
        @SerializedName("expiryDateType")
        var expiryDateType: Int?=-1,
        @SerializedName("expiryDateValue")
        var expiryDateValue: Int?=-1,
        @SerializedName("fixedExpiryDate")
        var fixedExpiryDate: String? = null,
        @SerializedName("fixedExpiryDateTimestamp")
        var fixedExpiryDateTimestamp: String? = null,
        @SerializedName("id")
        var id: Int?=-1,
        @SerializedName("imageUrl")
        var imageUrl: String? = null,
        @SerializedName("isDeletable")
        var isDeletable: Int?=-1,
        @SerializedName("isDescriptionEditable")
        var isDescriptionEditable: Int?=-1,
        @SerializedName("isExpired")
        var isExpired: Int?=-1,
        @SerializedName("isExpiryEditable")
        var isExpiryEditable: Int?=-1,
        @SerializedName("isExpiryFixed")
        var isExpiryFixed: Int?=-1,
        @SerializedName("isImageEditable")
        var isImageEditable: Int?=-1,
        @SerializedName("isLifetime")
        var isLifetime: Int?=-1,
        @SerializedName("isNameEditable")
        var isNameEditable: Int?=-1,
        @SerializedName("isOwn")
        var isOwn: Int?=-1,
        @SerializedName("isPreview")
        var isPreview: Int?=-1,
        @SerializedName("isPriceEditable")
        var isPriceEditable: Int?=-1,
        @SerializedName("isPublished")
        var isPublished: Int?=-1,
        @SerializedName("isPurchased")
        var isPurchased: Int?=-1,
        @SerializedName("isResellerUpdated")
        var isResellerUpdated: Int?=-1,
        @SerializedName("isReselling")
        var isReselling: Int?=-1,
        @SerializedName("isRevoked")
        var isRevoked: Int?=-1,
        @SerializedName("isShareable")
        var isShareable: Int?=-1,
        @SerializedName("isVideoRestricted")
        var isVideoRestricted: Int?=-1,
        @SerializedName("isWebVideoAllowed")
        var isWebVideoAllowed: Int?=-1,
        @SerializedName("minPrice")
        var minPrice: Long?=-1L,
        @SerializedName("name")
        var name: String? = null,
        @SerializedName("number")
        var number: String? = null,
        @SerializedName("organisationName")
        var organisationName: String? = null,
        @SerializedName("ownerExpiryFixed")
        var ownerExpiryFixed: String? = null,
        @SerializedName("ownerExpiryFixedTimeStamp")
        var ownerExpiryFixedTimeStamp: Long = -1L,
        @SerializedName("ownerExpiryType")
        var ownerExpiryType: Int?=-1,
        @SerializedName("ownerExpiryValue")
        var ownerExpiryValue: Int?=-1,
        @SerializedName("ownerFixedExpiryDate")
        var ownerFixedExpiryDate: String? = null,
        @SerializedName("ownerLifetime")
        var ownerLifetime: Int?=-1,
        @SerializedName("price")
        var price: Int?=-1,
        @SerializedName("priceShare")
        var priceShare: Int?=-1,
        @SerializedName("taxType")
        var taxType: Int?=-1,
        @SerializedName("tutorName")
        var tutorName: String? = null,
        @SerializedName("videoMaxCount")
        var videoMaxCount: Int = -1,
        @SerializedName("videoMaxDuration")
        var videoMaxDuration: Long = -1L
        ) {
        // Written by hand rather than generated, and it lists every constructor property in
        // declaration order. A property added to the constructor will not appear in the output
        // until it is added here too.
        override fun toString(): String {
            return "AuxillaryData(createdAt=$createdAt, createdBy=$createdBy, description=$description, discount=$discount, expiresAt=$expiresAt, expiryDateType=$expiryDateType, expiryDateValue=$expiryDateValue, fixedExpiryDate=$fixedExpiryDate, fixedExpiryDateTimestamp=$fixedExpiryDateTimestamp, id=$id, imageUrl=$imageUrl, isDeletable=$isDeletable, isDescriptionEditable=$isDescriptionEditable, isExpired=$isExpired, isExpiryEditable=$isExpiryEditable, isExpiryFixed=$isExpiryFixed, isImageEditable=$isImageEditable, isLifetime=$isLifetime, isNameEditable=$isNameEditable, isOwn=$isOwn, isPreview=$isPreview, isPriceEditable=$isPriceEditable, isPublished=$isPublished, isPurchased=$isPurchased, isResellerUpdated=$isResellerUpdated, isReselling=$isReselling, isRevoked=$isRevoked, isShareable=$isShareable, isVideoRestricted=$isVideoRestricted, isWebVideoAllowed=$isWebVideoAllowed, minPrice=$minPrice, name=$name, number=$number, organisationName=$organisationName, ownerExpiryFixed=$ownerExpiryFixed, ownerExpiryFixedTimeStamp=$ownerExpiryFixedTimeStamp, ownerExpiryType=$ownerExpiryType, ownerExpiryValue=$ownerExpiryValue, ownerFixedExpiryDate=$ownerFixedExpiryDate, ownerLifetime=$ownerLifetime, price=$price, priceShare=$priceShare, taxType=$taxType, tutorName=$tutorName, videoMaxCount=$videoMaxCount, videoMaxDuration=$videoMaxDuration)"
        }
    }

}
