/*
 * Holds one offered coupon's code and the text describing it, as Gson reads them; either is null
 * when its key is absent.
 */
package co.valmera.app.data.model.videostore.overview;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A coupon offered on a course.
 */
public class CouponInfoModel {

    @SerializedName("code")
    @Expose
    private String code;

    public String getCode() {
        return code;
    }

    @SerializedName("description")
    @Expose
    private String description;

    public String getDescription() {
        return description;
    }
}
