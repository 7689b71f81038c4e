/*
 * Fetches a chapter and batch's tutor and other topics for a SelectTopicView, running the request
 * on the io scheduler and delivering results on the ui scheduler. Success passes both lists to the
 * view. Failure goes to handleApiError with the ids and a tag packed in a Bundle, which
 * retryApiCall reads back to repeat the same request.
 */
package co.valmera.app.ui.tutor.createtest.selecttopic;

import android.os.Bundle;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.tests.TopicsModel;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.base.BasePresenter;
import co.valmera.app.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class SelectTopicPresenterImpl<V extends SelectTopicView> extends BasePresenter<V> implements SelectTopicPresenter<V> {
    @Inject
    public SelectTopicPresenterImpl(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void loadTopics(int chapterId, int batchId) {
        // Progress is shown before subscribing and hidden in either callback; the subscription is
        // held in the composite disposable.
        getView().showProgress();
        getCompositeDisposable().add(
                getDataManager().getTopics(getDataManager().getAccessToken(), chapterId, batchId)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(r -> onTopicsLoaded(r),
                                e -> onTopicsLoadFailed(chapterId, batchId, e)
                        )
        );
    }

    private void onTopicsLoaded(TopicsModel topicsModel) throws Exception {
        // A result that arrives after the view detached is dropped, including the progress update.
        if (!isViewAttached()) return;

        getView().hideProgress();
        getView().onTopicsFetched(topicsModel.getTopics().getTutorTopics(), topicsModel.getTopics().getOtherTopics());
    }

    private void onTopicsLoadFailed(int chapterId, int batchId, Throwable e) throws Exception {
        if (!isViewAttached()) return;

        Bundle bundle = new Bundle();
        bundle.putInt("param_chapter_id", chapterId);
        bundle.putInt("param_batch_id", batchId);

        // The error is cast to RetrofitException; the tag passed here is the one retryApiCall
        // matches.
        handleApiError(((RetrofitException) e), bundle, "Get_Topics_API");

        getView().hideProgress();
    }

    @Override
    public void retryApiCall(Bundle bundle, String apiTag) {
        // Other tags are ignored; for this one the ids saved in onTopicsLoadFailed are read back
        // and the load runs again.
        if (apiTag.equals("Get_Topics_API")) {
            int chapterId = bundle.getInt("param_chapter_id");
            int batchId = bundle.getInt("param_batch_id");
            loadTopics(chapterId, batchId);
        }
    }
}
