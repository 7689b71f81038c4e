package co.valmera.app.ui.live.ui

import android.content.Context
import android.util.AttributeSet

/** The students' strip of a live class: the students on stage, side by side. */
class StudentVideoGridContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : VideoGridContainer(context, attrs)
