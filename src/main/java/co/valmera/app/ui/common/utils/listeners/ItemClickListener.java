/*
 * Its single method lets a lambda that takes the row position serve as the listener.
 */
package co.valmera.app.ui.common.utils.listeners;

/** Hears a tap on a list row, by the row's position among the list's items. */
public interface ItemClickListener {
    void onListItemClicked(int position);
}
