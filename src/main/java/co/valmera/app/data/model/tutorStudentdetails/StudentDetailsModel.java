package co.valmera.app.data.model.tutorStudentdetails;

import co.valmera.app.data.model.base.BaseResponseModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A student's details in a batch.
 */
public class StudentDetailsModel extends BaseResponseModel {

}
