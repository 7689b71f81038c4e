/*
 * Drives the tutor's test details screen. Each public action shows progress, builds a JSON request
 * body and calls the DataManager with its auth token. The call runs on the io scheduler, results
 * arrive on the main scheduler, and the subscription is added to the shared CompositeDisposable.
 * Success handlers return early when the view has detached; otherwise they hide progress and tell
 * the view what happened. Error handlers pack the action's original arguments into a Bundle under
 * an api tag for handleApiError. retryApiCall reverses that mapping, so every bundle key and tag
 * written in an error handler must match the one read back in retryApiCall.
 */
package co.valmera.app.ui.tutor.testdetails;

import android.os.Bundle;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.base.BaseResponseModel;
import co.valmera.app.data.model.studentlist.StudentsArrayModel;
import co.valmera.app.data.model.tests.TestSections;
import co.valmera.app.data.model.tests.stats.BatchStatsModel;
import co.valmera.app.data.model.tests.stats.StudentMarks;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.base.BasePresenter;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.rx.SchedulerProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;

import javax.inject.Inject;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Generic over the view type so it can serve any TestPerformanceView. The activity holds it
 * through the TestDetailsPresenter interface.
 */
public class TestPerformancePresenter<V extends TestPerformanceView> extends BasePresenter<V> implements TestDetailsPresenter<V> {
    /**
     * The three dependencies go to BasePresenter, which exposes them to every method here through
     * getDataManager, getSchedulerProvider and getCompositeDisposable.
     */
    @Inject
    public TestPerformancePresenter(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }


    /**
     * The two trailing arguments are fixed at 10 and 0 on every call, including retries. Only
     * batchTestId is kept for the error path.
     */
    @Override
    public void fetchTestStats(int batchTestId) {
        // Called without an attachment check, so a view must be attached when any public action
        // starts.
        getView().showProgress();
        getCompositeDisposable().add(
                getDataManager().getTestStats(getDataManager().getAuthToken(), batchTestId, 10, 0)
                        .subscribeOn(getSchedulerProvider().ioThread())
                        .observeOn(getSchedulerProvider().mainThread())
                        .subscribe(batchStatsModel -> onTestStatsLoaded(batchStatsModel), throwable -> onTestStatsError(batchTestId, throwable))
        );

    }

    /**
     * Only the BatchStats part of the response reaches the view. The rest of the model is dropped
     * here.
     */
    private void onTestStatsLoaded(BatchStatsModel batchStatsModel) throws Exception {
        if (!isViewAttached()) return;
            getView().hideProgress();
            getView().showBatchStats(batchStatsModel.getBatchStats());

    }

    /**
     * The throwable is cast to RetrofitException, so this stream is expected to fail only with
     * that type. Any other Throwable would make the cast throw inside the callback.
     */
    private void onTestStatsError(int batchTestId, Throwable throwable) throws Exception {
        if (!isViewAttached()) return;
        Bundle bundle = new Bundle();
        // This key is read back by retryApiCall's GET_TEST_STATS_API branch to call fetchTestStats
        // again with the same id.
        bundle.putInt("PARAM_BATCH_TEST_ID", batchTestId);
        handleApiError((RetrofitException) throwable, bundle, "GET_TEST_STATS_API");
        getView().hideProgress();
        // This is the only error handler that also tells the view about the failure; the others
        // leave that to handleApiError.
        getView().showTestStatsError();
    }

    /**
     * The request body is built on the calling thread before subscribing, so the student list is
     * read at call time. A later change to the list does not alter a request already sent.
     */
    public void uploadStats(int batchTestId, ArrayList<StudentMarks> studentMarksArrayList, int maxMarks, boolean sendSms) {
        getView().showProgress();
        getCompositeDisposable().add(getDataManager().uploadTestStats(getDataManager().getAuthToken(), buildMarksRequest(batchTestId, studentMarksArrayList, maxMarks, sendSms))
                .subscribeOn(getSchedulerProvider().ioThread())
                .observeOn(getSchedulerProvider().mainThread())
                .subscribe(
                        baseResponseModel -> onUploadStatsSuccess(sendSms, baseResponseModel),
                        throwable -> onUploadStatsError(batchTestId, maxMarks, studentMarksArrayList, sendSms, throwable)
                )
        );
    }

