/*
 * Holds one fee record, its instalment list and a multi-student flag, derives due, unpaid and paid
 * totals from them, and runs the create, fetch, update and delete calls for that record. Each call
 * shows loading, builds its request from the current fee record, runs on the io scheduler,
 * delivers on the ui scheduler and is added to the shared CompositeDisposable. Success and error
 * handlers return early when no view is attached, then hide loading and report to the view. Errors
 * go to handleError with an API name and a Bundle holding the caretaker tutor id, and retryApiCall
 * turns that pair back into the same call. The fee record must be set before any total, label or
 * network method is used.
 */
package co.valmera.app.ui.tutor.feemanagement.feerecord.installments;

import android.os.Bundle;
import android.text.TextUtils;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.base.BaseResponseModel;
import co.valmera.app.data.model.base.StudentBaseModel;
import co.valmera.app.data.model.payments.feerecord.FeeRecord;
import co.valmera.app.data.model.payments.feerecord.FeeRecordInstalment;
import co.valmera.app.data.model.payments.feerecord.FeeRecordModel;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.base.BasePresenter;
import co.valmera.app.ui.tutor.feemanagement.models.FeeRecordCreateResponse;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.rx.SchedulerProvider;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

import javax.inject.Inject;

public class InstalmentsPresenter<V extends InstalmentsMvpView> extends BasePresenter<V> implements PaymentsInstallmentsPresenter<V> {

    /**
     * Instalments as set from outside; only getUnpaidAmount reads them, while both request bodies
     * use the fee record's own instalment list instead.
     */
    private ArrayList<FeeRecordInstalment> instalments;
    /**
     * The record that every total, label and request works on; it is replaced by the server copy
     * after a successful fetch.
     */
    private FeeRecord feeRecord;
    /**
     * Backs both isMultiStudent and setMultiStudent, and also chooses how getStudentNames builds
     * its label.
     */
    private boolean multiStudent;

