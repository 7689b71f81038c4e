/*
 * Is itself an ArrayList of RetrieveMessagesItem that starts empty, and also holds a separate such
 * list in arrayList.
 */
package co.valmera.app.data.model.models

import java.util.ArrayList

data class RetrieveMessages(
        val arrayList: ArrayList<RetrieveMessagesItem>
) : ArrayList<RetrieveMessagesItem>()
