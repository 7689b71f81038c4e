/*
 * Holds one bottom-sheet option as Gson reads it from JSON: the icon and text strings, and a
 * DeeplinkModel under the deeplink key. Each field stays null when its key is absent, and the
 * class offers only getters.
 */
package co.valmera.app.data.model.chatV2;

import co.valmera.app.data.model.common.deeplink.DeeplinkModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An option of a chat bottom sheet: icon, text and the deeplink it opens.
 */
public class BottomSheetOption {

    @SerializedName("icon")
    @Expose
    private String icon;

    public String getIcon() {
        return icon;
    }

    @SerializedName("text")
    @Expose
    private String text;

    public String getText() {
        return text;
    }

    @SerializedName("deeplink")
    @Expose
    private DeeplinkModel deeplink;

    public DeeplinkModel getDeeplink() {
        return deeplink;
    }
}
