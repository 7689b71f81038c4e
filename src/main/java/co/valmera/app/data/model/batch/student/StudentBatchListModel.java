/*
 * Gson response model for a student's batches. The "data" object maps to StudentBatchListData,
 * which carries two lists of StudentBatchList entries, each bound to its own JSON key.
 */
package co.valmera.app.data.model.batch.student;

import co.valmera.app.data.model.base.BaseResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StudentBatchListModel extends BaseResponseModel {

    @Expose
    @SerializedName("data")
    private StudentBatchListData studentBatchList;

    public StudentBatchListData getStudentBatchList() {
        return studentBatchList;
    }

    public void setStudentBatchList(StudentBatchListData studentBatchList) {
        this.studentBatchList = studentBatchList;
    }

    public class StudentBatchListData {
        @Expose
        @SerializedName("onlineBatches")
        private ArrayList<StudentBatchList> onlineBatches;

        /**
         * The offlineBatches field is bound to the JSON key "totalBatches", not "offlineBatches",
         * so getOfflineBatches() returns whatever list the reply sends under "totalBatches".
         * Changing this key changes which list callers receive.
         */
        @Expose
        @SerializedName("totalBatches")
        private ArrayList<StudentBatchList> offlineBatches;

        public ArrayList<StudentBatchList> getOfflineBatches() {
            return offlineBatches;
        }

        public void setOfflineBatches(ArrayList<StudentBatchList> offlineBatches) {
            this.offlineBatches = offlineBatches;
        }

        public ArrayList<StudentBatchList> getOnlineBatches() {
            return onlineBatches;
        }

        public void setOnlineBatches(ArrayList<StudentBatchList> onlineBatches) {
            this.onlineBatches = onlineBatches;
        }
    }
}
