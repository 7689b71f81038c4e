/*
 * Student account variant of UserLoginDetails. It adds course, institution, the linked parent
 * users and the student id, each read by Gson under the matching public key constant. Any field
 * whose key is missing keeps its default: null for the strings and the list, 0 for studentId.
 */
package co.valmera.app.data.model.login_signup_otp;

import co.valmera.app.data.model.base.UserBaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StudentLoginDetails extends UserLoginDetails {
    /**
     * Public so that other code can read or write these JSON keys by the same names the
     * annotations use.
     */
    public static final String COURSE_KEY = "course";
    public static final String INSTITUTION_KEY = "institution";
    public static final String PARENTS_KEY = "parents";
    public static final String STUDENT_ID_KEY = "studentId";

    @SerializedName(COURSE_KEY)
    @Expose
    private String course;

    @SerializedName(INSTITUTION_KEY)
    @Expose
    private String institution;

    /**
     * Null, not empty, when "parents" is absent, because the field has no initializer.
     */
    @SerializedName(PARENTS_KEY)
    @Expose
    private ArrayList<UserBaseModel> parents;

    @SerializedName(STUDENT_ID_KEY)
    @Expose
    private int studentId;

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public String getInstitution() {
        return institution;
    }

    public void setInstitution(String institution) {
        this.institution = institution;
    }

    public ArrayList<UserBaseModel> getParents() {
        return parents;
    }

    public void setParents(ArrayList<UserBaseModel> parents) {
        this.parents = parents;
    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }
}
