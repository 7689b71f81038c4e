/*
 * Response model that wraps one AttendanceItemModel read by Gson from the JSON key data, which
 * stays null when data is missing.
 */
package co.valmera.app.data.model.attendance;

import co.valmera.app.data.model.base.BaseResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetAttendanceModel extends BaseResponseModel {
	@SerializedName("data")
	@Expose
	private AttendanceItemModel attendanceItemModel;

	public AttendanceItemModel getAttendanceItemModel() {
		return attendanceItemModel;
	}

	public void setAttendanceItemModel(AttendanceItemModel attendanceItemModel) {
		this.attendanceItemModel = attendanceItemModel;
	}
}
