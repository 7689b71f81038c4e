/*
 * Holds one coupon as Gson decodes it from JSON, with each key mapped through SerializedName, and
 * lets it be passed between Android components as a Parcelable. Gson fills the fields through the
 * no-argument constructor. The Parcel constructor rebuilds them by reading in exactly the order
 * writeToParcel writes them, so the two lists must always change together. Nested organisation,
 * creator, redemption and history objects are parcelled through their own creators, and every
 * nullable number or flag goes through writeValue so that a null survives the round trip.
 */
package co.valmera.app.ui.tutor.couponManagement.couponModels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CouponListModel() : Parcelable {
    /**
     * Private with no accessor, so the value is only carried through JSON decoding and the parcel
     * round trip and is never read elsewhere.
     */
    @Expose
    @SerializedName("id")
    private var id: String? = null

    /**
     * The private setter leaves the value readable outside the class but assignable only by Gson's
     * reflection or by the Parcel constructor; the same pattern holds for every field below that
     * has one.
     */
    @Expose
    @SerializedName("name")
    var name: String? = null
        private set


    @Expose
    @SerializedName("code")
    var code: String? = null
        private set

    @Expose
    @SerializedName("org")
    private var organisation: OrganisationModel? = null

    @Expose
    @SerializedName("createdBy")
    private var createdBy: UsersModel? = null

    @Expose
    @SerializedName("startDateTime")
    var startDateTime: String? = null
        private set

    @Expose
    @SerializedName("endDateTime")
    var endDateTime: String? = null
        private set

    @Expose
    @SerializedName("amount")
    var amount: Float? = null
        private set

    @Expose
    @SerializedName("maxAmount")
    var maxAmount: Float? = null
        private set

    @Expose
    @SerializedName("couponType")
    var couponType: String? = null
        private set

    @Expose
    @SerializedName("discountType")
    var discountType: String? = null
        private set

    @Expose
    @SerializedName("creditMode")
    private var creditMode: String? = null

    @Expose
    @SerializedName("isDeleted")
    private var deleted: Boolean? = null

    @Expose
    @SerializedName("isActive")
    var isActive: Boolean? = null
        private set

    @Expose
    @SerializedName("isLifetime")
    private var lifetime: Boolean? = null

    @Expose
    @SerializedName("isExpired")
    private var expired: Boolean? = null

    @Expose
    @SerializedName("isExhausted")
    private var exhausted: Boolean? = null

    @Expose
    @SerializedName("isVisible")
    var isVisible: Boolean? = null
        private set

    @Expose
    @SerializedName("totalLimit")
    var totalLimit: Int? = null
        private set

    @Expose
    @SerializedName("userLimit")
    var userLimit: Int? = null
        private set

    @Expose
    @SerializedName("redeemCount")
    private var redeemCount: Int? = null

    @Expose
    @SerializedName("redeems")
    private var redeems: ArrayList<CouponRedemptionModel>? = null

    @Expose
    @SerializedName("updateHistory")
    private var updateHistory: ArrayList<CouponUpdateHistoryModel>? = null

    @Expose
    @SerializedName("createdAt")
    private var createdAt: String? = null

    @Expose
    @SerializedName("updatedAt")
    private var updatedAt: String? = null

    @Expose
    @SerializedName("minimumCartValueAllowed")
    var minimumCartValueAllowed: Float? = null
        private set

    @Expose
    @SerializedName("isApplicableToAllCourses")
    var isApplicableToAllCourses: Boolean? = null
        private set

    /**
     * A Parcel carries no field names, only values in sequence, so inserting, removing or
     * reordering a single read here or write in writeToParcel shifts every later field onto the
     * wrong bytes.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        name = parcel.readString()
        code = parcel.readString()
        organisation = parcel.readParcelable(OrganisationModel::class.java.classLoader)
        createdBy = parcel.readParcelable(UsersModel::class.java.classLoader)
        startDateTime = parcel.readString()
        endDateTime = parcel.readString()
        // readValue returns null where writeValue stored null, and as? turns an unexpected type
        // into null rather than throwing.
        amount = parcel.readValue(Float::class.java.classLoader) as? Float
        maxAmount = parcel.readValue(Float::class.java.classLoader) as? Float
        couponType = parcel.readString()
        discountType = parcel.readString()
        creditMode = parcel.readString()
        deleted = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        isActive = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        lifetime = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        expired = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        exhausted = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        isVisible = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        totalLimit = parcel.readValue(Int::class.java.classLoader) as? Int
        userLimit = parcel.readValue(Int::class.java.classLoader) as? Int
        redeemCount = parcel.readValue(Int::class.java.classLoader) as? Int
        // Each element is built with CouponRedemptionModel's creator; a list written as null by
        // writeTypedList reads back as null, and an empty list reads back as empty.
        redeems = parcel.createTypedArrayList(CouponRedemptionModel)
        updateHistory = parcel.createTypedArrayList(CouponUpdateHistoryModel)
        createdAt = parcel.readString()
        updatedAt = parcel.readString()
        minimumCartValueAllowed = parcel.readValue(Float::class.java.classLoader) as? Float
        isApplicableToAllCourses = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    }

    /**
     * Mirrors the Parcel constructor step for step and passes flags on unchanged to the nested
     * parcelables.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(code)
        parcel.writeParcelable(organisation, flags)
        parcel.writeParcelable(createdBy, flags)
        parcel.writeString(startDateTime)
        parcel.writeString(endDateTime)
        // writeValue is used for the boxed Float, Boolean and Int fields because writeFloat or
        // writeInt could not tell null apart from 0 or false.
        parcel.writeValue(amount)
        parcel.writeValue(maxAmount)
        parcel.writeString(couponType)
        parcel.writeString(discountType)
        parcel.writeString(creditMode)
        parcel.writeValue(deleted)
        parcel.writeValue(isActive)
        parcel.writeValue(lifetime)
        parcel.writeValue(expired)
        parcel.writeValue(exhausted)
        parcel.writeValue(isVisible)
        parcel.writeValue(totalLimit)
        parcel.writeValue(userLimit)
        parcel.writeValue(redeemCount)
        parcel.writeTypedList(redeems)
        parcel.writeTypedList(updateHistory)
        parcel.writeString(createdAt)
        parcel.writeString(updatedAt)
        parcel.writeValue(minimumCartValueAllowed)
        parcel.writeValue(isApplicableToAllCourses)
    }

    /**
     * Zero means the parcel is not flagged as holding special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up
     * when unparcelling, and it lets other code pass CouponListModel itself as a creator, as
     * CouponModel does.
     */
    companion object CREATOR : Parcelable.Creator<CouponListModel> {
        override fun createFromParcel(parcel: Parcel): CouponListModel {
            return CouponListModel(parcel)
        }

        /**
         * Called for typed arrays; every slot starts as null until it is filled.
         */
        override fun newArray(size: Int): Array<CouponListModel?> {
            return arrayOfNulls(size)
        }
    }


}
