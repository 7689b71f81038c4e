/*
 * The response's "data" object is mapped to a TotalBatches holding two BatchList arrays, one under
 * "totalBatches" and one under "onlineBatches". Any other parts of the response are left to
 * BaseResponseModel.
 */
package co.valmera.app.data.model.batch.list;

import co.valmera.app.data.model.base.BaseResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TotalBatchesModel  extends BaseResponseModel {

    @Expose
    @SerializedName("data")
    private TotalBatches totalBatches;

    public TotalBatches getTotalBatches() {
        return totalBatches;
    }

    public void setTotalBatches(TotalBatches totalBatches) {
        this.totalBatches = totalBatches;
    }

    /**
     * This is a non-static inner class, so creating one with new in Java needs an enclosing
     * TotalBatchesModel instance.
     */
    public class TotalBatches{
        /**
         * Each list is mapped from its own JSON key, and nothing here relates the two. If its key
         * is missing, each list stays null on its own.
         */
        @Expose
        @SerializedName("totalBatches")
        private ArrayList<BatchList> batchesList;

        @Expose
        @SerializedName("onlineBatches")
        private ArrayList<BatchList> onlineBatchList;

        public ArrayList<BatchList> getBatchesList() {
            return batchesList;
        }

        public void setBatchesList(ArrayList<BatchList> batchesList) {
            this.batchesList = batchesList;
        }

        public ArrayList<BatchList> getOnlineBatchList() {
            return onlineBatchList;
        }

        public void setOnlineBatchList(ArrayList<BatchList> onlineBatchList) {
            this.onlineBatchList = onlineBatchList;
        }
    }
}
