/*
 * Sends the start and submit requests of a test and reports the outcome to the view. Both requests
 * carry the same body of test id, time and status, with the answers added on submit. Both are
 * authorised with cmsAccessToken, which the activity sets beforehand. Progress is shown before
 * each request and hidden when the result or error arrives, provided the view is still attached.
 */
package co.valmera.app.ui.student.cms.taketest;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.cms.test.SingleTest;
import co.valmera.app.ui.base.BasePresenter;
import co.valmera.app.utils.rx.SchedulerProvider;

import com.google.gson.JsonObject;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Takes a CMS test through the test's CMS access token: showTest with TYPE_START starts it on the
 * server (the view gets its questions), with TYPE_SUBMIT sends the chosen answers for evaluation
 * (the view gets the result).
 */
public class TestTakingPresenterImpl<V extends TestTakingView> extends BasePresenter<V> implements TestTakingPresenter<V> {

    public static final String TYPE_START = "start";
    public static final String TYPE_SUBMIT = "submit";

    /**
     * Stays null until setCmsAccessToken is called; both requests send whatever it holds.
     */
    private String cmsAccessToken;

    public TestTakingPresenterImpl(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    public void setCmsAccessToken(String cmsAccessToken) {
        this.cmsAccessToken = cmsAccessToken;
    }

    @Override
    public void showTest(String type, SingleTest singleTest, String testId, long serverTime, int testStatus) {
        JsonObject body = new JsonObject();
        body.addProperty("testId", testId);
        body.addProperty("time", serverTime);
        body.addProperty("status", testStatus);
        getView().showProgress();
        // Any type other than TYPE_SUBMIT, including TYPE_START, starts the test.
        if (TYPE_SUBMIT.equals(type)) {
            // Submit needs a non-null singleTest, whose answers are added to the body.
            body.add("answers", singleTest.getAnswers());
            getCompositeDisposable().add(getDataManager().evaluateTest(cmsAccessToken, body)
                    .subscribeOn(getSchedulerProvider().io())
                    .observeOn(getSchedulerProvider().ui())
                    .subscribe(response -> {
                        if (!isViewAttached()) return;
                        getView().hideProgress();
                        getView().onTestSubmitted(response.getData());
                    }, throwable -> showError("Could not submit the test", throwable.getMessage())));
        } else {
            getCompositeDisposable().add(getDataManager().startTest(cmsAccessToken, body)
                    .subscribeOn(getSchedulerProvider().io())
                    .observeOn(getSchedulerProvider().ui())
                    .subscribe(response -> {
                        if (!isViewAttached()) return;
                        getView().hideProgress();
                        getView().onTestLoaded(response);
                    }, throwable -> showError("Could not start the test", throwable.getMessage())));
        }
    }

    @Override
    public void showError(String title, String subtitle) {
        if (!isViewAttached()) return;
        getView().hideProgress();
        // The error's message follows the title, as in "Could not start the test: timeout"; a null
        // message leaves the title alone.
        getView().showToast(subtitle == null ? title : title + ": " + subtitle);
    }
}
