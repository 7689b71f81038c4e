package co.valmera.app.ui.base;

import android.os.Parcelable;

/**
 * An item of a selection list: shown by name, told apart by id, ticked or not. Items travel
 * between screens as Parcelables.
 */
public interface Selectable extends Parcelable {

    String getItemName();

    String getItemId();

    boolean isSelected();

    void setIsSelected(boolean isSelected);
}
