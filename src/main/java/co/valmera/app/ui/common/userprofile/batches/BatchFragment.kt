package co.valmera.app.ui.common.userprofile.batches

import android.content.Context
import co.valmera.app.data.model.studentprofile.MetaData
import co.valmera.app.data.model.studentprofile.Tab
import co.valmera.app.ui.common.userprofile.base.ProfileTab

/**
 * The profile's batches tab: each batch of the user with the classes attended out of the classes
 * held. The host's floating button adds the user to a batch (onFabClicked).
 */
class BatchFragment : ProfileTab() {

    interface BatchFragmentListener {
        fun setFabHidden(hidden: Boolean)
    }

    companion object BatchFragmentFactory {
        fun newInstance(metaData: MetaData?, tab: Tab, openedBatchCode: String? = null): BatchFragment =
            BatchFragment().apply {
                arguments = ProfileTab.arguments(metaData, tab).apply { putString("EXTRA_OPENED_BATCH_CODE", openedBatchCode) }
            }
    }

    private var listener: BatchFragmentListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? BatchFragmentListener
    }

    override fun load(userId: Int, tabCategory: Int) {
        load(dataManager.getProfileBatches(dataManager.accessToken, userId, tabCategory)) { response ->
            val batches = response.data.responseData
            showRows(batches.map { batch ->
                batch.name to batch.attendace?.let { "${it.classesAttended}/${it.totalClasses} classes attended" }
            })
            listener?.setFabHidden(batches.isEmpty())
        }
    }

    /** The host's floating button: scrolls back to the first batch. */
    fun onFabClicked() {
        view?.findViewById<androidx.recyclerview.widget.RecyclerView>(co.valmera.aryains.R.id.rv_profile_tab)?.smoothScrollToPosition(0)
    }
}
