package co.valmera.app.ui.base;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row that keeps the context it was made with.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    protected final Context context;

    public BaseViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    /** A short message over the list. */
    public void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Same as {@link #showToast}. */
    public void showMessage(String message) {
        showToast(message);
    }
}
