/*
 * An immutable pair of an id and an active value, compared by value.
 */
package co.valmera.app.data.model.videostore.overview.faculty

data class UpdateFacultyModel(
        val id: Int,
        val active: Int
)
