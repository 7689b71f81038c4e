/*
 * Extends the student base model with a tutor flag, copying id, name and image when built from a
 * student.
 */
package co.valmera.app.ui.live.model

import co.valmera.app.data.model.base.StudentBaseModel

/** A row of a live class's room list: a student (or the tutor, marked by setTutor) with id, name and image. */
class ParticipantModel : StudentBaseModel {

    /**
     * False unless set.
     */
    private var tutor = false

    constructor() : super()

    constructor(student: StudentBaseModel) : super(student.id, student.name, student.imageUrl)

    fun setTutor(tutor: Boolean) {
        this.tutor = tutor
    }

    fun isTutor(): Boolean = tutor
}
