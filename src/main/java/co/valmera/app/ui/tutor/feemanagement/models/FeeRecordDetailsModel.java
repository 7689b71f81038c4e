package co.valmera.app.ui.tutor.feemanagement.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * How many records a create made, and how many selected students were left out because they
 * already hold a record of that structure.
 */
public class FeeRecordDetailsModel {
    @Expose
    @SerializedName("created")
    private int created;

    @Expose
    @SerializedName("skipped")
    private int skipped;

    public int getCreated() {
        return created;
    }

    public int getSkipped() {
        return skipped;
    }
}
