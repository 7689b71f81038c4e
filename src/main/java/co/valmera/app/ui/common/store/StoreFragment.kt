/*
 * Loads the store's tabs from a graph query and adds one TabLayout tab per store tab. The selected
 * tab's cards are loaded into a RecyclerView that reads the shared cards list. Selecting a tab
 * cancels the previous card load before starting its own, so only the latest tab's cards fill the
 * list. Both loads run on the io scheduler with results on the ui one, and onDestroyView disposes
 * them.
 */
package co.valmera.app.ui.common.store

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.ValmeraApplication
import co.valmera.app.data.model.dynamicStore.DynamicStoreTabsModel
import co.valmera.app.data.model.dynamiccards.cards.DynamicCardsModel
import co.valmera.app.ui.base.BaseFragment
import co.valmera.app.ui.common.home.HomeCardsAdapter
import co.valmera.app.ui.common.home.HomeFragment
import co.valmera.aryains.R
import com.google.android.material.tabs.TabLayout
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * The store tab (SCREEN_STORE) of the homes: the store's tabs (fetchStoreTabs with the tab's
 * query) and the chosen tab's cards, loaded as the home tab loads its own. PARAM_TAB_ID, when a
 * link gave one, names the store tab it opens on.
 */
class StoreFragment : BaseFragment() {

    /**
     * This list backs the adapter; showTab replaces its contents in place and then notifies the
     * adapter.
     */
    private val cards = ArrayList<DynamicCardsModel>()
    private val disposable = CompositeDisposable()
    /** The load of the shown store tab's cards; a newly chosen tab's load replaces it. */
    private var cardsLoad: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_cards, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.rv_cards)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = HomeCardsAdapter(cards)
        val tabLayout = view.findViewById<TabLayout>(R.id.tl_store_tabs)
        // Dependencies come from the application component, not from injection into this fragment.
        val component = ValmeraApplication.getInstance().component
        val dataManager = component.dataManager
        // The query argument is null when it was not given; HomeFragment.graphRequest builds the
        // request from it either way.
        disposable.add(dataManager.graphQuery(HomeFragment.graphRequest(dataManager, arguments?.getString(ARG_QUERY)))
                .subscribeOn(component.schedulerProvider.io())
                .observeOn(component.schedulerProvider.ui())
                .subscribe({ response ->
                    val tabs = response.data?.withAuth?.storeTabs.orEmpty()
                    val wanted = arguments?.getString(ARG_TAB_ID)
                    tabLayout.visibility = if (tabs.isEmpty()) View.GONE else View.VISIBLE
                    // The listener is registered before any tab is added, so selecting the chosen
                    // tab in addTab already runs showTab and loads the first cards.
                    tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                        // The tag is the store tab that addTab attaches below.
                        override fun onTabSelected(tab: TabLayout.Tab) = showTab(tab.tag as DynamicStoreTabsModel, list)
                        override fun onTabUnselected(tab: TabLayout.Tab) {}
                        override fun onTabReselected(tab: TabLayout.Tab) {}
                    })
                    // A tab matches the wanted id by tabCategoryId or slug. With no wanted id, or
                    // no match, the first tab is chosen; for example, wanted "sale" matching the
                    // third tab's slug opens the third tab. With no tabs, nothing is chosen and no
                    // cards load.
                    val chosen = tabs.firstOrNull { !wanted.isNullOrEmpty() && (it.tabCategoryId == wanted || it.slug == wanted) } ?: tabs.firstOrNull()
                    for (storeTab in tabs) {
                        // Tabs are compared by identity, so exactly one tab is added selected,
                        // even if two models are equal.
                        tabLayout.addTab(tabLayout.newTab().setText(storeTab.name).setTag(storeTab), storeTab === chosen)
                    }
                }, { onError(it.message) }))
    }

    /** Shows the cards of this store tab's query. */
    private fun showTab(storeTab: DynamicStoreTabsModel, list: RecyclerView) {
        val component = ValmeraApplication.getInstance().component
        // Without this, a slower load for an earlier tab could finish after the newer one and show
        // the wrong cards.
        cardsLoad?.dispose()
        cardsLoad = HomeFragment.loadCards(component.dataManager, storeTab.query)
                .subscribeOn(component.schedulerProvider.io())
                .observeOn(component.schedulerProvider.ui())
                .subscribe({ loaded ->
                    cards.clear()
                    cards.addAll(loaded)
                    list.adapter?.notifyDataSetChanged()
                }, { onError(it.message) })
    }

    override fun onDestroyView() {
        cardsLoad?.dispose()
        // clear, unlike dispose, leaves the container usable if the view is created again.
        disposable.clear()
        super.onDestroyView()
    }

    companion object {
        private const val ARG_QUERY = "ARG_QUERY"
        private const val ARG_TAB_ID = "ARG_TAB_ID"
        private const val ARG_IS_CHILD = "ARG_IS_CHILD"

        /** Java's StoreFragment.factory. */
        @JvmField
        val factory = this

        fun newInstance(query: String?, tabId: String?, isChild: Boolean) = StoreFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_QUERY, query)
                putString(ARG_TAB_ID, tabId)
                putBoolean(ARG_IS_CHILD, isChild)
            }
        }

        /**
         * Without a tab id, the fragment opens on the first store tab.
         */
        fun newInstance(query: String?, isChild: Boolean) = newInstance(query, null, isChild)
    }
}
