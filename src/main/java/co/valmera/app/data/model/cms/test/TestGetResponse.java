/*
 * Holds the answer to starting a CMS test. The base response fields come from BaseResponseModel,
 * and the test body is kept as a raw Gson JsonObject for callers to read key by key.
 */
package co.valmera.app.data.model.cms.test;

import co.valmera.app.data.model.base.BaseResponseModel;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A test started on the CMS (test/start).
 */
public class TestGetResponse extends BaseResponseModel {

    @SerializedName("data")
    @Expose
    private JsonObject data;

    public JsonObject getData() {
        return data;
    }
}
