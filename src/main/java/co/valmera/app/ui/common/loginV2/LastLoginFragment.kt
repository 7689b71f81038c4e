/*
 * Shows a "Continue with <contact>" button for the last account used on this device, or sends the
 * user straight to guest mode when no contact is stored. Nothing is set up until pageActivated is
 * true, and changing that flag while the fragment is added and visible reruns initViews. Contact
 * data comes from the view model's dataManager: the stored phone is shown only when its first ten
 * characters pass isValidMobile and match lastLoginMobile, and otherwise the email is shown.
 * Button taps go to the host activity's listener, while the guest fallback and login requests go
 * to the listener found in onAttach.
 */
package co.valmera.app.ui.common.loginV2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import co.valmera.app.databinding.FragmentLastLoginDetailsBinding
import co.valmera.app.ui.base.BaseFragment
import co.valmera.app.ui.common.utils.isNotNullOrEmpty
import co.valmera.app.ui.common.utils.isValidMobile
import kotlin.properties.Delegates

class LastLoginFragment : BaseFragment(), LastLoginView {
    private lateinit var viewModel: LoginBottomSheetViewModel
    private lateinit var binding: FragmentLastLoginDetailsBinding
    private var contextListener: LastLoginListener? = null
    private var activityListener: LastLoginListener? = null
    // Re-runs the view setup whenever the page is (de)activated while shown
    var pageActivated by Delegates.observable(false) { property, oldValue, newValue ->
        if (isAdded && isVisible) {
            initViews(null)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        contextListener = context as? LastLoginListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLastLoginDetailsBinding.inflate(inflater, container, false)
        activityComponent.inject(this)
        // The view model is scoped to this fragment, so each fragment instance gets its own.
        viewModel = ViewModelProvider(this, viewModelFactory)[LoginBottomSheetViewModel::class.java]
        activityListener = activity as? LastLoginListener

        val view = binding.root
        initViews(view)
        return view
    }

    override fun initViews(view: View?) {
        // Before the page is activated, the layout is inflated but the buttons get no text and no
        // listeners.
        if(pageActivated.not()){
            return
        }

        val contact = getLastLoginContact()

        // If the phone fails the mobile check and no email is stored, contact is null even though
        // a phone exists, and the user still falls through to guest mode.
        if(hasLastLoginContact() && contact.isNotNullOrEmpty()){
            binding.btnContinue.text = "Continue with $contact"
            setupClickListeners(contact!!)
        }else{
            this.contextListener?.onContinueAsGuest("GUEST")
        }
    }

    private fun getLastLoginContact(): String? {
        var contact: String? = null
        if (isLastLoginMobile()) {
            // Example: lastLoginPhone "98765432109" is cut to "9876543210"; if lastLoginMobile is
            // exactly that string, the ten-character phone is used, otherwise the email is used,
            // even when the email is null.
            contact = if (viewModel.dataManager.lastLoginPhone?.take(10) == viewModel.dataManager.lastLoginMobile)
                viewModel.dataManager.lastLoginPhone?.take(10)
            else
                viewModel.dataManager.lastLoginEmail
        } else {
            contact = viewModel.dataManager.lastLoginEmail
        }
        return contact
    }

    private fun hasLastLoginContact(): Boolean {
        return viewModel.dataManager.lastLoginPhone.isNotNullOrEmpty() || viewModel.dataManager.lastLoginEmail.isNotNullOrEmpty()
    }

    private fun isLastLoginMobile(): Boolean {
        return viewModel.dataManager.lastLoginPhone.let {
            // A null phone or one shorter than ten characters is rejected before isValidMobile is
            // called.
            it != null && it.length >= 10 && it.take(10).isValidMobile()
        }
    }

    private fun setupClickListeners(contact: String){
        binding.btnGuest.setOnClickListener {
            activityListener?.onContinueAsGuest("GUEST")
        }

        binding.btnContinue.setOnClickListener {
            activityListener?.onContinueWithContact(contact)
        }
    }

    override fun onLoginRequested() {
        contextListener?.onLoginRequired()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface LastLoginListener{
        fun onLoginRequired()
        fun onContinueWithContact(contact: String?)
        fun onContinueAsGuest(type: String?)
    }

}
