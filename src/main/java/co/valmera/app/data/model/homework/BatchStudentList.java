/*
 * Maps one student of a homework's batch, giving the student's id and display name; a missing
 * studentId reads as 0.
 */
package co.valmera.app.data.model.homework;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A student of the batch a homework was given to.
 */
public class BatchStudentList {

    @SerializedName("studentId")
    @Expose
    private int studentId;

    public int getStudentId() {
        return studentId;
    }

    @SerializedName("name")
    @Expose
    private String name;

    public String getName() {
        return name;
    }
}
