/*
 * Gson maps the response's "data" array to a plain list of BatchBaseModel entries. Any other parts
 * of the response are handled by BaseResponseModel.
 */
package co.valmera.app.data.model.batch.list;

import co.valmera.app.data.model.base.BaseResponseModel;
import co.valmera.app.data.model.base.BatchBaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BatchBaseListModel extends BaseResponseModel {

    /**
     * Stays null when "data" is absent from the JSON.
     */
    @Expose
    @SerializedName("data")
    private ArrayList<BatchBaseModel> data;

    public ArrayList<BatchBaseModel> getData() {
        return data;
    }

    public void setData(ArrayList<BatchBaseModel> data) {
        this.data = data;
    }
}
