/*
 * Sends contacts picked on the device to the server as students, faculty, caretakers, enquiry
 * caretakers or a parent, and turns each reply into toasts, an error list and a screen close or
 * list refresh on the view. Each public add method shows progress, builds a Gson JSON body from
 * the contacts with one of the builder methods, and subscribes on the IO scheduler with results
 * observed on the main scheduler, keeping the subscription in the shared CompositeDisposable.
 * Every result and error handler returns early once the view has detached. On failure the contacts
 * and ids are packed into a Bundle under a tag string, and retryApiCall maps that tag back to the
 * matching add method with the same arguments.
 */
package co.valmera.app.ui.tutor.batchdetails.students.addstudent.addfromcontacts;

import android.os.Bundle;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.base.BaseResponseModel;
import co.valmera.app.data.model.base.NameId;
import co.valmera.app.data.model.base.StudentBaseModel;
import co.valmera.app.data.model.contact.ContactModel;
import co.valmera.app.data.model.student.AddStudentErrorModel;
import co.valmera.app.data.model.tutordashboard.AddFacultyContactsModel;
import co.valmera.app.data.model.videostore.overview.faculty.FacultyAddedResponseModel;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.base.BasePresenter;
import co.valmera.app.utils.DateUtils2;
import co.valmera.app.utils.rx.SchedulerProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

import javax.inject.Inject;

public class AddContactsPresenter<V extends AddContactsView> extends BasePresenter<V> implements AddStudentFromContactsMvpPresenter<V> {

    /**
     * Co-owner entries from the latest faculty-from-contacts reply; starts empty and is replaced,
     * not merged, whenever that reply carries an error object, and getCoOwners hands out this same
     * list.
     */
    private ArrayList<NameId> coOwners = new ArrayList<>();

    /** Batch id of the last faculty-from-contacts request, kept for retrying it. */
    private int lastFacultyBatchId;

    /** Faculty id of the last faculty-by-id request, kept for retrying it. */
    private int lastFacultyId;

    @Inject
    public AddContactsPresenter(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    /**
     * Posts the caretaker JSON with the stored access token; the error lambda keeps the original
     * contacts list so a retry can rebuild the same request.
     */
    @Override
    public void addCaretakersFromContacts(ArrayList<ContactModel> contacts) {
        getView().showProgress();
        getCompositeDisposable().add(getDataManager().addCaretakers(getDataManager().getAccessToken(), buildCaretakerContactsJson(contacts))
                .subscribeOn(getSchedulerProvider().getIoScheduler())
                .observeOn(getSchedulerProvider().getMainScheduler())
                .subscribe(this::onCaretakersAdded, throwable -> {
                    // The reply can arrive after the view has gone, so the view is not touched
                    // then.
                    if (!isViewAttached()) {
                        return;
                    }
                    getView().hideProgress();
                    // The bundle key and the tag below must match the case in retryApiCall that
                    // re-sends these contacts.
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("param_contact", contacts);
                    // The cast requires every failure reaching this handler to be a
                    // RetrofitException.
                    handleApiError((RetrofitException) throwable, bundle, "ADD_CARETAKER_FROM_CONTACTS_API");
                }));
    }

    /**
     * Both outcomes end the same way, clearing the error list, closing the add screen and
     * refreshing caretakers; only the toast differs, and the caretaker error entries are never
     * handed to the view.
     */
    private void onCaretakersAdded(AddFacultyContactsModel model ) {
        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        if (model.getAddFacultyError() == null) {
            getView().showToast("Caretakers added successfully!");
            getView().showErrorList(null);
            getView().closeAddScreen();
            getView().refreshCaretakers();
        } else {
            // Counts duplicates plus invalid contacts, skipping each list when null or empty; for
            // example 2 duplicates and 1 invalid contact give the toast "3 caretakers could not be
            // added!".
            ArrayList<Object> errorList = new ArrayList<>();
            if (model.getAddFacultyError().getDuplicateFaculty() != null && model.getAddFacultyError().getDuplicateFaculty().size() > 0)
                errorList.addAll(model.getAddFacultyError().getDuplicateFaculty());
            if (model.getAddFacultyError().getInvalidContacts() != null && model.getAddFacultyError().getInvalidContacts().size() > 0)
                errorList.addAll(model.getAddFacultyError().getInvalidContacts());

            if (errorList.size() > 0) {
                getView().showToast(errorList.size() + " caretakers could not be added!");
                getView().showErrorList(null);
                getView().closeAddScreen();
                getView().refreshCaretakers();
            } else {
                getView().showErrorList(null);
                getView().closeAddScreen();
                getView().refreshCaretakers();
            }
        }
    }

    /**
     * Same flow as addCaretakersFromContacts against the enquiry endpoint, sharing its JSON
     * builder; its own retry tag routes a retry back here.
     */
    @Override
    public void addEnquiryCaretakers(ArrayList<ContactModel> contacts) {
        getView().showProgress();
        getCompositeDisposable().add(getDataManager().addEnquiryCaretakers(getDataManager().getAccessToken(), buildCaretakerContactsJson(contacts))
                .subscribeOn(getSchedulerProvider().getIoScheduler())
                .observeOn(getSchedulerProvider().getMainScheduler())
                .subscribe(this::onEnquiryCaretakersAdded, throwable -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    getView().hideProgress();
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("param_contact", contacts);
                    handleApiError((RetrofitException) throwable, bundle, "ADD_ENQUIRY_CARETAKER_FROM_CONTACTS_API");
                }));
    }

