/*
 * Runs the create-test screen's network work. Each public action builds a Gson request body and
 * runs the DataManager call on the io scheduler. It delivers the result on the ui scheduler and
 * keeps the subscription in the shared CompositeDisposable. Every result handler returns early
 * when no view is attached; otherwise it hides loading and forwards data to the view, or passes
 * the failure to handleApiError with a tag and Bundle. retryApiCall reads those same tags and
 * Bundle keys to rerun the assign-test and fetch-subjects requests.
 */
package co.valmera.app.ui.tutor.createtest;

import android.os.Bundle;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.base.NameIdModel;
import co.valmera.app.data.model.base.TestBaseModel;
import co.valmera.app.data.model.batch.settings.BatchSettingsModel;
import co.valmera.app.data.model.notices.history.Attachment;
import co.valmera.app.data.model.tests.CreateTestOkModel;
import co.valmera.app.data.model.tests.practiceTest.CreatedPracticeTestResponse;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.base.BasePresenter;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.rx.SchedulerProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import javax.inject.Inject;

public class CreateTestPresenter<V extends CreateTestMvpView> extends BasePresenter<V> implements CreateTestMvpPresenter<V> {

    @Inject
    public CreateTestPresenter(DataManager dataManager, SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void assignTest(final TestBaseModel test) {
        // getView() is used before any attach check, so the view must be attached when this is
        // called; the body is built synchronously before the request starts.
        getView().showLoading();
        getCompositeDisposable().add(
                getDataManager().assignTest(getDataManager().getAccessToken(), buildAssignTestBody(test))
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(createTestResponse -> onAssignTestSuccess(test, createTestResponse),
                                throwable -> onAssignTestError(test, throwable)));

    }

    /**
     * The response's batchTestId is set on a clone, leaving the caller's object unchanged. The
     * view gets that same clone first as the assigned test, then as the navigation target.
     */
    private void onAssignTestSuccess(TestBaseModel test, CreateTestOkModel createTestResponse) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideLoading();
        TestBaseModel test1 = (TestBaseModel) test.clone();
        test1.setBatchTestId(createTestResponse.getCreateTest().getBatchTestId());
        getView().onTestAssigned(test1);
        getView().navigateToTestDetails(test1);

    }

    private void onAssignTestError(TestBaseModel test, Throwable error) throws Exception {

        if (!isViewAttached()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("param_test", test);
        // The cast requires every failure from the data layer to be a RetrofitException. The test
        // is stored under "param_test" so retryApiCall can rebuild the request.
        handleApiError((RetrofitException) error, bundle, "Assign_Test_API");

        getView().hideLoading();

    }

    @Override
    public void fetchSubjects(int batchId, int parentId) {
        // The data layer receives parentId before batchId, the reverse of this method's order, and
        // no loading indicator is shown for this request.
        getCompositeDisposable().add(getDataManager().getSubjects(getDataManager().getAccessToken(), parentId, batchId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(subjects -> onSubjectsFetched(subjects),
                        error -> onFetchSubjectsError(batchId, error)));
    }

    private void onSubjectsFetched(NameIdModel nameIdModel) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        // The list is handed over before refreshSubjects so the view redraws with the new data.
        getView().setSubjects(nameIdModel.getData().getList());
        getView().refreshSubjects();
    }

    private void onFetchSubjectsError(int batchId, Throwable error) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        Bundle bundle = new Bundle();
        // Only the batch id is kept, so a retry refetches with parentId -1 whatever parent was
        // first asked for.
        bundle.putInt("PARAM_BATCH_ID", batchId);
        handleApiError((RetrofitException) error, bundle, "FETCH_SUBJECTS_API");
    }

    @Override
    public void fetchBatchSettings(String batchCode) {
        getView().showLoading();
        getCompositeDisposable().add(getDataManager().getBatchSettings(getDataManager().getAccessToken(), batchCode)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(
                        batchSettings -> onBatchSettingsFetched(batchSettings),
                        error -> onBatchSettingsError(error)));
    }

