/*
 * Event built in code that flags whether a download was deleted.
 */
package co.valmera.app.data.model.chatV2.events

class DownloadUpdateSocketEvent(var isDeleted: Boolean) : BaseSocketEvent
