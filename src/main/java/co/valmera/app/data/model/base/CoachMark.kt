/*
 * Coach mark content: id, text, button text and visibility count, all optional.
 */
package co.valmera.app.data.model.base

data class CoachMark(
    val coachMarkId: String? = null,
    val coachMarkText: String? = null,
    val ctaText: String? = null,
    val visibilityCount: Int? = null,
)
