/*
 * Response wrapper whose JSON "data" object is parsed into a BatchStats, while the shared response
 * fields come from BaseResponseModel.
 */
package co.valmera.app.data.model.tests.stats;

import co.valmera.app.data.model.base.BaseResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BatchStatsModel extends BaseResponseModel {

    @Expose
    @SerializedName("data")
    private BatchStats batchStats;

    public BatchStats getBatchStats() {
        return batchStats;
    }

    public void setBatchStats(BatchStats batchStats) {
        this.batchStats = batchStats;
    }
}
