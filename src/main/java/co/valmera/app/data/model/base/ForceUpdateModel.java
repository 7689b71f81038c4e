/*
 * Holds the force-update response: Gson maps the "data" object into the inner ForceUpdate, whose
 * fields carry the flag, title, message, version text, an update code and the in-app update
 * switch. Callers read them through getForceUpdate() and the inner getters; no update decision is
 * made in this class.
 */
package co.valmera.app.data.model.base;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Model to hold the force update JSON
 */
public class ForceUpdateModel extends BaseResponseModel {

    @SerializedName("data")
    @Expose
    private ForceUpdate forceUpdate;

    /**
     * @return The data
     */
    public ForceUpdate getForceUpdate() {
        return forceUpdate;
    }

    /**
     * @param forceUpdate The data
     */
    public void setForceUpdate(ForceUpdate forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    /**
     * Fields left out of the JSON keep Java defaults, so a missing flag reads as false, a missing
     * code as 0 and missing text as null.
     */
    public class ForceUpdate {

        @SerializedName("isForceUpdate")
        @Expose
        private boolean isForceUpdate;

        @SerializedName("message")
        @Expose
        private String message;

        @SerializedName("title")
        @Expose
        private String title;

        /**
         * Read from the "version" key as text, not as a number.
         */
        @SerializedName("version")
        @Expose
        private String versionName;

        /**
         * Integer code from the "update" key; it is stored as received and not interpreted in this
         * class.
         */
        @SerializedName("update")
        @Expose
        private int toUpdate;

        @SerializedName("enableInAppUpdate")
        @Expose
        private boolean enableInAppUpdate;

        public boolean isEnableInAppUpdate() {
            return enableInAppUpdate;
        }

        public void setEnableInAppUpdate(boolean enableInAppUpdate) {
            this.enableInAppUpdate = enableInAppUpdate;
        }

        public int getToUpdate() {
            return toUpdate;
        }

        public void setToUpdate(int toUpdate) {
            this.toUpdate = toUpdate;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public boolean isForceUpdate() {
            return isForceUpdate;
        }

        /**
         * Setter for the isForceUpdate flag, named without the "is" prefix.
         */
        public void setForceUpdate(boolean forceUpdate) {
            isForceUpdate = forceUpdate;
        }

    }
}
