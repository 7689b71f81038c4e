/*
 * A single callback with no arguments, invoked once a component has finished.
 */
package co.valmera.app.ui.common.utils.callbacks;

/**
 * Called when a picker or list is done: its Done button was pressed, or it is ready for its host.
 */
public interface DoneListener {
    void onDone();
}
