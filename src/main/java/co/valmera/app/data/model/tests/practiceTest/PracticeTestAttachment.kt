/*
 * Describes a practice test attachment: three JSON fields plus a local path and a Uri for the
 * file, parcelled in constructor order.
 */
package co.valmera.app.data.model.tests.practiceTest

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PracticeTestAttachment(

	@field:SerializedName("attachment")
	var attachment: String?,

	@field:SerializedName("filename")
	var filename: String?,

	@field:SerializedName("type")
	var type: String?,

	var localPath:String?="",

	var pathUri: Uri
): Parcelable {
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(attachment)
		parcel.writeString(filename)
		parcel.writeString(type)
		parcel.writeString(localPath)
		parcel.writeParcelable(pathUri, flags)
	}

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Reads the four strings and then the Uri, in the order writeToParcel writes them. The Uri is
	 * asserted non-null because pathUri is a non-null property and is therefore always written.
	 */
	companion object CREATOR : Parcelable.Creator<PracticeTestAttachment> {
		override fun createFromParcel(parcel: Parcel): PracticeTestAttachment {
			return PracticeTestAttachment(
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readParcelable(PracticeTestAttachment::class.java.classLoader)!!
			)
		}

		override fun newArray(size: Int): Array<PracticeTestAttachment?> {
			return arrayOfNulls(size)
		}
	}
}
