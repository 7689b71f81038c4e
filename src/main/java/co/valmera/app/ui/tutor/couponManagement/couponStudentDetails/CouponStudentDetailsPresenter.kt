/*
 * Presenter contract for paged student loading; the view reads isLoading and hasMore to decide
 * whether to request another page.
 */
package co.valmera.app.ui.tutor.couponManagement.couponStudentDetails

import co.valmera.app.ui.base.MvpPresenter

interface CouponStudentDetailsPresenter<V : CouponStudentDetailsView> : MvpPresenter<V> {
    fun fetchStudents(isRefresh: Boolean, code: String?)
    val isLoading: Boolean
    val hasMore: Boolean

}