    @Inject
    public InstalmentsPresenter(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public FeeRecord getFeeRecord() {
        return feeRecord;
    }

    @Override
    public void setFeeRecord(FeeRecord feeRecord01) {
        feeRecord = feeRecord01;
    }

    @Override
    public ArrayList<FeeRecordInstalment> getInstalments() {
        return instalments;
    }

    @Override
    public void setInstalments(ArrayList<FeeRecordInstalment> instalments) {
        this.instalments = instalments;
    }

    @Override
    public boolean isMultiStudent() {
        return multiStudent;
    }

    @Override
    public void setMultiStudent(boolean multiStudent) {
        this.multiStudent = multiStudent;
    }

    @Override
    public double getTotalDue() {

        // Remaining due on the discounted amount, with no tax adjustment: for 1000 discounted and
        // 400 paid it returns 600.
        return feeRecord.getDiscountedAmount() - feeRecord.getDiscountedAmountPaid();
    }

    @Override
    public double getUnpaidAmount() {

        double unpaidAmount = 0;
        // Requires instalments to have been set. Only instalments whose paid state equals the
        // TriState NO value are counted, so any other state is skipped; for unpaid 300 and 500 and
        // a paid 200 the result is 800.
        for (FeeRecordInstalment feeRecordInstalment : instalments) {
            if (feeRecordInstalment.getIsPaid() == AppHelper.TriState.NO.getValue()) {
                unpaidAmount += feeRecordInstalment.getDiscountedAmount();
            }
        }
        return unpaidAmount;
    }

    @Override
    public double getTotalPaid() {

        // When fees exclude tax, the paid amount is grossed up by the tax value as a percentage:
        // 1000 paid at a tax value of 18 gives 1000 + 180 = 1180. Any other tax type returns the
        // paid amount as stored.
        if (feeRecord.getTaxType() == AppHelper.TaxMode.FEES_EXCLUDING_TAX.getValue()) {
            double totalPaid = feeRecord.getDiscountedAmountPaid();
            totalPaid += feeRecord.getDiscountedAmountPaid() * getTaxValue() / 100d;
            return totalPaid;
        } else {
            return feeRecord.getDiscountedAmountPaid();
        }

    }

    @Override
    public String getStudentNames() {

        // In multi-student mode the label comes from the locally selected students and expects at
        // least one of them; otherwise it is the single student's name.
        if (multiStudent) {
            // One selected student gives just that name; three selected students give the first
            // name followed by "and 2 more".
            if (feeRecord != null && feeRecord.getLocalSelectedStudents().size() == 1) {
                return feeRecord.getLocalSelectedStudents().get(0).getName();
            } else
                return feeRecord.getLocalSelectedStudents().get(0).getName() + " and " + (feeRecord.getLocalSelectedStudents().size() - 1) + " more";
        } else {
            return feeRecord.getStudent().getName();
        }
    }

    @Override
    public void createFeeRecord(int caretakerTutorId) {

        // Loading is shown before the request so that either onCreateResponse or onCreateError can
        // hide it.
        getIViewRef().showLoading();
        // A caretaker tutor id of -1 means none and is sent as null, while any other value is
        // passed through. The request body is built at this point, so later edits to the fee
        // record do not change this call.
        getCompositeDisposable().add(getDataManager()
                .createFeeRecord(getDataManager().getAccessToken(), getCreateRequestBody(), caretakerTutorId == -1 ? null : caretakerTutorId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> onCreateResponse(response),
                        throwable -> onCreateError(caretakerTutorId, throwable)));
    }

    private void onCreateResponse(FeeRecordCreateResponse response) throws Exception {

        // Skips all view work if the view was detached while the request was running.
        if (!isViewAttached()) return;

        getIViewRef().hideLoading();

        // When the response carries fee record details they are shown and the screen stays open;
        // otherwise a toast is shown, the form cleared and the screen closed.
        if (response.getData() != null && response.getData().getFeeRecordDetails() != null) {
            getIViewRef().showFeeRecordDetails(response.getData().getFeeRecordDetails());
        } else {
            getIViewRef().showToast("Record created successfully !!");
            getIViewRef().clearForm();
            getIViewRef().closeScreen();
        }
    }

    private void onCreateError(int caretakerTutorId, Throwable throwable) throws Exception {

        if (!isViewAttached()) return;

        getIViewRef().hideLoading();

        // The caretaker id, including -1, is kept in the Bundle so that a retry repeats the call
        // with the same value.
        Bundle args = new Bundle();
        args.putInt("CARETAKER_TUTOR_ID", caretakerTutorId);
        // The throwable is cast to RetrofitException, so this handler expects errors of that type.
        handleError(((RetrofitException) throwable), args, "Create_Fee_Record_API");
    }

    private JsonObject getCreateRequestBody() {

        JsonObject requestBody = new JsonObject();
        requestBody.addProperty("structureId", feeRecord.getStructureId());

        // Student ids come from the locally selected students; an empty selection yields an empty
        // array.
        JsonArray studentIds = new JsonArray();
        for (StudentBaseModel baseModel : feeRecord.getLocalSelectedStudents()) {
            studentIds.add(baseModel.getStudentId());
        }
        requestBody.add("studentId", studentIds);

        // The stored local filter string is parsed as JSON into the batch-id array.
        requestBody.add("filterBatchIds", new Gson().fromJson(feeRecord.getLocalFilterString(), JsonArray.class));

        requestBody.addProperty("isAllSelected", feeRecord.getLocalIsAllSelected());

        // Deselected student ids are sent whether or not isAllSelected is true.
        JsonArray unSelectedIds = new JsonArray();
        for (StudentBaseModel baseModel : feeRecord.getLocalDeselectedStudents()) {
            unSelectedIds.add(baseModel.getStudentId());
        }
        requestBody.add("unselectedIdArr", unSelectedIds);

        requestBody.addProperty("name", feeRecord.getName());
        requestBody.addProperty("handlingFeePayerType", feeRecord.getHandlingFeePayerType());

        // A GST type of -1 leaves gstinType out of the request entirely.
        if (feeRecord.getGstType() != -1) {
            requestBody.addProperty("gstinType", feeRecord.getGstType());
        }

        requestBody.addProperty("discount", feeRecord.getDiscount());
        // The amount field carries the discounted amount, not the pre-discount figure.
        requestBody.addProperty("amount", feeRecord.getDiscountedAmount());
        requestBody.addProperty("dateOfJoining", feeRecord.getDateOfJoining());

        JsonArray instalmentArr = new JsonArray();
        // Instalments are read from the fee record here, not from the presenter's instalments
        // field.
        for (FeeRecordInstalment feeRecordInstalment : feeRecord.getInstalments()) {
            JsonObject instalmentObject = new JsonObject();
            instalmentObject.addProperty("instalmentAmount", feeRecordInstalment.getDiscountedAmount());
            // TextUtils.isEmpty is true for both null and empty strings, so blank remarks are left
            // out.
            if (!TextUtils.isEmpty(feeRecordInstalment.getRemarks())) {
                instalmentObject.addProperty("remarks", feeRecordInstalment.getRemarks());
            }
            instalmentObject.addProperty("dueDate", feeRecordInstalment.getDueDate());
            instalmentObject.addProperty("isActive", feeRecordInstalment.getIsActive());
            instalmentObject.addProperty("ezEMIActive", feeRecordInstalment.getEzEMIActive());

            instalmentArr.add(instalmentObject);
        }
        requestBody.add("instalments", instalmentArr);

        return requestBody;
    }

    /**
     * Fetches the record. Retry maps "Get_Fee_Record_API" back here.
     */
    @Override
    public void fetchFeeRecord(int caretakerTutorId) {

        getIViewRef().showLoading();
        // Needs a fee record whose id is already set; the caretaker id follows the same -1-to-null
        // rule as create.
        getCompositeDisposable().add(getDataManager()
                .getFeeRecord(getDataManager().getAccessToken(), feeRecord.getId(), caretakerTutorId == -1 ? null : caretakerTutorId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> onFeeRecordFetched(response),
                        throwable -> onFetchError(caretakerTutorId, throwable)));
    }

    private void onFeeRecordFetched(FeeRecordModel response) throws Exception {

        if (!isViewAttached()) return;

        // The fetched record replaces the stored one before the view is told to show the record.
        setFeeRecord(response.getFeeRecord());
        getIViewRef().hideLoading();
        getIViewRef().showFeeRecord();

    }

    private void onFetchError(int caretakerTutorId, Throwable throwable) throws Exception {

        if (!isViewAttached()) return;

        getIViewRef().hideLoading();
        // Only the fetch path tells the view about the failure itself before handing the error to
        // handleError.
        getIViewRef().showFetchError();

        Bundle args = new Bundle();
        args.putInt("CARETAKER_TUTOR_ID", caretakerTutorId);
        handleError(((RetrofitException) throwable), args, "Get_Fee_Record_API");
    }

    /**
     * Deletes the record. Retry maps "Delete_Fee_Record_API" back
     * here.
     */
    @Override
    public void deleteFeeRecord(int caretakerTutorId) {

        getIViewRef().showLoading();
        getCompositeDisposable().add(getDataManager()
                .deleteFeeRecord(getDataManager().getAccessToken(), feeRecord.getId(), caretakerTutorId == -1 ? null : caretakerTutorId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> onDeleteResponse(response),
                        throwable -> onDeleteError(caretakerTutorId, throwable)));

    }

    private void onDeleteResponse(BaseResponseModel response) throws Exception {

        if (!isViewAttached()) return;

        // The toast comes first, then loading is hidden, the deletion reported and the screen
        // closed.
        getIViewRef().showToast("Record deleted successfully !!");

        getIViewRef().hideLoading();
        getIViewRef().showRecordDeleted();
        getIViewRef().closeScreen();
    }

    private void onDeleteError(int caretakerTutorId, Throwable throwable) throws Exception {

        if (!isViewAttached()) return;

        getIViewRef().hideLoading();

        Bundle args = new Bundle();
        args.putInt("CARETAKER_TUTOR_ID", caretakerTutorId);
        handleError(((RetrofitException) throwable), args, "Delete_Fee_Record_API");
    }

    /**
     * Sends an update of the record. Retry maps "Update_Fee_Record_API" back here.
     */
    @Override
    public void updateFeeRecord(int caretakerTutorId) {

        getIViewRef().showLoading();
        getCompositeDisposable().add(getDataManager()
                .updateFeeRecord(getDataManager().getAccessToken(), getUpdateRequestBody(), caretakerTutorId == -1 ? null : caretakerTutorId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> onUpdateResponse(response),
                        throwable -> onUpdateError(caretakerTutorId, throwable)));

    }

    private void onUpdateResponse(FeeRecordCreateResponse response) throws Exception {

        if (!isViewAttached()) return;

        // Unlike create, a successful update ignores the response body and always closes the
        // screen.
        getIViewRef().showToast("Record updated successfully !!");

        getIViewRef().hideLoading();
        getIViewRef().closeScreen();
    }

    private void onUpdateError(int caretakerTutorId, Throwable throwable) throws Exception {

        if (!isViewAttached()) return;

        getIViewRef().hideLoading();

        Bundle args = new Bundle();
        args.putInt("CARETAKER_TUTOR_ID", caretakerTutorId);
        handleError(((RetrofitException) throwable), args, "Update_Fee_Record_API");

    }

    private JsonObject getUpdateRequestBody() {

        JsonObject requestBody = new JsonObject();
        // The update body carries the record id plus discount, amount and handling fee payer type;
        // students, name, GST type and joining date are not sent.
        requestBody.addProperty("id", feeRecord.getId());
        requestBody.addProperty("discount", feeRecord.getDiscount());
        requestBody.addProperty("amount", feeRecord.getDiscountedAmount());

        requestBody.addProperty("handlingFeePayerType", feeRecord.getHandlingFeePayerType());

        JsonArray instalmentArr = new JsonArray();
        for (FeeRecordInstalment feeRecordInstalment : feeRecord.getInstalments()) {
            JsonObject instalmentObject = new JsonObject();
            // Only instalments that already exist on the server carry an id and paid state
            if (feeRecordInstalment.getId() != 0) {
                instalmentObject.addProperty("id", feeRecordInstalment.getId());
                instalmentObject.addProperty("isPaid", feeRecordInstalment.getIsPaid());
            }
            instalmentObject.addProperty("instalmentAmount", feeRecordInstalment.getDiscountedAmount());
            if (!TextUtils.isEmpty(feeRecordInstalment.getRemarks())) {
                instalmentObject.addProperty("remarks", feeRecordInstalment.getRemarks());
            }
            instalmentObject.addProperty("dueDate", feeRecordInstalment.getDueDate());
            instalmentObject.addProperty("isActive", feeRecordInstalment.getIsActive());
            instalmentObject.addProperty("ezEMIActive", feeRecordInstalment.getEzEMIActive());

            instalmentArr.add(instalmentObject);
        }

        requestBody.add("instalments", instalmentArr);

        return requestBody;
    }

    @Override
    public void retryApiCall(Bundle args, String apiName) {

        // Re-issues the request that failed, identified by its API name
        switch (apiName) {

            case "Create_Fee_Record_API":
                createFeeRecord(args.getInt("CARETAKER_TUTOR_ID"));
                break;
            case "Delete_Fee_Record_API":
                deleteFeeRecord(args.getInt("CARETAKER_TUTOR_ID"));
                break;
            case "Get_Fee_Record_API":
                fetchFeeRecord(args.getInt("CARETAKER_TUTOR_ID"));
                break;
            case "Update_Fee_Record_API":
                updateFeeRecord(args.getInt("CARETAKER_TUTOR_ID"));
                break;
        }

    }
}
