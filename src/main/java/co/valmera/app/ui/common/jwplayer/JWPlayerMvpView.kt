/*
 * Lets JWPlayerActivity receive the presenter's results: video details to play, a load or API
 * error, and the answer to a progress report.
 */
package co.valmera.app.ui.common.jwplayer

import co.valmera.app.data.model.jwplayer.JWVideoData
import co.valmera.app.data.model.jwplayer.UpdatedResponseData
import co.valmera.app.ui.base.MvpView

/**
 * Callbacks that JWPlayerPresenterImpl invokes on the main thread, only while the view is
 * attached.
 */
interface JWPlayerMvpView : MvpView {

    fun showVideoLoadError()

    fun showVideoDetails(jwVideoDetails: JWVideoData.JWVideoDetails?)

    fun showUpdatedResponse(updatedResponseData: UpdatedResponseData?)

    fun showApiError(message: String?)
}
