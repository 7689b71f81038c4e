/*
 * Holds a static TriState check; the private constructor keeps the class from being instantiated.
 */
package co.valmera.app.ui.common.utils;

import co.valmera.app.utils.AppHelper;

/** Small checks shared by the screens. */
public final class CommonUtils {

    private CommonUtils() {
    }

    /** True when a TriState flag (an int extra or setting) is YES. */
    public static boolean isFlagSet(int flag) {
        return flag == AppHelper.TriState.YES.getValue();
    }
}
