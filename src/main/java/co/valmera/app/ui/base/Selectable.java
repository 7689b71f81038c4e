package co.valmera.app.ui.base;

import android.os.Parcelable;

/**
 * An item of the app's pickers (SelectSingleItem, SelectMultiItem, MultipleSelection): a name to
 * show, an id to tell items apart, and whether the user has it selected. Items travel between
 * screens in intents, so they are Parcelable.
 */
public interface Selectable extends Parcelable {

    String getItemName();

    String getItemId();

    void setIsSelected(boolean isSelected);

    boolean isSelected();
}
