/*
 * Extends the base presenter contract with one lookup that emits the participant for a user id, as
 * RoomPresenter builds it.
 */
package co.valmera.app.ui.live.ui.room

import co.valmera.app.ui.live.model.ParticipantModel
import io.reactivex.Observable

/** The room list's presenter: looks a participant up by user id. */
interface MvpPresenter<V : RoomView> : co.valmera.app.ui.base.MvpPresenter<V> {

    fun fetchParticipant(userId: Int): Observable<ParticipantModel?>
}
