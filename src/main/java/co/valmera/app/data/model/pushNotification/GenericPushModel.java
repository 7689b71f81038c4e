/*
 * Holds the fields of a generic push notification payload as read from JSON: a type and deep link,
 * title and body text, an optional picture, an optional action button with its text, a URL to open
 * and a promotional marker. It only stores the values, and the code that builds or shows the
 * notification decides what they mean. The four switch-like fields are kept as raw ints rather
 * than booleans, exactly as they arrive in the payload.
 */
package co.valmera.app.data.model.pushNotification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GenericPushModel {


    @Expose
    @SerializedName("deeplink")
    private  String deeplink;

    @Expose
    @SerializedName("type")
    private  String type;

    @Expose
    @SerializedName("titleText")
    private  String titleText;

    @Expose
    @SerializedName("contentText")
    private  String contentText;

    /**
     * Kept as an int, not a boolean, and this class gives no meaning to any particular value, so
     * callers must agree on the values with the sender.
     */
    @Expose
    @SerializedName("showPicture")
    private  int showPicture;

    /**
     * A plain string: nothing here checks its format or ties it to showPicture.
     */
    @Expose
    @SerializedName("pictureUrl")
    private  String pictureUrl;

    @Expose
    @SerializedName("showActionButton")
    private  int showActionButton;

    @Expose
    @SerializedName("actionButtonText")
    private  String actionButtonText;

    /**
     * openUrl and openLinkExternally are separate keys that this class does not link, and openUrl
     * stays null when the payload leaves it out.
     */
    @Expose
    @SerializedName("openUrl")
    private  String openUrl;

    @Expose
    @SerializedName("openLinkExternally")
    private  int openLinkExternally;

    /**
     * Also an int rather than a boolean; a missing key leaves it at 0.
     */
    @Expose
    @SerializedName("isPromotional")
    private  int isPromotional;

    public String getDeeplink() {
        return deeplink;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public int getShowPicture() {
        return showPicture;
    }

    public void setShowPicture(int showPicture) {
        this.showPicture = showPicture;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public int getShowActionButton() {
        return showActionButton;
    }

    public void setShowActionButton(int showActionButton) {
        this.showActionButton = showActionButton;
    }

    public String getActionButtonText() {
        return actionButtonText;
    }

    public void setActionButtonText(String actionButtonText) {
        this.actionButtonText = actionButtonText;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public int getOpenLinkExternally() {
        return openLinkExternally;
    }

    public void setOpenLinkExternally(int openLinkExternally) {
        this.openLinkExternally = openLinkExternally;
    }

    public int getIsPromotional() {
        return isPromotional;
    }

    public void setIsPromotional(int isPromotional) {
        this.isPromotional = isPromotional;
    }
}
