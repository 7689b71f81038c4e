/*
 * A LinearLayoutManager that allows vertical scrolling only while its private scrollEnabled flag
 * is true and the base manager can also scroll vertically.
 */
package co.valmera.app.ui.custom

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager

class CustomLinearLayoutManager : LinearLayoutManager {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    private var scrollEnabled = true

    override fun canScrollVertically(): Boolean {
        return scrollEnabled && super.canScrollVertically()
    }
}
