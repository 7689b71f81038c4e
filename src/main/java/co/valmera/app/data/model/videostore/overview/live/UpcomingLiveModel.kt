/*
 * Describes one upcoming live item as Gson decodes it, with schedule and start times as longs, a
 * list of course strings, a nested MetaDataModel and a liveCard. It supports parceling so that
 * lists of these items can travel inside UpcomingDataModel. The parcel constructor and
 * writeToParcel must keep the same field order.
 */
package co.valmera.app.data.model.videostore.overview.live

import android.os.Parcel
import android.os.Parcelable

import co.valmera.app.data.model.batch.overview.BatchDetailsModel

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class UpcomingLiveModel() : Parcelable {
    @SerializedName("id")
    var id: Int? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("scheduleTime")
    var scheduleTime: Long? = null

    @SerializedName("isSchedule")
    var isSchedule: Int? = null

    @SerializedName("entityId")
    var entityId: Int? = null

    @SerializedName("sessionStartTime")
    var sessionStartTime: Long? = null

    @SerializedName("courses")
    var coursesList: ArrayList<String>? = null

    @SerializedName("metadata")
    var metadata : MetaDataModel?=null

    @SerializedName("liveCard")
    var liveCard : BatchDetailsModel.LiveCard?=null


    constructor(parcel: Parcel) : this() {
        id = parcel.readValue(Int::class.java.classLoader) as? Int
        title = parcel.readString()
        // Long values are written with writeValue, which tags the type, so readValue returns a
        // Long and a missing time stays null.
        scheduleTime = parcel.readValue(Long::class.java.classLoader) as? Long
        isSchedule = parcel.readValue(Int::class.java.classLoader) as? Int
        entityId = parcel.readValue(Int::class.java.classLoader) as? Int
        sessionStartTime = parcel.readValue(Long::class.java.classLoader) as? Long
        // createStringArrayList returns null when writeStringList was given a null list, so
        // coursesList keeps null and empty apart.
        coursesList = parcel.createStringArrayList()
        // metadata is read last because it is written last. readParcelable reaches the CREATOR of
        // MetaDataModel through its class loader.
        metadata = parcel.readParcelable(MetaDataModel::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(title)
        parcel.writeValue(scheduleTime)
        parcel.writeValue(isSchedule)
        parcel.writeValue(entityId)
        parcel.writeValue(sessionStartTime)
        parcel.writeStringList(coursesList)
        parcel.writeParcelable(metadata, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UpcomingLiveModel> {
        override fun createFromParcel(parcel: Parcel): UpcomingLiveModel {
            return UpcomingLiveModel(parcel)
        }

        override fun newArray(size: Int): Array<UpcomingLiveModel?> {
            return arrayOfNulls(size)
        }
    }

}
