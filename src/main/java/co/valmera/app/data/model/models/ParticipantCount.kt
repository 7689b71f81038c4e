/*
 * Gives a named ArrayList of ParticipantCountItem; every override just delegates to ArrayList, so
 * lookups and removals match items by their equals.
 */
package co.valmera.app.data.model.models

class ParticipantCount : ArrayList<ParticipantCountItem>() {
    override fun remove(element: ParticipantCountItem): Boolean {
        return super.remove(element)
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside 0 until size.
     */
    override fun removeAt(index: Int): ParticipantCountItem {
        return super.removeAt(index)
    }

    override fun contains(element: ParticipantCountItem): Boolean {
        return super.contains(element)
    }

    override fun lastIndexOf(element: ParticipantCountItem): Int {
        return super.lastIndexOf(element)
    }

    override fun indexOf(element: ParticipantCountItem): Int {
        return super.indexOf(element)
    }
}
