/*
 * Keeps the response's data object as a raw Gson JsonObject, so callers pull out fields by name;
 * getData returns null when the key is absent.
 */
package co.valmera.app.data.model.cms.solutions;

import co.valmera.app.data.model.base.BaseResponseModel;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The solutions of a test attempt, as the CMS gives them.
 */
public class TestSolutionResponse extends BaseResponseModel {

    @SerializedName("data")
    @Expose
    private JsonObject data;

    public JsonObject getData() {
        return data;
    }
}
