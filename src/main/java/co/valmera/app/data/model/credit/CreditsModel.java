package co.valmera.app.data.model.credit;

import co.valmera.app.data.model.base.BaseResponseModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A page of the tutor's credits.
 */
public class CreditsModel extends BaseResponseModel {

}
