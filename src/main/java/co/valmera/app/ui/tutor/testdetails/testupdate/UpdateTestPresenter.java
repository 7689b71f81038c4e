/*
 * Sends test edits to the server through DataManager and reports back to the attached view. Each
 * update shows progress, builds a JSON body from the test and the given values, runs the call on
 * the io scheduler and handles the result on the ui scheduler, keeping the subscription in the
 * composite disposable. Every result handler returns early once the view is detached, so nothing
 * is called on a detached view. Timing updates end with onTestSaved, while practice updates open
 * the CMS web view when the response carries a URL.
 */
package co.valmera.app.ui.tutor.testdetails.testupdate;

import android.os.Bundle;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.base.BaseResponseModel;
import co.valmera.app.data.model.base.TestBaseModel;
import co.valmera.app.data.model.notices.history.Attachment;
import co.valmera.app.data.model.tests.practiceTest.CreatedPracticeTestResponse;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.base.BasePresenter;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.rx.SchedulerProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import javax.inject.Inject;

public class UpdateTestPresenter<V extends UpdateTestView> extends BasePresenter<V> implements UpdateTestMvpPresenter<V> {

    @Inject
    public UpdateTestPresenter(DataManager dataManager, SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void updateTestSchedule(final TestBaseModel test, final String testTimeInMillis, final String testStartTime) {
        // Progress is shown before subscribing, and each handler hides it again unless the view
        // has detached.
        getView().showProgress();

        // The access token and the test's batchTestId go with the request, and
        // buildTimeRequestBody supplies the body.
        getCompositeDisposable().add(getDataManager()
                .updateTestTimings(getDataManager().getAccessToken(), test.getBatchTestId(), buildTimeRequestBody(test, testTimeInMillis, testStartTime))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(baseResponseModel -> onUpdateTimeSuccess(testTimeInMillis, baseResponseModel),
                        throwable -> onUpdateTimeError(throwable)));
    }

    private void onUpdateTimeSuccess(String testTimeInMillis, BaseResponseModel baseResponseModel) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        // The view is first told the save finished and is then asked to run onSessionExpired.
        getView().hideProgress();
        getView().onTestSaved(testTimeInMillis);
        getView().onSessionExpired();
    }

    /**
     * On failure the API error is handled and the progress indicator is hidden. retryApiCall does
     * nothing for this call.
     */
    private void onUpdateTimeError(Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        // Only a RetrofitException reaches handleApiError; any other throwable just hides progress
        // with no message.
        if (throwable instanceof RetrofitException) {
            handleApiError((RetrofitException) throwable, new Bundle(), "Update_Timings_Test_API");
        }
        getView().hideProgress();
    }

    @Override
    public void updatePracticeTest(final ArrayList<Attachment> attachments,
                                   final TestBaseModel test,
                                   final double correctMarks,
                                   final double incorrectMarks,
                                   final double maxMarks,
                                   final int totalQues,
                                   final int batchTestId,
                                   final int testId,
                                   final int batchId) {
        getView().showProgress();

        // Same flow as the timing update, but the caller passes batchTestId, and
        // buildPracticeRequestBody builds the body.
        getCompositeDisposable().add(getDataManager()
                .updatePracticeTest(getDataManager().getAccessToken(), batchTestId, buildPracticeRequestBody(attachments, test, correctMarks, incorrectMarks, maxMarks, totalQues, batchTestId, testId, batchId))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(createdPracticeTestResponse -> onPracticeUpdateSuccess(createdPracticeTestResponse),
                        throwable -> onPracticeUpdateError(throwable)));
    }

    private void onPracticeUpdateSuccess(CreatedPracticeTestResponse createdPracticeTestResponse) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();

