package co.valmera.app.ui.common.store

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import co.valmera.app.ui.base.BaseFragment
import co.valmera.aryains.R

/**
 * The store tab (SCREEN_STORE) of the homes; PARAM_TAB_ID, when a link gave one, is the store tab
 * it opens on.
 */
class StoreFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.activity_info_screen, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_info_title).setText(R.string.store_tab_title)
        view.findViewById<TextView>(R.id.tv_info_body).text = arguments?.getString(ARG_TAB_ID) ?: ""
    }

    companion object {
        private const val ARG_QUERY = "ARG_QUERY"
        private const val ARG_TAB_ID = "ARG_TAB_ID"
        private const val ARG_IS_CHILD = "ARG_IS_CHILD"

        /** Java's StoreFragment.factory. */
        @JvmField
        val factory = this

        fun newInstance(query: String?, tabId: String?, isChild: Boolean) = StoreFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_QUERY, query)
                putString(ARG_TAB_ID, tabId)
                putBoolean(ARG_IS_CHILD, isChild)
            }
        }

        fun newInstance(query: String?, isChild: Boolean) = newInstance(query, null, isChild)
    }
}
