/*
 * Declares what the chats list screen needs from its presenter. It loads each of three
 * conversation feeds, fetches one conversation for a participant, and formats date labels and
 * message previews. It also reads and sets each feed's has-more and loading flags, which the list
 * uses to decide when to ask for another page. An implementation supplies only the abstract
 * members, because every default method forwards without adding behaviour.
 */
package co.valmera.app.ui.tutor.home.chatslist;

import co.valmera.app.data.model.chat.Message;
import co.valmera.app.ui.base.MvpPresenter;

/**
 * Presenter contract of the chats list: the main list, the unreplied strip and the disappearing
 * groups strip, each paged on its own. The fetch/has/loading names are the ones the list calls;
 * each is the load/hasMore/loading member of its strip.
 */
public interface ChatsListPresenter<V extends ChatsListView> extends MvpPresenter<V> {

    String getToken();

    /**
     * In ChatsListPresenterImpl, this value decides whether loadConversations adds a type filter
     * to its request.
     */
    void setConversationType(int type);

    void loadConversations(boolean reset, String searchText);

    void loadCheckConversations(boolean reset);

    void loadTypeTwoConversations(boolean reset);

    /**
     * In ChatsListPresenterImpl, a participantId of -1 makes no request.
     */
    void checkConversation(int participantId);

    String getDateLabel(String date);

    String getMessagePreview(Message message);

    boolean isHasMorePages();

    boolean isLoading();

    void setLoading(boolean loading);

    boolean isHasMoreTypeThree();

    boolean isLoadingTypeThree();

    void setLoadingTypeThree(boolean loadingTypeThree);

    boolean isHasMoreTypeTwo();

    boolean isLoadingTypeTwo();

    void setLoadingTypeTwo(boolean loadingTypeTwo);

    /**
     * With reset true, the main feed starts again from its first page. searchText is passed on
     * unchanged.
     */
    default void fetchConversations(boolean reset, String searchText) {
        loadConversations(reset, searchText);
    }

    default void fetchUnRepliedConversations(boolean reset) {
        loadCheckConversations(reset);
    }

    default void fetchDisappearingGroups(boolean reset) {
        loadTypeTwoConversations(reset);
    }

    default void updateConversation(int participantId) {
        checkConversation(participantId);
    }

    default boolean hasMoreConversations() {
        return isHasMorePages();
    }

    default boolean hasMoreUnReplied() {
        return isHasMoreTypeThree();
    }

    default boolean hasMoreDisappearing() {
        return isHasMoreTypeTwo();
    }

    default boolean isLoadingConversations() {
        return isLoading();
    }

    default boolean isLoadingUnReplied() {
        return isLoadingTypeThree();
    }

    default boolean isLoadingDisappearing() {
        return isLoadingTypeTwo();
    }

    /**
     * These setters write the same flags that the load methods set and their handlers clear.
     */
    default void setLoadingConversations(boolean loading) {
        setLoading(loading);
    }

    default void setLoadingUnReplied(boolean loading) {
        setLoadingTypeThree(loading);
    }

    default void setLoadingDisappearing(boolean loading) {
        setLoadingTypeTwo(loading);
    }
}
