/*
 * Generic response wrapper that adds the JSON path data.responseData to the BaseResponseModel
 * fields and exposes it as an ArrayList of T.
 */
package co.valmera.app.data.model.studentprofile

import co.valmera.app.data.model.base.BaseResponseModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TabListResponseDataModel <T>(

	data: ListResponseModel<T>
): BaseResponseModel() {
	@SerializedName("data")
	@Expose
	var data: ListResponseModel<T> = data

	 class ListResponseModel<T>(responseData: ArrayList<T>) {
		@SerializedName("responseData")
		@Expose
		var responseData: ArrayList<T> = responseData

	}

}
