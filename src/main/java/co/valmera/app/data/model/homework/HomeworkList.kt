/*
 * Holds the "data" of a homework listing: the entries as HomeworkDateItem objects plus a count and
 * a batch student total. Both numbers default to -1.
 */
package co.valmera.app.data.model.homework

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class HomeworkList {

    @Expose
    @SerializedName("count")
    var count: Int = -1

    @Expose
    @SerializedName("homework")
    var homework: ArrayList<HomeworkDateItem>? = null

    @Expose
    @SerializedName("totalStudentsInBatch")
    var totalStudentsInBatch: Int = -1
}
