/*
 * Extends BatchMvpPresenter, typed by a CreateMessageMvpView, with the compose screen's calls:
 * showing status and dialogs, reporting attachment updates and JSON responses, receiving selected
 * recipients with their message, and giving the recipient limit.
 */
package co.valmera.app.ui.tutor.composemessage;

import co.valmera.app.data.model.chat.Message;
import co.valmera.app.ui.base.BatchMvpPresenter;
import co.valmera.app.ui.base.Selectable;

import com.google.gson.JsonObject;

import java.util.ArrayList;

/**
 * This is the screen contract for composing a message, built on top of BatchMvpPresenter.
 */
public interface ComposeMessageView<V extends CreateMessageMvpView> extends BatchMvpPresenter<V> {

    void showMessageStatus(String title, String desc, int errorCode, int actionText);

    void showDialog(String title, String message, String takeActionText);

    void onAttachmentsUpdated();

    void onJsonResponse(JsonObject jsonObject);

    void onRecipientsSelected(ArrayList<Selectable> allRecipients, Message message);

    int getRecipientLimit();
}
