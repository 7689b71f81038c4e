/*
 * One shared instance turns a study-material link into a start of the study-material screen. That
 * screen always opens as the free-resource view with a fixed folder name, and a null activity does
 * nothing.
 */
package co.valmera.app.utils;

import android.app.Activity;
import android.content.Intent;

import co.valmera.app.ui.common.freeresources.studymaterial.StudyMaterialActivity;

/** Follows the study-material link of a screen: it opens the institute's study material. */
public final class MaterialLinkHandler {

    private static final MaterialLinkHandler INSTANCE = new MaterialLinkHandler();

    private MaterialLinkHandler() {
    }

    public static MaterialLinkHandler getInstance() {
        return INSTANCE;
    }

    public void handleMaterialLink(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(activity, StudyMaterialActivity.class)
                .putExtra("PARAM_IS_FREE_RESOURCE", true)
                .putExtra("PARAM_FOLDER_NAME", "Study material"));
    }
}