    private void onBatchSettingsFetched(BatchSettingsModel batchSettings) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideLoading();
        getView().showBatchSettings(batchSettings.getBatchSettings());
    }

    private void onBatchSettingsError(Throwable error) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        // No retry data is stored and the tag is empty, so retryApiCall matches neither of its
        // branches for this failure.
        getView().hideLoading();
        handleApiError((RetrofitException) error, null, "");
    }

    @Override
    public void createPracticeTest(ArrayList<Attachment> mList, TestBaseModel testBaseModel, Double correct, Double incorrect, Double total, int noOfQuestions) {
        getView().showLoading();
        getCompositeDisposable().add(
                getDataManager().createPracticeTest(getDataManager().getAccessToken(), buildPracticeTestBody(mList, testBaseModel, correct, incorrect, total, noOfQuestions,0,0))
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(response -> onCreatePracticeTestSuccess(response),
                                throwable -> onCreatePracticeTestError(throwable)));
    }

    private void onCreatePracticeTestSuccess(CreatedPracticeTestResponse response) throws Exception {
        if(!isViewAttached())
            return;

        getView().hideLoading();
        // The web view opens only when data, its URL and its batchTestId are all present;
        // otherwise the request ends with loading hidden and nothing else shown.
        if (response.getData() != null && response.getData().getWebViewUrl() != null && response.getData().getBatchTestId() != null)
            getView().openTestWebView(response.getData().getWebViewUrl(), response.getData().getBatchTestId(), response.getData().getTestId());
    }

    private void onCreatePracticeTestError(Throwable error) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        Bundle bundle = new Bundle();
        // This tag is shared with update failures, and retryApiCall has no branch for it, so a
        // retry re-sends nothing.
        handleApiError((RetrofitException) error, bundle, "UPDATE_PRACTICE_TEST_API");

        getView().hideLoading();
    }

    @Override
    public void updatePracticeTest(ArrayList<Attachment> mList, TestBaseModel testBaseModel, Double correct, Double incorrect, Double total, int noOfQuestions, int batchTestId, int testId) {
        getView().showLoading();
        // batchTestId goes to the data layer as its own argument and also into the body through
        // buildPracticeTestBody.
        getCompositeDisposable().add(
                getDataManager().updatePracticeTest(getDataManager().getAccessToken(), batchTestId, buildPracticeTestBody(mList, testBaseModel, correct, incorrect, total, noOfQuestions,batchTestId,testId))
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(response -> onUpdatePracticeTestSuccess(response),
                                throwable -> onUpdatePracticeTestError(throwable)));
    }

    private void onUpdatePracticeTestSuccess(CreatedPracticeTestResponse response) throws Exception {
        if(!isViewAttached())
            return;

        getView().hideLoading();
        if(response.getData()!=null && response.getData().getWebViewUrl()!=null && response.getData().getBatchTestId()!=null)
            getView().openTestWebView(response.getData().getWebViewUrl(),response.getData().getBatchTestId(), response.getData().getTestId());
    }

    private void onUpdatePracticeTestError(Throwable error) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        Bundle bundle = new Bundle();
        handleApiError((RetrofitException) error, bundle, "UPDATE_PRACTICE_TEST_API");
        getView().hideLoading();
    }

    /**
     * createPracticeTest passes 0 for both ids, and the body carries them only when both are
     * non-zero. An update with batchTestId 12 and testId 0 therefore sends neither key in the
     * body. mList must be non-null; an empty list gives an empty attachments array.
     */
    private JsonObject buildPracticeTestBody(ArrayList<Attachment> mList, TestBaseModel testBaseModel, Double correct, Double incorrect, Double total, int noOfQuestions, int batchTestId, int testId) {

        JsonObject jsonObject = new JsonObject();
        // ids are only sent when an existing test is updated
        if(batchTestId != 0 && testId != 0) {
            jsonObject.addProperty("batchTestId", batchTestId);
            jsonObject.addProperty("testId", testId);
        }
        jsonObject.addProperty("batchId", testBaseModel.getBatchId());
        // A failure in toJsonArray, such as a null id list, is printed and the key is left out
        // rather than failing the request.
        try {
            jsonObject.add("selectedIdArray", toJsonArray(testBaseModel.getSelectedIds()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            jsonObject.add("unselectedIdArray", toJsonArray(testBaseModel.getUnselectedIds()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        jsonObject.addProperty("isAllSelected", testBaseModel.getIsAllSelected());
        jsonObject.addProperty("totalQuestions", noOfQuestions);
        // The marks are boxed Doubles; Gson's addProperty writes JSON null for a null Number.
        jsonObject.addProperty("correctMarks", correct);
        jsonObject.addProperty("incorrectMarks", incorrect);
        jsonObject.addProperty("maxMarks", total);

        JsonArray attachments = new JsonArray();
        for (Attachment attachment : mList) {
            JsonObject attachmentObj = new JsonObject();
            attachmentObj.addProperty("attachment", attachment.getUrl());
            attachmentObj.addProperty("fileName", attachment.getFileName());
            attachmentObj.addProperty("type", attachment.getFormat());
            attachments.add(attachmentObj);
        }

        jsonObject.add("attachments", attachments);

        return jsonObject;
    }

    private JsonObject buildAssignTestBody(TestBaseModel test) {
        JsonObject jsonObject = new JsonObject();
        // Any testType other than Online's value is labelled with the Offline constant's
        // lower-cased name. Only online tests send testId, and it is filled from batchTestId.
        jsonObject.addProperty("testType", test.getTestType() == AppHelper.TestMode.Online.getValue() ?
                AppHelper.TestMode.Online.toString().toLowerCase() : AppHelper.TestMode.Offline.toString().toLowerCase());
        if (test.getTestType() == AppHelper.TestMode.Online.getValue())
            jsonObject.addProperty("testId", test.getBatchTestId());
        jsonObject.addProperty("batchCode", test.getBatchCode());

        // testName is sent only for an exact Offline match. Every other type reaches the else
        // branch, which adds start time, attempts and result time only for the CLP_CMS provider.
        if (test.getTestType() == AppHelper.TestMode.Offline.getValue())
            jsonObject.addProperty("testName",test.getTestName());
        else if (test.getOnlineTestType()==AppHelper.QuizProvider.CLP_CMS.getValue()) {
            jsonObject.addProperty("startTestTime", test.getStartTime());
            jsonObject.addProperty("numberOfAttempts",test.getNumberOfAttempts());
            jsonObject.addProperty("resultVisibilityTime", test.getResultTime());
        }

        jsonObject.addProperty("isResultVisible",test.getResultCheck());
        jsonObject.addProperty("isAllSelected", test.getIsAllSelected());

        try {
            jsonObject.add("selectedIdArray", toJsonArray(test.getSelectedIds()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            jsonObject.add("unselectedIdArray", toJsonArray(test.getUnselectedIds()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Online tests send their end time as testTime and all others their start time; sendSMS is
        // turned into 1 or 0 while isResultViaSms is sent as is.
        jsonObject.addProperty("testTime", test.getTestType() == AppHelper.TestMode.Online.getValue() ?
                test.getEndTime() : test.getStartTime());
        jsonObject.addProperty("sendSMS", test.getSendSMS() ? 1 : 0);
        jsonObject.addProperty("isResultViaSms",test.getResultSMS());

        return jsonObject;
    }

    @Override
    public String getBatchCode() {
        return getDataManager().getBatchCode();
    }

    @Override
    public int getBatchId() {
        return getDataManager().getBatchId();
    }

    @Override
    public void retryApiCall(Bundle bundle, String tag) {
        if (tag.equals("Assign_Test_API"))
            assignTest((TestBaseModel) bundle.getParcelable("param_test"));
        else if (tag.equals("FETCH_SUBJECTS_API"))
            fetchSubjects(bundle.getInt("PARAM_BATCH_ID"), -1);
    }

    /**
     * Each id becomes a JSON string, so [3, 7] is sent as ["3","7"]. A null list throws
     * NullPointerException, which the callers catch.
     */
    private JsonArray toJsonArray(ArrayList<Integer> ids) {
        JsonArray jsonArray = new JsonArray();
        for (Integer id : ids)
            jsonArray.add(String.valueOf(id));

        return jsonArray;
    }
}
