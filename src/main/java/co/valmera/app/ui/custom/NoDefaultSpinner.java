/*
 * An AppCompatSpinner subclass whose constructors only pass their arguments through; it adds no
 * behaviour, so any prompt entry must come from the adapter it is given.
 */
package co.valmera.app.ui.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * The enquiry form's drop downs: a spinner whose first entry is the adapter's prompt, so no real
 * choice is made until the user picks one.
 */
public class NoDefaultSpinner extends AppCompatSpinner {

    public NoDefaultSpinner(Context context) {
        super(context);
    }

    public NoDefaultSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoDefaultSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
