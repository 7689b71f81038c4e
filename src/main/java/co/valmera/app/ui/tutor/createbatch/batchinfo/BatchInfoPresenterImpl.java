/*
 * Backs the batch-info form by holding its state in plain fields and running three network
 * requests through the data manager, each subscribed on the io scheduler and observed on the ui
 * scheduler. Every result and error handler returns early when no view is attached, so a response
 * that arrives after the view detaches changes nothing. Loaded lists replace the courses or
 * subjects field, and the view is told only when callback was true. Errors go to handleApiError
 * with a bundle of the call's arguments and a tag, and retryApiCall uses that tag to repeat the
 * same request.
 */
package co.valmera.app.ui.tutor.createbatch.batchinfo;

import android.os.Bundle;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.base.BatchBaseModel;
import co.valmera.app.data.model.base.NameId;
import co.valmera.app.data.model.base.NameIdModel;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.base.BasePresenter;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.rx.SchedulerProvider;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import javax.inject.Inject;

import io.reactivex.disposables.CompositeDisposable;

public class BatchInfoPresenterImpl<V extends BatchInfoView> extends BasePresenter<V>
        implements BatchInfoPresenter<V> {

    private BatchBaseModel batchModel;
    /**
     * None of the batch code handlers here touch this flag; only setBatchCodeVerified changes it.
     */
    private boolean batchCodeVerified;
    /**
     * Only ever set through setCategories, since this class loads courses and subjects but never
     * categories.
     */
    private ArrayList<NameId> categories;
    private ArrayList<NameId> courses;
    private NameId selectedCategory;
    private ArrayList<NameId> subjects;
    private ArrayList<NameId> selectedCourses;
    private Calendar batchCreateDate;

    @Inject
    public BatchInfoPresenterImpl(DataManager dataManager,
                                  SchedulerProvider schedulerProvider,
                                  CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void loadCourses(NameId category, boolean callback) {
        // Progress is shown before subscribing, and both handlers hide it unless the view has
        // detached by the time they run.
        getView().showProgress();

        // The subscription joins the shared CompositeDisposable so it can be disposed together
        // with the presenter's other requests. The org id is read when the call is made.
        getCompositeDisposable().add(getDataManager()
                .getCategoryCourses(getDataManager().getCurrentOrgId(), category.getId())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(nameIdModel -> onCoursesLoaded(callback, nameIdModel),
                        throwable -> onCoursesLoadError(category, callback, throwable)));
    }

    private void onCoursesLoaded(boolean callback, NameIdModel nameIdModel) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        getView().hideProgress();

        // The list is replaced outright and can be read through getCourses even when callback is
        // false.
        this.courses = nameIdModel.getData().getList();

        if (callback) {
            getView().onCoursesFetched();
        }
    }

    private void onCoursesLoadError(NameId category, boolean callback, Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        // The bundle holds exactly what retryApiCall needs to repeat loadCourses with the same
        // category and callback flag.
        Bundle bundle = new Bundle();
        bundle.putParcelable("param_category", category);
        bundle.putBoolean("param_callback", callback);
        // Errors from this stream are expected to be RetrofitException, since the cast fails on
        // any other Throwable.
        handleApiError((RetrofitException) throwable, bundle, "Get_Courses_API");

        // Subjects are cleared along with courses so no subject list stays behind once the course
        // list is gone.
        courses = null;
        subjects = null;

        getView().showCoursesError();
        getView().hideProgress();
    }

    @Override
    public void loadSubjects(NameId subject, boolean callback) {
        getView().showProgress();

        // Same flow as loadCourses, with a fixed third argument of 0 passed to getCourseSubjects.
        getCompositeDisposable().add(getDataManager()
                .getCourseSubjects(getDataManager().getCurrentOrgId(), subject.getId(), 0)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(nameIdModel -> onSubjectsLoaded(callback, nameIdModel),
                        throwable -> onSubjectsLoadError(subject, callback, throwable)));
    }

    private void onSubjectsLoaded(boolean callback, NameIdModel nameIdModel) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        getView().hideProgress();

        this.subjects = nameIdModel.getData().getList();

        if (callback) {
            getView().onSubjectsFetched();
        }
    }

    private void onSubjectsLoadError(NameId subject, boolean callback, Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putParcelable("param_subject", subject);
        bundle.putBoolean("param_callback", callback);
        handleApiError((RetrofitException) throwable, bundle, "Get_Subjects_API");

        // Only subjects are cleared here, while the course error path clears both lists.
        subjects = null;

        getView().showSubjectsError();
        getView().hideProgress();
    }

    @Override
    public void checkBatchCode(String batchCode) {
        getCompositeDisposable().add(getDataManager()
                .checkBatchCodeAvailability(getDataManager().getCurrentOrgId(), batchCode)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(jsonObject -> onBatchCodeChecked(jsonObject),
                        throwable -> onBatchCodeError(batchCode, throwable)));
    }

    private void onBatchCodeChecked(JsonObject jsonObjectResp) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        boolean isCodeAvailable = parseAvailability(jsonObjectResp);

        // The check is over (spinner hidden); the second flag marks a taken code invalid.
        getView().updateBatchCodeStatus(false, !isCodeAvailable);
    }

    private void onBatchCodeError(String batchCode, Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        // Any failure, a 409 included, ends the check and marks the code invalid, just as a taken
        // code does.
        getView().updateBatchCodeStatus(false, true);

        RetrofitException e = (RetrofitException) throwable;
        // a 409 response is not handled as an API error
        if (e.getErrorCode() != 409) {
            Bundle bundle = new Bundle();
            bundle.putString("param_batch_code", batchCode);
            handleApiError(e, bundle, "Batch_Code_Check_API");
        }
    }

    /**
     * Returns true only when data.isAvailable exists, is not JSON null and equals TriState.YES's
     * value. A missing data object, a missing key or a JSON null all count as unavailable, and
     * null is turned into -1 before the comparison.
     */
    private boolean parseAvailability(JsonObject jsonObjectResp) {

        if (!jsonObjectResp.has("data")) return false;

        JsonObject jsonObject = jsonObjectResp.getAsJsonObject("data");
        if (!jsonObject.has("isAvailable")) return false;

        return (jsonObject.get("isAvailable").isJsonNull() ? -1 : jsonObject.get("isAvailable").getAsInt()) == AppHelper.TriState.YES.getValue();
    }

    @Override
    public BatchBaseModel getBatchModel() {
        return batchModel;
    }

    @Override
    public void setBatchModel(BatchBaseModel batchModel) {
        this.batchModel = batchModel;
    }

    @Override
    public boolean getBatchCodeVerified() {
        return batchCodeVerified;
    }

    @Override
    public void setBatchCodeVerified(boolean batchCodeVerified) {
        this.batchCodeVerified = batchCodeVerified;
    }

    @Override
    public ArrayList<NameId> getCategories() {
        return categories;
    }

    @Override
    public void setCategories(ArrayList<NameId> categories) {
        this.categories = categories;
    }

    @Override
    public ArrayList<NameId> getCourses() {
        return courses;
    }

    @Override
    public void setCourses(ArrayList<NameId> courses) {
        this.courses = courses;
    }

    @Override
    public NameId getSelectedCategory() {
        return selectedCategory;
    }

    @Override
    public void setSelectedCategory(NameId selectedCategory) {
        this.selectedCategory = selectedCategory;
    }

    @Override
    public ArrayList<NameId> getSubjects() {
        return subjects;
    }

    @Override
    public void setSubjects(ArrayList<NameId> subjects) {
        this.subjects = subjects;
    }

    @Override
    public ArrayList<NameId> getSelectedCourses() {
        return selectedCourses;
    }

    @Override
    public void setSelectedCourses(ArrayList<NameId> selectedCourses) {
        this.selectedCourses = selectedCourses;
    }

    @Override
    public Calendar getBatchCreateDate() {
        // Created lazily at the current time in the default time zone, after which every get
        // returns that same mutable instance. Calling setBatchCreateDate(null) makes the next get
        // start again from now.
        if (batchCreateDate == null) {
            batchCreateDate = Calendar.getInstance(TimeZone.getDefault());
        }

        return batchCreateDate;
    }

    @Override
    public void setBatchCreateDate(Calendar batchCreateDate) {
        this.batchCreateDate = batchCreateDate;
    }

    /**
     * Replays a failed request from the bundle its error handler built. The tag must exactly match
     * one of the three strings, or nothing runs.
     */
    @Override
    public void retryApiCall(Bundle bundle, String apiTag) {
        if (apiTag.equals("Get_Courses_API")) {
            loadCourses((NameId) bundle.getParcelable("param_category"),
                    bundle.getBoolean("param_callback"));
        } else if (apiTag.equals("Get_Subjects_API")) {
            loadSubjects((NameId) bundle.getParcelable("param_subject"),
                    bundle.getBoolean("param_callback"));
        } else if (apiTag.equals("Batch_Code_Check_API")) {
            checkBatchCode(bundle.getString("param_batch_code"));
        }
    }
}
