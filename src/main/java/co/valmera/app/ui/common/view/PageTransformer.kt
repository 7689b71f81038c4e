/*
 * ViewPager2 calls `transformPage` for each attached page, passing the page's offset from the
 * centre: 0 means centred, and -1 or 1 means one full page to either side. Pages further out than
 * one page are made invisible. Pages within that range get a scale factor that falls from 1 to the
 * MIN_SCALE floor. Alpha is mapped linearly from that factor, so it runs from MIN_ALPHA up to 1.
 */
package co.valmera.app.ui.common.view

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.max

// Zoom-out transition: pages shrink and fade as they move away from the centre.
class PageTransformer : ViewPager2.PageTransformer {

    companion object {
        const val MIN_SCALE = 0.85f
        const val MIN_ALPHA = 0.5f
    }

    override fun transformPage(page: View, position: Float) {
        val pageWidth = page.width
        val pageHeight = page.height
        when {

            position < -1 -> {
                page.alpha = 0f
            }
            position <= 1 -> {

                // At position 0.1 the scale is 0.9, but at 0.5 it is max(0.85, 0.5) = 0.85, so
                // every page from 0.15 outwards stays at the floor.
                val scaleFactor = max(MIN_SCALE, 1 - Math.abs(position))
                val vertMargin = pageHeight * (1 - scaleFactor) / 2
                val horzMargin = pageWidth * (1 - scaleFactor) / 2
                // With width 1000, height 2000 and scale 0.85, horzMargin is 75 and vertMargin is
                // 150, giving translationX 0 on the left side and 150 on the right.
                if (position < 0) {
                    page.translationX = horzMargin - vertMargin / 2
                } else {
                    page.translationX = horzMargin + vertMargin / 2
                }
                page.scaleX = scaleFactor
                page.scaleY = scaleFactor

                // At scale 0.9 this gives 0.5 + (0.05 / 0.15) * 0.5 ≈ 0.67.
                page.alpha = (
                        MIN_ALPHA +
                                (scaleFactor - MIN_SCALE) /
                                (1 - MIN_SCALE) * (1 - MIN_ALPHA)
                        )

            }
            else -> {
                page.alpha = 0f
            }
        }
    }
}
