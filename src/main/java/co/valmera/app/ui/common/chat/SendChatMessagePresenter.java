/*
 * Presenter for SendChatMessageService. Its constructor passes the DataManager, scheduler provider
 * and CompositeDisposable to BaseServicePresenter, and onAttach keeps the service instance.
 */
package co.valmera.app.ui.common.chat;

import co.valmera.app.data.DataManager;
import co.valmera.app.ui.base.BaseServicePresenter;
import co.valmera.app.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

/**
 * Presenter of SendChatMessageService: the service has no view, and its tasks send through the
 * presenter's DataManager.
 */
public class SendChatMessagePresenter extends BaseServicePresenter {

    /**
     * Null until onAttach; nothing in this class clears it.
     */
    private SendChatMessageService service;

    @Inject
    public SendChatMessagePresenter(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    public void onAttach(SendChatMessageService service) {
        this.service = service;
    }
}
