/*
 * Wraps the info-tab response as data.responseData, a list of InfoAdapterModel sections. Its
 * toString overrides print the nested list.
 */
package co.valmera.app.data.model.studentprofile.info

import co.valmera.app.data.model.base.BaseResponseModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

//response models
class InfoResponseModel(@Expose @SerializedName("data") var data: Response) : BaseResponseModel() {
    class Response(@Expose @SerializedName("responseData") var responseData: ArrayList<InfoAdapterModel>) {
        override fun toString(): String {
            return "InfoResponse(responseData=$responseData)"
        }
    }

    override fun toString(): String {
        return "InfoResponseModel(data=$data)"
    }
}
