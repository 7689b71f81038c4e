/*
 * Gson reads the record's id from the "id" key; when that key is missing, the int stays 0.
 */
package co.valmera.app.ui.tutor.feemanagement.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The details of a fee record just created.
 */
public class FeeRecordDetailsModel {

    @SerializedName("id")
    @Expose
    private int id;

    public int getId() {
        return id;
    }
}
