package co.valmera.app.ui.base;

import android.os.Parcelable;

/**
 * An item of the single- and multiple-selection pickers: its id and name as shown, and whether it
 * is selected. Items travel between screens as Parcelables.
 */
public interface Selectable extends Parcelable {

    String getItemName();

    String getItemId();

    boolean isSelected();

    void setIsSelected(boolean isSelected);
}
