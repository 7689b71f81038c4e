/*
 * Lists the categories and subcategories for one tab, identified by the tab id in the intent. The
 * user can filter them with a search box and open a category's deeplink. The presenter fetches
 * categories for that id and pushes them into the adapter through showCategories, while
 * onCountUpdate toggles an empty-state view from a count. Search text flows through a
 * PublishSubject, is debounced, and is applied to the adapter's filter on the main thread.
 */
package co.valmera.app.ui.common.videostore.categoryListing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import co.valmera.app.data.analytics.AnalyticsTracker
import co.valmera.app.data.model.videostore.categories.GetCategoryResponseModel
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.utils.DeeplinkRouter
import co.valmera.aryains.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import kotlinx.android.synthetic.main.activity_category_listing.*
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class CategoryListingActivity : BaseActivity(), CategoryListAdapter.OnCategoryClickListener,
    CategoryListView {

    @Inject
    lateinit var presenter: CategoryListPresenter<CategoryListView>
    /**
     * Created in setupRecyclerView with empty lists; replaceData and the filter later act on it.
     */
    private var adapter: CategoryListAdapter? = null

    /**
     * Emits each trimmed search text; searchDisposable holds the debounced subscription to it.
     */
    private var searchSubject: PublishSubject<String>? = null
    private var searchDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_category_listing)

        // A missing id and an explicit -1 are treated the same: the screen closes and none of the
        // setup below runs.
        if (!intent.hasExtra("PARAM_ONE") || intent.getIntExtra("PARAM_ONE", -1) == -1) {
            onBackPressed()
            return
        }

        setupToolbar()
        // Injection precedes setupRecyclerView, which needs the presenter to start the category
        // fetch.
        injectDependencies()
        setupRecyclerView()
        setupSearch()
    }

    private fun injectDependencies() {
        activityComponent?.inject(this)
        presenter.attachView(this)
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        setSupportActionBar(toolbar)
        supportActionBar?.title = "All Categories & Subcategories"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setupRecyclerView() {
        // Without an injected presenter no fetch is started and the list stays empty.
        if (::presenter.isInitialized) {
            presenter.fetchCategory(intent.getIntExtra("PARAM_ONE", -1))
        }
        // The adapter starts with no items; data arrives later through showCategories.
        val tempCategoryList: ArrayList<GetCategoryResponseModel.Category> =
            ArrayList()
        val tempFilterCategoryList: ArrayList<GetCategoryResponseModel.Category> =
            ArrayList()
        adapter =
            CategoryListAdapter(tempCategoryList, tempFilterCategoryList, this)
        rv_categories.layoutManager =
            LinearLayoutManager(
                this,
                LinearLayoutManager.VERTICAL,
                false
            )
        rv_categories.adapter = adapter
        // The search field sits inside sv_category_listing; only its hint is set here, and the
        // text listener is added in setupSearch.
        val et_search = sv_category_listing.findViewById<EditText>(R.id.et_search)
        et_search.hint = "Search category here"
    }

    private fun setupSearch() {
        searchSubject = PublishSubject.create()
        et_search?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every text change is pushed, trimmed of surrounding spaces, including the text
                // left after clearing the field.
                searchSubject?.onNext(s.toString().trim())
            }
        })

        // Filter only after typing has paused
        searchDisposable = searchSubject?.debounce(750, TimeUnit.MILLISECONDS)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe (
                {
                    // For example, typing "mat" quickly emits only "mat", once 750 ms have passed
                    // since the last key, and that text is then handed to the adapter's filter.
                    if (it == "") {
                        adapter?.filter?.filter("")
                    } else {
                        adapter?.filter?.filter(it)
                    }
                }, {
                    // An error ends the subscription, so later typing no longer filters the list.
                    it.printStackTrace()
                }
            )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCategoryClick(categoryItem: GetCategoryResponseModel.Category) {
        val hashMap = HashMap<String, String>()

        hashMap["ACTION"] = "Courses Category Clicked"
        // This is the same tab id checked at startup, sent as text together with the category
        // name.
        hashMap["tabCategoryId"] = intent.getIntExtra("PARAM_ONE", -1).toString()
        hashMap["categoryName"] = categoryItem.name.toString()

        AnalyticsTracker.trackEvent(this, hashMap)

        // Categories without a deeplink are tracked but open nothing.
        categoryItem.deeplink?.let { DeeplinkRouter.performDeeplinkAction(this, it) }
    }

    override fun onCountUpdate(count: Int) {
        // A count of 0 shows the no-data layout, and any other count, such as 3, hides it.
        if(count == 0) {
            findViewById<LinearLayout>(R.id.ll_no_data).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.ll_no_data).visibility = View.GONE
        }
    }

    override fun showCategories(
        categoryResponse: GetCategoryResponseModel.CategoryList?
    )
    {
        categoryResponse?.let {
            // A null response or a null category list leaves the adapter unchanged, because the
            // elvis return exits showCategories early.
            adapter?.replaceData(it.categoryList?: return)
        }
    }

    override fun getViewModel(): BaseViewModel? {
        return null
    }

    companion object {
        /**
         * Puts the tab id under PARAM_ONE, the key that onCreate checks before any setup.
         */
        fun createIntent(context: Context, tabId: Int?): Intent {
            return Intent(context, CategoryListingActivity::class.java).putExtra(
                "PARAM_ONE",
                tabId
            )
        }

        /** Same as [createIntent]. */
        fun getInstance(context: Context, tabId: Int?) = createIntent(context, tabId)
    }
}