    /**
     * Mirrors onCaretakersAdded but refreshes the enquiry caretaker list instead.
     */
    private void onEnquiryCaretakersAdded(AddFacultyContactsModel model ) {
        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        if (model.getAddFacultyError() == null) {
            getView().showToast("Caretakers added successfully!");
            getView().showErrorList(null);
            getView().closeAddScreen();
            getView().refreshEnquiryCaretakers();
        } else {
            ArrayList<Object> errorList = new ArrayList<>();
            if (model.getAddFacultyError().getDuplicateFaculty() != null && model.getAddFacultyError().getDuplicateFaculty().size() > 0)
                errorList.addAll(model.getAddFacultyError().getDuplicateFaculty());
            if (model.getAddFacultyError().getInvalidContacts() != null && model.getAddFacultyError().getInvalidContacts().size() > 0)
                errorList.addAll(model.getAddFacultyError().getInvalidContacts());

            if (errorList.size() > 0) {
                getView().showToast(errorList.size() + " caretakers could not be added!");
                getView().showErrorList(null);
                getView().closeAddScreen();
                getView().refreshEnquiryCaretakers();
            } else {
                getView().showErrorList(null);
                getView().closeAddScreen();
                getView().refreshEnquiryCaretakers();
            }
        }
    }

    /**
     * The batch code is read from the view at call time, so a retry uses whatever code the view
     * returns at that moment.
     */
    @Override
    public void addStudentsFromContacts(ArrayList<ContactModel> contacts) {
        getView().showProgress();
        getCompositeDisposable().add(getDataManager().addStudents(getDataManager().getAccessToken(), getView().getBatchCode(), buildStudentContactsJson(contacts))
                .subscribeOn(getSchedulerProvider().getIoScheduler())
                .observeOn(getSchedulerProvider().getMainScheduler())
                .subscribe(this::handleStudentAddResponse, throwable -> onStudentAddError(contacts, throwable)));
    }

