/*
 * The response's "data" object is mapped to a BatchesModel. That object holds a "batches" array of
 * BatchBaseModel and a separate "count" number. Any other parts of the response are left to
 * BaseResponseModel.
 */
package co.valmera.app.data.model.batch.list;

import co.valmera.app.data.model.base.BaseResponseModel;
import co.valmera.app.data.model.base.BatchBaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetBatchesModel extends BaseResponseModel {

    @Expose
    @SerializedName("data")

    private BatchesModel batchesModel;

    public BatchesModel getBatchesModel() {
        return batchesModel;
    }

    public void setBatchesModel(BatchesModel batchesModel) {
        this.batchesModel = batchesModel;
    }

    /**
     * This is a non-static inner class, so creating one with new in Java needs an enclosing
     * GetBatchesModel instance.
     */
    public class BatchesModel {
        @Expose
        @SerializedName("batches")
        private ArrayList<BatchBaseModel> batchesList;

        /**
         * Read from JSON separately and never computed from batchesList, so it can differ from the
         * list's size. If the key is absent, it stays 0.
         */
        @Expose
        @SerializedName("count")
        private int count;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public ArrayList<BatchBaseModel> getBatchesList() {
            return batchesList;
        }

        public void setBatchesList(ArrayList<BatchBaseModel> batchesList) {
            this.batchesList = batchesList;
        }
    }
}
