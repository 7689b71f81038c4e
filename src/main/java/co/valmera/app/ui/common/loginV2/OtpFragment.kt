/*
 * The contact and the session id of the last send live here as fragment state. setPrefilledOtp
 * resets the session to zero, and a success from the host's generateOtpLiveData sets it. verify
 * goes to the host only once the session id is non-zero; otherwise it sends again. The resend and
 * call buttons send with the via-call flag false and true. The buttons and the LastLoginView
 * callbacks reach the host only through casts to OtpActions and OtpListener, so a host that
 * implements neither makes them do nothing.
 */
package co.valmera.app.ui.common.loginV2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import co.valmera.app.data.model.common.deeplink.DeeplinkModel
import co.valmera.app.ui.base.BaseFragment
import co.valmera.app.ui.base.ResourceStatus
import co.valmera.app.ui.common.utils.isValidEmail
import co.valmera.aryains.R

/**
 * The OTP page of LoginBottomSheetActivity (page 2). The host hands it the contact
 * (setPrefilledOtp); with auto-submit on, the OTP is sent to it at once. The entered OTP goes to
 * the host's OtpActions.onOtpVerify with the session id that the send returned.
 */
class OtpFragment : BaseFragment(), LastLoginView {

    /** The host's navigation: back to the contact page, or close the sheet. */
    interface OtpListener {
        fun onBackToLevel1()
        fun onLoginRequired()
    }

    /** Sending and checking the OTP (the host hands both to its LoginPresenter). */
    interface OtpActions {
        fun sendOtp(contactNo: String, countryCode: String?, loginType: Int, userId: Long, isClick: Boolean)
        fun onOtpVerify(contactNo: String, otp: String?, loginType: Int, sessionId: Long, returnResult: Boolean)
    }

    private var contact: String? = null
    /**
     * Zero means no OTP has succeeded for the current contact yet. verify checks this.
     */
    private var sessionId = 0L
    /**
     * Stays true unless the host calls setAutoSubmit(false) before setPrefilledOtp.
     */
    private var autoSubmit = true
    /**
     * Null until onCreateView runs. If setPrefilledOtp runs before the view exists, only the
     * stored contact survives.
     */
    private var otpSentTo: TextView? = null
    private var otpField: EditText? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_otp, container, false)
        activityComponent.inject(this)
        otpSentTo = view.findViewById(R.id.tv_otp_sent_to)
        otpField = view.findViewById(R.id.et_otp)
        view.findViewById<Button>(R.id.btn_verify).setOnClickListener { verify() }
        view.findViewById<TextView>(R.id.tv_resend_otp).setOnClickListener { send(false) }
        view.findViewById<TextView>(R.id.tv_otp_via_call).setOnClickListener { send(true) }
        view.findViewById<TextView>(R.id.tv_change_contact).setOnClickListener { (activity as? OtpListener)?.onBackToLevel1() }
        // The host's view model, so the session id of the host's sends reaches this page.
        ViewModelProvider(requireActivity(), viewModelFactory)[LoginBottomSheetViewModel::class.java]
            .generateOtpLiveData.observe(viewLifecycleOwner, Observer { resource ->
                if (resource.status == ResourceStatus.SUCCESS && resource.data != null) {
                    // The observer is tied to viewLifecycleOwner, so it stops when the view is
                    // destroyed. A success puts the current contact into the otp_sent_to text.
                    sessionId = resource.data!!.sessionId
                    otpSentTo?.text = getString(R.string.otp_sent_to, contact)
                }
            })
        // Shows a contact that was set before the view existed. If the live data later delivers a
        // success, the otp_sent_to text replaces it.
        contact?.let { otpSentTo?.text = it }
        return view
    }

    fun setAutoSubmit(autoSubmit: Boolean) {
        this.autoSubmit = autoSubmit
    }

    /** The contact (mobile number or email) that the OTP goes to; sent at once with auto-submit. */
    fun setPrefilledOtp(contact: String?) {
        this.contact = contact
        // A new contact starts without a session, so a verify before the new send succeeds sends
        // again instead of reusing the old session id.
        sessionId = 0L
        // Clears any OTP typed for the previous contact. Before the view exists this does nothing.
        otpField?.setText("")
        otpSentTo?.text = contact
        if (autoSubmit) {
            send(false)
        }
    }

    /**
     * Returns 1 when the contact is a valid email and 0 otherwise; a phone number, for example,
     * gives 0.
     */
    private fun loginType() = if (isValidEmail(contact)) 1 else 0

    private fun send(viaCall: Boolean) {
        // With no contact set, nothing is sent.
        val to = contact ?: return
        (activity as? OtpActions)?.sendOtp(to, null, loginType(), sessionId, viaCall)
    }

    private fun verify() {
        val to = contact ?: return
        if (sessionId == 0L) {
            send(false)
            return
        }
        // The verification-only flag is true only when the activity's DEEPLINK_MODEL extra has
        // paramOne equal to verification_only; a missing extra gives false. The OTP is trimmed
        // before it goes to the host.
        val model = activity?.intent?.getParcelableExtra<DeeplinkModel>("DEEPLINK_MODEL")
        (activity as? OtpActions)?.onOtpVerify(to, otpField?.text?.toString()?.trim(), loginType(), sessionId,
            model?.paramOne == "verification_only")
    }

    override fun onLoginRequested() {
        (activity as? OtpListener)?.onLoginRequired()
    }

    override fun onDefaultLoginRequested() {
        (activity as? OtpListener)?.onBackToLevel1()
    }
}
