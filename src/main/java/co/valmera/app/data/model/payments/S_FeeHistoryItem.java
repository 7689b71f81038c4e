/*
 * Fee history entry that adds the batch owner's name, read from the JSON key "batchOwnerName", and
 * reports it through the getMainName override of FeeHistoryItem.
 */
package co.valmera.app.data.model.payments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class S_FeeHistoryItem extends FeeHistoryItem {
    @Expose
    @SerializedName("batchOwnerName")
    private String batchOwnerName;

    /**
     * Returns null when the response lacked batchOwnerName.
     */
    @Override
    public String getMainName() {
        return getBatchOwnerName();
    }

    public String getBatchOwnerName() {
        return batchOwnerName;
    }

    public void setBatchOwnerName(String batchOwnerName) {
        this.batchOwnerName = batchOwnerName;
    }
}
