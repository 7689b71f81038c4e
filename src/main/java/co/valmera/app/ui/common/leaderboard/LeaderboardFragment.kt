/*
 * Shows a paged ranking list. initViews sets up the adapter, fetches the first page, and asks for
 * the next one when the end scrolls into view; the presenter answers through showLeaderboard,
 * showBatches or showError. The presenter's loading flag, cleared here when an answer arrives, and
 * hasMore keep the scroll listener from requesting a page twice or past the end. For the institute
 * type, the first list of batches fills a spinner whose choice replaces batchIds and reloads from
 * the start.
 */
package co.valmera.app.ui.common.leaderboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.data.model.base.NameId
import co.valmera.app.data.model.leaderboard.Leaderboard
import co.valmera.app.ui.base.BaseFragment
import co.valmera.aryains.R
import java.util.HashSet
import javax.inject.Inject

/**
 * One tab of LeaderBoardActivity: the ranks of a test in its batch (BATCH) or in the whole
 * institute (INSTITUTE), where a spinner narrows the list to one batch.
 */
class LeaderboardFragment : BaseFragment(), LeaderboardView {

    @Inject
    @JvmField
    var presenter: LeaderboardPresenterContract<LeaderboardView>? = null

    private lateinit var adapter: LeaderboardAdapter
    /**
     * The same set object is handed to the presenter on every fetch and is changed in place when
     * the spinner choice changes.
     */
    private val batchIds = HashSet<Int>()
    private var batches = ArrayList<NameId>()

    /**
     * Returns this fragment so it can be chained after construction; every fetch reads these
     * values back, and requireArguments throws if this never ran.
     */
    fun configure(limit: Int, type: String, testId: Int, batchTestId: Int) = apply {
        arguments = Bundle().apply {
            putInt(PARAM_LIMIT, limit)
            putString(PARAM_TYPE, type)
            putInt(PARAM_TEST_ID, testId)
            putInt(PARAM_BATCH_TEST_ID, batchTestId)
        }
    }

    /**
     * Both shortcuts pass -1 as the limit; the institute one also passes -1 for the batch test.
     */
    fun configureBatch(type: String, testId: Int, batchTestId: Int) = configure(-1, type, testId, batchTestId)

    fun configureInstitute(type: String, testId: Int) = configure(-1, type, testId, -1)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_leaderboard, container, false)
        activityComponent.inject(this)
        presenter?.onAttach(this)
        return view
    }

    override fun initViews(view: View) {
        adapter = LeaderboardAdapter(requireContext(), ArrayList())
        val list = view.findViewById<RecyclerView>(R.id.rv_leaderboard)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val last = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                val p = presenter ?: return
                // With 20 rows, seeing index 19 gives 19 + 1 == 20, so the next page is appended
                // with toClear false; without a presenter nothing is requested.
                if (last + 1 == adapter.itemCount && !p.loading && p.hasMore) fetch(false)
            }
        })
        fetch(true)
    }

    private fun fetch(toClear: Boolean) {
        val args = requireArguments()
        presenter?.fetchLeaderboard(toClear, args.getInt(PARAM_TEST_ID, -1), args.getInt(PARAM_BATCH_TEST_ID, -1),
            batchIds, args.getInt(PARAM_LIMIT, -1))
    }

    override fun showError() {
        presenter?.loading = false
    }

    override fun showBatches(batches: ArrayList<NameId>) {
        // Only the INSTITUTE tab gets a spinner, and only the first list is used; later calls are
        // ignored once batches is filled.
        if (requireArguments().getString(PARAM_TYPE) != "INSTITUTE" || this.batches.isNotEmpty()) return
        this.batches = batches
        val spinner = requireView().findViewById<Spinner>(R.id.sp_batches)
        val names = ArrayList<String>()
        // Entry 0 is the all-batches label, so entry n maps to batches[n - 1].
        names.add(getString(R.string.label_all_batches))
        batches.forEach { names.add(it.name ?: "") }
        spinner.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, names)
        spinner.visibility = View.VISIBLE
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val chosen = if (position == 0) emptySet() else setOf(this@LeaderboardFragment.batches[position - 1].id)
                // The spinner reports position 0 once its adapter is set; that gives an empty set
                // equal to the empty batchIds, so the first page is not loaded a second time.
                if (chosen == batchIds) return
                batchIds.clear()
                batchIds.addAll(chosen)
                fetch(true)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    override fun showLeaderboard(toClear: Boolean, leaderboard: ArrayList<Leaderboard>) {
        presenter?.loading = false
        // A reload empties the list first, while a further page is appended; the empty label is
        // then decided from the total after the append.
        if (toClear) adapter.clearLeaderboard()
        adapter.addLeaderboard(leaderboard)
        requireView().findViewById<TextView>(R.id.tv_empty).visibility =
            if (adapter.itemCount == 0) View.VISIBLE else View.GONE
    }

    override fun onDestroy() {
        presenter?.onDetach()
        super.onDestroy()
    }

    companion object {
        const val PARAM_LIMIT = "PARAM_LIMIT"
        const val PARAM_TYPE = "PARAM_TYPE"
        const val PARAM_TEST_ID = "PARAM_TEST_ID"
        const val PARAM_BATCH_TEST_ID = "PARAM_BATCH_TEST_ID"
    }
}
