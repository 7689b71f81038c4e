/*
 * Generic holder that attaches one loaded value of any type to a card.
 */
package co.valmera.app.data.model.dynamiccards.cards

class DynamicCardData<T>(
    val data: T
)
