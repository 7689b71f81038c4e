/*
 * Declares the calls the student-selection screen makes on its presenter. Results come back
 * through StudentSelectionView callbacks, and the paging state is read back through
 * hasMoreStudents and isLoadingStudents.
 */
package co.valmera.app.ui.tutor.couponManagement.couponStudentSelection

import co.valmera.app.data.model.coupon.CouponCreateModel
import co.valmera.app.ui.base.MvpPresenter
import com.google.gson.JsonArray

/**
 * The student-selection step's presenter: students a coupon can go to (paged, searched, filtered),
 * the filters, and saving the coupon or its student list. The screen calls some of these under a
 * second name, which passes the call on.
 */
interface StudentSelectionPresenter<V : StudentSelectionView> : MvpPresenter<V> {
    fun fetchStudents(reset: Boolean, search: String?, filters: HashMap<String, String>?)
    fun hasMoreStudents(): Boolean
    fun isLoadingStudents(): Boolean
    fun fetchGenericFilters()
    fun saveCoupon(model: CouponCreateModel?, isUpdate: Boolean)
    fun updateCouponStudents(studentsProjectionArray: JsonArray, couponCode: String)

    /**
     * These default bodies only forward, so an implementation overrides the primary methods and
     * each alias follows them without code of its own.
     */
    fun loadStudents(reset: Boolean, search: String?, filters: HashMap<String, String>?) = fetchStudents(reset, search, filters)
    fun loadFilters() = fetchGenericFilters()
    fun loadCouponStudents(model: CouponCreateModel?, isUpdate: Boolean) = saveCoupon(model, isUpdate)
    fun isLoading() = isLoadingStudents()
    fun hasMore() = hasMoreStudents()
}
