/*
 * Maps the Pro upgrade prompt. The title, description and image fill the prompt, and the nested
 * Cta gives the labels of the accept and cancel buttons.
 */
package co.valmera.app.data.model.login_signup_otp;

import co.valmera.app.data.model.common.deeplink.DeeplinkModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The offer to upgrade to Pro shown to a tutor.
 */
public class UpgradeToProModel {

    @SerializedName("title")
    @Expose
    private String title;

    public String getTitle() {
        return title;
    }

    @SerializedName("description")
    @Expose
    private String description;

    public String getDescription() {
        return description;
    }

    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Null when the JSON has no cta key, so callers must check it before reading the button
     * labels.
     */
    @SerializedName("cta")
    @Expose
    private Cta cta;

    public Cta getCta() {
        return cta;
    }

    /** Its buttons. */
    public static class Cta {

        @SerializedName("title")
        @Expose
        private String title;

        public String getTitle() {
            return title;
        }

        @SerializedName("cancel")
        @Expose
        private String cancel;

        public String getCancel() {
            return cancel;
        }

        /**
         * Uses the JSON key deepLink with a capital L, unlike SurveyMonkeyHash's deeplink;
         * changing the key here would silently leave the field null.
         */
        @SerializedName("deepLink")
        @Expose
        private DeeplinkModel deepLink;

        public DeeplinkModel getDeepLink() {
            return deepLink;
        }
    }
}
