/*
 * Runs one Razorpay checkout for an amount passed in through the intent and returns the outcome to
 * the launching screen as an activity result. onCreate injects and attaches the presenter, reads
 * the extras and then opens checkout. The presenter must be attached first because the checkout
 * options take the user's email, mobile, id and organisation from it. Razorpay then calls
 * onPaymentSuccess or onPaymentError. Each sends payment-status analytics and, when a course id
 * was given, a course-store event, then sets the result and finishes. The id label decides whether
 * the payment also carries cart and coupon details.
 */
package co.valmera.app.ui.common.utils

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import co.valmera.app.data.analytics.AnalyticsTracker2
import co.valmera.app.data.analytics.CourseStoreAnalytics
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.base.MvpPresenter
import co.valmera.app.ui.base.MvpView
import co.valmera.app.utils.AppUtils
import co.valmera.app.utils.CrashLogger
import co.valmera.aryains.R
import com.razorpay.Checkout
import com.razorpay.PaymentResultListener
import org.json.JSONObject
import java.util.HashMap
import javax.inject.Inject

class CommonOnlinePayActivity : BaseActivity(), PaymentResultListener {

    @Inject
    lateinit var presenter: MvpPresenter<MvpView>
    /**
     * These fields are filled from intent extras in onCreate and reused later to build the
     * checkout notes, the analytics maps and the result.
     */
    private var amount: Long = 0
    private var id: String? = null
    private var idLabel: String? = null
    private var couponCode: String? = null
    /**
     * The coupon fields stay null unless the id label is orderId.
     */
    private var isCouponApplied: Int? = null
    private var redemptionId: String? = null
    private var courseId: String? = null
    private var state: String? = null
    private var courseName: String? = null