    /**
     * sendSms comes from the original call, not from the response, so showSmsStatus reports what
     * was requested. It runs before showUploadSuccess.
     */
    private void onUploadStatsSuccess(boolean sendSms, BaseResponseModel baseResponseModel) throws Exception {
        if (!isViewAttached()) return;
        getView().hideProgress();
        getView().showSmsStatus(sendSms);
        getView().showUploadSuccess();

    }
    /**
     * The list is a raw ArrayList so it can go straight into putParcelableArrayList. Its elements
     * must be Parcelable for the bundle.
     */
    private void onUploadStatsError(int batchTestId, int maxMarks, ArrayList studentMarksArrayList, boolean sendSms, Throwable throwable) throws Exception {
        if (!isViewAttached()) return;
        Bundle bundle = new Bundle();
        bundle.putInt("PARAM_BATCH_TEST_ID", batchTestId);
        // These lower-case keys differ in case from the section and save-marks keys. retryApiCall
        // reads upload and edit retries with exactly these spellings.
        bundle.putInt("param_max_marks", maxMarks);
        bundle.putParcelableArrayList("param_student_marks", studentMarksArrayList);
        bundle.putBoolean("PARAM_SEND_SMS", sendSms);
        handleApiError((RetrofitException) throwable, bundle, "UPLOAD_STATS_API");
        getView().hideProgress();
    }

    /**
     * Sends the same body shape as uploadStats through buildMarksRequest but calls the edit
     * endpoint, and retries under its own tag.
     */
    public void editStats(int batchTestId, ArrayList<StudentMarks> studentMarksArrayList, int maxMarks, boolean sendSms) {
        getView().showProgress();
        getCompositeDisposable().add(getDataManager().editTestStats(getDataManager().getAuthToken(), buildMarksRequest(batchTestId, studentMarksArrayList, maxMarks, sendSms))
                .subscribeOn(getSchedulerProvider().ioThread())
                .observeOn(getSchedulerProvider().mainThread())
                .subscribe(
                        baseResponseModel -> onEditStatsSuccess(sendSms, baseResponseModel),
                        throwable -> onEditStatsError(batchTestId, maxMarks, sendSms, studentMarksArrayList, throwable)
                )
        );
    }

    private void onEditStatsSuccess(boolean sendSms, BaseResponseModel baseResponseModel) throws Exception {
        if (!isViewAttached()) return;
        getView().hideProgress();
        getView().showSmsStatus(sendSms);
        getView().showEditSuccess();
    }

    /**
     * Parameter order differs from onUploadStatsError: sendSms comes before the list. Callers must
     * match this signature.
     */
    private void onEditStatsError(int batchTestId, int maxMarks, boolean sendSms, ArrayList studentMarksArrayList, Throwable throwable) throws Exception {
        if (!isViewAttached()) return;
        Bundle bundle = new Bundle();
        bundle.putInt("PARAM_BATCH_TEST_ID", batchTestId);
        bundle.putInt("param_max_marks", maxMarks);
        bundle.putBoolean("PARAM_SEND_SMS", sendSms);
        bundle.putParcelableArrayList("param_student_marks", studentMarksArrayList);
        handleApiError((RetrofitException) throwable, bundle, "EDIT_STATS_API");
        getView().hideProgress();
    }

    /**
     * batchTestId is a boxed Integer here, while retryApiCall supplies it from getInt, which gives
     * 0 when the key is absent.
     */
    public void fetchStudentList(String batchCode, Integer batchTestId) {
        getView().showProgress();
        getCompositeDisposable().add(getDataManager().getStudentList(getDataManager().getAuthToken(), batchCode, batchTestId)
                .subscribeOn(getSchedulerProvider().ioThread())
                .observeOn(getSchedulerProvider().mainThread())
                .subscribe(
                        studentsArrayModel -> onStudentListLoaded(studentsArrayModel),
                        throwable -> onStudentListError(batchCode, batchTestId, throwable))

        );
    }

    /**
     * The loaded student list is not passed to the view. A successful load only ends the progress
     * state.
     */
    private void onStudentListLoaded(StudentsArrayModel studentsArrayModel) throws Exception {
        if (!isViewAttached()) return;
        getView().hideProgress();

    }

    private void onStudentListError(String batchCode, Integer batchTestId, Throwable throwable) throws Exception {
        if (!isViewAttached()) return;
        // Progress is hidden before handleApiError here, whereas the stats and delete handlers
        // hide it after.
        getView().hideProgress();
        Bundle bundle = new Bundle();
        bundle.putString("PARAM_BATCH_CODE", batchCode);
        // putInt unboxes batchTestId, so it must be non-null by the time an error arrives.
        bundle.putInt("PARAM_BATCH_TEST_ID", batchTestId);
        handleApiError((RetrofitException) throwable, bundle, "STUDENT_LIST_API");
    }

