/*
 * Shows the EMI scheme list in a RecyclerView and lets the user hide the hint banner. onCreate
 * inflates the layout, injects the lateinit fields, and wires the toolbar, hint and list. It then
 * gets a SchemesViewModel through SchemesViewModelFactory, observes its schemes LiveData so each
 * emitted list replaces the adapter contents, and starts the fetch. The injected
 * CompositeDisposable is shared with the view model, which adds the request subscription to it,
 * and onDestroy clears it.
 */
package co.valmera.app.ui.tutor.feemanagement.ezcredit.schemes

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.AppIds.ViewIds
import co.valmera.app.data.DataManager
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.tutor.feemanagement.ezcredit.schemes.adapter.SchemesAdapter
import co.valmera.app.utils.rx.SchedulerProvider
import co.valmera.aryains.R
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class EzCreditSchemesActivity : BaseActivity() {

    @Inject
    lateinit var schedulerProvider: SchedulerProvider

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var compositeDisposable: CompositeDisposable

    private var viewModel: SchemesViewModel? = null

    private var adapter: SchemesAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_ezcredit_schemes)

        injectDependencies()

        setupToolbar()

        setupHintClose()

        // The adapter is created here, before the observer is registered at 56, so the observer
        // finds a non-null adapter.
        setupRecyclerView()

        // ViewModelProviders returns the instance already held for this activity if there is one,
        // and only calls the factory when there is none.
        viewModel = ViewModelProviders.of(
            this,
            SchemesViewModelFactory(dataManager, compositeDisposable, schedulerProvider)
        ).get(SchemesViewModel::class.java)

        // The observer is bound to this activity's lifecycle and receives the latest value once
        // the activity is started.
        viewModel?.schemes?.observe(this, Observer {
            adapter?.setData(it)
        })

        // This runs on every onCreate, so a recreated activity requests the schemes again.
        viewModel?.fetchSchemes()
    }

    private fun injectDependencies() {
        activityComponent.inject(this)
    }

    /**
     * The screen's view model is kept in the private field and is not exposed through this
     * override.
     */
    override fun getViewModel(): BaseViewModel? = null

    private fun setupToolbar() {
        setSupportActionBar(findViewById(ViewIds.toolbar))
        supportActionBar?.title = "EMI Schemes"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setupHintClose() {
        findViewById<ImageView>(ViewIds.iv_close_hint).setOnClickListener {
            findViewById<LinearLayout>(ViewIds.ll_hint).visibility = View.GONE
        }
    }

    private fun setupRecyclerView() {
        adapter = SchemesAdapter()
        findViewById<RecyclerView>(ViewIds.rvSchemes).adapter = adapter
        findViewById<RecyclerView>(ViewIds.rvSchemes).layoutManager = LinearLayoutManager(this)
    }

    /**
     * The Up arrow enabled at 72 arrives as android.R.id.home and is handled like Back, while
     * every other item is passed to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear() disposes every added subscription but leaves the container usable.
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.clear()
        }
    }
}
