/*
 * Gson fills the course fields from JSON, and the same object can be flattened into a Parcel.
 * writeToParcel and the Parcel constructor must keep one order: id, name, createdBy, price,
 * discount. Otherwise the fields read back shifted.
 */
package co.valmera.app.ui.tutor.couponManagement.couponModels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A course a coupon applies to: name, author, price and discount.
 */
class CoursesModel() : Parcelable {
    @SerializedName("id")
    @Expose
    var id: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("createdBy")
    @Expose
    var createdBy: UsersModel? = null

    /**
     * price and discount stay 0 when their keys are missing.
     */
    @SerializedName("price")
    @Expose
    var price: Float = 0f

    @SerializedName("discount")
    @Expose
    var discount: Float = 0f

    /** The course's thumbnail; not parcelled. */
    @SerializedName("imageUrl")
    @Expose
    var imageUrl: String? = null

    /**
     * imageUrl is not read here, so a copy rebuilt from a Parcel has it null.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        name = parcel.readString()
        // Read with UsersModel's class loader; a null written by writeParcelable comes back as
        // null.
        createdBy = parcel.readParcelable(UsersModel::class.java.classLoader)
        price = parcel.readFloat()
        discount = parcel.readFloat()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeParcelable(createdBy, flags)
        parcel.writeFloat(price)
        parcel.writeFloat(discount)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CoursesModel> {
        override fun createFromParcel(parcel: Parcel): CoursesModel = CoursesModel(parcel)

        override fun newArray(size: Int): Array<CoursesModel?> = arrayOfNulls(size)
    }
}