        // When the response has no data or no web view URL, the view gets no further callback
        // after progress is hidden.
        if (createdPracticeTestResponse.getData() != null && createdPracticeTestResponse.getData().getWebViewUrl() != null)
            getView().openCmsWebView(createdPracticeTestResponse.getData().getWebViewUrl());
    }

    private void onPracticeUpdateError(Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        Bundle bundle = new Bundle();
        handleApiError((RetrofitException) throwable, bundle, "Update_Practice_Test_API");
        getView().hideProgress();
    }

    /**
     * Builds the practice update body. batchTestId and testId go in only together and only when
     * both are non-zero, while batchId is always sent.
     */
    private JsonObject buildPracticeRequestBody(ArrayList<Attachment> attachments, TestBaseModel test, double correctMarks, double incorrectMarks, double maxMarks, int totalQues, int batchTestId, int testId, int batchId) {
        JsonObject jsonObject = new JsonObject();

        if (batchTestId != 0 && testId != 0) {
            jsonObject.addProperty("batchTestId", batchTestId);
            jsonObject.addProperty("testId", testId);
        }

        jsonObject.addProperty("batchId", batchId);

        // Each id array is built in its own try, so a failure such as a null list leaves out only
        // that key and keeps the rest of the body.
        try {
            JsonArray selectedIdArray = toJsonIdArray(test.getSelectedIds());
            jsonObject.add("selectedIdArray", selectedIdArray);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            JsonArray unselectedIdArray = toJsonIdArray(test.getUnselectedIds());
            jsonObject.add("unselectedIdArray", unselectedIdArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        jsonObject.addProperty("isAllSelected", test.getIsAllSelected());
        jsonObject.addProperty("totalQuestions", totalQues);
        jsonObject.addProperty("correctMarks", correctMarks);
        jsonObject.addProperty("incorrectMarks", incorrectMarks);
        jsonObject.addProperty("maxMarks", maxMarks);

        // A null list leaves out the attachments key, while an empty list sends an empty array.
        if (attachments != null) {
            JsonArray attachmentsArray = new JsonArray();
            for (Attachment attachment : attachments) {
                JsonObject attachmentObj = new JsonObject();
                // Each attachment carries its URL, file name and a type taken from the URL. For a
                // URL ending in notes.pdf the type is pdf, and a URL with no dot gives the whole
                // URL, because lastIndexOf returns -1 and substring then starts at 0.
                attachmentObj.addProperty("attachment", attachment.getUrl());
                attachmentObj.addProperty("fileName", attachment.getFileName());
                // The file extension taken from the URL is sent as the type
                attachmentObj.addProperty("type", attachment.getUrl().substring(attachment.getUrl().lastIndexOf(".") + 1));
                attachmentsArray.add(attachmentObj);
            }

            jsonObject.add("attachments", attachmentsArray);
        }

        return jsonObject;
    }

    /**
     * testTime carries the formatted time string, and startTestTime goes in only when it is
     * non-null, which the activity arranges only for CLP_CMS online tests.
     */
    private JsonObject buildTimeRequestBody(final TestBaseModel test, final String testTimeInMillis, final String testStartTime) {
        JsonObject requestBody = new JsonObject();

        requestBody.addProperty("batchCode", test.getBatchCode());
        requestBody.addProperty("testTime", testTimeInMillis);
        if (testStartTime != null)
            requestBody.addProperty("startTestTime", testStartTime);

        // Attempts and result visibility time are sent only for CLP_CMS online tests, and a zero
        // attempts count is left out. A null result time is added as JSON null.
        if (test.getOnlineTestType() == AppHelper.QuizProvider.CLP_CMS.getValue() && test.getTestType() == AppHelper.TestMode.Online.getValue()) {
            if (test.getNumberOfAttempts() != 0)
                requestBody.addProperty("numberOfAttempts", test.getNumberOfAttempts());
            requestBody.addProperty("resultVisibilityTime", test.getResultTime());
        }

        // The result check value is sent under both isResultVisible and resultCheck.
        requestBody.addProperty("isResultVisible", test.getResultCheck());
        requestBody.addProperty("isAllSelected", test.getIsAllSelected());

        try {
            JsonArray selectedIdArray = toJsonIdArray(test.getSelectedIds());
            requestBody.add("selectedIdArray", selectedIdArray);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            JsonArray unselectedIdArray = toJsonIdArray(test.getUnselectedIds());
            requestBody.add("unselectedIdArray", unselectedIdArray);
        } catch (Exception e) {
            e.printStackTrace();
        }

        requestBody.addProperty("resultCheck", test.getResultCheck());
        requestBody.addProperty("isResultViaSms", test.getResultSMS());
        // The boolean sendSMS flag goes out as 1 or 0.
        requestBody.addProperty("sendSMS", test.getSendSMS() ? 1 : 0);

        return requestBody;
    }

    @Override
    public void retryApiCall(Bundle bundle, String id) {
        // Only the timings id is matched, and that case does nothing, so a retry repeats neither
        // update.
        switch (id) {
            case "Update_Timings_Test_API":
                break;
        }
    }

    /**
     * Ids are sent as JSON strings, so 12 becomes "12"; a null element becomes the string "null".
     */
    private JsonArray toJsonIdArray(ArrayList<Integer> ids) {
        JsonArray jsonArray = new JsonArray();
        for (Integer id : ids) {
            jsonArray.add(String.valueOf(id));
        }

        return jsonArray;
    }
}
