package co.valmera.app.data.model.payments;

import co.valmera.app.data.model.base.BaseResponseModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of a fee reminder.
 */
public class SendReminderModel extends BaseResponseModel {

}
