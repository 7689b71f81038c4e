/*
 * Callbacks a live-classes screen receives. Classic sessions arrive through showCreatedSession and
 * showSessionDetails, OpenVidu sessions through showCreateData and showExistingSession, and live
 * data and the session-ended notice come from either path.
 */
package co.valmera.app.ui.common.liveClasses

import co.valmera.app.data.model.liveClasses.CreateLiveSessionResponseModel
import co.valmera.app.data.model.liveClasses.LiveDataResponseModel
import co.valmera.app.data.model.liveClasses.LiveSessionResponse
import co.valmera.app.data.model.models.getExistingSession.ExistingData
import co.valmera.app.data.model.openvidu.models.createSessionRM.CreateData
import co.valmera.app.ui.base.MvpView

interface LiveClassesView : MvpView{

    /**
     * Receives the whole classic create response, unlike showCreateData, which receives only the
     * OpenVidu createData part.
     */
    fun showCreatedSession(createLiveSessionResponseModel: CreateLiveSessionResponseModel)

    fun showLiveData(liveDataResponseModel: LiveDataResponseModel)

    /**
     * Called once the end request succeeds on either backend.
     */
    fun onSessionEnded()

    fun showSessionDetails(sessionDetails: LiveSessionResponse)
    fun showExistingSession(existingData: ExistingData)
    fun showCreateData(createData: CreateData)
}
