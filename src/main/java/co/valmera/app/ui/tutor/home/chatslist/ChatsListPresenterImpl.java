/*
 * Every load method follows the same path. It returns early when disconnected, shows progress,
 * optionally resets its feed, marks the feed as loading, and then asks DataManager for 50
 * conversations on the io scheduler. The result is handled on the ui scheduler. The success
 * handler moves the feed's offset only on a full page and sends the non-null conversations to a
 * view method specific to that feed. The error handler only clears progress and the loading flag.
 * checkConversation fetches a single conversation and is the only request retried through
 * handleApiError and retryApiCall. getDateLabel and getMessagePreview are formatters that touch no
 * paging state.
 */
package co.valmera.app.ui.tutor.home.chatslist;

import android.os.Bundle;
import android.text.TextUtils;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.chat.Message;
import co.valmera.app.data.model.chatV2.Conversation;
import co.valmera.app.data.model.chatV2.ConversationModelV2;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.base.BasePresenter;
import co.valmera.app.utils.AppUtils;
import co.valmera.app.utils.DateUtils2;
import co.valmera.app.utils.rx.SchedulerProvider;
import co.valmera.aryains.R;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Presenter for the chat list screen. It pages three conversation feeds independently: the general
 * list, type 3 and type 2. Each feed has its own offset, has-more flag and loading flag, so
 * loading one feed never moves another feed's paging.
 */
