/*
 * Holds a practice test's question selection and marking settings, filled from JSON by Gson and
 * passed between Android components as a Parcelable. writeToParcel and createFromParcel must
 * mirror each other exactly. Each field goes out in declaration order as a presence flag (1 or 0)
 * followed, when present, by its value; a list also writes its size and then each element. Reading
 * consumes the same sequence, so adding or reordering a field on only one side shifts every later
 * read.
 */
package co.valmera.app.data.model.tests.practiceTest

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PracticeTestModel(
    @SerializedName("selectedIdArray")
    var selectedIdArray: List<Int>?,
    @SerializedName("unselectedIdArray")
    var unselectedIdArray: List<Int>?,
    @SerializedName("isAllSelected")
    var isAllSelected: Int?,
    @SerializedName("totalQuestions")
    var totalQuestions: Int?,
    @SerializedName("correctMarks")
    var correctMarks: Int?,
    @SerializedName("incorrectMarks")
    var incorrectMarks: Int?,
    @SerializedName("maxMarks")
    var maxMarks: Int?,
    @SerializedName("batchId")
    var batchId: Int?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<PracticeTestModel> {
        override fun createFromParcel(parcel: Parcel): PracticeTestModel {
            return PracticeTestModel(
                if (parcel.readInt() != 0) mutableListOf<Int>().apply {
                    parcel.readInt().let { size ->
                        for (i in 0 until size) {
                            add(parcel.readInt())
                        }
                    }
                } else null,
                if (parcel.readInt() != 0) mutableListOf<Int>().apply {
                    parcel.readInt().let { size ->
                        for (i in 0 until size) {
                            add(parcel.readInt())
                        }
                    }
                } else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        override fun newArray(size: Int): Array<PracticeTestModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns 0 because only plain ints are written and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null list writes only the 0 flag, while an empty list writes 1 then size 0, so the two
        // stay distinct after a round trip.
        selectedIdArray?.apply {
            parcel.writeInt(1)

            parcel.writeInt(this.size)
            this.forEach {
                parcel.writeInt(it)
            }
        } ?: parcel.writeInt(0)

        unselectedIdArray?.apply {
            parcel.writeInt(1)

            parcel.writeInt(this.size)
            this.forEach {
                parcel.writeInt(it)
            }
        } ?: parcel.writeInt(0)

        // Nullable ints use the same flag-then-value pair. The elvis branch runs only when the
        // field is null, because apply returns its non-null receiver.
        isAllSelected?.apply {
            parcel.writeInt(1)
            parcel.writeInt(this)
        } ?: parcel.writeInt(0)

        totalQuestions?.apply {
            parcel.writeInt(1)
            parcel.writeInt(this)
        } ?: parcel.writeInt(0)

        correctMarks?.apply {
            parcel.writeInt(1)
            parcel.writeInt(this)
        } ?: parcel.writeInt(0)

        incorrectMarks?.apply {
            parcel.writeInt(1)
            parcel.writeInt(this)
        } ?: parcel.writeInt(0)

        maxMarks?.apply {
            parcel.writeInt(1)
            parcel.writeInt(this)
        } ?: parcel.writeInt(0)

        batchId?.apply {
            parcel.writeInt(1)
            parcel.writeInt(this)
        } ?: parcel.writeInt(0)
    }

}
