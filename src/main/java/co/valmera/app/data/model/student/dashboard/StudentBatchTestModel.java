/*
 * Response whose "data" key is a JSON array, read straight into a list of StudentBatchTest with no
 * wrapping object. The list is null if "data" is missing.
 */
package co.valmera.app.data.model.student.dashboard;

import co.valmera.app.data.model.base.BaseResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StudentBatchTestModel extends BaseResponseModel {

    @Expose
    @SerializedName("data")
    private ArrayList<StudentBatchTest> testsList;

    public ArrayList<StudentBatchTest> getTestsList() {
        return testsList;
    }

    public void setTestsList(ArrayList<StudentBatchTest> testsList) {
        this.testsList = testsList;
    }
}
