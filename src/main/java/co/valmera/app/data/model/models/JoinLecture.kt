/*
 * Immutable record of five strings; copies and equality cover every field.
 */
package co.valmera.app.data.model.models

data class JoinLecture(
    val id: String,
    val stream: String,
    val uid: String,
    val name: String,
    val lecture: String
)
