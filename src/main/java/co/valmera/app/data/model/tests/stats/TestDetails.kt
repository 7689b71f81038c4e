/*
 * Holds a test's marking scheme, practice attachments and identifiers as read from JSON by Gson.
 * The integer ids and the question count stay -1 unless the JSON sets them. Marks is an inner
 * class, so each instance belongs to an enclosing TestDetails.
 */
package co.valmera.app.data.model.tests.stats

import co.valmera.app.data.model.notices.history.Attachment
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TestDetails {

    @Expose
    @SerializedName("marks")
    var marks: Marks? = null

    @Expose
    @SerializedName("practiceTestUrls")
    var practiceTestUrls: ArrayList<Attachment>? = null

    @Expose
    @SerializedName("testId")
    var testId: Int = -1

    @Expose
    @SerializedName("batchId")
    var batchId: Int = -1

    @Expose
    @SerializedName("numberOfQuestions")
    var numberOfQuestions: Int = -1

    inner class Marks(

        @Expose
        @SerializedName("positive")
        var positive: Float? = null,

        @Expose
        @SerializedName("negative")
        var negative: Float? = null
    )

}
