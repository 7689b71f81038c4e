package co.valmera.app.ui.common.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.ValmeraApplication
import co.valmera.app.data.DataManager
import co.valmera.app.data.model.dynamiccards.Fixed.FixedModel
import co.valmera.app.data.model.dynamiccards.cards.CardType
import co.valmera.app.data.model.dynamiccards.cards.DynamicCardData
import co.valmera.app.data.model.dynamiccards.cards.DynamicCardsModel
import co.valmera.app.ui.base.BaseFragment
import co.valmera.app.utils.AppHelper
import co.valmera.aryains.R
import com.google.gson.JsonObject
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

/**
 * The home tab (SCREEN_HOME) of the three homes: the home's fixed card first, then the cards that
 * the tab's query lists, each with the data of its type's own call, in their order.
 */
class HomeFragment : BaseFragment() {

    private val cards = ArrayList<DynamicCardsModel>()
    private val disposable = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_cards, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.rv_cards)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = HomeCardsAdapter(cards)
        val component = ValmeraApplication.getInstance().component
        disposable.add(loadCards(component.dataManager, arguments?.getString(ARG_QUERY))
                .subscribeOn(component.schedulerProvider.io())
                .observeOn(component.schedulerProvider.ui())
                .subscribe({ loaded ->
                    cards.clear()
                    arguments?.getParcelable<FixedModel>(ARG_FIXED)?.let { cards.add(fixedCard(it)) }
                    cards.addAll(loaded)
                    list.adapter?.notifyDataSetChanged()
                }, { onError(it.message) }))
    }

    override fun onDestroyView() {
        disposable.clear()
        super.onDestroyView()
    }

    private fun fixedCard(fixed: FixedModel) = DynamicCardsModel().apply {
        type = CardType().apply { name = AppHelper.HomeWidgetType.FIXED.type }
        data = DynamicCardData(fixed)
        isLoading = false
    }

    companion object {
        private const val ARG_QUERY = "ARG_QUERY"
        private const val ARG_FIXED = "ARG_FIXED"
        private const val ARG_IS_CHILD = "ARG_IS_CHILD"

        /** Java's HomeFragment.factory. */
        @JvmField
        val factory = this

        fun newInstance(query: String?, fixedModel: FixedModel?, isChild: Boolean) = HomeFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_QUERY, query)
                putParcelable(ARG_FIXED, fixedModel)
                putBoolean(ARG_IS_CHILD, isChild)
            }
        }

        /**
         * The cards of a tab's query (fetchCardsList) in their order, each with the data of its
         * type's own call, sent the card's query and cache key. A card whose type has no call
         * (HomeWidgetType.NONE and the like), or whose call fails or brings no data, is left out.
         */
        fun loadCards(dataManager: DataManager, query: String?): Observable<List<DynamicCardsModel>> =
                dataManager.fetchCardsList(graphRequest(dataManager, query))
                        .map { response -> response.data?.withAuth?.cards.orEmpty().sortedBy { it.order?.toIntOrNull() ?: Int.MAX_VALUE } }
                        .flatMap { list ->
                            Observable.fromIterable(list)
                                    .concatMapEager { card ->
                                        val call = dataManager.fetchCardData(AppHelper.HomeWidgetType.getInstance(card.type?.name),
                                                graphRequest(dataManager, card.query), card.cacheKey) ?: Observable.empty()
                                        call.map { card.apply { data = DynamicCardData(it); isLoading = false } }
                                                .onErrorResumeNext(Observable.empty())
                                    }
                                    .toList().toObservable()
                        }

        /** A GraphQL body: the query as given, the user's token in its variables. */
        fun graphRequest(dataManager: DataManager, query: String?) = JsonObject().apply {
            addProperty("query", query)
            add("variables", JsonObject().apply { addProperty("token", dataManager.accessToken) })
        }
    }
}
