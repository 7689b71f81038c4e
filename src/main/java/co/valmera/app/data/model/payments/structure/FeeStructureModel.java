/*
 * Wraps a response whose "data" JSON member is an array of FeeStructure records, which Gson turns
 * into an ArrayList; the class only holds that list.
 */
package co.valmera.app.data.model.payments.structure;

import co.valmera.app.data.model.base.BaseResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FeeStructureModel extends BaseResponseModel {

    @SerializedName("data")
    @Expose
    private ArrayList<FeeStructure> structures;

    public ArrayList<FeeStructure> getStructures() {
        return structures;
    }

    public void setStructures(ArrayList<FeeStructure> structures) {
        this.structures = structures;
    }
}
