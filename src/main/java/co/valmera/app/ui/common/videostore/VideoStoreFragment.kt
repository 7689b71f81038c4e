/*
 * Builds its whole view in code as a RecyclerView whose adapter reads the fragment's tabs list,
 * then asks the data manager for the store tabs using the saved access token. The reply arrives on
 * the UI scheduler; it replaces the tabs, refreshes the rows and may open one tab at once. Row
 * taps and that automatic opening both go through openTab. The request is kept in a
 * CompositeDisposable that is cleared along with the view.
 */
package co.valmera.app.ui.common.videostore

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.ValmeraApplication
import co.valmera.app.data.model.videostore.storetabs.TabModel
import co.valmera.app.ui.base.BaseFragment
import co.valmera.app.ui.common.videostore.courseListing.CourseListingActivity
import io.reactivex.disposables.CompositeDisposable

/**
 * The older store tab of the homes (SCREEN_STORE_OLD): the store's tabs (v2/course/coursesTabList),
 * one row each; a tap lists that tab's courses (CourseListingActivity). The tab named by
 * PARAM_TAB_ID opens at once.
 */
class VideoStoreFragment : BaseFragment() {

    /**
     * Read by TabsAdapter and changed only by the reply handler on the UI scheduler; it starts
     * empty, so no rows show until the reply arrives.
     */
    private val tabs = ArrayList<TabModel>()
    private val disposable = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            RecyclerView(inflater.context).apply {
                layoutManager = LinearLayoutManager(inflater.context)
                adapter = TabsAdapter()
            }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val component = ValmeraApplication.getInstance().component
        val dataManager = component.dataManager
        disposable.add(dataManager.getStoreTabs(dataManager.accessToken)
                .subscribeOn(component.schedulerProvider.io())
                .observeOn(component.schedulerProvider.ui())
                .subscribe({ response ->
                    tabs.clear()
                    tabs.addAll(response.tabsData.tabs)
                    (view as RecyclerView).adapter?.notifyDataSetChanged()
                    val wanted = arguments?.getString(ARG_TAB_ID)
                    // Opens the first tab whose tabCategory equals the ARG_TAB_ID argument; a
                    // missing or empty argument matches no tab. For example, the argument "12"
                    // with tabs of categories 7 and 12 opens the second tab.
                    tabs.firstOrNull { !wanted.isNullOrEmpty() && it.tabCategory == wanted }?.let { openTab(it) }
                }, { onError(it.message) }))
    }

    private fun openTab(tab: TabModel) {
        startActivity(Intent(requireContext(), CourseListingActivity::class.java)
                .putExtra("PARAM_TAB_CATEGORY_ID", tab.tabCategory)
                .putExtra("PARAM_TAB_CATEGORY_NAME", tab.tabName))
    }

    override fun onDestroyView() {
        // clear, unlike dispose, leaves the container usable, so a view created again can add a
        // new request to it.
        disposable.clear()
        super.onDestroyView()
    }

    private inner class TabsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)) {}

        override fun getItemCount(): Int = tabs.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val tab = tabs[position]
            (holder.itemView as TextView).text = tab.tabName
            // The listener is set on every bind, so a recycled row opens the tab it now shows.
            holder.itemView.setOnClickListener { openTab(tab) }
        }
    }

    companion object {
        private const val ARG_TAB_ID = "ARG_TAB_ID"

        /** Java's VideoStoreFragment.factory. */
        @JvmField
        val factory = this

        fun newInstance(tabId: String) = VideoStoreFragment().apply {
            arguments = Bundle().apply { putString(ARG_TAB_ID, tabId) }
        }
    }
}
