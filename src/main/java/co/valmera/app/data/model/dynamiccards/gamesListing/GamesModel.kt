/*
 * Describes a games listing card: a heading block, a view-all link and a list of game entries,
 * each with an icon, a title, a description and a link. Gson fills it from JSON, and the
 * Parcelable part copies title, viewAll, heading and subHeading in a fixed order.
 */
package co.valmera.app.data.model.dynamiccards.gamesListing

import android.os.Parcel
import android.os.Parcelable
import co.valmera.app.data.model.dynamiccards.CTAModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GamesModel() : Parcelable {

    /**
     * The JSON key is "lists" while the property is named contents. Only the four header fields
     * are written and read, so an unparceled copy keeps this initial empty list.
     */
    @SerializedName("lists")
    @Expose
    var contents: ArrayList<GamesData> = ArrayList()

    @SerializedName("title")
    @Expose
    var title: String? = null

    @SerializedName("viewAll")
    @Expose
    var viewAll: CTAModel? = null

    @SerializedName("heading")
    @Expose
    var heading: String? = null

    @SerializedName("subHeading")
    @Expose
    var subHeading: String? = null

    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        viewAll = parcel.readParcelable(CTAModel::class.java.classLoader)
        heading = parcel.readString()
        subHeading = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeParcelable(viewAll, flags)
        parcel.writeString(heading)
        parcel.writeString(subHeading)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Entries are filled only by Gson, and the JSON keys imageUrl and heading map to icon and
     * title.
     */
    class GamesData(){
        @SerializedName("imageUrl")
        @Expose
        var icon: String?= null

        @SerializedName("heading")
        @Expose
        var title: String?=null

        @SerializedName("description")
        @Expose
        var description: String?=null

        @SerializedName("cta")
        @Expose
        var cta: CTAModel?= null
    }

    companion object CREATOR : Parcelable.Creator<GamesModel> {
        override fun createFromParcel(parcel: Parcel): GamesModel {
            return GamesModel(parcel)
        }

        override fun newArray(size: Int): Array<GamesModel?> {
            return arrayOfNulls(size)
        }
    }


}
