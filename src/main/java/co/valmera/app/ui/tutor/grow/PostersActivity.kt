/*
 * Screen that loads posters through PostersViewModel and shows them in a two-column grid. onCreate
 * starts the fetch, installs the toolbar, injects dependencies, sets up the grid and only then
 * observes the posters LiveData. While loading, a progress indicator is shown. An error hides the
 * indicator and reports the message. Success hides it and passes the list to PosterAdapter.
 */
package co.valmera.app.ui.tutor.grow

import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager

import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.base.ResourceStatus
import co.valmera.aryains.R

import kotlinx.android.synthetic.main.activity_posters.*

class PostersActivity : BaseActivity() {

    // Gives BaseActivity the base view model held by this screen's view model. It reads viewModel,
    // so it must not be called before onCreate assigns that field.
    override fun getViewModel(): BaseViewModel = viewModel.base
    private lateinit var viewModel: PostersViewModel
    var postersAdapter: PosterAdapter? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_posters)

        // The view model is scoped to this activity, so the same PostersViewModel is returned
        // across configuration changes, yet fetchPosters is still called on every onCreate.
        viewModel = ViewModelProvider(this, viewModelFactory).get(PostersViewModel::class.java)
        viewModel.fetchPosters()

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        injectDependencies()
        initViews()
        // Observing starts after the adapter exists, so a value that LiveData delivers straight to
        // the new observer already finds postersAdapter set.
        observeViewModel()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow arrives as android.R.id.home and behaves like the back
            // button.
            android.R.id.home -> {
                onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun injectDependencies() {
        activityComponent.inject(this)
    }

    private fun initViews() {
        setUpRecyclerView()
    }

    private fun setUpRecyclerView() {
        postersAdapter = PosterAdapter()
        postersRecyclerView.adapter = postersAdapter
        // The span count given here is replaced by 2 on the next line, so the grid shows two
        // posters per row.
        val layoutManager = GridLayoutManager(this, 1)
        layoutManager.spanCount = 2
        postersRecyclerView.layoutManager = layoutManager
    }

    private fun observeViewModel() {
        viewModel.posters.observe(this, Observer { resource ->
            when (resource.status) {
                ResourceStatus.LOADING -> {
                    showProgress()
                }
                ResourceStatus.ERROR -> {
                    hideProgress()
                    onError(resource.error?.localizedMessage)
                }
                ResourceStatus.SUCCESS -> {
                    hideProgress()
                    // If a success carries null data, the grid stays unchanged; otherwise the list
                    // is handed to the adapter's addPosters.
                    resource.data?.let { posters ->
                        postersAdapter?.addPosters(posters)
                    }
                }
                else -> {}
            }
        })
    }

    companion object {}
}
