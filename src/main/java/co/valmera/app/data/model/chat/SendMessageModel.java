package co.valmera.app.data.model.chat;

import co.valmera.app.data.model.base.BaseResponseModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of a sent chat message.
 */
public class SendMessageModel extends BaseResponseModel {

}
