/*
 * Holds the server's answer to applying a coupon: the code applied, plus the discount and the
 * resulting price as doubles. Each double is 0 when missing from the response.
 */
package co.valmera.app.data.model.videostore.overview;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The price after a coupon.
 */
public class CouponApplyModel {

    @SerializedName("couponCode")
    @Expose
    private String couponCode;

    public String getCouponCode() {
        return couponCode;
    }

    @SerializedName("discount")
    @Expose
    private double discount;

    public double getDiscount() {
        return discount;
    }

    @SerializedName("finalPrice")
    @Expose
    private double finalPrice;

    public double getFinalPrice() {
        return finalPrice;
    }
}
