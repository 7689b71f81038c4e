/*
 * Holds an Int id plus name and imageUrl strings, and is embedded in SendNewMessage records.
 */
package co.valmera.app.data.model.models

data class User(
        val id: Int,
        val name: String,
        val imageUrl: String
)
