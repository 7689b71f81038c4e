/*
 * Screen side of the contacts feature: the presenter passes the loaded contact list to
 * showContacts.
 */
package co.valmera.app.ui.common.chat.contacts;

import co.valmera.app.data.model.chat.ChatContact;
import co.valmera.app.ui.base.MvpView;

import java.util.ArrayList;

public interface ChatContactsMvpView extends MvpView {

    void showContacts(ArrayList<ChatContact> contactList);
}
