/*
 * Loads the chapter list for a subject and batch and feeds it to the attached view, with retry
 * support. loadChapters shows progress and subscribes to the data manager's request on the io
 * scheduler, delivering results on the ui scheduler. Results reach onChaptersResponse and errors
 * reach onChaptersError, and the subscription is added to the presenter's CompositeDisposable. On
 * error, the request ids are packed into a Bundle under a tag, and retryApiCall unpacks a matching
 * Bundle to repeat the same load.
 */
package co.valmera.app.ui.tutor.createtest.selectchapter;

import android.os.Bundle;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.base.NameIdModel;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.base.BasePresenter;
import co.valmera.app.utils.rx.SchedulerProvider;

import javax.inject.Inject;

public class SelectChapterPresenterImpl<V extends SelectChapterView> extends BasePresenter<V> implements SelectChapterPresenter<V> {


    private static final String PARAM_SUBJECT_ID = "param_subject_id";
    private static final String PARAM_BATCH_ID = "param_batch_id";


    @Inject
    public  SelectChapterPresenterImpl(DataManager dataManager,
                                       SchedulerProvider schedulerProvider,
                                       io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void loadChapters(final int subjectId, int batchId) {
        // Needs an attached view, since getView() is used here before any attachment check.
        getView().showProgress();

        getCompositeDisposable().add(getDataManager().getChapters(getDataManager().getAccessToken(), subjectId, batchId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(chapterResponse -> onChaptersResponse(chapterResponse),
                        throwable -> onChaptersError(subjectId, batchId, throwable)));
    }

    private void onChaptersResponse(NameIdModel response) throws Exception {
        // A response arriving after the view is gone is dropped; the view's progress state is then
        // left as it was.
        if (!isViewAttached())
            return;

        getView().hideProgress();
        getView().showChapters(response.getData().getList());
    }

    private void onChaptersError(int subjectId, int batchId, Throwable error) throws Exception {
        if (!isViewAttached())
            return;
        // Request params kept so the call can be retried
        Bundle args = new Bundle();
        args.putInt(PARAM_SUBJECT_ID, subjectId);
        args.putInt(PARAM_BATCH_ID, batchId);
        // This tag is the same string retryApiCall matches on; both must change together.
        handleApiError((RetrofitException) error, args, "Get_Chapters_API");
        getView().hideProgress();
    }

    @Override
    public void retryApiCall(Bundle bundle, String apiTag) {
        // Tags other than the chapters one are ignored. An id missing from the bundle reads as 0,
        // Bundle.getInt's default.
        if (apiTag.equals("Get_Chapters_API")) {
            int subjectId = bundle.getInt(PARAM_SUBJECT_ID);
            int batchId = bundle.getInt(PARAM_BATCH_ID);
            loadChapters(subjectId, batchId);
        }
    }
}
