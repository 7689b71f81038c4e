/*
 * Shows a student's performance tab as a swipeable set of sub tabs, with one
 * PerformanceTabFragment per sub tab of the Tab given to newInstance. The arguments bundle carries
 * the MetaData and Tab. onResumeCustom reads the Tab back, builds the pager adapter and binds the
 * tab strip to the pager. initViews registers a page listener, and it runs that setup only while
 * shouldSetupTabs is set and isTouchDisabled is false. Once setup has run, onResumeCustom sets
 * isTouchDisabled to true.
 */
package co.valmera.app.ui.common.userprofile.performance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import co.valmera.app.data.model.studentprofile.MetaData
import co.valmera.app.data.model.studentprofile.Tab
import co.valmera.app.ui.base.BaseFragment
import co.valmera.app.ui.common.userprofile.base.ProfileTab
import co.valmera.app.ui.common.userprofile.performance.tab.PerformanceTabFragment
import co.valmera.app.ui.common.utils.adapter.TabPagerAdapter
import co.valmera.aryains.R
import kotlinx.android.synthetic.main.fragment_student_performance.*

class StudentPerformanceFragment: ProfileTab() {

    /**
     * This is held per instance, so each fragment keeps its own adapter.
     */
    private var pagerAdapter: TabPagerAdapter? = null

    companion object {
        /**
         * Both values go into the arguments bundle, so they are restored when the fragment is
         * recreated. data may be null, but onResumeCustom needs the Tab.
         */
        fun newInstance(data: MetaData?, tab: Tab): StudentPerformanceFragment {

            val bundle =  Bundle()
            bundle.putParcelable(ProfileTab.PARAM_META_DATA, data)
            bundle.putParcelable(ProfileTab.PARAM_TAB, tab)

            return StudentPerformanceFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_student_performance, container,false)
    }

    override fun initViews(view: View) {
        viewPagerPerformanceTabs.addOnPageChangeListener(PageChangeListener())
        if (shouldSetupTabs && !isTouchDisabled){
            onResumeCustom()
        }
    }

    override fun onResumeCustom() {
        // The cast throws if the arguments or the Tab entry is missing, so this fragment must be
        // created through newInstance.
        val performanceTab = arguments?.getParcelable<Tab>(ProfileTab.PARAM_TAB) as Tab
        // A new adapter replaces any earlier one on each call.
        pagerAdapter = TabPagerAdapter(childFragmentManager)
        // The adapter's count is the position of the sub tab being added: the third sub tab is
        // looked up at index 2, and a new fragment is made only if none is found there. If subTabs
        // is null, no adapter is attached.
        performanceTab.subTabs?.let { subTabs ->
            subTabs.forEach { tab ->
                val fragment = TabPagerAdapter.findFragment(
                    childFragmentManager,
                    viewPagerPerformanceTabs.id,
                    pagerAdapter!!.count
                ) as PerformanceTabFragment?
                    ?: PerformanceTabFragment.newInstance(metaData, performanceTab, tab)
                pagerAdapter?.addFragment(fragment, tab.name)
            }

            viewPagerPerformanceTabs.adapter = pagerAdapter
            // With a single sub tab the tab strip is hidden, while the pager still shows that
            // page.
            if (subTabs.size == 1) {
                cvTabContainer.visibility = View.GONE
            }

            tabs.setupWithViewPager(viewPagerPerformanceTabs)
            // Marks setup as done, so initViews does not build the tabs again.
            isTouchDisabled = true
            // Starts the fragment on the current page using the same check as onPageSelected.
            if (pagerAdapter != null && pagerAdapter!!.count > 0) {
                (pagerAdapter?.getItem(viewPagerPerformanceTabs.currentItem) as BaseFragment?)?.apply {
                    if (!isTouchDisabled) {
                        onResumeCustom()
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Only page selection matters here, so the scroll callbacks stay empty.
    private inner class PageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            // loads the selected sub tab the first time it is shown
            (pagerAdapter?.getItem(position) as BaseFragment?)?.apply {
                if (!isTouchDisabled) {
                    onResumeCustom()
                }
            }
        }
    }
}
