/*
 * Holds eight immutable, non-null values, all strings except the Int __v; data-class equality
 * compares every field.
 */
package co.valmera.app.data.model.models

data class ParticipantCountItem(
        val __v: Int,
        val _id: String,
        val name: String,
        val orgId: String,
        val sessionId: String,
        val started: String,
        val status: String,
        val userId: String
)
