/*
 * Shows one drawable per ViewPager page, building each page's ImageView only when the pager asks
 * for that position and dropping it once the pager lets it go.
 */
package co.valmera.app.ui.common.utils.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter

/** The onboarding pages: one picture (a drawable id) each. */
class OnboardingPagerAdapter(private val context: Context, private val images: List<Int>) : PagerAdapter() {

    override fun getCount() = images.size

    /**
     * The page key that instantiateItem returns is the view itself, so identity is the whole test.
     */
    override fun isViewFromObject(view: View, `object`: Any) = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val image = ImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            setImageResource(images[position])
        }
        container.addView(image)
        return image
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
