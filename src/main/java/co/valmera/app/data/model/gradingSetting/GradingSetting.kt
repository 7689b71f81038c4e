/*
 * Maps a grading scheme from JSON, where each of the keys A to F holds a min and max bound for
 * that grade. A grade is null when its key is absent.
 */
package co.valmera.app.data.model.gradingSetting

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GradingSetting() {

    @SerializedName("A")
    @Expose
    var gradeA: Grade? = null

    @SerializedName("B")
    @Expose
    var gradeB: Grade? = null

    @SerializedName("C")
    @Expose
    var gradeC: Grade? = null

    @SerializedName("D")
    @Expose
    var gradeD: Grade? = null

    @SerializedName("E")
    @Expose
    var gradeE: Grade? = null

    @SerializedName("F")
    @Expose
    var gradeF: Grade? = null

    /**
     * Each bound is nullable and starts at -1, so a JSON null and a missing key can leave
     * different values.
     */
    inner class Grade {

        @SerializedName("min")
        @Expose
        var min: Int? = -1

        @SerializedName("max")
        @Expose
        var max: Int? = -1
    }
}
