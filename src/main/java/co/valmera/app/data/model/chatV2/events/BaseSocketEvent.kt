/*
 * Marker type shared by every event carried on the socket event bus.
 */
package co.valmera.app.data.model.chatV2.events

interface BaseSocketEvent
