/*
 * Loads the chat contacts using the stored auth token and hands them to the view. loadContacts
 * shows progress and makes the request on the I/O scheduler, delivering the result on the UI
 * scheduler. On success the contacts go to showContacts; on failure the error goes to the shared
 * API error handling with a tag that retryApiCall recognises to run the load again. The
 * subscription is added to the composite disposable given at construction.
 */
package co.valmera.app.ui.common.chat.contacts;

import android.os.Bundle;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.chat.ChatContactApiModel;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.base.BasePresenter;
import co.valmera.app.utils.rx.SchedulerProvider;

import javax.inject.Inject;

public class ChatContactsPresenter<V extends ChatContactsMvpView> extends BasePresenter<V>
        implements ChatContactsPresenterContract<V> {

    @Inject
    public ChatContactsPresenter(DataManager dataManager, SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void loadContacts() {
        // Assumes the view is attached at call time, since getView is used here without a check.
        getView().showProgress();
        getCompositeDisposable().add(getDataManager().getChatContacts(getDataManager().getAuthToken())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(chatContacts -> onContactsLoaded(chatContacts),
                        throwable -> onContactsError(throwable)));
    }

    private void onContactsLoaded(ChatContactApiModel chatContactApiModel) throws Exception {
        // The response can arrive after the screen has detached, and it is then dropped.
        if (!isViewAttached()) return;

        getView().hideProgress();
        getView().showContacts(chatContactApiModel.getContacts());

    }

    private void onContactsError(Throwable throwable) throws Exception {
        if (!isViewAttached()) return;

        getView().hideProgress();
        // Expects a RetrofitException; the tag lets retryApiCall start the same request again.
        handleApiError((RetrofitException) throwable, null, "Chat_Contacts_API");

    }

    @Override
    public void retryApiCall(Bundle bundle, String tag) {
        // Only the contacts tag triggers a reload; other tags are ignored.
        if (tag.equals("Chat_Contacts_API")) {
            loadContacts();
        }
    }
}
