/*
 * A text view subclass that adds no behaviour of its own: its three constructors only pass their
 * arguments to AppCompatTextView, so the text, the icon and the styling all come from the layout
 * attributes.
 */
package co.valmera.app.ui.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text button with its icon beside the text (the layout's compound drawable), as the batch
 * overview's actions are drawn.
 */
public class CommonTextWithIconButton extends AppCompatTextView {

    public CommonTextWithIconButton(Context context) {
        super(context);
    }

    public CommonTextWithIconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonTextWithIconButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
