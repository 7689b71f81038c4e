package co.valmera.app.data.model.freeresources;

import co.valmera.app.data.model.base.BaseResponseModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An attachment folder.
 */
public class FolderDetailModel extends BaseResponseModel {

}
