/*
 * Holds one label and value pair of a price breakdown. Both are strings, so any amount arrives as
 * text and needs parsing before arithmetic.
 */
package co.valmera.app.data.model.videostore.overview;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A line of a course's price breakdown with a coupon.
 */
public class CouponPriceDetail {

    @SerializedName("key")
    @Expose
    private String key;

    public String getKey() {
        return key;
    }

    @SerializedName("value")
    @Expose
    private String value;

    public String getValue() {
        return value;
    }
}
