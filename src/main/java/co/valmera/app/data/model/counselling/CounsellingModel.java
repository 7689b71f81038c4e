package co.valmera.app.data.model.counselling;

import co.valmera.app.data.model.base.BaseResponseModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A page of the changemakers list.
 */
public class CounsellingModel extends BaseResponseModel {

}
