/*
 * Lets the user tick items from a list passed in through the launching intent, and returns the
 * choice as the activity result. The incoming lists seed a SelectableAdapter, whose selection map
 * is the one record of what is ticked. Search text goes through a debounced PublishSubject to the
 * adapter's filter on the main thread, and each filter pass reports the visible row count back to
 * update the header. The done button copies the map into the result and finishes.
 */
package co.valmera.app.ui.common.utils.multipleselection

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.base.Selectable
import co.valmera.aryains.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_multiple_selection.*
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class MultipleSelectionActivity : BaseActivity() {

    private var selectableItems: ArrayList<Selectable> = ArrayList()
    /**
     * Items preselected by the caller; on done it is cleared and refilled from the adapter's
     * selection map.
     */
    private var selectedItems: ArrayList<Selectable> = ArrayList()

    private var searchEditText: EditText? = null
    private var searchDisposable: Disposable? = null
    /**
     * Created after the text watcher is attached; until then the watcher's safe call drops the
     * text.
     */
    private var searchSubject: PublishSubject<String>? = null

    companion object {
        const val EXTRA_SELECTABLE_ITEMS = "extra_selectable_items"
        const val EXTRA_SELECTED_ITEMS = "extra_selected_items"
        const val EXTRA_TYPE = "extra_type"
        const val TYPE_MULTI_ANNOUNCEMENT = "TYPE_MULTI_ANNOUNCEMENT"
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_multiple_selection)

        // The header, empty view and done bar are set only when this extra is present; otherwise
        // the layout defaults stay.
        if (intent.hasExtra(EXTRA_SELECTABLE_ITEMS)) {
            selectableItems = ArrayList(intent.getParcelableArrayListExtra(EXTRA_SELECTABLE_ITEMS))

            if (selectableItems.isNotEmpty()) {
                tv_header.visibility = View.VISIBLE
                tv_header.text = "BATCHES (${selectableItems.size})"
                ll_no_chat.visibility = View.GONE
                ll_btn_done.visibility = View.VISIBLE

                // The announcement type is checked only when there are items, and only relabels
                // the button and hides the filters.
                if(intent.hasExtra(EXTRA_TYPE)){
                    if(intent.getStringExtra(EXTRA_TYPE) == TYPE_MULTI_ANNOUNCEMENT){
                        btn_create_batch_announcement.text = getString(R.string.done)
                        filters_layout.visibility= View.GONE
                    }
                }

            } else {
                tv_header.visibility = View.GONE
                ll_no_chat.visibility = View.VISIBLE
                ll_btn_done.visibility = View.GONE
            }
        }

        if (intent.hasExtra(EXTRA_SELECTED_ITEMS)) {
            selectedItems = ArrayList(intent.getParcelableArrayListExtra(EXTRA_SELECTED_ITEMS))
        }
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.title = "Select Batches"
            it.setDisplayHomeAsUpEnabled(true)
        }

        val selectableAdapter = SelectableAdapter(selectableItems)
        // Runs after the adapter's init has taken the items flagged isSelected; the map is keyed
        // by itemId, so an id in both keeps the entry from this list.
        selectableAdapter.addSelectedItems(selectedItems)
        // The adapter passes the number of rows left after filtering, not the number ticked. A
        // search matching 3 of 10 items shows BATCHES (3), and one matching nothing hides the
        // button. This is not called for the adapter's initial fill.
        selectableAdapter.setCountListener(object : SelectableAdapter.SelectionCountListener {
            override fun onCountChanged(count: Int) {
                if (count > 0) {
                    tv_header.visibility = View.VISIBLE
                    tv_header.text = "BATCHES (${count})"
                    ll_no_chat.visibility = View.GONE
                    btn_create_batch_announcement.visibility = View.VISIBLE
                } else {
                    tv_header.visibility = View.GONE
                    ll_no_chat.visibility = View.VISIBLE
                    btn_create_batch_announcement.visibility = View.GONE
                }
            }
        })
        rv_list.adapter = selectableAdapter
        rv_list.layoutManager = LinearLayoutManager(this)

        searchEditText = findViewById(R.id.et_search)

        searchEditText?.addTextChangedListener(object : android.text.TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Text is sent trimmed, so clearing the box sends an empty query to the
                // filter.
                if (s != null) {
                    searchSubject?.onNext(s.toString().trim())
                }
            }
        })
        searchSubject = PublishSubject.create()
        // debounce passes a query on only after 750 ms with no newer text, so typing "mat" quickly
        // filters once. observeOn runs the filter on the main thread, where the adapter refreshes
        // its views.
        searchDisposable = searchSubject
            ?.debounce(750L, TimeUnit.MILLISECONDS)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(QueryConsumer(selectableAdapter), ErrorConsumer)

        btn_create_batch_announcement.setOnClickListener {

            // Rebuilt from the map, so it holds every ticked item, including rows hidden by the
            // current search, in HashMap order rather than list order.
            selectedItems.clear()
            for(itm in selectableAdapter.getSelectedMap()){
                selectedItems.add(itm.value)
            }
            val returnIntent = Intent()
            returnIntent.putParcelableArrayListExtra(EXTRA_SELECTABLE_ITEMS, selectableItems)
            returnIntent.putParcelableArrayListExtra(EXTRA_SELECTED_ITEMS, selectedItems)
            setResult(RESULT_OK, returnIntent)
            finish()
        }

        searchEditText?.setOnClickListener {
            searchEditText?.isEnabled = true
        }
    }

    internal class QueryConsumer constructor(private val adapter: SelectableAdapter) : Consumer<String> {
        @Throws(Exception::class)
        override fun accept(query: String) {
            applyQuery(query)
        }

        private fun applyQuery(query: String) {
            adapter.filter(query)
        }
    }

    /**
     * Under RxJava an error ends the subscription, so after this runs, later text no longer
     * filters the list.
     */
    internal object ErrorConsumer : Consumer<Throwable> {
        @Throws(Exception::class)
        override fun accept(throwable: Throwable) {
            logError(throwable)
        }

        private fun logError(throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    override fun getViewModel(): BaseViewModel? {
        return null
    }

    /**
     * Up is handled as back; unlike the done button, this path does not call setResult itself.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
