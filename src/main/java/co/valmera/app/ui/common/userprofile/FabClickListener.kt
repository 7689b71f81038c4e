/*
 * Forwards any click to the wrapped fragment's onFabClicked; the fragment must be a BatchFragment
 * or the cast throws.
 */
package co.valmera.app.ui.common.userprofile

import android.view.View
import androidx.fragment.app.Fragment
import co.valmera.app.ui.common.userprofile.batches.BatchFragment

internal class FabClickListener(private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        (fragment as BatchFragment).onFabClicked()
    }
}
