/*
 * Runs the category-selection screen by showing an options bottom sheet and relaying between it
 * and the presenter. The activity is both the presenter's view and the sheet's listener. Sheet
 * events such as filter changes and submits go to the presenter, and the presenter's progress and
 * category results are forwarded back into the sheet. A successful submit dismisses the sheet and
 * shows a thank-you dialog. Once the user confirms, the screen closes and a deeplink opens.
 */
package co.valmera.app.ui.common.chatV2.options

import android.os.Bundle
import android.text.TextUtils
import co.valmera.app.data.model.chatV2.Category
import co.valmera.app.data.model.chatV2.CategoryResponseModel
import co.valmera.app.data.model.common.deeplink.DeeplinkModel
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.common.utils.dialog.ConfirmationDialog
import co.valmera.app.utils.DeeplinkRouter
import co.valmera.aryains.R
import javax.inject.Inject

class CategoryActivity : BaseActivity(), CategoryView, OptionsBottomSheet.OptionsBottomSheetListener {

    @Inject
    lateinit var presenter: CategoryPresenter<CategoryView>

    private var bottomSheet: OptionsBottomSheet? = null
    private val selectedCategories = HashSet<Category>()

    /**
     * Injection must come before onAttach so the presenter exists. The sheet is created before the
     * first fetch so that its showProgress and results calls have a target.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_categories)
        activityComponent.inject(this)
        presenter.onAttach(this)
        bottomSheet = OptionsBottomSheet(this)
        bottomSheet?.show(supportFragmentManager, "OptionsBottomSheet")
        presenter.fetchCategories()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDetach()
    }

    override fun closeScreen() {
        finish()
    }

    /**
     * Refetches with the default empty set, so the request carries no selected ids.
     */
    override fun onBackClicked() {
        presenter.fetchCategories()
    }

    override fun onSubmitClicked(selectedItems: HashSet<Category>) {
        presenter.submitCategories(selectedItems)
    }

    /**
     * Keeps a copy of the latest selection and refetches categories using the ids of the selected
     * items.
     */
    override fun onFilterChanged(selectedItems: HashSet<Category>) {
        selectedCategories.clear()
        selectedCategories.addAll(selectedItems)
        presenter.fetchCategories(selectedCategories)
    }

    override fun onSelectionSubmitted(selectedItems: HashSet<Category>) {
        presenter.submitCategories(selectedItems)
    }

    override fun showProgress() {
        bottomSheet?.showProgress()
    }

    override fun hideProgress() {
        bottomSheet?.hideProgress()
    }

    override fun setCategoryResponse(data: CategoryResponseModel.CategoryResponse?) {
        bottomSheet?.setCategoryResponse(data)
    }

    /**
     * Falls back to a fixed message when the server message is null or empty. On OKAY the screen
     * finishes first, then routes to the given deeplink, or to the chats screen when none came
     * back.
     */
    override fun showSuccessDialog(message: String?, deeplink: DeeplinkModel?) {
        bottomSheet?.dismiss()
        ConfirmationDialog(
            this@CategoryActivity,
            3,
            R.drawable.ic_publish_dialog,
            "Thank You, ${presenter.userBase.name}!",
            if (TextUtils.isEmpty(message)) "We will add you to a community group, where you can interact and learn with your coaching friends online." else message!!,
            "OKAY",
            object : ConfirmationDialog.ConfirmDialogListener {
                override fun onPositiveButtonClicked(btnPos: Int) {
                    finish()
                    if (deeplink == null) {
                        val defaultDeeplink = DeeplinkModel().apply {
                            screen = "SCREEN_CHATS"
                        }
                        DeeplinkRouter.performDeeplinkAction(this@CategoryActivity, defaultDeeplink, presenter.userBase.type)
                    } else {
                        DeeplinkRouter.performDeeplinkAction(this@CategoryActivity, deeplink, presenter.userBase.type)
                    }
                }

                override fun onNegativeButtonClicked(btnPos: Int) {
                    // No action on the negative button.
                }
            },
            false
        ).show()
    }

    /**
     * No view model backs this screen; all data arrives through the presenter.
     */
    override fun getViewModel(): BaseViewModel? {
        return null
    }

}
