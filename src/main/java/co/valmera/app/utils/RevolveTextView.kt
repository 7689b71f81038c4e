/*
 * Draws a one- or two-line caption, split on ':', that jumps between anchor points around the view
 * every 4 seconds and hides 3 seconds after each jump. The caption and an active flag live in the
 * companion object, so every instance shares them. onMeasure rebuilds the anchor list from the
 * view size. showText starts a timer that calls advancePosition, which moves to the next anchor,
 * redraws, re-arms the timer and schedules the hide. clearText stops both.
 */
package co.valmera.app.utils

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import co.valmera.aryains.R

class RevolveTextView(context: Context, attrs: AttributeSet) : View(context, attrs) {
    private val TAG = "REVOLVE_TEXTVIEW"

    private var currentX = 0.0f
    private var currentY = 0.0f
    private var viewWidth = 0.0f
    private var viewHeight = 0.0f
    private var counter = 0
    private var currentText = ""

    /**
     * Both handlers post to the main looper, so the callbacks change view state on the UI thread.
     */
    private var timerHandler: Handler? = Handler(Looper.getMainLooper())
    private var clearHandler: Handler? = Handler(Looper.getMainLooper())

    /**
     * Anchors in visiting order, row by row: 6 in landscape and 9 in portrait.
     */
    private val xyCoordinates = ArrayList<Pair<Float, Float>>()


    companion object {

        private var isActive = false
        private var text = ""

        fun setActive(active: Boolean) {
            this.isActive = active
        }

        fun setText(text: String) {
            this.text = text
        }
    }

    /**
     * Removing all callbacks from both handlers stops the jump cycle until showText runs again.
     */
    fun clearText() {
        currentText = ""
        timerHandler?.removeCallbacksAndMessages(null)
        clearHandler?.removeCallbacksAndMessages(null)
        invalidate()
    }

    fun showText() {
        if (isActive) {
            currentText = text
            startTimer()
            invalidate()
        }
    }



    //<editor-fold desc="override methods">
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val myWidth = MeasureSpec.getSize(widthMeasureSpec)
        val myHeight = MeasureSpec.getSize(heightMeasureSpec)

        this.viewWidth = myWidth.toFloat()
        this.viewHeight = myHeight.toFloat()

        // Each measure pass clears the anchor list and resets the position to the top-left margin.
        // counter is kept, and advancePosition wraps it when it passes the new size.
        computePositions()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // This checks the shared text, not currentText. While the caption is hidden, drawTexts
        // still runs but draws an empty string.
        if (!TextUtils.isEmpty(text))
            drawTexts(canvas)
    }
    //</editor-fold>

    private fun computePositions() {

        val displayMetrics = context.resources

        val orientation = displayMetrics.configuration.orientation

        val marginX = 30.0f
        val marginY = 54.0f

        currentX = marginX
        currentY = marginY

        buildCoordinates(orientation, viewWidth, viewHeight, marginY)
    }

    private fun drawTexts(canvas: Canvas) {

        val textList = splitLines(currentText)
        // The y value is a baseline. The second line sits 35 px lower at size 25.
        canvas.drawText(textList[0], currentX, currentY, createPaint(35f))
        if (textList.size > 1)
            canvas.drawText(textList[1], currentX, currentY + 35f, createPaint(25f))
    }

    private fun splitLines(text: String): List<String> {
        // "Title:Sub" gives ["Title","Sub"]. "a:b:c" gives three parts, and only two are drawn.
        // Text without ':' gives one element.
        return text.split(":")
    }

    private fun createPaint(textSize: Float): Paint {
        val paint = Paint()
        paint.setTextSize(textSize)
        paint.style = Paint.Style.FILL
        paint.setShadowLayer(4f, 1f, 1f, ContextCompat.getColor(context, R.color.colorText_Black_Alpha_99))
        paint.color = ContextCompat.getColor(context, R.color.white)
        return paint
    }


    // Top, middle (portrait only) and bottom rows of left, centre and right anchor points
    private fun buildCoordinates(orientation: Int, viewWidth: Float, viewHeight: Float, marginY: Float) {

        xyCoordinates.clear()


        // The widest line is measured at size 35, so every anchor can fit the caption.
        val maxWidth = measureMaxWidth()

        val dimen30 = 30f
        val dimen0 = 0f
        val dimen2 = 2f
        val refY1 = dimen0 + marginY

        val x1 = dimen30

        // With viewWidth 1080 and maxWidth 200, x2 = 540 - 100 = 440, which centres the caption,
        // and x3 = 880, which puts its right edge on the view edge.
        val x2 = (viewWidth / dimen2) - (maxWidth / dimen2)
        val x3 = (viewWidth - maxWidth)

        val y1 = refY1

        // With viewHeight 1920 and marginY 54, y2 = 1014 and y3 = 1866.
        val y2 = (viewHeight / dimen2) + dimen0 + marginY

        val y3 = (dimen0 + viewHeight) - marginY

        val pair1 = Pair(x1, y1)
        val pair2 = Pair(x2, y1)
        val pair3 = Pair(x3, y1)

        val pair4 = Pair(x1, y2)
        val pair5 = Pair(x2, y2)
        val pair6 = Pair(x3, y2)

        val pair7 = Pair(x1, y3)
        val pair8 = Pair(x2, y3)
        val pair9 = Pair(x3, y3)

        xyCoordinates.add(pair1)
        xyCoordinates.add(pair2)
        xyCoordinates.add(pair3)

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            xyCoordinates.add(pair4)
            xyCoordinates.add(pair5)
            xyCoordinates.add(pair6)
        }

        xyCoordinates.add(pair7)
        xyCoordinates.add(pair8)
        xyCoordinates.add(pair9)

    }

    private fun measureMaxWidth(): Float {
        var maxWidth: Float
        val textList = splitLines(text)
        val paint = createPaint(35f)
        // Splitting always yields at least one element, even for "", so index 0 exists.
        maxWidth = paint.measureText(textList[0])
        if (textList.size > 1) {
            val len = paint.measureText(textList[1])
            if (maxWidth < len)
                maxWidth = len
        }

        return maxWidth
    }


    private fun advancePosition() {

        // counter runs from 0 to size - 1. At size it returns to 0, so the anchors cycle.
        if (counter < xyCoordinates.size) {
            val coordinates = xyCoordinates[counter]
            currentX = coordinates.first
            currentY = coordinates.second
            counter++
        } else {
            counter = 0

            val coordinates = xyCoordinates[counter]
            currentX = coordinates.first
            currentY = coordinates.second
            counter++
        }
        // Re-arming the timer keeps the cycle going. scheduleClear then copies the shared text
        // back into currentText, so a hidden caption reappears at each jump.
        startTimer()
        invalidate()
        scheduleClear()
    }


    private fun startTimer() {
        timerHandler?.removeCallbacksAndMessages(null)
        timerHandler?.postDelayed({ advancePosition() }, 4000)
    }

    private fun scheduleClear() {
        clearHandler?.removeCallbacksAndMessages(null)
        currentText = text
        // The hide delay of 3000 ms is shorter than the 4000 ms jump delay, so each cycle shows
        // the caption for 3 s and a blank view for 1 s.
        clearHandler?.postDelayed({
            currentText = ""
            invalidate()
        }, 3000)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // With the handlers nulled, the safe calls in startTimer, scheduleClear and clearText post
        // nothing.
        timerHandler = null
        clearHandler = null
    }

}