    /**
     * Builds the upload/edit body. For example, batchTestId 42, maxMarks -1, sendSms true and one
     * student with id 7 and marks 18 give
     * {"batchTestId":42,"sendSMS":1,"studentMarks":[{"studentId":7,"scoredMarks":18}]}. The list
     * must be non-null because it is iterated without a check.
     */
    private JsonObject buildMarksRequest(int batchTestId, ArrayList<StudentMarks> studentMarksArrayList, int maxMarks, boolean sendSms) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("batchTestId", batchTestId);
        // -1 means leave maxMarks out of the body entirely, rather than sending -1.
        if (maxMarks != -1) jsonObject.addProperty("maxMarks", maxMarks);
        // The boolean is sent as 1 or 0, not as a JSON boolean.
        jsonObject.addProperty("sendSMS", sendSms ? 1 : 0);

        JsonArray studentArray = new JsonArray();
        for (StudentMarks student : studentMarksArrayList) {
            JsonObject marksObject = new JsonObject();
            marksObject.addProperty("studentId", student.getStudentId());
            marksObject.addProperty("scoredMarks", student.getMarks());
            studentArray.add(marksObject);
        }
        jsonObject.add("studentMarks", studentArray);
        return jsonObject;
    }

    /**
     * batchTestId is passed as its own argument, while the batch code travels wrapped in a JSON
     * body from buildBatchCodeRequest.
     */
    @Override
    public void deleteTest(int batchTestId, String batchCode) {
        getView().showProgress();
        getCompositeDisposable().add(getDataManager().deleteTest(getDataManager().getAuthToken(), batchTestId, buildBatchCodeRequest(batchCode))
                .subscribeOn(getSchedulerProvider().ioThread())
                .observeOn(getSchedulerProvider().mainThread())
                .subscribe(
                        baseResponseModel -> onDeleteTestSuccess(baseResponseModel),
                        throwable -> onDeleteTestError(batchTestId, batchCode, throwable)
                )
        );
    }

    private void onDeleteTestSuccess(BaseResponseModel baseResponseModel) throws Exception {
        if (!isViewAttached()) return;
        getView().hideProgress();
        // The test is removed from the view's list before the success message is shown.
        getView().removeTestFromList();
        getView().showDeleteSuccess();
    }

    private void onDeleteTestError(int batchTestId, String batchCode, Throwable throwable) throws Exception {
        if (!isViewAttached()) return;
        Bundle bundle = new Bundle();
        bundle.putInt("PARAM_BATCH_TEST_ID", batchTestId);
        bundle.putString("PARAM_BATCH_CODE", batchCode);
        handleApiError((RetrofitException) throwable, bundle, "DELETE_TEST_API");
        getView().hideProgress();
    }

    private JsonObject buildBatchCodeRequest(String batchCode) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("batchCode", batchCode);
        return jsonObject;
    }

    /**
     * Ownership is a plain int comparison with the tutor id the DataManager holds. Nothing is
     * fetched from the network.
     */
    @Override
    public boolean isOwner(int ownerId) {
        // If the stored tutor id differs in any way, the result is false.
        return (ownerId == getDataManager().getTutorId());
    }

    /**
     * Sends the test's maximum marks and its section layout through updateTestSections. A null
     * section list is allowed; buildSectionsRequest then omits the sections key.
     */
    @Override
    public void submitMarks(int batchTestId, ArrayList<TestSections> sectionsList, int maxMarks) {
        getView().showProgress();
        getCompositeDisposable().add(getDataManager().updateTestSections(getDataManager().getAuthToken(), buildSectionsRequest(batchTestId, sectionsList, maxMarks))
                .subscribeOn(getSchedulerProvider().ioThread())
                .observeOn(getSchedulerProvider().mainThread())
                .subscribe(
                        baseResponseModel -> onUpdateSectionsSuccess(baseResponseModel),
                        throwable -> onUpdateSectionsError(batchTestId, sectionsList, maxMarks, throwable)
                )
        );
    }

    private void onUpdateSectionsSuccess(BaseResponseModel baseResponseModel) throws Exception {
        if (!isViewAttached()) return;
        getView().hideProgress();
        getView().showSectionsUpdated();
    }

    private void onUpdateSectionsError(int batchTestId, ArrayList sectionsList, int maxMarks, Throwable throwable) throws Exception {
        if (!isViewAttached()) return;
        getView().hideProgress();
        Bundle bundle = new Bundle();
        bundle.putInt("PARAM_BATCH_TEST_ID", batchTestId);
        // Uses upper-case keys, unlike the upload/edit handlers; retryApiCall's
        // API_UPDATE_SECTIONS branch reads these same names.
        bundle.putParcelableArrayList("PARAM_TEST_SECTIONS", sectionsList);
        bundle.putInt("PARAM_MAX_MARKS", maxMarks);
        handleApiError((RetrofitException) throwable, bundle, "API_UPDATE_SECTIONS");
    }


    /**
     * The top-level maxMarks is always sent here, with no -1 check. For example, maxMarks 100 with
     * sections A of 40 and B of 60 gives
     * {"batchTestId":…,"maxMarks":100,"sections":[{"maxMarks":40,"sectionName":"A"},{"maxMarks":60,"sectionName":"B"}]}.
     */
    private JsonObject buildSectionsRequest(int batchTestId, ArrayList<TestSections> sectionsList, int maxMarks) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("batchTestId", batchTestId);
        jsonObject.addProperty("maxMarks", maxMarks);
        // A null list leaves out the sections key. An empty list sends an empty array.
        if (sectionsList != null) {
            JsonArray sectionsArray = new JsonArray();
            for (TestSections section : sectionsList) {
                JsonObject sectionObject = new JsonObject();
                sectionObject.addProperty("maxMarks", section.getMaxMarks());
                sectionObject.addProperty("sectionName", section.getSectionName());
                sectionsArray.add(sectionObject);
            }
            jsonObject.add("sections", sectionsArray);
        }
        return jsonObject;
    }

    /**
     * addedStudents holds indices into studentsList, not student ids. Only the students at those
     * indices are sent, so unchanged rows are left out of the request.
     */
    @Override
    public void updateStudentMarks(int batchTestId, int maxMarks, ArrayList<StudentMarks> studentsList, boolean sendSms, HashSet<Integer> addedStudents) {
        getView().showProgress();
        getCompositeDisposable().add(getDataManager().saveTestMarks(getDataManager().getAuthToken(), buildSaveMarksRequest(batchTestId, maxMarks, studentsList, sendSms, addedStudents))
                .subscribeOn(getSchedulerProvider().ioThread())
                .observeOn(getSchedulerProvider().mainThread())
                .subscribe(
                        baseResponseModel -> onSaveMarksSuccess(baseResponseModel),
                        throwable -> onSaveMarksError(batchTestId, maxMarks, studentsList, sendSms, addedStudents, throwable)
                )
        );
    }

    private void onSaveMarksSuccess(BaseResponseModel baseResponseModel) throws Exception {
        if (!isViewAttached()) return;
        getView().hideProgress();
        getView().showMarksSaved();
    }

    private void onSaveMarksError(int batchTestId, int maxMarks, ArrayList studentsList, boolean sendSms, HashSet<Integer> addedStudents, Throwable throwable) throws Exception {
        if (!isViewAttached()) return;
        getView().hideProgress();
        Bundle bundle = new Bundle();
        bundle.putInt("PARAM_BATCH_TEST_ID", batchTestId);
        bundle.putInt("PARAM_MAX_MARKS", maxMarks);
        bundle.putParcelableArrayList("PARAM_STUDENTS", studentsList);
        bundle.putBoolean("PARAM_SEND_SMS", sendSms);
        // The HashSet goes in as a Serializable, and retryApiCall casts it back to
        // HashSet<Integer>.
        bundle.putSerializable("PARAM_ADDED_STUDENTS", addedStudents);
        handleApiError((RetrofitException) throwable, bundle, "API_SAVE_MARKS");
    }

    /**
     * Builds the save marks body. If studentsList is non-null, addedStudents must also be non-null
     * and hold only valid indices; otherwise get throws. For example, a list of three students
     * with addedStudents {0, 2} sends two entries.
     */
    private JsonObject buildSaveMarksRequest(int batchTestId, int maxMarks, ArrayList<StudentMarks> studentsList, boolean sendSms, HashSet<Integer> addedStudents) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("batchTestId", batchTestId);
        jsonObject.addProperty("maxMarks", maxMarks);
        if (studentsList != null) {
            JsonArray studentsArray = new JsonArray();
            //pick the students at the given indices
            ArrayList<StudentMarks> studentsToUpdate = new ArrayList<>();
            // Iteration follows the HashSet's order, so entries in studentMarks need not follow
            // list order.
            for (Integer studentIndex : addedStudents) {
                studentsToUpdate.add(studentsList.get(studentIndex));
            }

            for (StudentMarks student : studentsToUpdate) {
                JsonObject studentObject = new JsonObject();
                studentObject.addProperty("studentId", student.getStudentId());
                // isPresent is sent for every selected student as the raw TriState value.
                studentObject.addProperty("isPresent", student.getIsPresent());

                // Only students marked YES carry scoredMarks and sections. Any other value sends
                // just studentId and isPresent.
                if (student.getIsPresent() == AppHelper.TriState.YES.getValue()) {
                    studentObject.addProperty("scoredMarks", student.getMarks());
                    // A null or empty section list leaves out the per-student sections key.
                    if (student.getSectionsList() != null && student.getSectionsList().size() > 0) {
                        JsonArray sectionsArray = new JsonArray();
                        for (TestSections section : student.getSectionsList()) {
                            JsonObject sectionObject = new JsonObject();
                            sectionObject.addProperty("sectionId", section.getId());
                            sectionObject.addProperty("scoredMarks", section.getScoredMarks());
                            sectionsArray.add(sectionObject);
                        }
                        studentObject.add("sections", sectionsArray);
                    }
                }
                studentsArray.add(studentObject);
            }
            jsonObject.add("studentMarks", studentsArray);
            // sendSMS is written only inside the null check. With a null studentsList the body has
            // just batchTestId and maxMarks.
            jsonObject.addProperty("sendSMS", sendSms ? 1 : 0);
        }
        return jsonObject;
    }

    /**
     * Two steps: map the tag to a code, then call the matching action with arguments read from the
     * bundle. For example, DELETE_TEST_API maps to 3, which calls deleteTest with
     * PARAM_BATCH_TEST_ID and PARAM_BATCH_CODE. An unknown tag leaves code at -1, no case matches,
     * and nothing is retried.
     */
    @Override
    public void retryApiCall(Bundle bundleData, String apiTag) {
        int code = -1;
        switch (apiTag) {
            case "GET_TEST_STATS_API":
                code = 0;
                break;
            case "UPLOAD_STATS_API":
                code = 1;
                break;
            case "EDIT_STATS_API":
                code = 2;
                break;
            case "DELETE_TEST_API":
                code = 3;
                break;
            case "STUDENT_LIST_API":
                code = 4;
                break;
            case "API_UPDATE_SECTIONS":
                code = 5;
                break;
            case "API_SAVE_MARKS":
                code = 6;
                break;
        }
        switch (code) {
            case 0:
                fetchTestStats(bundleData.getInt("PARAM_BATCH_TEST_ID"));
                break;
            case 1:
                // Lists come back through getParcelableArrayList and are passed on as the typed
                // lists the action expects.
                uploadStats(bundleData.getInt("PARAM_BATCH_TEST_ID"), bundleData.getParcelableArrayList("param_student_marks"), bundleData.getInt("param_max_marks"), bundleData.getBoolean("PARAM_SEND_SMS"));
                break;
            case 2:
                editStats(bundleData.getInt("PARAM_BATCH_TEST_ID"), bundleData.getParcelableArrayList("param_student_marks"), bundleData.getInt("param_max_marks"), bundleData.getBoolean("PARAM_SEND_SMS"));
                break;
            case 3:
                deleteTest(bundleData.getInt("PARAM_BATCH_TEST_ID"), bundleData.getString("PARAM_BATCH_CODE"));
                break;
            case 4:
                // A missing PARAM_BATCH_TEST_ID arrives as getInt's default of 0, not null.
                fetchStudentList(bundleData.getString("PARAM_BATCH_CODE"), bundleData.getInt("PARAM_BATCH_TEST_ID"));
                break;
            case 5:
                submitMarks(bundleData.getInt("PARAM_BATCH_TEST_ID"), bundleData.getParcelableArrayList("PARAM_TEST_SECTIONS"), bundleData.getInt("PARAM_MAX_MARKS"));
                break;
            case 6:
                // The unchecked cast relies on onSaveMarksError having stored a HashSet<Integer>
                // under this key.
                updateStudentMarks(bundleData.getInt("PARAM_BATCH_TEST_ID"), bundleData.getInt("PARAM_MAX_MARKS"), bundleData.getParcelableArrayList("PARAM_STUDENTS"),
                        bundleData.getBoolean("PARAM_SEND_SMS"), (HashSet<Integer>) bundleData.getSerializable("PARAM_ADDED_STUDENTS"));
                break;
        }
    }
}
