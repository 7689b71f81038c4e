package co.valmera.app.data.model.payments;

import co.valmera.app.data.model.base.BaseResponseModel;

/**
 * Reply to a fee reminder; callers read nothing beyond the envelope.
 */
public class SendReminderModel extends BaseResponseModel {
}
