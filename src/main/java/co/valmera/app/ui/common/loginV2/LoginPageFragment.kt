/*
 * A carousel page whose only input is its position. newInstance keeps the position in the
 * arguments bundle, so it survives the fragment being recreated. onCreateView reads it back and
 * shows the matching entry of AppHelper.getIntroImageIds().
 */
package co.valmera.app.ui.common.loginV2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import co.valmera.app.utils.AppHelper
import co.valmera.aryains.R

/**
 * One slide of the login landing carousel: the intro image at its position.
 */
class LoginPageFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_login_page, container, false)
        val position = requireArguments().getInt(ARG_POSITION)
        // The position must be a valid index into that array. For example, position 2 needs at
        // least three image ids.
        view.findViewById<ImageView>(R.id.iv_intro)!!.setImageResource(AppHelper.getIntroImageIds()[position])
        return view
    }

    companion object {
        private const val ARG_POSITION = "ARG_POSITION"

        /**
         * Use this rather than the bare constructor, because requireArguments throws when no
         * arguments were set.
         */
        fun newInstance(position: Int) = LoginPageFragment().apply {
            arguments = Bundle().apply { putInt(ARG_POSITION, position) }
        }
    }
}
