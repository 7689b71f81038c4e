/*
 * Runs the two network calls behind the sub category picker and passes their results to its view.
 * Both calls show progress, run on the io scheduler, deliver on the ui scheduler, and skip the
 * view once it is detached. A 406 error goes to showErrorMessage. Any other error goes to
 * handleApiError with the call's arguments in a Bundle tagged by an API name, and retryApiCall
 * reads those same keys to repeat the call.
 */
package co.valmera.app.ui.common.videostore.editCourse.subcategorySelection

import android.os.Bundle

import co.valmera.app.data.DataManager
import co.valmera.app.data.network.retrofit.RetrofitException
import co.valmera.app.ui.base.BasePresenter
import co.valmera.app.utils.rx.SchedulerProvider

import com.google.gson.Gson
import com.google.gson.JsonObject

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class SubCategoryPresenterImpl<V : SubCategoryView> @Inject constructor(
        dataManager: DataManager,
        schedulerProvider: SchedulerProvider,
        compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), SubCategoryPresenter<V> {

    override fun createSubCategory(categoryId: Int, name: String) {

        getView().showProgress()
        compositeDisposable.add(
                dataManager.addSubCategory(dataManager.getAccessToken(), buildCreateBody(categoryId, name))
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe({
                            if (!isViewAttached) {
                                return@subscribe
                            }

                            getView().hideProgress()
                            getView().showSubCategories(it.data.list)

                        }, {
                            if (!isViewAttached) {
                                return@subscribe
                            }
                            getView().hideProgress()
                            // Every error is cast to RetrofitException, so this handler relies on
                            // the data layer wrapping failures in that type.
                            val retrofitException = it as RetrofitException
                            if (retrofitException.errorCode == 406) {
                                getView().showErrorMessage(retrofitException.errorMessage)
                            } else {
                                // The id and name are stored under the keys that retryApiCall
                                // reads back for API_CREATE_SUB_CAT.
                                val bundleParams = Bundle()
                                bundleParams.putInt(PARAM_CATEGORY_ID, categoryId)
                                bundleParams.putString(PARAM_NAME, name)

                                // API CALL GENERIC ERROR
                                handleApiError(retrofitException, bundleParams, API_CREATE_SUB_CAT)
                            }
                        })
        )

    }

    /**
     * With categoryId 12 and name Yoga the body is {"parentId":12,"subcategoryList":["Yoga"]}.
     * With -1 only parentId -1 is sent and the name is dropped.
     */
    private fun buildCreateBody(categoryId: Int, name: String): JsonObject {
        val body = JsonObject()
        body.addProperty("parentId", categoryId)
        if (categoryId != -1) {
            val list = ArrayList<String>()
            list.add(name)

            // The type token lets Gson serialise the list as a JSON array of strings.
            val element = Gson().toJsonTree(list, SubCategoryListType().type)
            body.add("subcategoryList", element.asJsonArray)
        }
        return body
    }

    override fun retryApiCall(bundle: Bundle?, apiName: String?) {
        // A missing bundle, a missing API name or an unknown API name does nothing.
        if (bundle == null || apiName == null)
            return

        val categoryId: Int
        when (apiName) {
            API_GET_CAT -> {
                categoryId = bundle.getInt(PARAM_CATEGORY_ID)
                loadCategories(categoryId)
            }
            API_CREATE_SUB_CAT -> {
                categoryId = bundle.getInt(PARAM_CATEGORY_ID)
                // A name that is absent from the bundle comes back as an empty string.
                val name = bundle.getString(PARAM_NAME, "")
                createSubCategory(categoryId, name)
            }
        }
    }

    override fun loadCategories(categoryId: Int) {
        getView().showProgress()
        // The category id is sent in the bracketed form produced by buildCategoryPath.
        compositeDisposable.add(dataManager.getCategories(dataManager.getAccessToken(), buildCategoryPath(categoryId))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    if (!isViewAttached) {
                        return@subscribe
                    }

                    getView().hideProgress()
                    // categories is null when the response has no data, and the view's
                    // showCategories accepts null.
                    getView().showCategories(it.data?.categories)

                }, {
                    if (!isViewAttached) {
                        return@subscribe
                    }
                    getView().hideProgress()
                    val retrofitException = it as RetrofitException
                    if (retrofitException.errorCode == 406) {
                        getView().showErrorMessage(retrofitException.errorMessage)
                    } else {
                        val bundleParams = Bundle()
                        bundleParams.putInt(PARAM_CATEGORY_ID, categoryId)

                        // API CALL GENERIC ERROR
                        handleApiError(retrofitException, bundleParams, API_GET_CAT)
                    }
                }))
    }

    // Category id wrapped in brackets, or empty when no category is given
    private fun buildCategoryPath(categoryId: Int): String {
        var categoryPath = ""
        // For example, 7 gives "[7]", while -1 leaves the path empty.
        if (categoryId != -1)
            categoryPath = "[$categoryId]"
        return categoryPath
    }


    companion object {
        /**
         * The API names tag retry bundles, and the PARAM keys name the values stored in those
         * bundles.
         */
        const val API_GET_CAT = "API_GET_CAT"
        const val API_CREATE_SUB_CAT = "API_CREATE_SUB_CAT"
        const val PARAM_CATEGORY_ID = "PARAM_CATEGORY_ID"
        const val PARAM_NAME = "PARAM_NAME"
    }
}
