/*
 * Gson maps the response's "data" array to a list of CourseBatches. Any other parts of the
 * response are left to BaseResponseModel.
 */
package co.valmera.app.data.model.batch.batchesWithCoursename;

import co.valmera.app.data.model.base.BaseResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CourseBatchesModel extends BaseResponseModel {

    /**
     * Stays null if the response has no "data" key. Callers should check for null before
     * iterating.
     */
    @Expose
    @SerializedName("data")
    private ArrayList<CourseBatches> courseBatches;

    public ArrayList<CourseBatches> getCourseBatches() {
        return courseBatches;
    }

    public void setCourseBatches(ArrayList<CourseBatches> courseBatches) {
        this.courseBatches = courseBatches;
    }

}
