/*
 * Gson response model that reads the "data" object of a BaseResponseModel response into a single
 * NameId; getData returns null when the response carries no "data" key.
 */
package co.valmera.app.data.model.base;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddCoownerResponse extends BaseResponseModel {

    @SerializedName("data")
    @Expose
    private NameId data;

    /**
     * @return The data
     */
    public NameId getData() {
        return data;
    }

    /**
     * @param data The data
     */
    public void setData(NameId data) {
        this.data = data;
    }
}
