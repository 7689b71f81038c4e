/*
 * Callback a BottomSheetMenu calls when a row is tapped; the menu calls onBottomSheetItemSelected,
 * and each default passes the call down, so overriding any one of the three catches the tap.
 */
package co.valmera.app.ui.common.bottomSheet;

/**
 * Told which row of a BottomSheetMenu was tapped, with the tag the menu was shown under. Callers
 * name the call in several ways; each name by default passes it on to the next one.
 */
public interface BottomSheetListener {

    default void onBottomSheetItemSelected(MyBottomSheetDTO item, String tag) {
        onItemSelected(item, tag);
    }

    default void onItemSelected(MyBottomSheetDTO item, String tag) {
        onBottomSheetItemClick(item, tag);
    }

    /**
     * The end of the chain: it does nothing unless overridden.
     */
    default void onBottomSheetItemClick(MyBottomSheetDTO item, String tag) {
    }
}
