/*
 * Immutable record of the session id and stream key for a class that has ended.
 */
package co.valmera.app.data.model.models

data class ClassEnded(val sessionId : String , val streamKey : String)
