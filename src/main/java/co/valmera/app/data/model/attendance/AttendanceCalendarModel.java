/*
 * Response model for an attendance calendar request. Gson fills the batch id and the list of date
 * strings from the JSON keys batchId and data.
 */
package co.valmera.app.data.model.attendance;

import co.valmera.app.data.model.base.BaseResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AttendanceCalendarModel extends BaseResponseModel {
	@SerializedName("batchId")
	@Expose
	private String batchId;

	/**
	 * The JSON key data maps here, and Gson leaves the list null when the response has no data
	 * key.
	 */
	@SerializedName("data")
	@Expose
	private ArrayList<String> attendanceHistoryDatesList;

	public ArrayList<String> getAttendanceHistoryDatesList() {
		return attendanceHistoryDatesList;
	}

	public void setAttendanceHistoryDatesList(ArrayList<String> attendanceHistoryDatesList) {
		this.attendanceHistoryDatesList = attendanceHistoryDatesList;
	}

	public String getBatchId() {
		return batchId;
	}

	public void setBatchId(String batchId) {
		this.batchId = batchId;
	}

}
