/*
 * Builds the live tab from its arguments and the stored user type: tutors see a start button,
 * everyone else sees a hint. Create it through newInstance so the click can read the entity id and
 * scope back from the arguments.
 */
package co.valmera.app.ui.common.live

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.valmera.app.ValmeraApplication
import co.valmera.app.ui.base.BaseFragment
import co.valmera.app.ui.common.liveClasses.AgoraLiveClassesActivity
import co.valmera.app.utils.AppHelper
import co.valmera.aryains.R

/**
 * Live tab of a batch (tutor and student batch screens). A tutor starts a live class for the
 * batch (or the given scope) in AgoraLiveClassesActivity; a student joins from the batch's
 * overview, so the tab only tells them so.
 */
class BatchLiveFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_batch_live, container, false)
        val dataManager = (requireActivity().application as ValmeraApplication).component.dataManager
        // Any user type other than TUTOR gets the hint and no button.
        val isTutor = dataManager.userType == AppHelper.UserRole.TUTOR.value
        val start = view.findViewById<View>(R.id.btn_start_live)
        start.visibility = if (isTutor) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.tv_live_hint).visibility = if (isTutor) View.GONE else View.VISIBLE
        start.setOnClickListener {
            // Read at click time; a missing key reads as 0, which is then passed on as the string
            // "0".
            val args = requireArguments()
            startActivity(AgoraLiveClassesActivity.createStartIntent(requireContext(),
                args.getInt(ARG_SCOPE).toString(), args.getInt(ARG_ENTITY_ID).toString(), true))
        }
        return view
    }

    companion object {
        /**
         * The keys are private, so newInstance is the only way to set them.
         */
        private const val ARG_ENTITY_ID = "PARAM_ENTITY_ID"
        private const val ARG_SCOPE = "PARAM_SCOPE_LEVEL"

        @JvmStatic
        fun newInstance(entityId: Int, scopeLevel: Int): BatchLiveFragment {
            val fragment = BatchLiveFragment()
            fragment.arguments = Bundle().apply {
                putInt(ARG_ENTITY_ID, entityId)
                putInt(ARG_SCOPE, scopeLevel)
            }
            return fragment
        }
    }
}
