/*
 * Base activity that caches the display metrics and status bar height in onCreate and arranges a
 * single onLayoutReady callback for subclasses, which is empty by default. The callback fires once
 * per activity instance, after the content view first finishes layout.
 */
package co.valmera.app.ui.live

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewTreeObserver

import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.live.util.DisplayUtils

abstract class BaseRtcActivity : BaseActivity() {
    private var mDisplayMetrics = DisplayMetrics()
    private var statusBarHeight = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupLayoutListener()
        loadDisplayMetrics()
        loadStatusBarHeight()
    }

    // Calls onLayoutReady once, after the first layout pass of the content view
    private fun setupLayoutListener() {
        val contentView = findViewById<View>(android.R.id.content)
        contentView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself before calling onLayoutReady, so a layout change
                // triggered inside that callback cannot call it again.
                contentView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                onLayoutReady()
            }
        })
    }

    private fun loadDisplayMetrics() {
        val windowmanager = windowManager
        windowmanager.defaultDisplay.getMetrics(mDisplayMetrics)
    }

    private fun loadStatusBarHeight() {
        statusBarHeight = DisplayUtils.getStatusBarHeight(this)
    }

    protected open fun onLayoutReady() {}
}
