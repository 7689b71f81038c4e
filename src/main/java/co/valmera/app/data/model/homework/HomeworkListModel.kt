/*
 * Top-level response whose "data" object decodes into HomeworkList. It stays null when the key is
 * missing.
 */
package co.valmera.app.data.model.homework

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class HomeworkListModel {

    @Expose
    @SerializedName("data")
    var data: HomeworkList? = null

}
