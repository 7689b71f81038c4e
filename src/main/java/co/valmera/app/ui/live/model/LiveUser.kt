package co.valmera.app.ui.live.model

/** A user in the class (uid as the chat knows it); isEndedByTutor marks a raised hand that the tutor ended. */
class LiveUser(val uid: String, var isEndedByTutor: Boolean)
