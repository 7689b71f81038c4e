/*
 * Maps a response whose "data" key is a bare JSON array of students to a list of StudentBaseModel.
 * It does not extend BaseResponseModel, so it carries none of that class's fields.
 */
package co.valmera.app.data.model.studentlist;

import co.valmera.app.data.model.base.StudentBaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StudentsArrayModel {

    @Expose
    @SerializedName("data")
    private ArrayList<StudentBaseModel> studentsList;

    public ArrayList<StudentBaseModel> getStudentsList() {
        return studentsList;
    }

    public void setStudentsList(ArrayList<StudentBaseModel> studentsList) {
        this.studentsList = studentsList;
    }
}
