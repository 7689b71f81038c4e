/*
 * Gives the tutor-side fee history row. Gson fills studentName from the JSON, and getMainName
 * returns it so that shared fee history code can label the row without knowing which side it is
 * on.
 */
package co.valmera.app.data.model.payments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Fee history row of the tutor's list, shown under the student's name.
 */
public class T_FeeHistoryItem extends FeeHistoryItem {
    @Expose
    @SerializedName("studentName")
    private String studentName;

    /**
     * Returns null if the JSON had no studentName.
     */
    @Override
    public String getMainName() {
        return studentName;
    }
}
