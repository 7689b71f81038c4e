package co.valmera.app.data.model.batch.list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A co-owner of a batch and what they may do.
 */
public class BatchCoownerSettingsModel {

    @SerializedName("coownerId")
    @Expose
    private int coownerId;

    public int getCoownerId() {
        return coownerId;
    }

    @SerializedName("name")
    @Expose
    private String name;

    public String getName() {
        return name;
    }
}
