/*
 * Drives the tutor's sign-up screen: it pages and searches the sign-up list, loads batches, and
 * adds students to batches one at a time, in bulk or from phone contacts. Every public action
 * shows progress, builds its request, subscribes on the io scheduler, observes on the ui scheduler
 * and registers with the shared CompositeDisposable. A private success and error pair then returns
 * early if the view has detached, hides progress and updates the view. Each error handler packs
 * the call's arguments into a Bundle under a tag for handleApiError, and retryApiCall reads the
 * same keys back to rerun the matching call. Paging state in offset, hasMoreData and loading
 * persists between loadSignUps calls.
 */
package co.valmera.app.ui.tutor.signups;

import android.os.Bundle;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.base.BaseResponseModel;
import co.valmera.app.data.model.base.BatchBaseModel;
import co.valmera.app.data.model.batch.list.BatchBaseListModel;
import co.valmera.app.data.model.contact.ContactModel;
import co.valmera.app.data.model.signups.SignUpsModel;
import co.valmera.app.data.model.student.AddStudentErrorModel;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.base.BasePresenter;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.DateUtils2;
import co.valmera.app.utils.rx.SchedulerProvider;
import co.valmera.app.utils.ShareUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SignUpsPresenter<V extends SignUpsView> extends BasePresenter<V> implements SignUpsMvpPresenter<V> {

    private boolean pendingRefresh = false;
    private boolean alreadyLoaded = false;
    private String batchCode = null;

    /**
     * Number of sign-ups already paged in, sent as the offset when no search query is given;
     * resetOffset sets it to 0 and each full page of 20 moves it on by 20.
     */
    private int offset = 0;

    /**
     * False once a page returns fewer than 20 rows; resetOffset sets it back to true. The view
     * reads it through getHasMoreData.
     */
    private boolean hasMoreData =true;

    /**
     * Set through setLoading; loadSignUps sets it to true before each request is sent.
     */
    private boolean loading = false;

    /**
     * Hands all three dependencies to BasePresenter, where getDataManager, getSchedulerProvider
     * and getCompositeDisposable read them back.
     */
    @Inject
    public SignUpsPresenter(DataManager dataManager,
                            SchedulerProvider schedulerProvider,
                            CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }
    /**
     * Fetches one page of sign-ups, or search results when searchQ is non-null, and hands them to
     * the view. Only sort value 1 is sent; any other sort sends null. A search sends null for both
     * page size and offset, so it is not paged by these fields, while a plain load sends size 20
     * and the current offset, e.g. the third page sends 20 and 40.
     */
    @Override
    public void loadSignUps(boolean clear, int sort, String searchQ) {
        getMvpView().showProgress();
        setLoading(true);
        // Clearing must reset paging before the request is built so the first page is asked for
        // with offset 0.
        if (clear){
            resetOffset();
        }
        getCompositeDisposable().add(getDataManager()
                .fetchSignUps(getDataManager().getAccessToken(),
                        sort == 1? 1 : null, searchQ==null? 20 : null,
                        searchQ==null? offset: null, searchQ,1)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(signUpsModel -> onSignUpsLoaded(searchQ,clear,signUpsModel),throwable -> onSignUpsError(clear,searchQ,throwable)));
    }

    private void onSignUpsLoaded(String sq, boolean clear,SignUpsModel signUpsModel) throws Exception {
        if(!isViewAttached())
            return;

        // A short page marks the end of the list and leaves offset where it is; a full page
        // advances it. Example: offset 0 returns 20 rows, so offset becomes 20 and more data is
        // allowed; the next call returns 7 rows, so hasMoreData turns false and offset stays 20.
        // The check runs for search results too.
        if(signUpsModel.getSignUps().getUsersList().size() < 20){
            setHasMoreData(false);
        }else{
            setHasMoreData(true);
            offset+=20;
        }

        getMvpView().hideProgress();
        // Search mode follows whether a query was sent, not whether it found anything.
        getMvpView().setSearchMode(sq != null);
        getMvpView().showSignUps(clear,signUpsModel);
    }

    private void onSignUpsError(boolean clear, String sq, Throwable throwable) throws Exception {
        if(!isViewAttached()){
            return;
        }

        getMvpView().hideProgress();
        // These keys and the API_SIGN_UPS tag must match the reads in retryApiCall.
        Bundle bundle = new Bundle();
        bundle.putBoolean("PARAM_TO_CLEAR", clear);
        bundle.putString("PARAM_SEARCH_QUERY", sq);
        handleApiError((RetrofitException)throwable,bundle, "API_SIGN_UPS");
    }

    /**
     * Puts paging back to the first page and lets the view ask for more again.
     */
    private void resetOffset(){
        offset=0;
        setHasMoreData(true);
    }


    @Override
    public boolean getHasMoreData() {
        return hasMoreData;
    }

    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }

    @Override
    public boolean getLoading() {
        return loading;
    }

    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Loads the batches the tutor can manage students in, filtered by the permission value for
     * managing students and the offline course type; the result goes to showBatches without
     * paging.
     */
    @Override
    public void loadBatches() {
        getMvpView().showProgress();
        getCompositeDisposable().add(getDataManager()
                .loadBatches(getDataManager().getAccessToken(), AppHelper.RolePermission.CAN_MANAGE_STUDENTS.getValue(),ShareUtils.CourseType.OFFLINE.getValue())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(batchBaseListModel -> onBatchesLoaded(batchBaseListModel),throwable -> onBatchesError(throwable)));
    }

    private void onBatchesLoaded(BatchBaseListModel batchBaseListModel) throws Exception {
        if (!isViewAttached())
            return;

        getMvpView().hideProgress();
        getMvpView().showBatches(batchBaseListModel.getData());
    }

    private void onBatchesError(Throwable th) throws Exception {
        if (!isViewAttached())
            return;

        getMvpView().hideProgress();
        handleApiError((RetrofitException) th, null, "BATCH_LIST_API");
    }


    /**
     * Adds the given students to one batch. It calls the same data-manager method as
     * addStudentsToMultipleBatches, with a body that lists one batch id and no unselected
     * students.
     */
    @Override
    public void addStudentsToBatch(int newStudents,ArrayList<Integer> ids,int batchId) {
        getMvpView().showProgress();

        JsonObject jsonObject = buildSingleBatchRequest(newStudents, ids, batchId);

        getCompositeDisposable().add(getDataManager()
                .addStudentsToBatch(getDataManager().getAccessToken(),jsonObject)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(baseResponseModel -> onAddStudentsSuccess(baseResponseModel),throwable -> onAddStudentsError(newStudents,ids,batchId, throwable)));
    }

    /**
     * Shows the server's message before finishing the add flow; the same sequence follows success
     * in addStudentsToMultipleBatches and addStudent.
     */
    private void onAddStudentsSuccess(BaseResponseModel response) throws Exception {
        if (!isViewAttached())
            return;

        getMvpView().hideProgress();

        getMvpView().showToast(response.getMessage());
        getMvpView().finishAddStudents();
        getMvpView().onSessionExpired();
    }

    /**
     * The ids arrive as a raw ArrayList. PARAM_SELECTED_BATCH_IDS holds a single int here but a
     * list in onAddMultipleBatchesError; retryApiCall reads it with getInt or getIntegerArrayList
     * by tag, so each key must stay paired with its tag.
     */
    private void onAddStudentsError(int newStudents,ArrayList ids,int batchId,Throwable e) throws Exception {
        if (!isViewAttached())
            return;

        getMvpView().hideProgress();
        Bundle bundle = new Bundle();
        bundle.putInt("PARAM_NEW_STUDENTS",newStudents);
        bundle.putIntegerArrayList("PARAM_SELECTED_IDS",ids);
        bundle.putInt("PARAM_SELECTED_BATCH_IDS",batchId);
        handleApiError((RetrofitException) e, bundle, "API_ADD_MULITPLE_STUDENT_IN_SINGLE_BATCH");
    }

    /**
     * Adds students to several batches at once; isAllSelected and both id lists are passed through
     * to the request body as given.
     */
    @Override
    public void addStudentsToMultipleBatches(int newStudents, boolean isAllSelected, ArrayList<Integer> students, ArrayList<Integer> unselectedStudents, ArrayList<Integer> batchIds) {
        getMvpView().showProgress();
        JsonObject jsonObject = buildMultipleBatchesRequest(newStudents,isAllSelected,students,unselectedStudents,batchIds);
        getCompositeDisposable().add(getDataManager()
                .addStudentsToBatch(getDataManager().getAccessToken(),jsonObject)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(baseResponseModel -> onAddMultipleBatchesSuccess(baseResponseModel),throwable -> onAddMultipleBatchesError(newStudents,isAllSelected,students,unselectedStudents,batchIds, throwable)));
    }

    private void onAddMultipleBatchesSuccess(BaseResponseModel response) throws Exception {
        if (!isViewAttached())
            return;

        getMvpView().hideProgress();

        getMvpView().showToast(response.getMessage());
        getMvpView().finishAddStudents();
        getMvpView().onSessionExpired();
    }

    /**
     * Stores all five arguments so retryApiCall can rebuild the same call under the multiple-batch
     * tag.
     */
    private void onAddMultipleBatchesError(int newStudents,boolean isAllSelected,ArrayList students,ArrayList unselectedStudents,ArrayList batchIds,Throwable e) throws Exception {
        if (!isViewAttached())
            return;

        getMvpView().hideProgress();
        Bundle bundle = new Bundle();
        bundle.putInt("PARAM_NEW_STUDENTS",newStudents);
        bundle.putBoolean("PARAM_IS_ALL_SELECTED",isAllSelected);
        bundle.putIntegerArrayList("PARAM_SELECTED_IDS",students);
        bundle.putIntegerArrayList("PARAM_UNSELECTED_IDS",unselectedStudents);
        bundle.putIntegerArrayList("PARAM_SELECTED_BATCH_IDS",batchIds);
        handleApiError((RetrofitException) e, bundle, "API_ADD_MULITPLE_STUDENT_IN_MULTIPLE_BATCH");
    }

    /**
     * Adds one student by name and mobile to every batch in batchBaseModels. A null request means
     * the mobile failed validation: progress is hidden and the view shows the mobile error without
     * any network call.
     */
    public void addStudent(String name,String mobile,ArrayList<BatchBaseModel> batchBaseModels){
        getMvpView().showProgress();
        JsonObject jsonObject = buildAddStudentRequest(name,mobile,batchBaseModels);

        //Invalid mobile number
        if(jsonObject == null) {
            getMvpView().hideProgress();
            getMvpView().showInvalidMobileError();
            return;
        }

        getCompositeDisposable().add(getDataManager()
                .addStudent(getDataManager().getAccessToken(),jsonObject)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(baseResponseModel -> onAddStudentSuccess(baseResponseModel),throwable -> onAddStudentError(name,mobile,batchBaseModels, throwable)));
    }

    private void onAddStudentSuccess(BaseResponseModel response) throws Exception {
        if (!isViewAttached())
            return;

        getMvpView().hideProgress();
        getMvpView().showToast(response.getMessage());
        getMvpView().finishAddStudents();
        getMvpView().onSessionExpired();
    }

    /**
     * Batches are stored as a parcelable list so a retry can resend them unchanged.
     */
    private void onAddStudentError(String name, String mobile, ArrayList<BatchBaseModel> batches, Throwable e) throws Exception {
        if (!isViewAttached())
            return;

        getMvpView().hideProgress();

        Bundle bundle = new Bundle();
        bundle.putString("PARAM_NAME", name);
        bundle.putString("PARAM_MOBILE", mobile);
        bundle.putParcelableArrayList("PARAM_BATCHES",batches);

        handleApiError((RetrofitException) e, bundle, "API_ADD_STUDENT");

    }

    /**
     * Builds the body for a bulk add. A null list becomes an empty JSON array, so the body always
     * carries all five keys. Example: students [3, 5], unselectedStudents null and batchIds [9]
     * give selected [3,5], unSelected [] and batchIds [9].
     */
    private JsonObject buildMultipleBatchesRequest(int newStudents, boolean isAllSelected, List<Integer> students, List<Integer> unselectedStudents, List<Integer> batchIds) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("newStudents",newStudents);
        jsonObject.addProperty("isAllSelected",isAllSelected);

        JsonArray studentIdArray = new JsonArray();
        if(students != null) {
            for (Integer id : students) {
                studentIdArray.add(id);
            }
        }

        jsonObject.add("selected",studentIdArray);

        JsonArray unselectedStudentsArray = new JsonArray();
        if(unselectedStudents != null) {
            for (Integer id : unselectedStudents) {
                unselectedStudentsArray.add(id);
            }
        }
        jsonObject.add("unSelected",unselectedStudentsArray);

        JsonArray batchArray = new JsonArray();
        if(batchIds != null) {
            for (Integer id : batchIds) {
                batchArray.add(id);
            }
        }

        jsonObject.add("batchIds",batchArray);

        return jsonObject;
    }

    /**
     * Builds the same body shape as buildMultipleBatchesRequest for one batch: isAllSelected is
     * false, unSelected is empty and batchIds holds only batchId.
     */
    private JsonObject buildSingleBatchRequest(int newStudents,List<Integer> students,int batchId){
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("newStudents",newStudents);
        jsonObject.addProperty("isAllSelected",false);

        JsonArray studentIdArray = new JsonArray();
        if(students != null) {
            for (Integer id : students) {
                studentIdArray.add(id);
            }
        }

        jsonObject.add("selected",studentIdArray);
        jsonObject.add("unSelected",new JsonArray());

        JsonArray batchArray = new JsonArray();
        batchArray.add(batchId);
        jsonObject.add("batchIds",batchArray);

        return jsonObject;
    }

    /**
     * Collects each batch's code and the name, then validates the mobile; if validation returns
     * null the whole request is dropped and null is returned, which addStudent treats as an
     * invalid number.
     */
    private JsonObject buildAddStudentRequest(String name,String mobile,ArrayList<BatchBaseModel> batchBaseModels){
        JsonObject jsonObject = new JsonObject();

        JsonArray batchArray = new JsonArray();

        for(BatchBaseModel batchBaseModel:batchBaseModels){
            batchArray.add(batchBaseModel.getBatchCode());
        }

        jsonObject.add("batchCodeColl",batchArray);
        jsonObject.addProperty("name",name);

        String validMobile = validateMobile(mobile);

        if(validMobile == null)
            return null;

        jsonObject.addProperty("mobile",validMobile);

        return jsonObject;
    }

    /**
     * Strips spaces and hyphens, then formats the number with the country code read from the
     * view's activity, so the view must be attached. Any non-empty formatted result is returned,
     * whether or not it is 12 characters long; only an empty result gives null.
     */
    private String validateMobile(String mobile){
        String modMobile = mobile.replaceAll(" ","").replaceAll("-","").trim();

        String validMobile = DateUtils2.formatMobileNumber(modMobile, DateUtils2.getCountryCode(getMvpView().getBaseActivity()));

        if (validMobile.length() == 12) {
            return validMobile;
        } else if(validMobile.length() > 0){
            return validMobile;
        }

        return null;
    }

    /**
     * Sends the contacts as one request for the batch named by batchCode, which goes as its own
     * argument rather than inside the body.
     */
    public void addStudentsFromContacts(ArrayList<ContactModel> contactModels,String batchCode) {
        getMvpView().showProgress();
        getCompositeDisposable().add(getDataManager()
                .addStudentFromContacts(getDataManager().getAccessToken(),batchCode,buildContactsRequest(contactModels))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(addStudentErrorModel -> onAddContactsSuccess(addStudentErrorModel),throwable -> onAddContactsError(batchCode,contactModels, throwable)));

    }

    /**
     * A null error object means every contact was added. Otherwise duplicate and invalid contacts
     * are counted together; e.g. 2 duplicates and 1 invalid contact show "3 students could not be
     * added !!", while empty or null lists still report success. onStudentsAdded is called in
     * every branch.
     */
    private void onAddContactsSuccess(AddStudentErrorModel addStudentErrorModel) throws Exception {
        if (!isViewAttached())
            return;

        getMvpView().hideProgress();

        if(addStudentErrorModel.getAddStudentError() == null){
            getMvpView().showToast("Student(s) added successfully !!");
            getMvpView().onStudentsAdded();
        } else {

            ArrayList<co.valmera.app.data.model.base.StudentBaseModel> unsuccessfulStudents = new ArrayList<>();

            if(addStudentErrorModel.getAddStudentError().getDuplicateStudents() != null && addStudentErrorModel.getAddStudentError().getDuplicateStudents().size() > 0)
                unsuccessfulStudents.addAll(addStudentErrorModel.getAddStudentError().getDuplicateStudents());

            if(addStudentErrorModel.getAddStudentError().getInvalidContacts() != null && addStudentErrorModel.getAddStudentError().getInvalidContacts().size() > 0)
                unsuccessfulStudents.addAll(addStudentErrorModel.getAddStudentError().getInvalidContacts());

            if(unsuccessfulStudents.size() > 0)
                getMvpView().showToast(unsuccessfulStudents.size() + " students could not be added !!");
            else
                getMvpView().showToast("Student(s) added successfully !!");

            getMvpView().onStudentsAdded();

        }
    }

    private void onAddContactsError(String batchCode,ArrayList<ContactModel> contactModels,Throwable e) throws Exception {
        if (!isViewAttached())
            return;

        getMvpView().hideProgress();

        Bundle bundle = new Bundle();
        bundle.putString("PARAM_BATCH_CODE", batchCode);
        // The lower-case key must match the read in retryApiCall.
        bundle.putParcelableArrayList("param_contact", contactModels);

        handleApiError((RetrofitException) e, bundle, "Add_Students_Contacts_API");

    }

    /**
     * Builds a studentContacts array with one name and mobile object per contact; no contact is
     * dropped, even when its number does not format.
     */
    private JsonObject buildContactsRequest(ArrayList<ContactModel> contactModels){

        JsonObject jsonObject = new JsonObject();

        JsonArray studentContacts = new JsonArray();
        JsonObject studentContact;

        for (ContactModel contactModel : contactModels) {
            studentContact = new JsonObject();

            //Removed all special characters except space from name
            String name = contactModel.getName().replaceAll("[^a-zA-Z0-9 ]", "").trim();
            // Example: "Ann-Marie O'Neil" is sent as "AnnMarie ONeil".
            studentContact.addProperty("name",name);

            // Keeps digits only, so "98-765 43" becomes "9876543".
            String mobile = contactModel.getMobile().replaceAll("[^0-9]", "").trim();
            String modMobile = DateUtils2.formatMobileNumber(mobile, DateUtils2.getCountryCode(getMvpView().getBaseActivity()));

            // The formatted number is sent only when it is exactly 12 characters; otherwise the
            // digits-only number goes instead.
            if (modMobile.length() == 12) {
                studentContact.addProperty("mobile",modMobile);
                studentContacts.add(studentContact);
            } else {
                studentContact.addProperty("mobile",mobile);
                studentContacts.add(studentContact);
            }
        }

        jsonObject.add("studentContacts", studentContacts);

        return jsonObject;
    }

    /**
     * Reruns the call that failed, using the tag and Bundle keys its error handler stored. A tag
     * not listed here does nothing.
     */
    @Override
    public void retryApiCall(Bundle bundle, String tag) {
        switch (tag) {
            case "API_SIGN_UPS":
                loadSignUps(bundle.getBoolean("PARAM_TO_CLEAR"), 0, bundle.getString("PARAM_SEARCH_QUERY"));
                break;
            case "BATCH_LIST_API":
               loadBatches();
                break;
            case "API_ADD_MULITPLE_STUDENT_IN_SINGLE_BATCH":
                addStudentsToBatch(bundle.getInt("PARAM_NEW_STUDENTS"), bundle.getIntegerArrayList("PARAM_SELECTED_IDS"), bundle.getInt("PARAM_SELECTED_BATCH_IDS"));
                break;
            case "API_ADD_MULITPLE_STUDENT_IN_MULTIPLE_BATCH":
                addStudentsToMultipleBatches(bundle.getInt("PARAM_NEW_STUDENTS"), bundle.getBoolean("PARAM_IS_ALL_SELECTED"), bundle.getIntegerArrayList("PARAM_SELECTED_IDS"), bundle.getIntegerArrayList("PARAM_UNSELECTED_IDS"), bundle.getIntegerArrayList("PARAM_SELECTED_BATCH_IDS"));
                break;
            case "API_ADD_STUDENT":
                addStudent(bundle.getString("PARAM_NAME"), bundle.getString("PARAM_MOBILE"), bundle.getParcelableArrayList("PARAM_BATCHES"));
                break;
            case "Add_Students_Contacts_API":
                addStudentsFromContacts(bundle.getParcelableArrayList("param_contact"), bundle.getString("PARAM_BATCH_CODE"));
                break;
        }
    }
}
