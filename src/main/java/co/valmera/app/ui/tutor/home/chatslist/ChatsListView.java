/*
 * Lists what the chats list presenter may ask of its screen: show or append conversations for a
 * tab, open one conversation, show creation options and a title, and reach the host activity.
 */
package co.valmera.app.ui.tutor.home.chatslist;

import co.valmera.app.data.model.chatV2.BottomSheetOption;
import co.valmera.app.data.model.chatV2.Conversation;
import co.valmera.app.data.model.chatV2.ConversationModelV2;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.MvpView;

import java.util.ArrayList;

public interface ChatsListView extends MvpView {

    void showConversationResponse(boolean reset, ConversationModelV2.ConversationResponse conversationResponse, String tabTitle);

    void showCreateLinks(ArrayList<BottomSheetOption> list);

    /**
     * The show and append variants take the same arguments, so the implementing screen decides how
     * reset and tabTitle are applied.
     */
    void showConversationList(boolean reset, ArrayList<Conversation> conversationList, String tabTitle);

    void appendConversationList(boolean reset, ArrayList<Conversation> conversationList, String tabTitle);

    void showConversation(Conversation conversation);

    void showTitle(String title);

    BaseActivity getBaseActivity();
}
