/*
 * Callback that the student list screen implements to receive each loaded page, flagged as either
 * a refresh or an appended page.
 */
package co.valmera.app.ui.tutor.couponManagement.couponStudentDetails

import co.valmera.app.ui.base.MvpView
import co.valmera.app.ui.tutor.couponManagement.couponModels.CouponStudentBaseModel

interface CouponStudentDetailsView : MvpView {
    fun onStudentsLoaded(isRefresh: Boolean,model: CouponStudentBaseModel?)

}
