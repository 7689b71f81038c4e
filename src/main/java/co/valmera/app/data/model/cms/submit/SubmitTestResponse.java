/*
 * Gson reads the response's data key into SubmitTestData, which keeps its result as a raw
 * JsonObject for callers to read by key.
 */
package co.valmera.app.data.model.cms.submit;

import co.valmera.app.data.model.base.BaseResponseModel;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The evaluation of a submitted CMS test.
 */
public class SubmitTestResponse extends BaseResponseModel {

    @SerializedName("data")
    @Expose
    private SubmitTestData data;

    public SubmitTestData getData() {
        return data;
    }

    /** The result. */
    public static class SubmitTestData {

        /**
         * Null when data has no result key; data itself is null when the response has none.
         */
        @SerializedName("result")
        @Expose
        private JsonObject result;

        public JsonObject getResult() {
            return result;
        }
    }
}
