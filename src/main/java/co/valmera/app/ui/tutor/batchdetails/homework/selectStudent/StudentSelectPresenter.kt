/*
 * Contract for a presenter that pages students for a batch or an assignment and bulk-approves a
 * selection, with isLoading and isHasMore reporting the paging state.
 */
package co.valmera.app.ui.tutor.batchdetails.homework.selectStudent

import co.valmera.app.ui.base.MvpPresenter

interface StudentSelectPresenter<V : StudentSelectView> : MvpPresenter<V> {

    val isLoading: Boolean

    val isHasMore: Boolean

    fun loadStudents(batchCode: String, isClearList: Boolean, query: String?)

    fun loadHomeworkStudents(hwId: Int, isClearList: Boolean, query: String?)

    fun bulkApprove(
        assignmentId: Int,
        selectedStudents: ArrayList<Int>,
        unselectedStudents: ArrayList<Int>,
        isAllSelected: Boolean,
        isSendSms: Int
    )

    /**
     * These three defaults only forward to loadStudents, loadHomeworkStudents and bulkApprove with
     * the same arguments, so implementers supply just those.
     */
    fun fetchStudentsForBatch(batchCode: String, isClearList: Boolean, query: String?) = loadStudents(batchCode, isClearList, query)

    fun fetchStudentsForAssignment(hwId: Int, isClearList: Boolean, query: String?) = loadHomeworkStudents(hwId, isClearList, query)

    fun approveStudents(assignmentId: Int, selectedStudents: ArrayList<Int>, unselectedStudents: ArrayList<Int>, isAllSelected: Boolean, isSendSms: Int) =
        bulkApprove(assignmentId, selectedStudents, unselectedStudents, isAllSelected, isSendSms)
}
