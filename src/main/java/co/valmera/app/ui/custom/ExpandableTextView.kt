/*
 * Keeps the whole text and shows either all of it or a cut prefix; setText records the text and
 * toggle flips isExpanded, and both render through shown().
 */
package co.valmera.app.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text shown cut to its first trimLength characters, with an ellipsis, until toggle() opens it
 * in full; toggle() again cuts it back.
 */
class ExpandableTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    /**
     * Changing this does not re-trim the text already on screen; the next setText or toggle
     * applies it.
     */
    var trimLength = 200

    var isExpanded = false
        private set

    // No initializer: TextView's constructor sets the text before this class's initializers run.
    private lateinit var fullText: CharSequence

    init {
        // Re-apply the text set during the base constructor, now that trimLength holds its value.
        if (::fullText.isInitialized) setText(fullText)
    }

    /** The length of the whole text. */
    val originalLength: Int
        get() = if (::fullText.isInitialized) fullText.length else 0

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        fullText = text ?: ""
        super.setText(shown(), type)
    }

    /**
     * Calls super.setText directly so fullText keeps the untrimmed text instead of being replaced
     * by the cut one.
     */
    fun toggle() {
        isExpanded = !isExpanded
        super.setText(shown(), BufferType.NORMAL)
    }

    /**
     * With trimLength 200, a 250-character text shows characters 0 to 199 plus an ellipsis, 201 in
     * all; a 200-character text shows whole; toString drops any spans of the cut text.
     */
    private fun shown(): CharSequence =
        if (isExpanded || fullText.length <= trimLength) fullText else fullText.subSequence(0, trimLength).toString() + "…"
}
