package co.valmera.app.ui.live.ui.room

import co.valmera.app.ui.base.MvpView

/** The room list of a live class (LiveRoomFragment). */
interface RoomView : MvpView
