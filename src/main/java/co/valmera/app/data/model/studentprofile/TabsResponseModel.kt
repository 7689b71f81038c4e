/*
 * Models the tabs API response: the BaseResponseModel fields, plus data holding the student
 * MetaData and the list of Tab objects.
 */
package co.valmera.app.data.model.studentprofile

import co.valmera.app.data.model.base.BaseResponseModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TabsResponseModel(
	data: TabsResponse,
): BaseResponseModel() {

	@SerializedName("data")
	 @Expose
	 var data: TabsResponse = data


	override fun toString(): String {
		return "TabsResponseModel(data=$data)"
	}

	class TabsResponse(
		metaData: MetaData,
		tabs: ArrayList<Tab>,
	) {
		@SerializedName("metaData")
		@Expose
		var metaData: MetaData = metaData

		@SerializedName("tabs")
		@Expose
		var tabs: ArrayList<Tab> = tabs

		/**
		 * MetaData has no toString override, so this string shows its default class-and-hash form,
		 * while each Tab prints through its own toString.
		 */
		override fun toString(): String {
			return "TabsResponse(metaData=$metaData, tabs=$tabs)"
		}
	}

}
