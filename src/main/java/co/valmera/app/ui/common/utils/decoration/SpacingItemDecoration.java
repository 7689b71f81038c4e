/*
 * Adds a fixed gap after every list item except the last, by filling in the offsets RecyclerView
 * asks for while laying out its children.
 */
package co.valmera.app.ui.common.utils.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the given space between the rows of a list: below each row of a vertical list
 * (orientation 1), right of each item of a horizontal one (0); none after the last.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final int orientation;

    public SpacingItemDecoration(int spacing, int orientation) {
        this.spacing = spacing;
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views being removed report NO_POSITION and get no gap. The last item is found through
        // state.getItemCount, so with 5 items position 4 gets none.
        if (position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1) {
            return;
        }
        if (orientation == RecyclerView.VERTICAL) {
            outRect.bottom = spacing;
        } else {
            outRect.right = spacing;
        }
    }
}
