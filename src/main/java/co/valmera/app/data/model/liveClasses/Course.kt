/*
 * Plain data class for a course; equality and copy use id, name and subscribers, and all three
 * have defaults.
 */
package co.valmera.app.data.model.liveClasses

data class Course(
    val id: Int? = -1,
    val name: String? = "",
    var subscribers: Int? = -1
)
