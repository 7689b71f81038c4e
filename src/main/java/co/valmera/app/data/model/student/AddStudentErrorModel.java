/*
 * Error response for adding students. Its "data" object holds two lists of StudentBaseModel, read
 * from the keys "duplicateStudents" and "invalidContacts", so the rejected entries come back
 * grouped by the reason the server gives.
 */
package co.valmera.app.data.model.student;

import co.valmera.app.data.model.base.BaseResponseModel;
import co.valmera.app.data.model.base.StudentBaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AddStudentErrorModel extends BaseResponseModel {

    @Expose
    @SerializedName("data")
    private AddStudentError addStudentError;

    public AddStudentError getAddStudentError() {
        return addStudentError;
    }

    public void setAddStudentError(AddStudentError addStudentError) {
        this.addStudentError = addStudentError;
    }

    /**
     * Each list is null when its key is missing from the JSON, but an empty JSON array gives an
     * empty list. Callers need to check both lists for null before iterating.
     */
    public class AddStudentError {
        @Expose
        @SerializedName("duplicateStudents")
        private ArrayList<StudentBaseModel> duplicateStudents;

        @Expose
        @SerializedName("invalidContacts")
        private ArrayList<StudentBaseModel> invalidContacts;

        public AddStudentError() {
        }

        public ArrayList<StudentBaseModel> getDuplicateStudents() {
            return duplicateStudents;
        }

        public void setDuplicateStudents(ArrayList<StudentBaseModel> duplicateStudents) {
            this.duplicateStudents = duplicateStudents;
        }

        public ArrayList<StudentBaseModel> getInvalidContacts() {
            return invalidContacts;
        }

        public void setInvalidContacts(ArrayList<StudentBaseModel> invalidContacts) {
            this.invalidContacts = invalidContacts;
        }
    }
}