    /**
     * Unlike the faculty and caretaker handlers, the combined duplicate and invalid students are
     * handed to the view's error list; the add screen closes in every branch.
     */
    private void handleStudentAddResponse(AddStudentErrorModel model ) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        if (model.getAddStudentError() == null) {
            getView().showToast("Student(s) added successfully !!");
            getView().showErrorList(null);
            getView().closeAddScreen();
        } else {
            ArrayList<StudentBaseModel> errorList = new ArrayList<>();
            if (model.getAddStudentError().getDuplicateStudents() != null && model.getAddStudentError().getDuplicateStudents().size() > 0)
                errorList.addAll(model.getAddStudentError().getDuplicateStudents());
            if (model.getAddStudentError().getInvalidContacts() != null && model.getAddStudentError().getInvalidContacts().size() > 0)
                errorList.addAll(model.getAddStudentError().getInvalidContacts());

            if (errorList.size() > 0) {
                getView().showToast(errorList.size() + " contacts could not be added !!");
                getView().showErrorList(errorList);
                getView().closeAddScreen();
            } else {
                getView().showErrorList(null);
                getView().closeAddScreen();
            }
        }
    }

    /**
     * Stores the original contacts list rather than the built JSON, so a retry runs the number
     * filtering again.
     */
    private void onStudentAddError(ArrayList<ContactModel> list, Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("param_contact", list);
        handleApiError((RetrofitException) throwable, bundle, "Add_Students_Contacts_API");
    }

    /**
     * Builds {"studentContacts": [...]} with each name cut to letters, digits and spaces and each
     * mobile cut to digits. Numbers under 10 digits are skipped, exactly 10 digits get the prefix
     * 91, the result goes through DateUtils2.formatNumber with the activity's country code, and
     * only a 12-digit result is added. Example: "98765 43210" becomes 9876543210, then
     * 919876543210 before formatting; "12345" is dropped. A dropped contact sends nothing even
     * though its name was already set.
     */
    private JsonObject buildStudentContactsJson(ArrayList<ContactModel> contacts) {
        JsonObject contactsObject = new JsonObject();
        JsonArray contactsArray = new JsonArray();
        for (ContactModel model : contacts) {
            JsonObject contactObj = new JsonObject();
            String cleanName = model.getName().replaceAll("[^a-zA-Z0-9 ]", "").trim();
            contactObj.addProperty("name", cleanName);
            String number = model.getMobile().replaceAll("[^0-9]", "").trim();
            if (number.length() < 10) continue;
            if (number.length() == 10) {
                number = "91" + number;
            }
            number = DateUtils2.formatNumber(number, DateUtils2.getCountryCodeFor(getView().getActivity4()));
            if (number.length() == 12) {
                contactObj.addProperty("mobile", number);
                contactsArray.add(contactObj);
            }
        }
        contactsObject.add("studentContacts", contactsArray);
        return contactsObject;
    }

    /**
     * Same filtering and number rules as buildStudentContactsJson, but the array goes under
     * "tutorContacts"; both faculty add methods use it.
     */
    private JsonObject buildFacultyContactsJson(ArrayList<ContactModel> contacts) {
        JsonObject contactsObject = new JsonObject();
        JsonArray contactsArray = new JsonArray();
        for (ContactModel model : contacts) {
            JsonObject contactObj = new JsonObject();
            String cleanName = model.getName().replaceAll("[^a-zA-Z0-9 ]", "").trim();
            contactObj.addProperty("name", cleanName);
            String number = model.getMobile().replaceAll("[^0-9]", "").trim();
            if (number.length() < 10) continue;
            if (number.length() == 10) {
                number = "91" + number;
            }
            number = DateUtils2.formatNumber(number, DateUtils2.getCountryCodeFor(getView().getActivity4()));
            if (number.length() == 12) {
                contactObj.addProperty("mobile", number);

                contactsArray.add(contactObj);
            }
        }
        contactsObject.add("tutorContacts", contactsArray);
        return contactsObject;
    }

    /**
     * Unlike the other builders, every contact is sent with no length check, and the mobile sits
     * in a nested "contact" object beside the view's country code. Example: "+91 098765 43210"
     * gives 9109876543210 (13 digits), then 09876543210, then 9876543210.
     */
    private JsonObject buildCaretakerContactsJson(ArrayList<ContactModel> contacts) {
        JsonObject contactsObject = new JsonObject();
        JsonArray contactsArray = new JsonArray();
        for (ContactModel model : contacts) {
            JsonObject contactObj = new JsonObject();
            String cleanName = model.getName().replaceAll("[^a-zA-Z0-9 ]", "").trim();
            contactObj.addProperty("name", cleanName);

            JsonObject number = new JsonObject();
            number.addProperty("countryCode", getView().getCountryCode());
            String mobile = model.getMobile().replaceAll("[^0-9]", "").trim();
            mobile = mobile.replace("+91", "");
            // Longer numbers lose a leading "91" country code and then a leading trunk "0"
            if(mobile.length() > 10 ) {
                if (mobile.startsWith("91"))
                    mobile = mobile.substring(2 , mobile.length());

                if (mobile.startsWith("0"))
                    mobile = mobile.substring(1 , mobile.length());
            }

            number.addProperty("mobile", mobile);
            contactObj.add("contact", number);
            contactsArray.add(contactObj);
        }
        contactsObject.add("tutorContacts", contactsArray);
        return contactsObject;
    }

    /**
     * Sends a single contact for the given parentId; both are kept in the error bundle so a retry
     * targets the same parent.
     */
    @Override
    public void addParentContact(ContactModel model, int parentId) {
        getView().showProgress();
        getCompositeDisposable().add(getDataManager().addParent(getDataManager().getAccessToken(), buildParentContactJson(model), parentId)
                .subscribeOn(getSchedulerProvider().getIoScheduler())
                .observeOn(getSchedulerProvider().getMainScheduler())
                .subscribe(this::onParentAdded, throwable -> onParentAddError(model, parentId, throwable)));
    }

    /**
     * The response body is not inspected: any successful reply is reported as added and the parent
     * list refreshed, without closing the add screen.
     */
    private void onParentAdded(BaseResponseModel responseModel) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        getView().showToast("Parent added successfully !!");
        getView().showErrorList(null);
        getView().refreshParents();
    }

    /**
     * Here progress is hidden only after handleApiError returns, the reverse order of the other
     * error handlers.
     */
    private void onParentAddError(ContactModel model, int parentId, Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("param_contact", model);
        bundle.putInt("param_student_id", parentId);
        handleApiError((RetrofitException) throwable, bundle, "Add_Parent_Contacts_API");
        getView().hideProgress();
    }

    /**
     * batchId does not reach the request, which uses the view's batch code; it is only remembered
     * in lastFacultyBatchId for the retry bundle.
     */
    @Override
    public void addFacultyFromContacts(ArrayList<ContactModel> contacts, int batchId) {
        lastFacultyBatchId = batchId;
        getView().showProgress();
        getCompositeDisposable().add(getDataManager().addFaculties(getDataManager().getAccessToken(), getView().getBatchCode(), buildFacultyContactsJson(contacts))
                .subscribeOn(getSchedulerProvider().getIoScheduler())
                .observeOn(getSchedulerProvider().getMainScheduler())
                .subscribe(this::handleFacultyAddResponse, throwable -> onFacultyAddError(contacts, throwable)));
    }

    /**
     * When the reply carries an error object, its co-owners added now replace coOwners before the
     * error lists are counted. Duplicate and invalid faculty only feed the toast count; every
     * branch passes null to showErrorList and closes the screen.
     */
    private void handleFacultyAddResponse(AddFacultyContactsModel model ) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().showToast("Faculty added successfully !!");
        if (model.getAddFacultyError() != null) {
            coOwners = model.getAddFacultyError().getCoownersDataAddedNow();
        }
        getView().showErrorList(null);
        getView().hideProgress();
        if (model.getAddFacultyError() == null) {
            getView().showToast("Faculty added successfully !!");
            getView().showErrorList(null);
            getView().closeAddScreen();
        } else {
            ArrayList<Object> errorList = new ArrayList<>();
            if (model.getAddFacultyError().getDuplicateFaculty() != null && model.getAddFacultyError().getDuplicateFaculty().size() > 0)
                errorList.addAll(model.getAddFacultyError().getDuplicateFaculty());
            if (model.getAddFacultyError().getInvalidContacts() != null && model.getAddFacultyError().getInvalidContacts().size() > 0)
                errorList.addAll(model.getAddFacultyError().getInvalidContacts());

            if (errorList.size() > 0) {
                getView().showToast(errorList.size() + " Faculties could not be added !!");
                getView().showErrorList(null);
                getView().closeAddScreen();
            } else {
                getView().showErrorList(null);
                getView().closeAddScreen();
            }
        }
    }

    private void onFacultyAddError(ArrayList<ContactModel> list, Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("param_contact", list);
        // Read from the field rather than a parameter, so it holds the batch id of the latest
        // addFacultyFromContacts call.
        bundle.putInt("param_batch_id", lastFacultyBatchId);
        // retryApiCall replays the failure through addFacultyFromContacts.
        handleApiError((RetrofitException) throwable, bundle, "Add_Faculty_Contacts_API");
    }

    /**
     * Posts the tutor-contacts JSON against a faculty id instead of a batch code; the add screen
     * stays open and the faculty list is refreshed instead.
     */
    @Override
    public void addFacultyContactsById(ArrayList<ContactModel> contacts, int facultyId) {
        lastFacultyId = facultyId;
        getView().showProgress();
        getCompositeDisposable().add(getDataManager().addFacultyById(getDataManager().getAccessToken(), facultyId, buildFacultyContactsJson(contacts))
                .subscribeOn(getSchedulerProvider().getIoScheduler())
                .observeOn(getSchedulerProvider().getMainScheduler())
                .subscribe(this::handleFacultyByIdResponse, throwable -> onFacultyByIdError(contacts, throwable)));
    }

    /**
     * A null data model counts as full success; otherwise only invalid contacts are counted, for
     * example 2 invalid give "2 Faculties could not be added !!". Every branch refreshes the
     * faculties.
     */
    private void handleFacultyByIdResponse(FacultyAddedResponseModel model ) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        if (model.getFacultyAddedDataModel() == null) {
            getView().showToast("Faculty added successfully !!");
            getView().showErrorList(null);
            getView().refreshFaculties();
        } else {
            ArrayList<Object> errorList = new ArrayList<>();
            if (model.getFacultyAddedDataModel().getInvalidContactsList() != null && model.getFacultyAddedDataModel().getInvalidContactsList().size() > 0)
                errorList.addAll(model.getFacultyAddedDataModel().getInvalidContactsList());

            if (errorList.size() > 0) {
                getView().showToast(errorList.size() + " Faculties could not be added !!");
                getView().showErrorList(null);
                getView().refreshFaculties();
            } else {
                getView().showErrorList(null);
                getView().refreshFaculties();
            }
        }
    }

    private void onFacultyByIdError(ArrayList<ContactModel> list, Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("param_contact", list);
        // Taken from lastFacultyId, the id of the latest addFacultyContactsById call.
        bundle.putInt("param_faculty_id", lastFacultyId);
        // A retry replays the failure through addFacultyContactsById.
        handleApiError((RetrofitException) throwable, bundle, "Add_Faculty_By_Id_Contacts_API");
    }

    /**
     * Builds one flat object with name, mobile and countryCode. A number under 10 digits returns
     * with only the name. After DateUtils2.formatNumber with an empty country code, a 12-digit
     * number starting with 91 and then an 11-digit one starting with 0 lose that prefix; only an
     * exact 10-digit result is sent as mobile, while countryCode is added either way. Example: if
     * formatNumber returns 919876543210 the mobile sent is 9876543210, and 09876543210 also
     * becomes 9876543210.
     */
    private JsonObject buildParentContactJson(ContactModel contact) {
        JsonObject contactObj = new JsonObject();
        String cleanName = contact.getName().replaceAll("[^a-zA-Z0-9 ]", "").trim();
        contactObj.addProperty("name", cleanName);
        String number = contact.getMobile().replaceAll("[^0-9]", "").trim();
        if (number.length() < 10) return contactObj;
        number = DateUtils2.formatNumber(number, "");
        if (number.length() == 12 && number.startsWith("91")) {
            number = number.substring(2, number.length());
        }
        if (number.length() == 11 && number.startsWith("0")) {
            number = number.substring(1, number.length());
        }
        if (number.length() == 10) {
            contactObj.addProperty("mobile", number);
        }

        contactObj.addProperty("countryCode", getView().getCountryCode());
        return contactObj;
    }

    /**
     * Re-runs a failed request from the tag and bundle written by the matching error handler; each
     * tag maps to one add method, and an unknown tag does nothing.
     */
    @Override
    public void retryApiCall(Bundle args, String failApi) {

        switch (failApi) {
            case "Add_Parent_Contacts_API":
                addParentContact(args.getParcelable("param_contact"), args.getInt("param_student_id"));
                break;

            case "Add_Students_Contacts_API":
                addStudentsFromContacts(args.getParcelableArrayList("param_contact"));
                break;

            case "ADD_CARETAKER_FROM_CONTACTS_API":
                addCaretakersFromContacts(args.getParcelableArrayList("param_contact"));
                break;

            case "Add_Faculty_Contacts_API":
                addFacultyFromContacts(args.getParcelableArrayList("param_contact"), args.getInt("param_batch_id"));
                break;

            case "Add_Faculty_By_Id_Contacts_API":
                addFacultyContactsById(args.getParcelableArrayList("param_contact"), args.getInt("param_faculty_id"));
                break;

            case "ADD_ENQUIRY_CARETAKER_FROM_CONTACTS_API":
                addEnquiryCaretakers(args.getParcelableArrayList("param_contact"));
                break;

            default:
                break;

        }
    }

    /**
     * Returns the live field, which the next faculty-from-contacts reply may replace.
     */
    @Override
    public ArrayList<NameId> getCoOwners() {
        return coOwners;
    }
}
