/*
 * Immutable pair of a session id and a stream key. It has the same shape as ClassEnded.
 */
package co.valmera.app.data.model.models

data class EndClass(val sessionId : String , val streamKey : String)