public class ChatsListPresenterImpl<V extends ChatsListView> extends BasePresenter<V>
        implements ChatsListPresenter<V> {

    /**
     * Read by loadConversations. Any value other than 1 adds the type filter 1 to the request.
     */
    int conversationType = 1;
    /**
     * Offset of the general feed. onConversationsLoaded advances it by 50 on a full page, and
     * resetOffset sets it back to 0.
     */
    private int offset = 0;
    private int typeThreeOffset = 0;
    private int typeTwoOffset = 0;
    /**
     * These flags start true so that the first page of each feed can be requested. A page shorter
     * than 50 turns the matching flag off until that feed is reset.
     */
    private boolean hasMorePages = true;
    private boolean hasMoreTypeThree = true;
    private boolean hasMoreTypeTwo = true;
    /**
     * Each loading flag is set true when its request is made and set false by that request's
     * success or error handler.
     */
    private boolean loading = false;
    private boolean loadingTypeThree = false;
    private boolean loadingTypeTwo = false;

    /**
     * Creates the presenter with its injected dependencies.
     *
     * @param dataManager       data manager instance
     * @param schedulerProvider scheduler provider instance
     * @param compositeDisposable composite disposable instance
     */
    @Inject
    public ChatsListPresenterImpl(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public String getToken(){
        // This is the same access token that every load call below sends with its request.
        return getDataManager().getAccessToken();
    }

    @Override
    public void setConversationType(int type){
        this.conversationType = type;
    }

    /**
     * With reset, paging starts again from offset 0 before the request is built. A blank or
     * whitespace-only searchText is sent as null, so no search filter applies. searchText itself
     * must not be null, because trim() is called on it.
     */
    @Override
    public void loadConversations(boolean reset, String searchText) {
        // When disconnected, nothing happens: no progress is shown, the offset is not reset and
        // the loading flag keeps its value.
        if(isDisconnected()){
            return;
        }
        getMvpView().showProgress();
        if(reset){
            // The reset comes before the request is built, so the request goes out with offset 0.
            resetOffset();
        }
        // The flag is set before subscribing, so isLoading already returns true when this method
        // returns.
        setLoading(true);
        // Pages of 50; the type filter 1 is only sent when the conversation type is not 1
        getCompositeDisposable().add(getDataManager().getConversations(getDataManager().getAccessToken(), 50, offset,
                (TextUtils.isEmpty(searchText.trim())) ? null : searchText,
                (conversationType != 1) ? 1 : null)

                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(conversationsResponse -> onConversationsLoaded(reset, conversationsResponse), throwable -> onConversationsError(throwable)));
    }

    /**
     * A full page of 50 moves the offset on by 50 for the next call. A shorter page ends paging.
     * For example, 50 items take offset from 0 to 50, and 12 items leave it at 50 and set
     * hasMorePages to false. The response and its list are null-checked for paging only; the lines
     * after that use the response without a check.
     */
    private void onConversationsLoaded(boolean reset,ConversationModelV2 conversationModel) throws Exception{
        // A detached view drops the response. The offset does not move, so a later call fetches
        // the same page again.
        if(!isViewAttached()){
            return;
        }

        if(conversationModel.getConversationResponse()!=null && conversationModel.getConversationResponse().getConversationList()!=null){
            int size = conversationModel.getConversationResponse().getConversationList().size();
            if(size < 50){
                setHasMorePages(false);
            }
            else {
                setHasMorePages(true);
                offset += 50;
            }
        }

        getMvpView().hideProgress();
        setLoading(false);
        // Null entries are dropped before the view sees the list. The size used for paging above
        // still counts them, so the offset follows the server's page size.
        conversationModel.getConversationResponse().setConversationList(removeNullConversations(conversationModel.getConversationResponse().getConversationList()));
        // The reset flag goes through to the view so it can tell a first page from a following
        // one. The header text, create links and title all come from the same response.
        getMvpView().showConversationResponse(reset, conversationModel.getConversationResponse(), conversationModel.getConversationResponse().getHeaderText());

        getMvpView().showCreateLinks(conversationModel.getConversationResponse().getCreateLinks());
        getMvpView().showTitle(conversationModel.getConversationResponse().getTitle());
    }

    /**
     * Only clears the progress and loading state. The error is not shown, and the offset and
     * has-more flag stay as they were, so the same page can be requested again.
     */
    private void onConversationsError(Throwable throwable) throws Exception{
        if(!isViewAttached()){
            return;
        }

        getMvpView().hideProgress();
        setLoading(false);
    }

    /**
     * Same paging rules as loadConversations, applied to type 3 conversations with their own
     * offset and flags.
     */
    @Override
    public void loadCheckConversations(boolean reset) {
        if(isDisconnected()){
            return;
        }
        getMvpView().showProgress();
        if(reset){
            resetTypeThreeOffset();
        }
        setLoadingTypeThree(true);
        // Type 3 is requested through getConversationsByType, which takes no search text, so this
        // feed ignores the main search filter.
        getCompositeDisposable().add(getDataManager().getConversationsByType(getDataManager().getAccessToken(), 50, typeThreeOffset, 3)

                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(conversationsResponse -> onCheckConversationsLoaded(reset, conversationsResponse), throwable -> onCheckConversationsError(throwable)));
    }

    /**
     * A page of 50 moves typeThreeOffset on by 50, and a shorter page sets hasMoreTypeThree to
     * false. The list goes to showConversationList, unlike type 2, which goes to
     * appendConversationList.
     */
    private void onCheckConversationsLoaded(boolean reset, ConversationModelV2 conversationModel) throws Exception{
        if(!isViewAttached()){
            return;
        }

        if(conversationModel.getConversationResponse()!=null && conversationModel.getConversationResponse().getConversationList()!=null){
            int size = conversationModel.getConversationResponse().getConversationList().size();
            if(size < 50){
                setHasMoreTypeThree(false);
            }
            else {
                setHasMoreTypeThree(true);
                typeThreeOffset += 50;
            }
        }

        getMvpView().hideProgress();
        setLoadingTypeThree(false);
        getMvpView().showConversationList(reset,
                removeNullConversations(conversationModel.getConversationResponse().getConversationList()),
                conversationModel.getConversationResponse().getHeaderText());
    }

    /**
     * Works like the main feed's error handler: nothing is shown, and typeThreeOffset is kept, so
     * a new call asks for the same page again.
     */
    private void onCheckConversationsError(Throwable throwable) throws Exception{
        if(!isViewAttached()){
            return;
        }

        getMvpView().hideProgress();
        setLoadingTypeThree(false);
    }

    /**
     * Returns a new list, so the caller's list is left as it was. An empty input gives an empty
     * list. A null input throws.
     */
    private ArrayList<Conversation> removeNullConversations(ArrayList<Conversation> conversationList){
        ArrayList<Conversation> results = new ArrayList<>();
        for(int i =0; i< conversationList.size(); i++){
            Conversation conversation = conversationList.get(i);
            if(conversation != null){
                results.add(conversation);
            }
        }
        return results;
    }

    /**
     * Same paging rules as the type 3 feed, with typeTwoOffset and the type 2 flags.
     */
    @Override
    public void loadTypeTwoConversations(boolean reset) {
        if(isDisconnected()){
            return;
        }
        getMvpView().showProgress();
        if(reset){
            resetTypeTwoOffset();
        }
        setLoadingTypeTwo(true);
        // The request uses typeTwoOffset, so loading this feed never moves typeThreeOffset, even
        // though both feeds call the same DataManager method.
        getCompositeDisposable().add(getDataManager().getConversationsByType(getDataManager().getAccessToken(), 50, typeTwoOffset, 2)

                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(conversationsResponse -> onTypeTwoConversationsLoaded(reset, conversationsResponse), throwable -> onTypeTwoConversationsError(throwable)));
    }

    /**
     * For example, a page of 50 moves typeTwoOffset from 50 to 100 and keeps hasMoreTypeTwo true.
     * A page of 49 leaves the offset at 50 and sets the flag to false.
     */
    private void onTypeTwoConversationsLoaded(boolean reset, ConversationModelV2 conversationModel) throws Exception{
        if(!isViewAttached()){
            return;
        }

        if(conversationModel.getConversationResponse()!=null && conversationModel.getConversationResponse().getConversationList()!=null){
            int size = conversationModel.getConversationResponse().getConversationList().size();
            if(size < 50){
                setHasMoreTypeTwo(false);
            }
            else {
                setHasMoreTypeTwo(true);
                typeTwoOffset += 50;
            }
        }

        getMvpView().hideProgress();
        setLoadingTypeTwo(false);
        getMvpView().appendConversationList(reset,
                removeNullConversations(conversationModel.getConversationResponse().getConversationList()),
                conversationModel.getConversationResponse().getHeaderText());
    }

    /**
     * Clears only progress and loadingTypeTwo. typeTwoOffset and hasMoreTypeTwo stay as they were.
     */
    private void onTypeTwoConversationsError(Throwable throwable) throws Exception{
        if(!isViewAttached()){
            return;
        }

        getMvpView().hideProgress();
        setLoadingTypeTwo(false);
    }

    /**
     * An id of -1 means there is no participant, so nothing is requested. The view's own
     * connectivity check must pass as well as isDisconnected().
     */
    @Override
    public void checkConversation(int participantId) {
        if(isDisconnected()){
            return;
        }
        if(!getMvpView().isConnected() || participantId == -1){
            return;
        }
        if(isViewAttached()){
            getMvpView().showProgress();
        }
        // participantId is captured by the error handler, so a failed request can be retried for
        // the same participant.
        getCompositeDisposable().add(getDataManager().getConversationById(getDataManager().getAccessToken(), participantId)

                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(conversationsResponse -> onConversationChecked(conversationsResponse), throwable -> onCheckConversationError(participantId, throwable)));
    }

    /**
     * Only the first conversation in the response is shown. A null or empty response just clears
     * the progress.
     */
    private void onConversationChecked(ConversationModelV2 conversationModel) throws Exception{
        if(!isViewAttached()){
            return;
        }

        getMvpView().hideProgress();
        if(conversationModel != null && conversationModel.getConversationResponse()!=null && conversationModel.getConversationResponse().getConversationList()!=null && conversationModel.getConversationResponse().getConversationList().size() >0){
            getMvpView().showConversation(conversationModel.getConversationResponse().getConversationList().get(0));
        }
    }

    /**
     * The id is stored under PARAM_CONVERSATION_ID with the tag Get_Conversation_API. The
     * throwable is cast to RetrofitException, so any other error type throws here.
     */
    private void onCheckConversationError(int participantId, Throwable throwable) throws Exception{
        if(!isViewAttached()){
            return;
        }

        getMvpView().hideProgress();
        // This bundle is what retryApiCall receives later, so the key stored here must match the
        // key read there.
        Bundle bundle = new Bundle();
        bundle.putInt("PARAM_CONVERSATION_ID", participantId);
        handleApiError((RetrofitException) throwable, bundle, "Get_Conversation_API");
    }

    /**
     * Both dates are brought to "MMM dd, yy" and then compared as text. A match gives "Today", the
     * previous day gives "Yesterday", and any other date is returned in that format.
     */
    @Override
    public String getDateLabel(String date){
        // Today's date is formatted with valmera_date_format and the server date is parsed with
        // date_format_Z_gmt. Both are then converted to the shared pattern before they are
        // compared.
        String currentDate = AppUtils.formatCurrentDate(getMvpView().getBaseActivity().getString(R.string.valmera_date_format));
        String today = DateUtils2.convertDateFormat(currentDate, getMvpView().getBaseActivity().getString(R.string.valmera_date_format), "MMM dd, yy");
        String newDate = DateUtils2.convertServerDate(date, getMvpView().getBaseActivity().getString(R.string.date_format_Z_gmt), "MMM dd, yy");
        // Because the comparison ignores case, month names that differ only in case still count as
        // the same day.
        if(today.equalsIgnoreCase(newDate)){
            return "Today";
        }
        else if(DateUtils2.isPreviousDay("MMM dd, yy", today, newDate)){
            return "Yesterday";
        }
        return newDate;
    }

    /**
     * Messages from others start with the first word of the sender's name. The user's own messages
     * start with "YOU: ". Newlines become spaces so the preview stays on one line. An empty body
     * is shown as "Attachment(s)".
     */
    @Override
    public String getMessagePreview(Message message){
        // split(" ")[0] keeps the text before the first space. A one-word name is used whole, and
        // a name that starts with a space gives an empty prefix before ": ".
        if(message.getSenderId()!=getDataManager().getUserId()){
            if(!TextUtils.isEmpty(message.getMessage())){
                return message.getSenderName().split(" ")[0].concat(": ").concat(message.getMessage().replace("\n", " "));
            }
            else {
                return message.getSenderName().split(" ")[0].concat(": ").concat("Attachment(s)");
            }
        }
        else {
            if(!TextUtils.isEmpty(message.getMessage())){
                return "YOU: ".concat(message.getMessage().replace("\n", " "));
            }
            else {
                return "YOU: ".concat("Attachment(s)");
            }
        }
    }

    /**
     * Only the Get_Conversation_API tag is retried, with the id read from
     * PARAM_CONVERSATION_ID. Any other tag does nothing.
     */
    @Override
    public void retryApiCall(Bundle bundle, String TAG){

        // A retry goes back through checkConversation, so its connectivity checks and its -1 check
        // apply again.
        if(TAG.equalsIgnoreCase("Get_Conversation_API")){
            checkConversation(bundle.getInt("PARAM_CONVERSATION_ID"));
        }
    }

    @Override
    public boolean isHasMorePages() {
        return hasMorePages;
    }

    /**
     * This setter is public but not part of ChatsListPresenter. In this class it is called by the
     * main feed's success handler and by resetOffset.
     */
    public void setHasMorePages(boolean hasMorePages) {
        this.hasMorePages = hasMorePages;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * A reset also turns has-more back on, so the first page can load even after an earlier short
     * page.
     */
    public void resetOffset() {
        offset = 0;
        setHasMorePages(true);
    }

    @Override
    public boolean isHasMoreTypeThree() {
        return hasMoreTypeThree;
    }

    public void setHasMoreTypeThree(boolean hasMoreTypeThree) {
        this.hasMoreTypeThree = hasMoreTypeThree;
    }

    @Override
    public boolean isLoadingTypeThree() {
        return loadingTypeThree;
    }

    @Override
    public void setLoadingTypeThree(boolean loadingTypeThree) {
        this.loadingTypeThree = loadingTypeThree;
    }

    /**
     * Works like resetOffset for the type 3 feed: the offset goes back to 0 and has-more is turned
     * on, before loadCheckConversations builds its request.
     */
    public void resetTypeThreeOffset() {
        typeThreeOffset = 0;
        setHasMoreTypeThree(true);
    }

    /**
     * Works like resetOffset for the type 2 feed. loadTypeTwoConversations calls it before the
     * request is built, so that request starts at offset 0.
     */
    public void resetTypeTwoOffset() {
        typeTwoOffset = 0;
        setHasMoreTypeTwo(true);
    }

    @Override
    public boolean isHasMoreTypeTwo() {
        return hasMoreTypeTwo;
    }

    public void setHasMoreTypeTwo(boolean hasMoreTypeTwo) {
        this.hasMoreTypeTwo = hasMoreTypeTwo;
    }

    @Override
    public boolean isLoadingTypeTwo() {
        return loadingTypeTwo;
    }

    @Override
    public void setLoadingTypeTwo(boolean loadingTypeTwo) {
        this.loadingTypeTwo = loadingTypeTwo;
    }
}
