/*
 * Gives every profile tab the same life cycle. A tab fragment gets its profile metadata and Tab in
 * a Bundle built by arguments, inflates the shared list layout, and when shown calls its
 * subclass's load(userId, tabCategory). A subclass passes its request to the generic load, which
 * subscribes on the io scheduler, hands the answer back on the ui scheduler, and keeps the
 * subscription in disposables until the view is destroyed. Results are usually drawn through
 * showRows, which fills the list with the private two-line RowAdapter and toggles the empty text.
 * isTouchDisabled is set before a request and cleared on failure or when the view is destroyed, so
 * initViews skips a tab that is already loaded.
 */
package co.valmera.app.ui.common.userprofile.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.ValmeraApplication
import co.valmera.app.data.DataManager
import co.valmera.app.data.model.studentprofile.MetaData
import co.valmera.app.data.model.studentprofile.Tab
import co.valmera.app.ui.base.BaseFragment
import co.valmera.aryains.R
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

/**
 * One tab of a user's profile (UserProfileActivity, UserProfileFragment): it gets the profile's
 * metaData and its Tab in its arguments, and loads its data the first time it is shown
 * (onResumeCustom, called by the pager's host), marking itself loaded with isTouchDisabled.
 */
abstract class ProfileTab : BaseFragment() {

    companion object {
        const val PARAM_META_DATA = "PARAM_META_DATA"
        const val PARAM_TAB = "PARAM_TAB"

        fun arguments(metaData: MetaData?, tab: Tab): Bundle = Bundle().apply {
            putParcelable(PARAM_META_DATA, metaData)
            putParcelable(PARAM_TAB, tab)
        }
    }

    /**
     * Holds every request started through load, so clearing it in onDestroyView disposes them all
     * together.
     */
    private val disposables = CompositeDisposable()

    /**
     * Read from the arguments on every access, so it is null when the fragment has no arguments or
     * no PARAM_META_DATA entry.
     */
    val metaData: MetaData?
        get() = arguments?.getParcelable(PARAM_META_DATA)

    val tab: Tab?
        get() = arguments?.getParcelable(PARAM_TAB)

    /** True while this tab is the page the user sees. */
    @Suppress("DEPRECATION")
    val shouldSetupTabs: Boolean
        get() = userVisibleHint

    /**
     * Looked up from the application's component on each access; requireActivity throws when the
     * fragment is not attached, so this may only be read while it is attached.
     */
    protected val dataManager: DataManager
        get() = (requireActivity().application as ValmeraApplication).component.dataManager

    /** The plain list page of a tab: a list and the text shown while it is empty. */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_profile_tab, container, false)

    override fun initViews(view: View) {
        view.findViewById<RecyclerView>(R.id.rv_profile_tab)?.layoutManager = LinearLayoutManager(context)
        // Loads right away only when this page is the visible one and is not already marked
        // loaded; other pages wait for the host to call onResumeCustom.
        if (shouldSetupTabs && !isTouchDisabled) onResumeCustom()
    }

    override fun onResumeCustom() {
        // a tab not yet in the pager (its answer came before the first layout) loads from initViews when it is
        if (!isAdded) return
        // With no metadata, or no user id in it, nothing is requested and the tab stays unmarked,
        // so a later call can try again.
        val userId = metaData?.userId ?: return
        // The mark is set before the request goes out, so initViews, which checks it, does not
        // start a second request while the first is in flight.
        isTouchDisabled = true
        // When the arguments hold no Tab, -1 is sent as the category.
        load(userId, tab?.tabCategory ?: -1)
    }

    /** Asks for this tab's data. */
    protected open fun load(userId: Int, tabCategory: Int) {
    }

    /**
     * A success that arrives after the view is gone is dropped. An error clears the loaded mark so
     * the tab can be loaded again, then shows the error's message or, when that is null, the
     * default API error text.
     */
    protected fun <T> load(call: Observable<T>, onLoaded: (T) -> Unit) {
        val schedulers = (requireActivity().application as ValmeraApplication).component.schedulerProvider
        disposables.add(call.subscribeOn(schedulers.io()).observeOn(schedulers.ui())
            .subscribe({ if (view != null) onLoaded(it) }, { error ->
                isTouchDisabled = false
                showMessage(error.message ?: getString(R.string.api_default_error))
            }))
    }

    /** Shows rows of a title and a detail line in the tab's list, or the empty text. */
    protected fun showRows(rows: List<Pair<String?, String?>>) {
        // Returns with nothing changed when the view is gone or has no list.
        val list = view?.findViewById<RecyclerView>(R.id.rv_profile_tab) ?: return
        // The empty text shows only for an empty list. Each call sets a new RowAdapter in place of
        // the old one, so the whole list is redrawn.
        view?.findViewById<TextView>(R.id.tv_profile_tab_empty)?.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
        list.adapter = RowAdapter(rows)
    }

    /**
     * Pending requests are disposed and the loaded mark is cleared before the view goes, so a
     * recreated view loads its data again from initViews.
     */
    override fun onDestroyView() {
        disposables.clear()
        isTouchDisabled = false
        super.onDestroyView()
    }

    /**
     * Binds each Pair's first value as the row title and its second value as the detail line.
     */
    private class RowAdapter(private val rows: List<Pair<String?, String?>>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_profile_tab_row, parent, false)) {}

        override fun getItemCount() = rows.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder.itemView.findViewById<TextView>(R.id.tv_row_title)!!.text = rows[position].first
            holder.itemView.findViewById<TextView>(R.id.tv_row_detail)!!.apply {
                text = rows[position].second
                // A null or empty detail hides its line, so a row ("Maths", null) shows only the
                // title. Visibility is set on every bind because holders are reused.
                visibility = if (rows[position].second.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        }
    }
}
