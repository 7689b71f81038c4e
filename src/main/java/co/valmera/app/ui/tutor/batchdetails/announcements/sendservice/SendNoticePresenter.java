/*
 * Presenter contract that the send service drives. It offers four ways to send a notice: update a
 * notice by id with new and earlier attachments, send by numeric ids, send by batch code, or send
 * to a list of batches. attachService links the presenter back to the service. getDataManager
 * supplies the data manager that the service gives each upload task.
 */
package co.valmera.app.ui.tutor.batchdetails.announcements.sendservice;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.base.BatchBaseModel;
import co.valmera.app.data.model.notices.history.Attachment;
import co.valmera.app.ui.base.MvpPresenter;

import com.google.gson.JsonArray;

import java.util.ArrayList;

public interface SendNoticePresenter extends MvpPresenter {
    /**
     * oldAttachments carries attachments already on the notice, alongside the new file lists.
     */
    void sendNoticeWithAttachments(int topicId, final String title, ArrayList<String> attachedImages, ArrayList<String> attachedAudios, ArrayList<String> attachedDocs, final ArrayList<Attachment> oldAttachments, final String whatsApp_msg, JsonArray type, boolean sendWhatsApp, int sendTo);
    void sendNoticeByIds(int sendNoticeEvent, int batchId, ArrayList<String> attachedImages, ArrayList<String> attachedAudios, ArrayList<String> attachedDocs, String whatsApp_msg, final JsonArray type, final boolean isSMS);
    /**
     * Unlike the other send methods, docs come before audios here, so callers must pass lists in
     * this order.
     */
    void sendNoticeByTitle(int sendNoticeEvent, String batchCode, ArrayList<String> attachedImages, ArrayList<String> attachedDocs, ArrayList<String> attachedAudios, String whatsApp_msg, final JsonArray type, final boolean isSMS);
    void sendNoticeToBatches(int sendNoticeEvent, ArrayList<BatchBaseModel> selectedMultiBatches, ArrayList<String> attachedImages, ArrayList<String> attachedAudios, ArrayList<String> attachedDocs, String whatsApp_msg, final JsonArray type, final boolean isSMS);
    /**
     * SendNewNoticeService calls this right after injection, before starting any upload task.
     */
    void attachService(SendNewNoticeService sendNoticeService);
    /**
     * Declared again here so the service can read the data manager through this interface.
     */
    @Override
    DataManager getDataManager();
}
