/*
 * Builds and shows an AlertDialog in a single show call, with a vertical stack of text rows in the
 * order of the permissions list. The dialog cannot be closed by back or an outside touch, so it
 * ends only through one of its two buttons, each reported to the listener.
 */
package co.valmera.app.ui.common.utils.dialogs;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import co.valmera.app.data.model.base.Permissions;

import java.util.ArrayList;

/**
 * Explains, before the system asks, why each permission is needed: one row per permission (icon,
 * title, reason), then Cancel or Done.
 */
public class PermissionsDialog {

    public interface Listener {
        void onCancelClicked();

        void onDoneClicked();
    }

    private final Context context;
    private final String title;
    private final ArrayList<Permissions> permissions;
    private final Listener listener;

    public PermissionsDialog(Context context, String title, ArrayList<Permissions> permissions, Listener listener) {
        this.context = context;
        this.title = title;
        this.permissions = permissions;
        this.listener = listener;
    }

    public AlertDialog show() {
        // 16 dp in pixels, used for the outer padding, the gap under each row and the spacing
        // beside each icon.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setPadding(padding, padding, padding, 0);
        for (Permissions permission : permissions) {
            TextView row = new TextView(context);
            // The title and the reason share one TextView, on two lines.
            row.setText(permission.getPermissionTitle() + "\n" + permission.getPermissionText());
            // -1 marks a permission without an image; such a row is text only.
            if (permission.getPermissionImage() != -1) {
                row.setCompoundDrawablesWithIntrinsicBounds(permission.getPermissionImage(), 0, 0, 0);
                row.setCompoundDrawablePadding(padding);
            }
            row.setPadding(0, 0, 0, padding);
            rows.addView(row);
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(rows)
                .setCancelable(false)
                .setNegativeButton("Cancel", (d, which) -> listener.onCancelClicked())
                .setPositiveButton("Done", (d, which) -> listener.onDoneClicked())
                .create();
        dialog.show();
        // Returned already shown, so a caller can keep it or dismiss it.
        return dialog;
    }
}
