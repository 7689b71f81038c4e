/*
 * The confirm chain runs onConfirm, onPositiveClick, onPositiveClicked, onPositiveButtonClicked
 * and onConfirmClicked, and ends empty at onActionClicked. The cancel chain runs onCancel,
 * onNegativeClick, onNegativeClicked, onNegativeButtonClicked and onCancelClicked, and ends empty
 * at onDismissClicked. A dialog may call any link, and the call stops at the first method the
 * listener overrides from that point on.
 */
package co.valmera.app.ui.common.utils.listeners;

/**
 * The two answers of a ConfirmDialog. Callers name them in several ways; each name by default
 * passes the call on to the next one, so a listener that implements any one pair is called.
 */
public interface ConfirmDialogListener {
    default void onConfirm() {
        onPositiveClick();
    }

    default void onCancel() {
        onNegativeClick();
    }

    default void onPositiveClick() {
        onPositiveClicked();
    }

    default void onNegativeClick() {
        onNegativeClicked();
    }

    default void onPositiveClicked() {
        onPositiveButtonClicked();
    }

    default void onNegativeClicked() {
        onNegativeButtonClicked();
    }

    default void onPositiveButtonClicked() {
        onConfirmClicked();
    }

    default void onNegativeButtonClicked() {
        onCancelClicked();
    }

    default void onConfirmClicked() {
        onActionClicked();
    }

    default void onCancelClicked() {
        onDismissClicked();
    }

    default void onActionClicked() {
    }

    default void onDismissClicked() {
    }
}
