/*
 * Gson response model whose "data" object holds a student list under "users" and a "count". Any
 * key missing from the JSON keeps its default: a null list or a count of -1.
 */
package co.valmera.app.data.model.signups

import co.valmera.app.data.model.base.BaseResponseModel
import co.valmera.app.data.model.base.StudentBaseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class AllStudentsResponse : BaseResponseModel() {

    @Expose
    @SerializedName("data")
    var allStudentsModel: AllStudentsModel? = null

    class AllStudentsModel {
        @Expose
        @SerializedName("users")
        var studentsList: ArrayList<StudentBaseModel>? = null

        /**
         * The -1 default stays when the JSON has no "count" key, so it can be told apart from a
         * real count of zero.
         */
        @Expose
        @SerializedName("count")
        var count: Int = -1
    }
}
