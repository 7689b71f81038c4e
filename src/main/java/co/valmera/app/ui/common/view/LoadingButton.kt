/*
 * Provides a compound button, inflated from `R.layout.loading_button` into this layout, holding a
 * root container, a text label with a leading icon, and a progress bar. Every method looks these
 * children up by id at call time. XML attributes can set the starting label and icon. `setLoading`
 * shows or hides the progress bar and can relabel the button, and `setButtonEnabled` toggles both
 * root and label while recolouring the text.
 */
package co.valmera.app.ui.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import co.valmera.app.AppIds.Styleable
import co.valmera.aryains.R

class LoadingButton : ConstraintLayout {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(
        context,
        attrs,
        defStyle
    ) {
        LayoutInflater.from(context).inflate(R.layout.loading_button, this, true)
        attrs?.let {
            val arr = context.obtainStyledAttributes(
                it,
                Styleable.LoadingButton,
                0,
                0
            )
            // Styleable index 1 is read as the label resource, defaulting to R.string.done, and
            // index 0 as the icon, where 0 means no icon.
            val text = resources.getText(arr.getResourceId(1, R.string.done))
            setButtonText(text.toString(), arr.getResourceId(0, 0))
            // The typed array is recycled only after both values have been read.
            arr.recycle()
        }

    }

    fun setLoading(isLoading: Boolean, text: String? = null, icon: Int = 0) {
        findViewById<ProgressBar>(R.id.progress_bar)?.isVisible = isLoading
        // A null text leaves the current label and icon untouched, so only the progress bar
        // changes.
        text?.let { setButtonText(it, icon) }
    }

    fun setButtonEnabled(enabled: Boolean) {
        val root = findViewById<ConstraintLayout>(R.id.btnRoot)
        // The layout must contain btnRoot, because the non-null assertion throws if it is absent.
        root!!.isEnabled = enabled
        val textView = findViewById<AppCompatTextView>(R.id.text_view)
        textView?.run {
            isEnabled = enabled
            setTextColor(
                if (enabled) ContextCompat.getColor(context, R.color.white)
                else ContextCompat.getColor(context, R.color.gray100)
            )
        }
    }

    /** Same as [setButtonEnabled] (the login page's name). */
    fun setProceedEnabled(enabled: Boolean) = setButtonEnabled(enabled)

    /** The label with its icon, and the progress bar while loading (the login page's name). */
    fun setSecureFooter(isLoading: Boolean, text: String, icon: Int) = setLoading(isLoading, text, icon)

    private fun setButtonText(text: String, icon: Int) {
        findViewById<AppCompatTextView>(R.id.text_view)?.apply {
            this.text = text
            // The icon goes in the start (left) slot; passing 0 removes any icon already shown.
            setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
        }
    }
}
