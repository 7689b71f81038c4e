/*
 * Loads and submits categories through the data manager. Each call shows progress on the view
 * first and hides it on success or on error. Results are delivered on the UI scheduler, and each
 * subscription is tracked in the composite disposable. On error, progress is hidden and nothing
 * else is passed to the view.
 */
package co.valmera.app.ui.common.chatV2.options

import co.valmera.app.data.DataManager
import co.valmera.app.data.model.chatV2.Category
import co.valmera.app.ui.base.BasePresenter
import co.valmera.app.utils.AppHelper
import co.valmera.app.utils.rx.SchedulerProvider
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class CategoryPresenterImpl<V : CategoryView> @Inject internal constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), CategoryPresenter<V> {

    override fun fetchCategories(selectedCategory: HashSet<Category>) {
        view.showProgress()
        // Selected ids are sent as the list's string form; for example, ids 4 and 9 give "[4, 9]",
        // and an empty selection gives "[]".
        val request = mutableListOf<Int>()

        if (selectedCategory.isNotEmpty()) {
            request.addAll(selectedCategory.map { it.id })
        }

        compositeDisposable.add(
            dataManager.getOrgCategories(dataManager.getToken(), request.toString())
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    {
                        view.hideProgress()
                        view.setCategoryResponse(it.categoryResponse)
                    },
                    {
                        view.hideProgress()
                    }
                )
        )
    }

    override fun submitCategories(selectedItems: HashSet<Category>) {
        view.showProgress()
        // Only categories without sub categories are submitted
        val data = selectedItems.filter { it.hasSubCategory != AppHelper.TriState.YES.value }.toHashSet()
        compositeDisposable.add(
            dataManager.postCategories(dataManager.getToken(), buildCategoryIdsBody(data))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    {
                        view.hideProgress()
                        // The deeplink is read with a safe call because categoryResponse may be
                        // null, in which case the view receives a null deeplink.
                        view.showSuccessDialog(it.message, it.categoryResponse?.deeplink)
                    },
                    {
                        view.hideProgress()
                    }
                )
        )
    }

    /**
     * Wraps the ids in one JSON object in set iteration order; for example, ids 3 and 7 yield
     * {"categoryIds":[3,7]}. If the filter left nothing, the array is empty.
     */
    private fun buildCategoryIdsBody(ids: HashSet<Category>): JsonObject {
        val jsonArray = JsonArray()
        ids.forEach { jsonArray.add(it.id) }
        return JsonObject().apply {
            add("categoryIds", jsonArray)
        }
    }
}
