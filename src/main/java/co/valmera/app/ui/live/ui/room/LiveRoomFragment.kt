/*
 * Shows the live room's participant list and keeps it in step with room events from
 * RtmChatManager. initViews injects and attaches the presenter, subscribes to the event stream,
 * wires up the adapter and swipe-to-refresh, then makes the first fetchMembers call with the
 * spinner showing. A ParticipantJoinedEvent's ids are resolved into participant models, from the
 * students map when present and otherwise through the presenter. The result, headed by a tutor
 * entry for the local user, replaces the adapter's items. Other participant events only redraw the
 * current rows, and all subscriptions live in one CompositeDisposable.
 */
package co.valmera.app.ui.live.ui.room

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import co.valmera.app.ui.base.BaseFragment
import co.valmera.app.ui.live.RtmChatManager
import co.valmera.app.ui.live.events.HandRaisedEvent
import co.valmera.app.ui.live.events.MuteToggledEvent
import co.valmera.app.ui.live.events.ParticipantJoinedEvent
import co.valmera.app.ui.live.events.ParticipantLeftEvent
import co.valmera.app.ui.live.events.ParticipantUpdatedEvent
import co.valmera.app.ui.live.events.RefreshRequestedEvent
import co.valmera.app.ui.live.model.ParticipantModel
import co.valmera.aryains.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_room.*
import kotlinx.android.synthetic.main.fragment_room.view.*

class LiveRoomFragment : BaseFragment(), RoomView {

    // Created in initViews, so it is null before then; the private setter stops outside callers
    // from replacing it.
    var adapter: ParticipantAdapter? = null
        private set

    @Inject
    lateinit var presenter: MvpPresenter<RoomView>

    // Holds the event subscription and every participant load; it is cleared in onDestroyView and
    // disposed in onDestroy.
    private val compositeDisposable = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_room, container, false)
    }

    override fun initViews(rootView: View) {
        // Injection must come first, because presenter is a lateinit field that attachView and
        // loadParticipants use.
        activityComponent.inject(this)
        presenter.attachView(this)
        // Registered before the first fetchMembers call at the end of this method, so the event
        // stream is already observed when that fetch is made.
        observeRoomEvents()
        adapter = ParticipantAdapter(mutableListOf())
        adapter?.setClickListener(ParticipantClickHandler())
        rootView.room_list.layoutManager = LinearLayoutManager(context)
        rootView.room_list.adapter = adapter
        // A pull to refresh only asks for the members again and hides the spinner at once; the
        // list changes later, when an event arrives.
        swipeRefreshLayout.setOnRefreshListener {
            RtmChatManager.getInstance().fetchMembers()
            swipeRefreshLayout.isRefreshing = false
        }
        // The spinner shown for this first load is hidden by loadParticipants on both success and
        // failure.
        swipeRefreshLayout.isRefreshing = true
        RtmChatManager.getInstance().fetchMembers()
    }

    private fun observeRoomEvents() {
        compositeDisposable.add(RtmChatManager.getInstance().liveEvents()
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { event ->
                            when (event) {
                                is ParticipantJoinedEvent -> {
                                    // Only this event replaces the list, using the participant ids
                                    // it carries.
                                    loadParticipants(event.participants)
                                }
                                is RefreshRequestedEvent -> {
                                    RtmChatManager.getInstance().fetchMembers()
                                }

                                is ParticipantUpdatedEvent, is HandRaisedEvent,
                                is MuteToggledEvent, is ParticipantLeftEvent -> {
                                    // These events change no list contents here; they only redraw
                                    // the adapter's current items.
                                    adapter?.notifyDataSetChanged()
                                }
                            }
                        },
                        {}
                ))
    }

    // Blank ids are dropped. Each other id comes from the students map if present, or else from
    // presenter.fetchParticipant, where a null student becomes an error that retry(3) answers with
    // up to three more fetches. flatMap emits in completion order, not idList order, and toList
    // waits for every id. So one id that still fails, or one that toInt cannot parse, sends the
    // whole load to the error branch and leaves the adapter unchanged.
    private fun loadParticipants(idList: List<String>) {
        compositeDisposable.add(Observable.fromIterable(idList)
                .subscribeOn(Schedulers.io())
                .filter { it.isNotBlank() }
                .flatMap {  participantId ->
                    val cachedStudents = RtmChatManager.getInstance().getStudentsById()
                    if (cachedStudents.containsKey(participantId)) {
                        return@flatMap Observable.just(ParticipantModel(cachedStudents[participantId]!!))
                    } else {
                        return@flatMap presenter.fetchParticipant(participantId.toInt())
                                .flatMap { student ->
                                    student?.let {
                                        // Fetched students go into cachedStudents under the same
                                        // string id that the lookup above uses.
                                        cachedStudents[participantId] = it
                                        return@flatMap Observable.just(it)
                                    }
                                    return@flatMap Observable.error(
                                            RuntimeException("No student found")
                                    )
                                }
                                .retry(3)
                    }
                }
                .flatMap { participant -> Observable.just(participant) }
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { participants ->
                            val tutor = ParticipantModel()
                            // The tutor row is built from RtmChatManager's local values rather
                            // than fetched.
                            tutor.id = RtmChatManager.getInstance().getLocalUid()
                            tutor.name = RtmChatManager.getInstance().getUserName()
                            tutor.imageUrl = RtmChatManager.getInstance().getTutorName()
                            tutor.setTutor(true)
                            val items = mutableListOf<ParticipantModel?>()
                            items.addAll(participants)
                            // Inserted at index 0, so the tutor is always the first row, ahead of
                            // the participants in arrival order.
                            items.add(0, tutor)
                            adapter?.setItems(items)
                            swipeRefreshLayout.isRefreshing = false
                        },
                        {
                            // Errors only stop the spinner and are logged; the previous list stays
                            // in the adapter.
                            swipeRefreshLayout.isRefreshing = false
                            Log.d("ROOM_FRAGMENT", it.message ?: "Error")
                        }
                )
        )
    }

    override fun onDestroyView() {
        // Clearing here, before the view goes away, keeps pending loads from touching
        // swipeRefreshLayout or the adapter once the view is destroyed.
        compositeDisposable.clear()
        presenter.detachView()
        super.onDestroyView()
    }

    /**
     * Clean up subscriptions
     */

    override fun onDestroy() {
        // onDestroyView clears the subscriptions so a new view can add its own; onDestroy
        // disposes the container for good.
        if (!compositeDisposable.isDisposed)
            compositeDisposable.dispose()
        super.onDestroy()
    }

    companion object {

        /**
         * Creates a new instance of the fragment
         */
        fun newInstance(args: Bundle?): Fragment {
            // args become the fragment's arguments before it is returned.
            val fragment = LiveRoomFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
