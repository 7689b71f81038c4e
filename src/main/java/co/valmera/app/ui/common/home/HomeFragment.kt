package co.valmera.app.ui.common.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import co.valmera.app.data.model.dynamiccards.Fixed.FixedModel
import co.valmera.app.ui.base.BaseFragment
import co.valmera.aryains.R

/**
 * The home tab (SCREEN_HOME) of the three homes: the institute's fixed card, its heading over its
 * sub-heading (the tab's query names the cards the server composes for it).
 */
class HomeFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.activity_info_screen, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fixed = arguments?.getParcelable<FixedModel>(ARG_FIXED)
        view.findViewById<TextView>(R.id.tv_info_title).text = fixed?.heading ?: fixed?.title ?: getString(R.string.home_tab_title)
        view.findViewById<TextView>(R.id.tv_info_body).text = fixed?.subHeading ?: ""
    }

    companion object {
        private const val ARG_QUERY = "ARG_QUERY"
        private const val ARG_FIXED = "ARG_FIXED"
        private const val ARG_IS_CHILD = "ARG_IS_CHILD"

        /** Java's HomeFragment.factory. */
        @JvmField
        val factory = this

        fun newInstance(query: String?, fixedModel: FixedModel?, isChild: Boolean) = HomeFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_QUERY, query)
                putParcelable(ARG_FIXED, fixedModel)
                putBoolean(ARG_IS_CHILD, isChild)
            }
        }
    }
}
