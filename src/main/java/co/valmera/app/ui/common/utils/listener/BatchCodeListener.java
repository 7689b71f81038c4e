/*
 * Positive answers pass from onSubmit to onDone to onSave to onPositiveClick, and negative ones
 * pass from onCancel to onNegativeClick. A call goes no further than the first override it meets,
 * unless that override calls on itself.
 */
package co.valmera.app.ui.common.utils.listener;

/**
 * The answers of a TextInputDialog, each with the text typed. Callers name them in several ways;
 * each name by default passes the call on to the next one, so a listener that implements any one
 * pair is called.
 */
public interface BatchCodeListener {
    default void onSubmit(String text) {
        onDone(text);
    }

    default void onDone(String text) {
        onSave(text);
    }

    default void onSave(String text) {
        onPositiveClick(text);
    }

    default void onPositiveClick(String text) {
    }

    default void onCancel(String text) {
        onNegativeClick(text);
    }

    default void onNegativeClick(String text) {
    }
}
