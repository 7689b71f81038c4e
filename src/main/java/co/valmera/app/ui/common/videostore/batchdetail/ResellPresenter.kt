package co.valmera.app.ui.common.videostore.batchdetail

import android.content.Context
import co.valmera.app.data.model.videostore.overview.ResellPermissionModel
import co.valmera.app.ui.base.MvpPresenter
import co.valmera.app.ui.base.MvpView

/**
 * Presenter contract for reselling a course, with the same cart and purchase steps as the detail
 * presenter.
 */
interface ResellPresenter<V : MvpView> : MvpPresenter<V> {

    fun fetchBatchTabs(courseId: Int)

    fun removeCourse(courseId: Int)

    /**
     * Saves the resell permissions chosen for one course.
     */
    fun updateResellPermissions(courseId: Int, resellPermissions: ArrayList<ResellPermissionModel>)

    fun updatePublishStatus(courseId: Int, permissionId: Int)

    fun updateFeaturedStatus(courseId: Int, permissionId: Int)

    fun fetchSurveyHash(context: Context, screenParam: String)

    /**
     * The buyer confirmed the state that the purchase is taxed in: the course's cart is created
     * (BatchCourseView.onCartCreated), and the state goes with the purchase.
     */
    fun saveState(courseId: Int, stateId: String?, cityId: String?, countryId: String?,
                  latitude: Double?, longitude: Double?)

    fun addToCart(courseId: Int, redemptionId: String?, currentAmount: Long?, couponCode: String?,
                  isCouponApplied: Int, orderId: String?)

    fun purchaseCourse(orderId: String, razorpayTransactionId: String, amount: Long, setDefault: Boolean,
                       selectedState: String, selectedStateKey: String?, isCouponApplied: Int,
                       redemptionId: String?, couponCode: String?)
}
