/*
 * Presenter for the fee-record screen. It holds the screen's form state (selected and unselected
 * students, an all-selected flag, the date, the transaction name, the chosen fee structure and the
 * loaded structure list) through plain getters and setters. It also makes two network calls
 * through DataManager with RxJava. Each call subscribes on the io scheduler, delivers on the ui
 * scheduler, and is added to the composite disposable. Results and errors are dropped if the view
 * has detached. Errors go to handleApiError with a Bundle and a key, and retryApiCall replays only
 * the fee-structure fetch.
 */
package co.valmera.app.ui.tutor.feemanagement.feerecord;

import android.os.Bundle;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.base.StudentBaseModel;
import co.valmera.app.data.model.payments.structure.FeeStructure;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.base.BasePresenter;
import co.valmera.app.utils.rx.SchedulerProvider;

import com.google.gson.JsonObject;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Calendar;

import javax.inject.Inject;

public class FeeRecordPresenter<V extends FeeRecordView> extends BasePresenter<V> implements FeeRecordPresenterContract<V> {
    /**
     * Lists are kept by reference; the setters do not copy, so changes the caller makes later show
     * up here.
     */
    private ArrayList<StudentBaseModel> selectedStudents;
    private ArrayList<StudentBaseModel> unselectedStudents;
    /**
     * The flag is an int rather than a boolean; its values are chosen by the caller.
     */
    private int isAllSelected;
    private Calendar selectedDate;
    private String transactionName;
    private FeeStructure selectedFeeStructure;
    private ArrayList<FeeStructure> feeStructures;


    @Inject
    public FeeRecordPresenter(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public Calendar getSelectedDate() {
        return this.selectedDate;
    }

    @Override
    public void setSelectedDate(Calendar selectedDate) {
        this.selectedDate = selectedDate;
    }

    @Override
    public ArrayList<StudentBaseModel> getSelectedStudents() {
        return this.selectedStudents;
    }

    @Override
    public ArrayList<StudentBaseModel> getUnselectedStudents() {
        return this.unselectedStudents;
    }

    @Override
    public int getIsAllSelected() {
        return this.isAllSelected;
    }

    @Override
    public String getTransactionName() {
        return this.transactionName;
    }

    @Override
    public void setSelectedStudents(ArrayList<StudentBaseModel> selectedStudents) {
        this.selectedStudents = selectedStudents;
    }

    @Override
    public void setUnselectedStudents(ArrayList<StudentBaseModel> unselectedStudents) {
        this.unselectedStudents = unselectedStudents;
    }

    @Override
    public void setIsAllSelected(int isAllSelected) {
        this.isAllSelected = isAllSelected;
    }

    @Override
    public void setTransactionName(String transactionName) {
        this.transactionName = transactionName;
    }

    @Override
    public FeeStructure getSelectedFeeStructure() {
        return this.selectedFeeStructure;
    }

    @Override
    public void setSelectedFeeStructure(FeeStructure selectedFeeStructure) {
        this.selectedFeeStructure = selectedFeeStructure;
    }

    @Override
    public ArrayList<FeeStructure> getFeeStructures() {
        return this.feeStructures;
    }

    @Override
    public void setFeeStructures(ArrayList<FeeStructure> feeStructures) {
        this.feeStructures = feeStructures;
    }

    @Override
    public void fetchFeeStructures(final int tutorId) {
        // showProgress runs before any attachment check, so this must be called while a view is
        // attached.
        getView().showProgress();
        // a tutor id of -1 is sent as no tutor id
        getCompositeDisposable().add(getDataManager().getFeeStructureList(getDataManager().getAccessToken(), null, null, (tutorId == -1 ? null : tutorId))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(feeStructureModel -> {
                    // If the view detached before the response arrived, the result is discarded
                    // entirely, and feeStructures keeps its old value.
                    if (!isViewAttached()) return;
                    getView().hideProgress();
                    // The list is replaced before onFeeStructuresLoaded, so the view can read the
                    // new list through getFeeStructures.
                    feeStructures = feeStructureModel.getStructures();
                    getView().onFeeStructuresLoaded();
                }, throwable -> {
                    if (!isViewAttached()) return;
                    getView().hideProgress();
                    // The original tutorId, including -1, is saved, so a retry repeats the
                    // -1-to-null mapping.
                    Bundle bundle = new Bundle();
                    bundle.putInt("CARETAKER_TUTOR_ID", tutorId);
                    // The cast requires every error from this stream to be a RetrofitException.
                    handleApiError((RetrofitException) throwable, bundle, "Get_Structure_List_API");
                }));
    }

    @Override
    public void updateEzCreditStatus(int settingsId, int status, int mCaretakerId) {
        getView().showProgress();
        // A caretaker id of -1 is sent as null, the same convention used for the tutor id above.
        getCompositeDisposable().add(getDataManager().updateEzCreditStatus(getDataManager().getAccessToken(), createEzCreditParams(settingsId,status),
                        mCaretakerId == -1 ? null : mCaretakerId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(baseResponseModel -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    // onSettingsUpdated runs before hideProgress and only on success.
                    onSettingsUpdated(mCaretakerId);
                    getView().hideProgress();
                }, throwable -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    getView().hideProgress();
                    // All three arguments are saved under their keys, but retryApiCall has no
                    // branch for API_UPDATE_EZCRED_STATUS, so a retry with that key does nothing
                    // in this class.
                    Bundle bundle = new Bundle();
                    bundle.putInt("PARAM_SETTINGS_ID", settingsId);
                    bundle.putInt("PARAM_STATUS", status);
                    bundle.putInt("CARETAKER_TUTOR_ID", mCaretakerId);
                    handleApiError((RetrofitException) throwable, bundle, "API_UPDATE_EZCRED_STATUS");
                }));

    }

    /**
     * The request body is built from both arguments. For example, settingsId 12 and status 1 give
     * {"id":12,"ezEMIAvailable":1}.
     */
    private JsonObject createEzCreditParams(int settingsId, int status) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", settingsId);
        jsonObject.addProperty("ezEMIAvailable", status);
        return jsonObject;
    }

    @Override
    public void retryApiCall(Bundle bundle, String callKey) {
        // The key must exactly match the string passed to handleApiError. Bundle.getInt returns 0
        // when CARETAKER_TUTOR_ID is absent, so a bundle without it fetches with tutor id 0.
        if (callKey.equals("Get_Structure_List_API")) {
            fetchFeeStructures(bundle.getInt("CARETAKER_TUTOR_ID"));
        }
    }
}
