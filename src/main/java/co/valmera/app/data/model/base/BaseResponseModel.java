/*
 * Holds the message and status that every answer carries, as Gson reads them. setMessage lets a
 * caller replace the message, while status has only a getter.
 */
package co.valmera.app.data.model.base;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The envelope every API answer shares; responses with data extend it.
 */
public class BaseResponseModel {

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("status")
    @Expose
    private String status;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }
}
