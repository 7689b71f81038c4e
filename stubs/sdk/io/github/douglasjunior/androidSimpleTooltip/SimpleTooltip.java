// Stand-in for SimpleTooltip (io.github.douglasjunior.android-simple-tooltip), which no registry serves:
// a PopupWindow beside an anchor view holding the given content on a coloured background, with an arrow
// pointing at the anchor; it closes on a touch inside or outside when asked to.
package io.github.douglasjunior.androidSimpleTooltip;

import android.content.Context;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

public class SimpleTooltip {

    private final Builder builder;
    private final PopupWindow popup;

    private SimpleTooltip(Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        float density = context.getResources().getDisplayMetrics().density;
        boolean above = builder.gravity == Gravity.TOP;

        View arrow = new View(context);
        int arrowSize = (int) (12 * density);
        Path path = new Path();
        if (above) {
            path.moveTo(0, 0); path.lineTo(1, 0); path.lineTo(0.5f, 1);
        } else {
            path.moveTo(0.5f, 0); path.lineTo(1, 1); path.lineTo(0, 1);
        }
        path.close();
        ShapeDrawable arrowShape = new ShapeDrawable(new PathShape(path, 1, 1));
        arrowShape.getPaint().setColor(builder.arrowColor);
        arrow.setBackground(arrowShape);

        GradientDrawable background = new GradientDrawable();
        background.setColor(builder.backgroundColor);
        background.setCornerRadius(6 * density);
        if (builder.contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) builder.contentView.getParent()).removeView(builder.contentView);
        }
        builder.contentView.setBackground(background);

        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(arrowSize, arrowSize);
        if (above) {
            container.addView(builder.contentView);
            container.addView(arrow, arrowParams);
        } else {
            container.addView(arrow, arrowParams);
            container.addView(builder.contentView);
        }

        popup = new PopupWindow(container, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        // Modal: the screen under the tooltip gets no touches while it shows.
        popup.setFocusable(builder.modal || builder.dismissOnOutsideTouch);
        popup.setOutsideTouchable(builder.dismissOnOutsideTouch);
        // When animated is set, this stub only keeps the window's default show and hide animation,
        // while the real library moves the tooltip back and forth as long as it shows.
        if (!builder.animated) popup.setAnimationStyle(0);
        popup.setTouchInterceptor((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                if (builder.dismissOnOutsideTouch) dismiss();
                return !builder.dismissOnOutsideTouch && builder.modal;
            }
            if (event.getAction() == MotionEvent.ACTION_UP && builder.dismissOnInsideTouch) {
                v.post(this::dismiss); // after the content's own click has run
            }
            return false;
        });
    }

    public void show() {
        View anchor = builder.anchorView;
        if (anchor == null || anchor.getWindowToken() == null || isShowing()) return;
        View content = popup.getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int x = (anchor.getWidth() - content.getMeasuredWidth()) / 2;
        // Gravity.START and END put the real tooltip beside the anchor, but here they, like every
        // value other than TOP, put it below.
        if (builder.gravity == Gravity.TOP) {
            popup.showAsDropDown(anchor, x, -anchor.getHeight() - content.getMeasuredHeight());
        } else {
            popup.showAsDropDown(anchor, x, 0);
        }
        View root = content.getRootView();
        // The real library covers the screen with an overlay view that leaves the anchor
        // highlighted, while this stub dims the whole window behind, anchor included.
        if (!builder.transparentOverlay && root.getLayoutParams() instanceof WindowManager.LayoutParams) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = 0.4f;
            ((WindowManager) builder.context.getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(root, params);
        }
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void dismiss() {
        if (popup.isShowing()) popup.dismiss();
    }

    public static class Builder {
        private final Context context;
        private View anchorView;
        private View contentView;
        private int backgroundColor = 0xff000000;
        private int arrowColor = 0xff000000;
        private boolean animated;
        private boolean dismissOnInsideTouch = true;
        private boolean dismissOnOutsideTouch = true;
        private boolean modal;
        private boolean transparentOverlay = true;
        private int gravity = Gravity.BOTTOM;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        /** The view to show; textViewId names its text view (0: none). */
        public Builder contentView(View contentView, int textViewId) {
            // textViewId is ignored here; the real library uses it to find the TextView that
            // receives the builder's text, and this stub takes no text.
            this.contentView = contentView;
            return this;
        }

        public Builder backgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder arrowColor(int color) {
            this.arrowColor = color;
            return this;
        }

        public Builder animated(boolean animated) {
            this.animated = animated;
            return this;
        }

        public Builder dismissOnInsideTouch(boolean dismiss) {
            this.dismissOnInsideTouch = dismiss;
            return this;
        }

        public Builder dismissOnOutsideTouch(boolean dismiss) {
            this.dismissOnOutsideTouch = dismiss;
            return this;
        }

        public Builder modal(boolean modal) {
            this.modal = modal;
            return this;
        }

        /** Whether the screen behind stays clear; false dims it while the tooltip shows. */
        public Builder transparentOverlay(boolean transparent) {
            this.transparentOverlay = transparent;
            return this;
        }

        /** Gravity.TOP puts the tooltip above the anchor; any other value below it. */
        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public SimpleTooltip build() {
            // Only a missing content view throws here; the real library also throws when no anchor
            // view is set, whereas here a missing anchor only makes show() do nothing.
            if (contentView == null) throw new IllegalArgumentException("contentView is required");
            return new SimpleTooltip(this);
        }
    }
}
