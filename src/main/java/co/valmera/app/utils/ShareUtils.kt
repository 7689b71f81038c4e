package co.valmera.app.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import co.valmera.app.ui.common.utils.ViewUtils
import java.net.URLEncoder

class ShareUtils private constructor() {

    val timeUnits: SparseArray<String> = SparseArray(3)

    enum class CourseType(val value: Int) {
        OFFLINE(1),
        ONLINE(2)
    }

    enum class VideoHostType(val type: String) {
        YOUTUBE("youtube-hosted"),
        JW_PLAYER("jw-hosted"),
        EXO_HOSTED("exo-hosted"),
        AGORA("agora-hosted"),
        YOUTUBE_EXO("youtube-exo"),
        YOUTUBE_LIVE("youtube-live"),
        YOUTUBE_NEW("youtube-new"),
        YOUTUBE_HTML("youtube-html")
    }

    /**
     * Keys 1 to 3 map to DAYS, MONTHS and YEARS; any other key reads as null.
     */
    init {
        timeUnits.put(1, "DAYS")
        timeUnits.put(2, "MONTHS")
        timeUnits.put(3, "YEARS")
    }

    fun shareCourse(bought: Boolean, courseName: String?, courseUrl: String?, context: Context) {

        // Both name and link are required; a blank value ends the share with only a debug log, and
        // nothing is shown to the user.
        if (TextUtils.isEmpty(courseName) || TextUtils.isEmpty(courseUrl)) {
            Log.d("ERROR", "Empty sharing text")
            return
        }

        var message: String?
        if (bought) {
            message = String.format("Hey!, I just bought this amazing course *%s*. Do check it out on the app. Click on this link : %s",
                    courseName, courseUrl)
        } else {
            message = String.format("Hey! Checkout this amazing course *%s*. %s",
                    courseName, courseUrl)
        }

        shareToWhatsApp(context, message!!, null)
    }

    fun shareCoupon(context: Context, link: String?, discount: String?, couponCode: String?) {
        if (TextUtils.isEmpty(couponCode)) {
            Log.d("ERROR", "Empty sharing text")
            return
        }

        var message: String?
        message = String.format("You have been given a special discount of *%s* to purchase courses. Use the coupon code *\"%s\"* to avail the discount before time’s up! Buy Now: %s",
                discount, couponCode, link)
        shareToWhatsApp(context, message!!, null)
    }

    fun shareText(text: String?, context: Context) {
        if (TextUtils.isEmpty(text)) {
            Log.d("ERROR", "Empty sharing text")
            return
        }
        shareToWhatsApp(context, text!!, null)
    }

    /**
     * To share or send message to provided phone number on WhatsApp
     *
     * @param context
     * @param text            text to send
     * @param phoneNumberWMCC phone number with country code, may be null
     */

    fun shareToWhatsApp(context: Context, text: String?, phoneNumberWMCC: String?) {
        // Returns silently on null or empty text, so callers that skip their own check send
        // nothing.
        if (text.isNullOrEmpty()) return
        var url: String
        // The whole message is URL-encoded as UTF-8 so spaces, asterisks, quotes and ampersands
        // survive as one text parameter; the phone number is appended unencoded and goes into the
        // link exactly as passed.
        if (ViewUtils.isNotEmpty(phoneNumberWMCC)) url = "https://api.whatsapp.com/send?phone=" + phoneNumberWMCC + "&text=" + URLEncoder.encode(text, "UTF-8")
        else url = "https://api.whatsapp.com/send?text=" + URLEncoder.encode(text, "UTF-8")

        val send = Intent(Intent.ACTION_VIEW)
        send.data = Uri.parse(url)
        // Pinning the package sends the link straight to WhatsApp instead of showing a chooser; if
        // it is not installed, startActivity throws ActivityNotFoundException.
        send.`package` = "com.whatsapp"
        try {
            context.startActivity(send)
        } catch (ex: ActivityNotFoundException) {
            // WhatsApp not available: let any app that handles the link open it
            send.`package` = null
            // Checked before retrying because startActivity without the package would throw again
            // when no app handles the link; in that case the share is silently dropped.
            if (send.resolveActivity(context.packageManager) != null) {
                context.startActivity(send)
            }
        }

    }

    companion object {

        @JvmField
        val instance = ShareUtils()

        /** Same as instance. */
        val shareHelper: ShareUtils
            get() = instance
    }
}
