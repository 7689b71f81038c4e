/*
 * Response model whose data key carries the marked dates as a list of strings, or null when data
 * is missing.
 */
package co.valmera.app.data.model.attendance;

import co.valmera.app.data.model.base.BaseResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DateModel extends BaseResponseModel {
	@SerializedName("data")
	@Expose
	private ArrayList<String> markedDates;

	public ArrayList<String> getMarkedDates() {
		return markedDates;
	}

	public void setMarkedDates(ArrayList<String> markedDates) {
		this.markedDates = markedDates;
	}
}
