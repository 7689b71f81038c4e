/*
 * Success response for creating a test. Its "data" object carries the numeric batchTestId of the
 * created batch test.
 */
package co.valmera.app.data.model.tests;

import co.valmera.app.data.model.base.BaseResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreateTestOkModel extends BaseResponseModel {

    @Expose
    @SerializedName("data")
    private CreateTestOk createTest;

    public CreateTestOk getCreateTest() {
        return createTest;
    }

    public void setCreateTest(CreateTestOk createTest) {
        this.createTest = createTest;
    }

    public class CreateTestOk {
        /**
         * An int, so a missing "batchTestId" reads as 0 rather than null. Callers cannot tell an
         * absent id from an id of 0.
         */
        @Expose
        @SerializedName("batchTestId")
        private int batchTestId;

        public CreateTestOk() {
        }

        public int getBatchTestId() {
            return batchTestId;
        }

        public void setBatchTestId(int batchTestId) {
            this.batchTestId = batchTestId;
        }
    }
}
