package co.valmera.app.data.model.freeresources;

import co.valmera.app.data.model.base.BaseResponseModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of adding a tag.
 */
public class NewAddedTagModel extends BaseResponseModel {

}
