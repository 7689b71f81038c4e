package co.valmera.app.ui.common.videostore.editCourse.subcategorySelection

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar

import co.valmera.app.data.model.base.NameId
import co.valmera.app.data.model.videostore.categories.CategoryResponseModel
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.base.Selectable
import co.valmera.app.ui.common.utils.dialog.TextInputDialog
import co.valmera.app.ui.common.utils.listener.BatchCodeListener
import co.valmera.app.ui.common.utils.callbacks.DoneListener
import co.valmera.app.ui.common.utils.multiitemselector.SelectMultiItemAdapter
import co.valmera.app.ui.common.utils.multiitemselector.SelectMultiItemFragment
import co.valmera.aryains.R

import javax.inject.Inject

/**
 * Activity for picking sub-categories of one category. It returns the chosen items with the
 * category id and the caller's position.
 */
class MultiItemSelectActivity : BaseActivity(), SubCategoryView {

    @Inject
    lateinit var presenter: SubCategoryPresenter<SubCategoryView>
    private var selectFragment: SelectMultiItemFragment? = null
    private var addSubCategoryDialog: TextInputDialog? = null

    private var list: ArrayList<NameId> = ArrayList()
    private var selectedItems: ArrayList<NameId>? = ArrayList()
    private var title: String = ""
    private var categoryId: Int = -1
    private var position: Int = -1
    private var type: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_item)
        injectDependencies()

        // A category id is required. Without one the screen shows a toast and closes before any
        // other extra is read.
        categoryId = intent.getIntExtra(PARAM_CAT_ID, -1)

        if (categoryId != -1) {
            // Loading starts before the list extras are checked, so a missing list still finishes
            // the activity after the request has begun.
            presenter.loadCategories(categoryId)
        } else {
            showToast("Error in Selection !!")
            finish()
            return
        }

        // The selectable list extra is mandatory. The selected list may be absent, in which case
        // selectedItems becomes null and every selection step below is skipped.
        if (intent == null || intent.getParcelableArrayListExtra<NameId>(PARAM_LIST) == null) {
            showToast("Error in Selection !!")
            finish()
            return
        }
        position = intent.getIntExtra(PARAM_POS, -1)
        list = intent.getParcelableArrayListExtra(PARAM_LIST)
        selectedItems = intent.getParcelableArrayListExtra(PARAM_SELECTED_LIST)
        title = intent.getStringExtra(PARAM_TITLE) ?: "Select"
        type = intent.getIntExtra(PARAM_TYPE, -1)
        // Only the single-category type prepares the create dialog. Other types have no dialog, so
        // the Add New menu action does nothing for them.
        if (type == TYPE_SINGLE_CAT)
            showCreateSubCategoryDialog()

        setupToolbar()
    }

    private fun injectDependencies() {
        val activityComponent = activityComponent
        activityComponent?.inject(this)
        presenter.onAttach(this)
    }

    /**
     * The fragment is built only after categories arrive, because showCategories has already
     * filled list by then.
     */
    private fun showSelectionFragment() {

        val transaction = supportFragmentManager.beginTransaction()

        selectFragment = SelectMultiItemFragment.newInstance(list, true, "Done", true)
        selectFragment?.setInitListener(object : DoneListener {
            override fun onDone() {
                // The item click listener is attached only once the fragment reports it is
                // initialised.
                selectFragment?.setItemClickListener(object : SelectMultiItemAdapter.OnItemClickListener {

                    override fun onSelectionChanged(item: Selectable, isSelected: Boolean) {

                    }

                    override fun onItemSelected(item: Selectable) {
                        // Selections are stored as fresh NameId copies marked as selected, so
                        // later contains checks depend on how NameId compares with the Selectable
                        // item.
                        if (selectedItems?.contains(item) == false) {
                            val temp = NameId()
                            temp.name = item.getItemName()
                            temp.itemId = item.getItemId()
                            temp.isSelected = true
                            selectedItems?.add(temp)
                        }
                    }

                    override fun onItemDeselected(item: Selectable) {
                        if (selectedItems?.contains(item) == true)
                            selectedItems?.remove(item)
                        invalidateOptionsMenu()
                    }

                })
            }

        })

        selectFragment?.setDoneListener(object : DoneListener {
            override fun onDone() {
                submitSelected()
            }
        })

        selectFragment?.let {
            transaction.b(R.id.frame_layout, it, SelectMultiItemFragment.TAG)
            transaction.va()
        }
    }

    private fun setupToolbar() {
        val toolBar = findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
        toolBar.setNavigationIcon(R.drawable.ic_arrow_back)
        setSupportActionBar(toolBar)
        supportActionBar?.title = title
        supportActionBar?.E(true)
    }

    /**
     * Submitting with nothing selected shows a prompt instead of returning. A null selectedItems
     * does nothing at all.
     */
    private fun submitSelected() {
        selectedItems?.let {
            if (it.size <= 0) {
                showSnackbar("Please select a sub category")
            } else {
                returnResult(it)
            }
        }
    }

    private fun showCreateSubCategoryDialog() {
        addSubCategoryDialog = TextInputDialog.newInstance("Create New", "Cancel", "Add", "Enter Sub Category name", false, null)
        addSubCategoryDialog?.let {
            it.setListener(object : BatchCodeListener {
                override fun onNegativeClick(batchName: String) {
                    addSubCategoryDialog?.setText("")
                    addSubCategoryDialog?.dismiss()
                }

                override fun onPositiveClick(batchName: String) {
                    // The presenter is only used once injection has happened
                    if (this@MultiItemSelectActivity::presenter.isInitialized)
                        presenter.createSubCategory(categoryId, batchName)
                    addSubCategoryDialog?.setText("")
                    addSubCategoryDialog?.dismiss()
                }
            })
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_single_option, menu)
        if (type == TYPE_SINGLE_CAT) {
            val item = menu.findItem(R.id.option_1)
            item.title = "Add New"
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        } else if (item.itemId == R.id.option_1) {
            if (type == TYPE_SINGLE_CAT) addSubCategoryDialog?.show(supportFragmentManager, "TAG_ADD_SUBC")
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        finish()
    }

    /**
     * The category id and position go back with the selection so the caller can tell which row the
     * result belongs to.
     */
    private fun returnResult(it: ArrayList<NameId>) {
        val intent = Intent()
                .putParcelableArrayListExtra(PARAM_SELECTED_LIST, it)
                .putExtra(PARAM_CAT_ID, categoryId)
                .putExtra(PARAM_POS, position)
        setResult(Activity.RESULT_OK, intent)
        finish()
        return
    }

    /**
     * Each category becomes a NameId. Those whose id matches an already selected item start
     * pre-checked, and all of them are appended to list.
     */
    override fun showCategories(categories: ArrayList<CategoryResponseModel.CategoryResponse>?) {

        if (categories != null) {
            for (item in categories) {
                val temp = NameId()
                temp.itemId = item.itemId
                temp.name = item.name
                selectedItems?.forEach { it ->
                    if (it.id == temp.id)
                        temp.isSelected = true
                }
                list.add(temp)
            }
        }

        // The fragment is shown even when categories is null, in which case it shows only the list
        // that was passed in.
        showSelectionFragment()
    }

    /**
     * Only the first returned sub-category is added, and one with an empty name is ignored.
     */
    override fun showSubCategories(subCategories: ArrayList<NameId>) {
        if (subCategories.size > 0) {
            val cat = subCategories[0]
            if (cat.name.isEmpty()) {
                return
            }
            selectFragment?.addItem(subCategories[0])
        }
    }

    /**
     * Every 406 error closes the screen without showing the message.
     */
    override fun showErrorMessage(message: String) {
        onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDetach()
    }

    override fun getViewModel(): BaseViewModel? {
        return null
    }

    companion object {

        const val PARAM_LIST = "param_selectable_list"
        const val PARAM_SELECTED_LIST = "param_selected_items"
        const val PARAM_POS = "PARAM_POS"
        const val PARAM_CAT_ID = "PARAM_CAT_ID"
        const val PARAM_TYPE = "PARAM_TYPE"
        const val PARAM_TITLE = "PARAM_TITLE"
        const val TYPE_SINGLE_CAT = 1

        fun createIntent(context: Context, selectedList: ArrayList<NameId>, list: ArrayList<NameId>, type: Int, categoryId: Int, position: Int, title: String): Intent {
            return Intent(context, MultiItemSelectActivity::class.java)
                    .putParcelableArrayListExtra(PARAM_LIST, list)
                    .putParcelableArrayListExtra(PARAM_SELECTED_LIST, selectedList)
                    .putExtra(PARAM_TYPE, type)
                    .putExtra(PARAM_CAT_ID, categoryId)
                    .putExtra(PARAM_POS, position)
                    .putExtra(PARAM_TITLE, title)
        }
    }
}
