/*
 * Immutable holder that wraps exactly one DeeplinkModel in a read-only property.
 */
package co.valmera.app.cloudmessaging.handle

import co.valmera.app.data.model.common.deeplink.DeeplinkModel

class DeeplinkData(
    val deeplink: DeeplinkModel
)