    override fun getViewModel(): BaseViewModel? = null

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common_online_pay)
        setupPresenter()
        // All three extras are required. If any is missing, the screen shows an error and closes
        // without setting an explicit result.
        if (intent.hasExtra("PARAM_AMOUNT") && intent.hasExtra("PARAM_ID") && intent.hasExtra("PARAM_ID_LABEL")) {
            amount = intent.getLongExtra("PARAM_AMOUNT", 0)
            id = intent.getStringExtra("PARAM_ID")
            idLabel = intent.getStringExtra("PARAM_ID_LABEL")
            // The comparison ignores case, so ORDERID also selects the cart path. openCheckout
            // repeats the same test when it writes the notes.
            if (idLabel.equals("orderId", true)) {
                isCouponApplied = intent.getIntExtra("PARAM_IS_COUPON_APPLIED", 0)
                couponCode = intent.getStringExtra("PARAM_COUPON_CODE")
                redemptionId = intent.getStringExtra("PARAM_REDEMPTION_ID")
            }
            if (intent.hasExtra("PARAM_COURSE_ID")) {
                courseId = intent.getStringExtra("PARAM_COURSE_ID")
            }
            if (intent.hasExtra("PARAM_COURSE_NAME")) {
                courseName = intent.getStringExtra("PARAM_COURSE_NAME")
            }
            if (intent.hasExtra("PARAM_STATE")) {
                state = intent.getStringExtra("PARAM_STATE")
            }
            openCheckout(amount)
        } else {
            showError("Error loading!! Try again")
            finish()
        }
    }

    private fun setupPresenter() {
        activityComponent.inject(this)
        presenter.onAttach(this)
    }

    private fun openCheckout(amount: Long) {
        val checkout = Checkout()
        try {
            val options = JSONObject()
            options.put("name", getString(com.razorpay.R.string.app_name))
            options.put("currency", "INR")
            // The amount goes to checkout unchanged, so the caller must already supply it in the
            // unit Razorpay expects.
            options.put("amount", amount)
            // Makes the prefilled email and contact fields non-editable in the checkout form.
            options.put("readonly", JSONObject().apply {
                put("email", true)
                put("contact", true)
            })
            options.put("theme", JSONObject().apply {
                put("color", String.format("#%06X", 393309))
            })
            options.put("prefill", JSONObject().apply {
                put("email", presenter.getUserEmail())
                put("contact", presenter.getUserMobile())
            })
            options.put("notes", JSONObject().apply {
                // The id is stored with its label as the key, so label orderId with id A1 gives
                // "orderId": "A1". With org.json, putting a null value removes the key instead of
                // storing null.
                put(idLabel, id)
                if (idLabel.equals("orderId", true)) {
                    put("type", "cart")
                    put("isCouponApplied", isCouponApplied)
                    put("redemptionId", redemptionId)
                    put("couponCode", couponCode)
                }
                put("orgId", presenter.getOrganizationDetails()?.orgId)
                put("userId", presenter.getCurrentUser().id)
                put("orgCode", presenter.getOrganizationDetails()?.orgCode)
                // On a device with SDK level 33 this value is "Android - 33".
                put("deviceType", "Android - " + Build.VERSION.SDK_INT)
                if (state != null) {
                    put("state", state)
                }
            })
            checkout.setImage(R.mipmap.ic_launcher)
            checkout.setFullScreenDisable(true)
            checkout.open(this, options)
        } catch (e: Exception) {
            showError("Error in payment: ${e.message}")
            e.printStackTrace()
        }

    }

    /**
     * Analytics and result handling are in separate try blocks, so a failure while sending the
     * payment status cannot stop the result or the finish call.
     */
    override fun onPaymentError(errorCode: Int, response: String?) {
        try {
            val map = HashMap<String, Any>()
            map["paymentStatus"] = "ERROR"
            map["paymentType"] = idLabel ?: ""
            map["id"] = id ?: ""
            AnalyticsTracker2.sendPaymentStatus(this, map)
        } catch (e: Exception) {
            AppUtils.logException(e)
        }

        try {
            trackPurchase("Purchase failed")
            // The caller gets RESULT_CANCELED with an empty intent.
            setResult(Activity.RESULT_CANCELED, Intent())
            // For error code 2 and response "x", the user sees "Payment failed: (2) x".
            showError("Payment failed: (" + errorCode + ") " + response)
            finish()
        } catch (e: Exception) {
            CrashLogger.e("Exception in Razorpay onPaymentError", e)
        }
    }

    /**
     * Sends an event only when a course id came in, and adds courseName only when it is present.
     * The !! on orgCode throws if the organisation details or their code are missing, and the
     * caller's catch then receives that exception.
     */
    private fun trackPurchase(action: String?) {
        if (courseId != null) {
            val map = HashMap<String, Any?>()
            map["ACTION"] = action
            map["userId"] = presenter.getCurrentUser().id
            map["orgCode"] = presenter.getOrganizationDetails()?.orgCode!!
            map["courseId"] = courseId
            if (courseName != null) map["courseName"] = courseName
            CourseStoreAnalytics.sendEvent(this, map)
        }
    }

    /**
     * Works like onPaymentError, but returns RESULT_OK with three extras: the amount, the Razorpay
     * payment id and the original id.
     */
    override fun onPaymentSuccess(razorpayPaymentId: String?) {
        try {
            val map = HashMap<String, Any>()
            map["paymentStatus"] = "SUCCESS"
            map["paymentType"] = idLabel ?: ""
            map["id"] = id ?: ""
            AnalyticsTracker2.sendPaymentStatus(this, map)
        } catch (e: Exception) {
            AppUtils.logException(e)
        }
        try {
            trackPurchase("Purchase successful")
            setResult(Activity.RESULT_OK,
                    Intent()
                            .putExtra("PARAM_AMOUNT", amount)
                            .putExtra("PARAM_RAZORPAY_ID", razorpayPaymentId).putExtra("PARAM_ID", id))
            finish()
        } catch (e: Exception) {
            CrashLogger.e("Exception in Razorpay onPaymentSuccess", e)
        }
    }

    override fun onDestroy() {
        // Detaches the presenter that setupPresenter attached, before the base class tears down.
        presenter.onDetach(); super.onDestroy()
    }
}
