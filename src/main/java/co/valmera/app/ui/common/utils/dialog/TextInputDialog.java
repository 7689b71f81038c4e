/*
 * A DialogFragment that wraps one EditText in an AlertDialog, built from arguments that
 * newInstance stores in the fragment's Bundle. Text passed to setText before the dialog exists is
 * held and applied when the box is built; after that it goes straight into the box. Neither button
 * closes the dialog; both only hand the trimmed text to the listener.
 */
package co.valmera.app.ui.common.utils.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import co.valmera.app.ui.common.utils.listener.BatchCodeListener;

/**
 * Asks for one line of text (a batch code, a link, a name): a title, a box with a hint and the
 * given text, and a negative and a positive button whose texts the caller gives. Both answers go
 * to the listener with the text typed; the caller closes the dialog.
 */
public class TextInputDialog extends DialogFragment {

    public static final String TAG = TextInputDialog.class.getSimpleName();

    private BatchCodeListener listener;
    private EditText input;
    /**
     * Holds the latest setText value, which wins over the "text" argument when onCreateDialog
     * builds the box.
     */
    private String pendingText;

    public static TextInputDialog newInstance(String title, String negativeText, String positiveText, String hint,
                                              boolean numberInput, String text) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("negative", negativeText);
        args.putString("positive", positiveText);
        args.putString("hint", hint);
        args.putBoolean("number", numberInput);
        args.putString("text", text);
        TextInputDialog dialog = new TextInputDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(BatchCodeListener listener) {
        this.listener = listener;
    }

    /** Same as {@link #setListener}. */
    public void setBatchCodeListener(BatchCodeListener listener) {
        setListener(listener);
    }

    public void setText(String text) {
        pendingText = text;
        // input stays null until onCreateDialog runs, so before then the text only waits in
        // pendingText.
        if (input != null) input.setText(text);
    }

    public void clearText() {
        setText("");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        input = new EditText(requireContext());
        input.setHint(args.getString("hint"));
        // Uses a number-only keyboard when the "number" argument is true and plain text otherwise.
        input.setInputType(args.getBoolean("number") ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
        input.setText(pendingText != null ? pendingText : args.getString("text"));
        FrameLayout box = new FrameLayout(requireContext());
        // 20 dp converted to pixels for this display: the box gets that much on each side and half
        // of it on top.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        box.setPadding(padding, padding / 2, padding, 0);
        box.addView(input);
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(args.getString("title"))
                .setView(box)
                .setNegativeButton(args.getString("negative"), null)
                .setPositiveButton(args.getString("positive"), null)
                .create();
        // The buttons are wired after showing, so a rejected text leaves the dialog open.
        dialog.setOnShowListener(d -> {
            // getButton returns the buttons only once the dialog is shown, which is why this waits
            // for the show listener. The text is trimmed, so "  AB12 " arrives as "AB12", and an
            // empty box gives an empty string.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                if (listener != null) listener.onSubmit(input.getText().toString().trim());
            });
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> {
                // Cancel also reports the typed text, trimmed the same way.
                if (listener != null) listener.onCancel(input.getText().toString().trim());
            });
        });
        return dialog;
    }
}
