/*
 * Describes one navigation-drawer entry: a label, action, action value, icon URL, highlight flag
 * and optional deeplink read from JSON through Gson annotations, plus a local icon and an
 * AppHelper.DrawerOption type that live only in memory. Instances come either from Gson or from
 * the all-fields constructor, and the getters and setters expose each field.
 */
package co.valmera.app.data.model.drawer;

import co.valmera.app.data.model.common.deeplink.DeeplinkModel;
import co.valmera.app.utils.AppHelper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DrawerOptionsModel {
    /**
     * The JSON key "name" maps onto this label field, so renaming the Java field does not change
     * the wire format.
     */
    @Expose
    @SerializedName("name")
    private String displayName;
    @Expose
    @SerializedName("value")
    private String drawerActionValue;
    @Expose
    @SerializedName("action")
    private String drawerAction;
    @Expose
    @SerializedName("iconUrl")
    private String drawerIconUrl;
    /**
     * Comes from "highlightOption" as an int flag rather than a boolean.
     */
    @Expose
    @SerializedName("highlightOption")
    private int drawerActionHighlight;
    private int localIcon = -1;

    /**
     * Has a getter but no setter, so only deserialization fills it; objects built with the
     * constructor keep it null.
     */
    @Expose
    @SerializedName("deeplink")
    private DeeplinkModel deeplinkModel;

    /**
     * An in-memory enum tag with no JSON mapping, set by the constructor or setType.
     */
    private AppHelper.DrawerOption type;

    /**
     * Sets every field except deeplinkModel, which stays null for entries built this way.
     */
    public DrawerOptionsModel(String displayName, String drawerActionValue, String drawerAction,
                              String drawerIconUrl, int drawerActionHighlight, int localIcon, AppHelper.DrawerOption type) {
        this.displayName = displayName;
        this.drawerActionValue = drawerActionValue;
        this.drawerAction = drawerAction;
        this.drawerIconUrl = drawerIconUrl;
        this.drawerActionHighlight = drawerActionHighlight;
        this.localIcon = localIcon;
        this.type = type;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDrawerActionValue() {
        return drawerActionValue;
    }

    public void setDrawerActionValue(String drawerActionValue) {
        this.drawerActionValue = drawerActionValue;
    }

    public String getDrawerAction() {
        return drawerAction;
    }

    public void setDrawerAction(String drawerAction) {
        this.drawerAction = drawerAction;
    }

    public String getDrawerIconUrl() {
        return drawerIconUrl;
    }

    public void setDrawerIconUrl(String drawerIconUrl) {
        this.drawerIconUrl = drawerIconUrl;
    }

    public int getDrawerActionHighlight() {
        return drawerActionHighlight;
    }

    public void setDrawerActionHighlight(int drawerActionHighlight) {
        this.drawerActionHighlight = drawerActionHighlight;
    }

    public int getLocalIcon() {
        return localIcon;
    }

    public void setLocalIcon(int localIcon) {
        this.localIcon = localIcon;
    }

    public AppHelper.DrawerOption getType() { return type; }

    public void setType(AppHelper.DrawerOption type) { this.type = type; }

    public DeeplinkModel getDeeplinkModel() {
        return deeplinkModel;
    }
}
