/*
 * Builds a confirmation dialog from values fixed at construction and applies them to its layout in
 * onCreate. Each shorter constructor fills in one default and passes the call on: the second
 * button shown, its layout text kept, and the dialog cancelable. Each button first dismisses the
 * dialog and then reports to the listener with the caller's id: the positive button calls
 * onConfirm and the negative button calls onCancel. The listener interface then routes these calls
 * down its chain of default methods.
 */
package co.valmera.app.ui.common.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import co.valmera.aryains.R;

/**
 * Asks the user to confirm an action: an icon, a title, a message, the action's button and
 * Cancel. The id given at construction comes back in the listener's calls, so one listener can
 * serve several dialogs.
 */
public class ConfirmationDialog extends Dialog {

    /**
     * Callers name the two answers in several ways; each name by default passes the call on to
     * the next one, so a listener that implements any one pair is called.
     */
    public interface ConfirmDialogListener {
        /**
         * The positive chain runs onConfirm, onPositiveClick, onPositiveClicked,
         * onPositiveButtonClicked and onFirstButtonClick, and ends in onTryAgainClick. A listener
         * that overrides any link stops the call there, unless its override calls further along.
         */
        default void onConfirm(int id) {
            onPositiveClick(id);
        }

        /**
         * The negative chain runs onCancel, onNegativeClick, onNegativeClicked,
         * onNegativeButtonClicked and onSecondButtonClick, and ends in onDismissClick.
         */
        default void onCancel(int id) {
            onNegativeClick(id);
        }

        default void onPositiveClick(int id) {
            onPositiveClicked(id);
        }

        default void onNegativeClick(int id) {
            onNegativeClicked(id);
        }

        default void onPositiveClicked(int id) {
            onPositiveButtonClicked(id);
        }

        default void onNegativeClicked(int id) {
            onNegativeButtonClicked(id);
        }

        default void onPositiveButtonClicked(int id) {
            onFirstButtonClick(id);
        }

        default void onNegativeButtonClicked(int id) {
            onSecondButtonClick(id);
        }

        default void onFirstButtonClick(int id) {
            onTryAgainClick(id);
        }

        default void onSecondButtonClick(int id) {
            onDismissClick(id);
        }

        /**
         * Both chains end in empty methods, so a listener that overrides none of them ignores the
         * answer without error.
         */
        default void onTryAgainClick(int id) {
        }

        default void onDismissClick(int id) {
        }
    }

    /** Same as {@link ConfirmDialogListener}. */
    public interface DialogListener extends ConfirmDialogListener {
    }

    /**
     * Passed back unchanged in every listener call, to tell apart the dialogs that one listener
     * serves.
     */
    private final int id;
    private final int iconRes;
    private final String title;
    private final String message;
    private final String positiveText;
    private final ConfirmDialogListener listener;
    private final boolean showNegative;
    private final String negativeText;

    public ConfirmationDialog(Context context, int id, int iconRes, String title, String message,
                              String positiveText, ConfirmDialogListener listener) {
        // The negative button is shown by default.
        this(context, id, iconRes, title, message, positiveText, listener, true);
    }

    public ConfirmationDialog(Context context, int id, int iconRes, String title, String message,
                              String positiveText, ConfirmDialogListener listener, boolean showNegative) {
        // A null negativeText keeps the layout's own text for the second button.
        this(context, id, iconRes, title, message, positiveText, listener, showNegative, null);
    }

    public ConfirmationDialog(Context context, int id, int iconRes, String title, String message,
                              String positiveText, ConfirmDialogListener listener, boolean showNegative,
                              String negativeText) {
        // Cancelable by default.
        this(context, id, iconRes, title, message, positiveText, listener, showNegative, negativeText, true);
    }

    /**
     * showNegative hides the second button when false; negativeText replaces its "Cancel" when
     * not empty; cancelable lets back and a touch outside close the dialog without an answer.
     */
    public ConfirmationDialog(Context context, int id, int iconRes, String title, String message,
                              String positiveText, ConfirmDialogListener listener, boolean showNegative,
                              String negativeText, boolean cancelable) {
        super(context);
        this.id = id;
        this.iconRes = iconRes;
        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.listener = listener;
        this.showNegative = showNegative;
        this.negativeText = negativeText;
        // Cancelling by back or an outside touch calls neither listener method, since only the
        // buttons report.
        setCancelable(cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views below are looked up only after setContentView, since they live in that layout.
        setContentView(R.layout.dialog_confirmation);
        ((ImageView) findViewById(R.id.iv_icon)).setImageResource(iconRes);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_message)).setText(message);
        Button positive = findViewById(R.id.btn_positive);
        positive.setText(positiveText);
        positive.setOnClickListener(v -> {
            // The dialog is dismissed before the listener runs, so a listener that opens another
            // dialog does so while this one is closing.
            dismiss();
            if (listener != null) listener.onConfirm(id);
        });
        Button negative = findViewById(R.id.btn_negative);
        // GONE rather than INVISIBLE, so the hidden button takes no space.
        negative.setVisibility(showNegative ? android.view.View.VISIBLE : android.view.View.GONE);
        // An empty string is treated like null and keeps the layout's text.
        if (negativeText != null && !negativeText.isEmpty()) negative.setText(negativeText);
        negative.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onCancel(id);
        });
    }
}
