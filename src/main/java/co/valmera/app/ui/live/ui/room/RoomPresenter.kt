/*
 * Builds a participant from the profile response, keeping the requested id and taking the name and
 * image from the response's metadata.
 */
package co.valmera.app.ui.live.ui.room

import co.valmera.app.data.DataManager
import co.valmera.app.ui.base.BasePresenter
import co.valmera.app.ui.live.model.ParticipantModel
import co.valmera.app.utils.rx.SchedulerProvider
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/** Fetches a participant's name and image from the user's profile (GET users/{id}/profile tabs, metaData). */
class RoomPresenter<V : RoomView> @Inject constructor(dataManager: DataManager,
                                                      schedulerProvider: SchedulerProvider,
                                                      compositeDisposable: CompositeDisposable)
    : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), MvpPresenter<V> {

    /**
     * Uses the stored access token; no schedulers are applied here, so the caller picks the
     * threads and subscribes.
     */
    override fun fetchParticipant(userId: Int): Observable<ParticipantModel?> =
            dataManager.getStudentProfileTabs(dataManager.getAccessToken(), userId)
                    .map<ParticipantModel?> { response ->
                        val meta = response.data.metaData
                        val participant = ParticipantModel()
                        // The id comes from the argument, not the response, so it matches the id
                        // the room list asked for.
                        participant.id = userId
                        participant.name = meta.name
                        participant.imageUrl = meta.imageUrl
                        participant
                    }
}
