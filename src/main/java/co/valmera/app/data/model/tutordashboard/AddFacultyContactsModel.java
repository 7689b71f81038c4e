/*
 * Reads the outcome of adding faculty contacts: the "data" object lands in the inner
 * AddFacultyError, which holds the duplicate tutors and invalid contacts as TutorBaseModel lists
 * and the "coownersDataAddedNow" entries as NameId. Unlike the other response models here it does
 * not extend BaseResponseModel, so "data" is the only key this class binds.
 */
package co.valmera.app.data.model.tutordashboard;

import co.valmera.app.data.model.base.NameId;
import co.valmera.app.data.model.base.TutorBaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AddFacultyContactsModel {

    @SerializedName("data")
    @Expose
    private AddFacultyError addFacultyError;

    public AddFacultyError getAddFacultyError() {
        return addFacultyError;
    }

    public void setAddFacultyError(AddFacultyError addFacultyError) {
        this.addFacultyError = addFacultyError;
    }

    /**
     * Non-static inner class, so building one in code needs an enclosing AddFacultyContactsModel.
     * Each list stays null when its key is missing, and the getters return the stored lists
     * themselves.
     */
    public class AddFacultyError {

        /**
         * Filled from "duplicateTutors", even though the field and its accessors say
         * duplicateFaculty; keep the annotation when renaming.
         */
        @SerializedName("duplicateTutors")
        @Expose
        private ArrayList<TutorBaseModel> duplicateFaculty;

        @SerializedName("invalidContacts")
        @Expose
        private ArrayList<TutorBaseModel> invalidContacts;

        @SerializedName("coownersDataAddedNow")
        @Expose
        private ArrayList<NameId> coownersDataAddedNow;

        /**
         * @return The duplicateFaculty
         */
        public ArrayList<TutorBaseModel> getDuplicateFaculty() {
            return duplicateFaculty;
        }

        /**
         * @param data The duplicateFaculty
         */
        public void setDuplicateFaculty(ArrayList<TutorBaseModel> data) {
            this.duplicateFaculty = data;
        }

        public ArrayList<TutorBaseModel> getInvalidContacts() {
            return invalidContacts;
        }

        public void setInvalidContacts(ArrayList<TutorBaseModel> invalidContacts) {
            this.invalidContacts = invalidContacts;
        }

        public ArrayList<NameId> getCoownersDataAddedNow() {
            return coownersDataAddedNow;
        }

        public void setCoownersDataAddedNow(ArrayList<NameId> coownersDataAddedNow) {
            this.coownersDataAddedNow = coownersDataAddedNow;
        }


    }
}
