/*
 * Contract for the live-classes presenter: creating or recreating a session, fetching live data
 * and session details, ending a session, and setting the flag that picks the classic or OpenVidu
 * backend.
 */
package co.valmera.app.ui.common.liveClasses

import co.valmera.app.ui.base.MvpPresenter
import co.valmera.app.ui.base.MvpView

interface LiveClassesPresenterContract<V: MvpView>: MvpPresenter<V> {

    /**
     * If isRecreate is true, sessionId is sent so the session is recreated. Otherwise it is
     * ignored.
     */
    fun createSession(
        entityIds: IntArray?,
        entityId: Int,
        type: Int,
        title: String,
        expectedStudents: Long,
        expectedDuration: Long,
        scheduleTime: Long?,
        isSchedule: Int,
        isWeb: Int,
        isRecreate: Boolean,
        sessionId: Int,
        isSendSms: Boolean,
        shouldRecordOnWeb: Boolean
    )

    fun fetchLiveData(sessionId: Int, entityId: Int)

    /**
     * In LiveClassesPresenter, this flag is read at each create, details or end call, so set it
     * before making those calls.
     */
    fun setClassicSession(setClassicSession: Boolean)

    fun endSession(sessionId: Int)

    fun fetchSessionDetails(sessionId: Int)
}
