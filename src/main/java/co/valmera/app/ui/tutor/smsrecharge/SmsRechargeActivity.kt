/*
 * Lets the user choose a number of SMS or live-stream units to buy, shows the subtotal, GST and
 * total, and starts a payment screen for the amount. The "live" intent extra fixes the mode at
 * start-up. The view callbacks showSmsDetails and showLiveData store the pricing data that the
 * click handlers and total calculations read. The chosen count lives only as text in tv_sms_units
 * and is re-parsed by getSelectedUnits on every use. A successful payment result with request code
 * 6009 is passed to the presenter, and the success callbacks set RESULT_OK and close the screen.
 */
package co.valmera.app.ui.tutor.smsrecharge

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import co.valmera.app.data.model.liveClasses.LiveStreamResponseModel
import co.valmera.app.data.model.sms.SmsDetailsModel
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.common.utils.CommonOnlinePayActivity
import co.valmera.aryains.R
import kotlinx.android.synthetic.main.activity_sms_recharge.*
import java.util.Locale
import javax.inject.Inject

@SuppressLint("SetTextI18n")
class SmsRechargeActivity : BaseActivity(), SmsRechargeView {

    @Inject
    lateinit var presenter: SmsRechargePresenter<SmsRechargeView>

    /**
     * Stays null until showSmsDetails runs, and the SMS-mode handlers dereference it with !!, so
     * they assume the details have already arrived.
     */
    private var smsDetailsData: SmsDetailsModel.SmsDetailsData? = null
    /**
     * Set once in onCreate; every handler checks it when it runs to choose between the SMS and
     * live pricing paths.
     */
    var isLive: Boolean = false
        private set
    private var liveStreamData: LiveStreamResponseModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_sms_recharge)
        // Must be read before setupClickListeners, because setupToolbar picks its title from this
        // value.
        isLive = intent.getBooleanExtra("live", false)
        attachPresenter()
        setupClickListeners()

        // Data is fetched only when isSignUpFlow is true; otherwise the screen shows a toast and
        // closes without loading anything.
        if (presenter.isSignUpFlow()) {
            if (isLive) {
                presenter.fetchLiveData()
            } else {
                presenter.fetchSmsData()
            }
        } else {
            showToast(getString(R.string.no_permission))
            finish()
        }
    }

    private fun attachPresenter() {
        activityComponent.inject(this)
        presenter.onAttach(this)
    }

    private fun setupClickListeners() {
        setupToolbar(isLive)

        // Each quick-add button adds to the current count instead of replacing it, e.g. a current
        // count of 100 with minimumSMS 50 becomes 150.
        tv_min_sms.setOnClickListener {
            if (isLive) {
                tv_sms_units.text = (getSelectedUnits() + liveStreamData?.data?.minimumLive!!).toString()
                updateLiveTotals()
            } else {
                tv_sms_units.text = (getSelectedUnits() + smsDetailsData!!.minimumSMS!!).toString()
                updateSmsTotals()
            }
        }
        tv_min_sms_2x.setOnClickListener {
            if (isLive) {
                tv_sms_units.text = (getSelectedUnits() + liveStreamData?.data?.minimumLive!!.times(2)).toString()
                updateLiveTotals()
            } else {
                tv_sms_units.text = (getSelectedUnits() + smsDetailsData!!.minimumSMS!!.times(2)).toString()
                updateSmsTotals()
            }
        }
        // In live mode this button adds four times minimumLive, while in SMS mode it adds five
        // times minimumSMS, matching the labels set in showLiveData and showSmsDetails.
        tv_min_sms_5x.setOnClickListener {
            if (isLive) {
                tv_sms_units.text = (getSelectedUnits() + liveStreamData?.data?.minimumLive!!.times(4)).toString()
                updateLiveTotals()
            } else {
                tv_sms_units.text = (getSelectedUnits() + smsDetailsData!!.minimumSMS!!.times(5)).toString()
                updateSmsTotals()
            }
        }
        // Empty text is read as 0 by getSelectedUnits, so the totals drop to zero.
        tv_clear.setOnClickListener {
            tv_sms_units.text = null
            if (isLive) {
                updateLiveTotals()
            } else {
                updateSmsTotals()
            }
        }

        btn_pay.setOnClickListener {
            if (getSelectedUnits() == 0L) {
                showToast("Select Non-zero value")
            } else {
                if (isLive) {

                    // The smallest allowed live purchase is negativeCredits (0 when null) plus
                    // minimumLive, e.g. 3 + 10 = 13 units.
                    val minCredits: Long = (liveStreamData?.data?.negativeCredits ?: 0) + liveStreamData?.data?.minimumLive!!
                    Log.d("mincredits", minCredits.toString())
                    if (getSelectedUnits() < minCredits) {
                        showSnackbar("Minimum Recharge Should be of $minCredits")
                    } else {

                        // Live amount: the subtotal is rounded to two decimals, tax percent of it
                        // is added, and the sum is scaled by 100. For example, 5 units at 200 with
                        // 18 tax gives 1000 + 18000/100 = 1180, which is sent as 118000.
                        val totalGstAmount = roundAmount(getSelectedUnits() * liveStreamData?.data?.perLiveCost!!)

                        val gstAmountPaise = liveStreamData?.data?.tax!! * totalGstAmount

                        val amount = (totalGstAmount + roundAmount(gstAmountPaise / 100)).times(100)

                        startPaymentFrom(amount.toLong(), getSelectedUnits(), "Live Recharge")
                    }
                } else {
                    // SMS amount: units times perSmsCost plus tax percent of that, with no
                    // division by 100 as done in updateSmsTotals. The sum is truncated to Long,
                    // e.g. 100 × 20 = 2000, + 360 = 2360.
                    val totalGstAmount = (getSelectedUnits() * smsDetailsData!!.perSmsCost!!).toFloat()

                    val gstAmount = roundAmount(smsDetailsData?.tax!! * totalGstAmount / (1.times(100)))

                    val amount = totalGstAmount + gstAmount

                    startPaymentFrom(amount.toLong(), getSelectedUnits(), "SMS Recharge")
                }


            }

        }
    }

    private fun setupToolbar(isLive: Boolean) {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        if (isLive) {
            supportActionBar!!.title = getString(R.string.recharge_live)
        } else {
            supportActionBar!!.title = getString(R.string.sms_recharge_header)
        }
    }

    /**
     * The amount and label travel as extras, and the unit count travels as a string. Request code
     * 6009 is the one onActivityResult checks for.
     */
    private fun startPaymentFrom(amount: Long, recharge: Long, paymentType: String) {
        Log.d("amount", amount.toString())
        startActivityForResult(Intent(this, CommonOnlinePayActivity::class.java)
            .putExtra("PARAM_AMOUNT", amount)
            .putExtra("PARAM_ID", recharge.toString())
            .putExtra("PARAM_ID_LABEL", paymentType), 6009)
    }

    /**
     * Parses the count from the text field; empty text gives 0, and text that is not a whole
     * number would make toLong throw.
     */
    private fun getSelectedUnits(): Long = if (TextUtils.isEmpty(tv_sms_units.text)) {
        0
    } else {
        tv_sms_units.text.toString().toLong()
    }

    /**
     * Recomputes the SMS summary from the current count; the clear button turns grey at 0 and uses
     * the primary colour otherwise.
     */
    private fun updateSmsTotals() {
        tv_total_sms.text = getSelectedUnits().toString()

        // The displayed subtotal is units × perSmsCost / 100, and GST is tax percent of that
        // subtotal, rounded to two decimals.
        val perSmscost = getSelectedUnits() * smsDetailsData!!.perSmsCost!! / 100
        val subtotal = perSmscost
        val gstAmount = roundAmount(smsDetailsData?.tax!! * subtotal / 1.times(100))
        tv_subtotal_sms.text = "${getString(R.string.rupee_symbol)} $subtotal"
        tv_gst_sms.text = "${getString(R.string.rupee_symbol)} $gstAmount"
        tv_price.text = "${getString(R.string.rupee_symbol)} ${subtotal + gstAmount}"
        btn_pay.text = "Recharge for ${getString(R.string.rupee_symbol)} ${subtotal + gstAmount}"
        if (getSelectedUnits() == 0L) {
            tv_clear.setTextColor(ContextCompat.getColor(this, R.color.colorSecondaryText))
        } else {
            tv_clear.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
        }
    }

    /**
     * Live counterpart of updateSmsTotals: subtotal is units × perLiveCost rounded to two
     * decimals, and GST is tax percent of it.
     */
    private fun updateLiveTotals() {
        tv_total_sms.text = getSelectedUnits().toString()
        val perLiveCostPaise = roundAmount(getSelectedUnits() * liveStreamData?.data?.perLiveCost!!)
        val subtotal = perLiveCostPaise
        val gstAmount = roundAmount(liveStreamData?.data?.tax!! * subtotal / (1.times(100)))
        tv_subtotal_sms.text = "${getString(R.string.rupee_symbol)} $subtotal"
        tv_gst_sms.text = "${getString(R.string.rupee_symbol)} $gstAmount"
        tv_price.text = "${getString(R.string.rupee_symbol)} ${subtotal + gstAmount}"
        // Only the button text rounds the sum again; tv_price shows the unrounded float sum.
        btn_pay.text = "Recharge for ${getString(R.string.rupee_symbol)} ${roundAmount(subtotal + gstAmount)}"
        if (getSelectedUnits() == 0L) {
            tv_clear.setTextColor(ContextCompat.getColor(this, R.color.colorSecondaryText))
        } else {
            tv_clear.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item != null) {
            when (item.itemId) {
                android.R.id.home -> {
                    onBackPressed()
                    return true
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Resets the selection and all totals to zero before recomputing, so a repeated call discards
     * any earlier choice. The GST row is hidden when tax is 0 or below.
     */
    override fun showSmsDetails(smsDetailsData: SmsDetailsModel.SmsDetailsData?) {
        this.smsDetailsData = smsDetailsData
        tv_sms_left_text.text = "SMS Left:"
        tv_sms_left.text = smsDetailsData!!.smsLeft.toString()
        tv_min_sms.text = String.format("+ %d", smsDetailsData.minimumSMS)
        tv_min_sms_2x.text = String.format("+ %d", smsDetailsData.minimumSMS!!.times(2))
        tv_min_sms_5x.text = String.format("+ %d", smsDetailsData.minimumSMS!!.times(5))
        tv_note.text = smsDetailsData.text
        tv_total_sms.text = "0"
        tv_price.text = "0"
        tv_subtotal_sms.text = "0"
        tv_gst_sms.text = "0"
        tv_sms_units.text = null
        btn_pay.text = "Recharge"
        totalText.text = "Total SMS"
        if (smsDetailsData.tax!! > 0) {
            llGst.visibility = View.VISIBLE
            gstText.text = "GST (${smsDetailsData.tax}%)"
        } else {
            llGst.visibility = View.GONE
        }
        updateSmsTotals()
    }

    /**
     * Mirrors showSmsDetails using the live fields; durationLeft is shown as given, and the third
     * quick-add label uses ×4.
     */
    override fun showLiveData(liveStreamData: LiveStreamResponseModel) {
        this.liveStreamData = liveStreamData
        tv_sms_left_text.text = "Duration Left:"
        tv_sms_left.text = liveStreamData.data?.durationLeft
        tv_min_sms.text = String.format("+ %d", liveStreamData.data?.minimumLive)
        tv_min_sms_2x.text = String.format("+ %d", liveStreamData.data?.minimumLive!!.times(2))
        tv_min_sms_5x.text = String.format("+ %d", liveStreamData.data?.minimumLive!!.times(4))
        tv_note.text = liveStreamData.data?.text
        tv_total_sms.text = "0"
        tv_price.text = "0"
        tv_subtotal_sms.text = "0"
        tv_gst_sms.text = "0"
        tv_sms_units.text = null
        btn_pay.text = "Recharge"
        totalText.text = "Total Duration (in hrs)"
        if (liveStreamData.data?.tax!! > 0) {
            llGst.visibility = View.VISIBLE
            gstText.text = "GST (${liveStreamData.data?.tax}%)"
        } else {
            llGst.visibility = View.GONE
        }
        updateLiveTotals()
    }

    /**
     * Locale.US keeps the decimal separator a dot so toFloat can parse the result, e.g. 2.0f/3
     * becomes "0.67" and then 0.67.
     */
    private fun roundAmount(input: Float): Float {
        //simply round to two decimal places
        return "%.2f".format(Locale.US, input).toFloat()
    }

    /**
     * RESULT_OK lets the activity that started this one know that the recharge went through.
     */
    override fun showRechargeLiveSuccess() {
        showToast("Live Stream recharge success")
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    override fun showRechargeSmsSuccess() {
        showToast("SMS recharge success")
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful return from the payment screen is handled. The payment id and echoed
        // amount come from its result, and the unit count is re-read from the text field as it
        // stands on return.
        if (requestCode == 6009 && resultCode == Activity.RESULT_OK) {
            if (isLive) {
                presenter.rechargeLive(data!!.getStringExtra("PARAM_RAZORPAY_ID")!!, data!!.getLongExtra("PARAM_AMOUNT", 0), getSelectedUnits())
            } else {
                presenter.rechargeSms(data!!.getStringExtra("PARAM_RAZORPAY_ID")!!, data!!.getLongExtra("PARAM_AMOUNT", 0), getSelectedUnits())
            }
        }
    }

    /**
     * Detaches the presenter before the activity is torn down, so later presenter callbacks are
     * not delivered to a destroyed view.
     */
    override fun onDestroy() {
        presenter.onDetach()
        super.onDestroy()
    }

    /**
     * The screen uses no view model; all data flows through the presenter.
     */
    override fun getViewModel(): BaseViewModel? = null

    companion object

}
