/*
 * Builds an AlertDialog from arguments stored by newInstance and routes its two buttons to the
 * listener's onConfirm and onCancel. AlertDialog closes itself after either button.
 */
package co.valmera.app.ui.common.utils.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import co.valmera.app.ui.common.utils.listeners.ConfirmDialogListener;

/**
 * A confirmation shown as a DialogFragment: a title, an optional message, a negative and a
 * positive button whose texts the caller gives.
 */
public class ConfirmDialog extends DialogFragment {

    public static final String TAG = ConfirmDialog.class.getSimpleName();

    private ConfirmDialogListener listener;

    public static ConfirmDialog newInstance(String negativeText, String positiveText, String title, String message) {
        Bundle args = new Bundle();
        args.putString("negative", negativeText);
        args.putString("positive", positiveText);
        args.putString("title", title);
        args.putString("message", message);
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // A back press or an outside touch closes the dialog without calling either listener
        // method.
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message"))
                .setNegativeButton(args.getString("negative"), (d, which) -> {
                    // The listener is read at click time, so setListener may be called after the
                    // dialog is shown; while it is null, a click only closes the dialog.
                    if (listener != null) listener.onCancel();
                })
                .setPositiveButton(args.getString("positive"), (d, which) -> {
                    if (listener != null) listener.onConfirm();
                })
                .create();
    }
}
