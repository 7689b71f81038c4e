/*
 * Turns a DeeplinkModel, a screen name plus up to four string parameters, into navigation: an
 * Intent for an in-app screen, an external ACTION_VIEW link, or a direct action such as a dialog,
 * share, toast or support chat. performDeeplinkAction is the entry point. It drops blank and
 * blocked links, posts the model on the application event bus, handles action-only screens itself
 * and starts buildIntent's result for every other screen. buildIntent maps each screen name to a
 * target and falls back to LoginLandingActivity when the name is unknown or a required parameter
 * is missing. Shared state is a session hash spliced into "{hash}" URL placeholders and the user
 * role read from the "valmera_pref" preferences.
 */
package co.valmera.app.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import co.valmera.app.ValmeraApplication
import co.valmera.app.cloudmessaging.handle.DeeplinkData
import co.valmera.app.data.analytics.ChatAnalytics
import co.valmera.app.data.model.chat.DbParticipant
import co.valmera.app.data.model.chatV2.ChatUser
import co.valmera.app.data.model.common.deeplink.DeeplinkModel
import co.valmera.app.data.model.jwplayer.HelpVideoData
import co.valmera.app.data.model.videostore.content.ContentBaseModel
import co.valmera.app.ui.base.BottomSheetBaseActivity
import co.valmera.app.ui.common.aboutus.CommonWebViewActivity
import co.valmera.app.ui.common.chat.chatwindow.ChatWindowActivity
import co.valmera.app.ui.common.chatV2.createBroadcast.CreateBroadcastActivity
import co.valmera.app.ui.common.chatV2.options.CategoryActivity
import co.valmera.app.ui.common.chatV2.selectrecipient.SelectRecipientActivity
import co.valmera.app.ui.common.counselling.CounsellingActivity
import co.valmera.app.ui.common.creditmanagement.CreditManagementActivity
import co.valmera.app.ui.common.dynamicscreen.DynamicScreenActivity
import co.valmera.app.ui.common.freeLiveWebview.FreeLiveWebViewActivity
import co.valmera.app.ui.common.freeresources.FreeResourcesActivity
import co.valmera.app.ui.common.fullscreen.FullScreenActivity
import co.valmera.app.ui.common.game.GameZopWebViewActivity
import co.valmera.app.ui.common.jwplayer.JWPlayerActivity
import co.valmera.app.ui.common.liveClasses.AgoraLiveClassesActivity
import co.valmera.app.ui.common.loginV2.LoginBottomSheetActivity
import co.valmera.app.ui.common.loginV2.LoginLandingActivity
import co.valmera.app.ui.common.notifications.create.CreateNotificationsActivity
import co.valmera.app.ui.common.offline.download.OfflineDownloadActivity
import co.valmera.app.ui.common.offline.player.OnlineExoPlayerActivity
import co.valmera.app.ui.common.pdfview.PdfViewerActivity
import co.valmera.app.ui.common.pickcontact.PickContactActivity
import co.valmera.app.ui.common.settings.SettingsActivity
import co.valmera.app.ui.common.splash.KSplashActivity
import co.valmera.app.ui.common.userprofile.UserProfileActivity
import co.valmera.app.ui.common.utils.ViewUtils
import co.valmera.app.ui.common.utils.dialog.SmallScreenDialog
import co.valmera.app.ui.common.videostore.batchdetail.ContentActivity
import co.valmera.app.ui.common.videostore.batchdetail.OnlineBatchDetailActivity
import co.valmera.app.ui.common.videostore.categoryListing.CategoryListingActivity
import co.valmera.app.ui.common.videostore.courseListing.CourseListingActivity
import co.valmera.app.ui.common.zoom.ZoomWebViewActivity
import co.valmera.app.ui.live.GoLiveActivity
import co.valmera.app.ui.openvidu.ui.session.activities.LiveSessionActivity
import co.valmera.app.ui.parent.home.ParentHomeActivity
import co.valmera.app.ui.parent.linkstudent.SearchStudentActivity
import co.valmera.app.ui.student.batchdetails.StudentBatchDetailsActivity
import co.valmera.app.ui.student.batchdetails.homework.StudentHomeworkDetailActivity
import co.valmera.app.ui.student.cms.web.CMSWebviewActivity
import co.valmera.app.ui.student.home.StudentHomeActivity
import co.valmera.app.ui.student.peerchallenge.PeerChallengeWebViewActivity
import co.valmera.app.ui.tutor.batchdetails.BatchDetailsActivity
import co.valmera.app.ui.tutor.batchdetails.homework.detail.HomeworkDetailActivity
import co.valmera.app.ui.tutor.batchdetails.homework.studenthw.StudentHwActivity
import co.valmera.app.ui.tutor.batchdetails.resources.playvideo.PlayVideoActivity
import co.valmera.app.ui.tutor.batchdetails.resources.ytcustom.YTPlayerActivity
import co.valmera.app.ui.tutor.composemessage.CreateMessageActivity
import co.valmera.app.ui.tutor.couponManagement.couponCreationDiscountType.CouponCreateDiscountType
import co.valmera.app.ui.tutor.couponManagement.couponListing.CouponListing
import co.valmera.app.ui.tutor.couponManagement.coupondetails.CouponDetails
import co.valmera.app.ui.tutor.createbatch.CreateBatchActivity
import co.valmera.app.ui.tutor.enquiry.create.AddEnquiryActivity
import co.valmera.app.ui.tutor.enquiry.list.EnquiriesActivity
import co.valmera.app.ui.tutor.feemanagement.PaymentsActivity
import co.valmera.app.ui.tutor.feemanagement.feerecord.FeeRecordActivity
import co.valmera.app.ui.tutor.grow.PostersActivity
import co.valmera.app.ui.tutor.home.HomeActivity
import co.valmera.app.ui.tutor.home.batcheslist.allbatches.AllBatchesActivity
import co.valmera.app.ui.tutor.home.chatslist.StudentGroupsActivity
import co.valmera.app.ui.tutor.referearn.ReferEarnActivity
import co.valmera.app.ui.tutor.signups.SignUpsActivity
import co.valmera.app.ui.tutor.smsrecharge.SmsRechargeActivity
import co.valmera.app.utils.AppHelper.UserRole
import co.valmera.aryains.R
import com.freshchat.consumer.sdk.ConversationOptions
import com.freshchat.consumer.sdk.FaqOptions
import com.freshchat.consumer.sdk.Freshchat
import com.google.gson.Gson
import io.intercom.android.sdk.Intercom
import java.net.URLEncoder
import java.util.ArrayList
import java.util.Calendar

/**
 * A Kotlin object, so hash, countryCode and uxCamSingleton exist once per process and every caller
 * sees the latest values set through setHash and setCountryCode. Its properties are initialised on
 * first access, in declaration order.
 */
object DeeplinkRouter {

    /**
     * Value substituted for the literal "{hash}" in webview, Zoom, peer challenge and external
     * link URLs. While it is empty, the placeholder is left in the URL unchanged.
     */
    private var hash = ""

    /**
     * Replaces the stored hash. Substitution happens when a link is built, so only links built
     * after this call see the new value.
     */
    fun setHash(hash: String){
        this.hash = hash
    }

    /** The router itself, under the names Java callers use. */
    @JvmField
    val instance = this

    @JvmField
    val Companion = this

    /**
     * Holds "IN" until setCountryCode replaces it.
     */
    private var countryCode = "IN"

    /** The logged-in user's country, as login landing last set it. */
    fun setCountryCode(countryCode: String) {
        this.countryCode = countryCode
    }

    /** Same as [performDeeplinkAction]. */
    fun openDeeplink(context: Context, deeplinkModel: DeeplinkModel, userType: Int? = null) =
        performDeeplinkAction(context, deeplinkModel, userType)


    /**
     * Maps deeplinkModel.screen to the Intent that opens it, without starting it; the caller does
     * that. Unknown screens and missing required parameters give a plain LoginLandingActivity
     * intent. Some branches also have side effects while building: chat screens log ChatAnalytics
     * events, hash substitution rewrites deeplinkModel.paramOne in the caller's model, and
     * external links may start the on-hold bottom sheet at once. Numeric parameters are parsed
     * with toInt, which throws NumberFormatException on non-numeric text unless the branch catches
     * it.
     */
    fun buildIntent(context: Context, deeplinkModel: DeeplinkModel, userType: Int? = null): Intent? {

        // Every branch returns except UTIL_BROWSER and UTIL_APP_LINK. Their empty body lets
        // control fall out of this when into the external link code after it.
        when (deeplinkModel.screen) {
            //==============================================================================
            /**
             * INTERNAL SCREEN NAVIGATION DEEPLINK INDEX
             */
            //==============================================================================
            "UTIL_APP_LAUNCH" -> {
                // NEW_TASK together with CLEAR_TASK removes every activity of the task before the
                // splash starts, so the app restarts from its launch screen rather than stacking
                // on the current one.
                return Intent(context, KSplashActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }

            "SCREEN_BATCH_DETAILS" -> {
                // The batch code in paramOne is mandatory; without it the user lands on
                // LoginLandingActivity. paramTwo names the tab to open and paramThree is passed on
                // as is, each only when non-empty.
                if (deeplinkModel.paramOne.isNullOrEmpty()) {
                    return Intent(context, LoginLandingActivity::class.java)
                }

                // Stored role 3 opens BatchDetailsActivity. Every other value, including -1 when
                // no role is stored, opens StudentBatchDetailsActivity with the same extras.
                if (getCurrentUserType(context) != 3) {
                    return Intent(context, StudentBatchDetailsActivity::class.java).apply {
                        putExtra("PARAM_BATCH_CODE", deeplinkModel.paramOne)
                        if (!deeplinkModel.paramTwo.isNullOrEmpty()) {
                            putExtra("param_open_tab", deeplinkModel.paramTwo)
                        }
                        if (!deeplinkModel.paramThree.isNullOrEmpty()) {
                            putExtra("PARAM_THREE", deeplinkModel.paramThree)
                        }
                    }
                } else {
                    return Intent(context, BatchDetailsActivity::class.java).apply {
                        putExtra("PARAM_BATCH_CODE", deeplinkModel.paramOne)
                        if (!deeplinkModel.paramTwo.isNullOrEmpty()) {
                            putExtra("param_open_tab", deeplinkModel.paramTwo)
                        }
                        if (!deeplinkModel.paramThree.isNullOrEmpty()) {
                            putExtra("PARAM_THREE", deeplinkModel.paramThree)
                        }
                    }
                }
            }

            "SCREEN_PROFILE" -> {
                return Intent(context, UserProfileActivity::class.java)
            }

            "SCREEN_BATCHES" -> {
                // Tab screens reuse LoginLandingActivity and pass the screen name as
                // PARAM_TAB_NAME. SCREEN_REPORTS, SCREEN_CHATS and SCREEN_HOME below work the same
                // way.
                return Intent(context, LoginLandingActivity::class.java).apply {
                    putExtra("PARAM_TAB_NAME", "SCREEN_BATCHES")
                }
            }

            "SCREEN_BATCHES_ARCHIVE" -> {
                // paramOne is parsed as the integer handed to AllBatchesActivity.getIntent. A
                // non-numeric value such as "abc" throws inside toInt, is caught and gives 1; an
                // absent or empty value also gives 1.
                if (!deeplinkModel.paramOne.isNullOrEmpty()) {
                    try {
                        return deeplinkModel.paramOne?.let { AllBatchesActivity.getIntent(context, it.toInt()) }
                    } catch (e: Exception) {
                        return AllBatchesActivity.getIntent(context, 1)
                    }
                }
                return AllBatchesActivity.getIntent(context, 1)
            }

            "SCREEN_MATERIAL" -> {
                return Intent(context, FreeResourcesActivity::class.java)
            }

            "SCREEN_CONTENT" -> {
                // Only a non-empty document URL opens the PDF viewer. The name and description
                // extras are optional and added only when present.
                if (!deeplinkModel.paramOne.isNullOrEmpty()) {
                    return Intent(context, PdfViewerActivity::class.java).apply {
                        putExtra("PARAM_DOC_URL", deeplinkModel.paramOne)
                        if (!deeplinkModel.paramTwo.isNullOrEmpty()) {
                            putExtra("PARAM_DOC_NAME", deeplinkModel.paramTwo)
                        }
                        if (!deeplinkModel.paramThree.isNullOrEmpty()) {
                            putExtra("PARAM_DOC_DESCRIPTION", deeplinkModel.paramThree)
                        }
                    }
                }
                return Intent(context, LoginLandingActivity::class.java)
            }

            "SCREEN_OFFLINE_DOWNLOAD" -> {
                return Intent(context, OfflineDownloadActivity::class.java)
            }

            "SCREEN_REPORTS" -> {
                return Intent(context, LoginLandingActivity::class.java).apply {
                    putExtra("PARAM_TAB_NAME", "SCREEN_REPORTS")
                }
            }

            "SCREEN_REFER" -> {
                return Intent(context, ReferEarnActivity::class.java)
            }

            "SCREEN_APP_DOWNLOADS" -> {
                return Intent(context, SignUpsActivity::class.java)
            }

            "SCREEN_CHATS" -> {
                return Intent(context, LoginLandingActivity::class.java).apply {
                    putExtra("PARAM_TAB_NAME", "SCREEN_CHATS")
                }
            }

            "SCREEN_DOUBTS" -> {
                // Unlike the other tab screens, this one sets no PARAM_TAB_NAME, so
                // LoginLandingActivity opens without a tab hint.
                return Intent(context, LoginLandingActivity::class.java)
            }

            "SCREEN_HOME" -> {
                return Intent(context, LoginLandingActivity::class.java).apply {
                    putExtra("PARAM_TAB_NAME", "SCREEN_HOME")
                }
            }

            "SCREEN_CREDIT" -> {
                return Intent(context, CreditManagementActivity::class.java)
            }

            "SCREEN_PAYMENTS" -> {
                return Intent(context, PaymentsActivity::class.java).apply {
                    // paramOne may be null, in which case EXTRA_TAB_NAME is stored as null.
                    putExtra("EXTRA_TAB_NAME", deeplinkModel?.paramOne)
                }
            }

            "SCREEN_START_CONVERSATION" -> {
                // The analytics event is logged while building, so it fires even if the caller
                // never starts the returned intent. extra_type selects the flow inside
                // SelectRecipientActivity; group chat and broadcast below use the same activity
                // with other values.
                ChatAnalytics.logEvent(context, ChatAnalytics.startConversationEvent, null)
                return Intent(context, SelectRecipientActivity::class.java).apply {
                    putExtra("extra_type", "start_a_conversation")
                }
            }

            "SCREEN_STUDENT_GROUPS" -> {
                ChatAnalytics.logEvent(context, ChatAnalytics.studentGroupsEvent, null)
                return Intent(context, StudentGroupsActivity::class.java)
            }

            "SCREEN_MARKETING_COLLATERAL" -> {
                return Intent(context, PostersActivity::class.java)
            }

            "SCREEN_LINK_STUDENT" -> {
                return Intent(context, SearchStudentActivity::class.java)
            }

            "SCREEN_SETTINGS" -> {
                return Intent(context, SettingsActivity::class.java)
            }

            "SCREEN_CREATE_GROUP_CHAT" -> {
                // Tutors and everyone else log different group chat events. The role comes from
                // preferences, so -1 counts as not a tutor.
                if (getCurrentUserType(context) == UserRole.TUTOR.value)
                    ChatAnalytics.logEvent(context, ChatAnalytics.tutorGroupChatEvent, null)
                else
                    ChatAnalytics.logEvent(context, ChatAnalytics.groupChatEvent, null)
                return Intent(context, SelectRecipientActivity::class.java).apply {
                    putExtra("extra_type", "start_group_chat")
                }
            }

            "SCREEN_START_BROADCAST" -> {
                ChatAnalytics.logEvent(context, ChatAnalytics.broadcastEvent, null)
                return Intent(context, SelectRecipientActivity::class.java).apply {
                    putExtra("extra_type", "broadcast")
                }
            }

            "MAKE_ANNOUNCEMENT" -> {
                // paramOne is always passed as the message type, even when null. paramTwo is
                // attached as PARAM_TWO only when non-empty, which is why there are two return
                // paths.
                ChatAnalytics.logEvent(context, ChatAnalytics.announcementEvent, null)
                if (!deeplinkModel.paramTwo.isNullOrEmpty()) {
                    return Intent(context, CreateMessageActivity::class.java)
                            .putExtra("param_message_type", deeplinkModel.paramOne)
                            .putExtra("PARAM_TWO", deeplinkModel.paramTwo)
                }
                return Intent(context, CreateMessageActivity::class.java)
                        .putExtra("param_message_type", deeplinkModel.paramOne)
            }

            "SCREEN_ENQUIRY" -> {
                return Intent(context, EnquiriesActivity::class.java).apply {
                    // Without an id, the enquiries list opens with no PARAM_ENQUIRY_ID extra at
                    // all.
                    if (!deeplinkModel.paramOne.isNullOrEmpty()) {
                        putExtra("PARAM_ENQUIRY_ID", deeplinkModel.paramOne)
                    }
                }
            }

            "COUPON_LIST" -> {
                return Intent(context, CouponListing::class.java)
            }

            "COUPON_CREATE" -> {
                return Intent(context, CouponCreateDiscountType::class.java)
            }

            "COUPON_OVERVIEW" -> {
                // The coupon code is taken from paramTwo, not paramOne; when it is empty,
                // LoginLandingActivity opens instead.
                if (!deeplinkModel.paramTwo.isNullOrEmpty()) {
                    return Intent(context, CouponDetails::class.java).apply {
                        putExtra("PARAM_COUPON_CODE", deeplinkModel.paramTwo)
                    }
                }
                return Intent(context, LoginLandingActivity::class.java)
            }

            "SCREEN_RECHARGE" -> {
                return Intent(context, SmsRechargeActivity::class.java)
            }

            "SCREEN_DYNAMIC" -> {
                // All four values are forwarded as they are, nulls included, leaving their
                // interpretation to DynamicScreenActivity.
                return Intent(context, DynamicScreenActivity::class.java).apply {
                    putExtra("EXTRA_PARAM_ONE", deeplinkModel.paramOne)
                    putExtra("EXTRA_PARAM_TWO", deeplinkModel.paramTwo)
                    putExtra("EXTRA_PARAM_THREE", deeplinkModel.paramThree)
                    putExtra("EXTRA_PARAM_SOURCE", deeplinkModel.paramSource)
                }
            }

            "SCREEN_CATEGORY" -> {
                return Intent(context, CategoryActivity::class.java)
            }

            "SCREEN_CATEGORY_LISTING" -> {
                // paramOne must be an integer category id. There is no try here, so "abc" throws
                // NumberFormatException out of buildIntent instead of falling back.
                if (!deeplinkModel.paramOne.isNullOrEmpty()) {
                    return deeplinkModel.paramOne?.let { CategoryListingActivity.getInstance(context, it.toInt()) }
                }
                return Intent(context, LoginLandingActivity::class.java)
            }

            "SCREEN_STORE" -> {
                // orEmpty turns an absent tab id into "", so PARAM_TAB_ID is always a non-null
                // String.
                return Intent(context, LoginLandingActivity::class.java).apply {
                    putExtra("PARAM_TAB_NAME", "SCREEN_STORE")
                    putExtra("PARAM_TAB_ID", deeplinkModel?.paramOne.orEmpty())
                }
            }

            "SCREEN_STORE_LISTING" -> {
                // paramOne, paramTwo and paramThree are forwarded as query, category id and
                // category name, each possibly null.
                return Intent(context, CourseListingActivity::class.java).apply {
                    putExtra("PARAM_QUERY_PARAM", deeplinkModel?.paramOne)
                    putExtra("PARAM_TAB_CATEGORY_ID", deeplinkModel?.paramTwo)
                    putExtra("PARAM_TAB_CATEGORY_NAME", deeplinkModel?.paramThree)
                }

            }

            "COURSE_LIST" -> {
                return Intent(context, CourseListingActivity::class.java).apply {
                    // Same activity as SCREEN_STORE_LISTING, but only the category id from
                    // paramOne is set.
                    putExtra("PARAM_TAB_CATEGORY_ID", deeplinkModel.paramOne)
                }
            }
            //==============================================================================
            /**
             * INTERNAL SCREEN NAVIGATION DEEPLINK INDEX
             * [Ends]
             */
            //==============================================================================

            //======================================================================
            /**
             * INTERNAL SCREEN NAVIGATION DEEPLINK INDEX
             * COURSE DETAILS SECTION
             */
            //=====================================================================

            "COURSE_DETAILS" -> {
                // paramOne is the numeric course id: null gives a null extra, and non-numeric text
                // throws NumberFormatException. The COURSE_ branches after this one are identical
                // except that they add PARAM_TAB, set to a string resource naming the tab to open.
                return Intent(context, OnlineBatchDetailActivity::class.java).apply {
                    putExtra("PARAM_COURSE_ID", deeplinkModel.paramOne?.toInt())
                    putExtra("PARAM_COURSE_NAME", deeplinkModel.paramTwo)
                }
            }

            "COURSE_CONTENT" -> {
                return Intent(context, OnlineBatchDetailActivity::class.java).apply {
                    putExtra("PARAM_COURSE_ID", deeplinkModel.paramOne?.toInt())
                    putExtra("PARAM_COURSE_NAME", deeplinkModel.paramTwo)
                    putExtra("PARAM_TAB", context.getString(R.string.view_pager_batch_details_content))
                }
            }


            "COURSE_LIVE_CLASSES" -> {
                return Intent(context, OnlineBatchDetailActivity::class.java).apply {
                    putExtra("PARAM_COURSE_ID", deeplinkModel.paramOne?.toInt())
                    putExtra("PARAM_COURSE_NAME", deeplinkModel.paramTwo)
                    putExtra("PARAM_TAB", context.getString(R.string.view_pager_batch_details_live))
                }
            }


            "COURSE_ANNOUNCEMENTS" -> {
                return Intent(context, OnlineBatchDetailActivity::class.java).apply {
                    putExtra("PARAM_COURSE_ID", deeplinkModel.paramOne?.toInt())
                    putExtra("PARAM_COURSE_NAME", deeplinkModel.paramTwo)
                    putExtra("PARAM_TAB", context.getString(R.string.view_pager_batch_details_announcements))
                }
            }


            "COURSE_UPDATES" -> {
                return Intent(context, OnlineBatchDetailActivity::class.java).apply {
                    putExtra("PARAM_COURSE_ID", deeplinkModel.paramOne?.toInt())
                    putExtra("PARAM_COURSE_NAME", deeplinkModel.paramTwo)
                    putExtra("PARAM_TAB", context.getString(R.string.view_pager_batch_details_updates))
                }
            }


            "COURSE_STUDENTS" -> {
                return Intent(context, OnlineBatchDetailActivity::class.java).apply {
                    putExtra("PARAM_COURSE_ID", deeplinkModel.paramOne?.toInt())
                    putExtra("PARAM_COURSE_NAME", deeplinkModel.paramTwo)
                    putExtra("PARAM_TAB", context.getString(R.string.view_pager_batch_details_students))
                }
            }

            //======================================================================
            /**
             * INTERNAL SCREEN NAVIGATION DEEPLINK INDEX
             * COURSE DETAILS SECTION
             * [Ends]
             */
            //=====================================================================

            "USER_PROFILE" -> {
                // A user id is required; the tab name in paramTwo is optional.
                if (!deeplinkModel.paramOne.isNullOrEmpty()) {
                    return Intent(context, UserProfileActivity::class.java).apply {
                        putExtra("EXTRA_USER_ID", deeplinkModel.paramOne)
                        if (!deeplinkModel.paramTwo.isNullOrEmpty()) {
                            putExtra("EXTRA_TAB_NAME", deeplinkModel.paramTwo)
                        }
                    }
                }

                return Intent(context, LoginLandingActivity::class.java)
            }

            "SCREEN_CHAMPIONS" -> {
                return Intent(context, CounsellingActivity::class.java)
            }

            "CONTENT_DETAILS" -> {

                // Folder id and course id are both parsed with toInt, so non-numeric text in
                // either throws. PARAM_AMOUNT is always the fixed -1L on this path.
                return Intent(context, ContentActivity::class.java)
                        .apply {
                            putExtra("PARAM_FOLDER_ID", deeplinkModel.paramOne?.toInt())
                            putExtra("PARAM_COURSE_ID", deeplinkModel.paramTwo?.toInt())
                            putExtra("PARAM_AMOUNT", -1L)
                        }
            }

            "ASSIGNMENT_DETAILS" -> {
                // All three parameters must be non-empty before any parsing happens: homework id
                // and batch id as integers, batch code as text.
                if (deeplinkModel.paramOne.isNullOrEmpty()
                        || deeplinkModel.paramTwo.isNullOrEmpty()
                        || deeplinkModel.paramThree.isNullOrEmpty()) {
                    return Intent(context, LoginLandingActivity::class.java)
                } else {
                    return Intent(context, HomeworkDetailActivity::class.java).apply {
                        putExtra("PARAM_HOMEWORK_ID", deeplinkModel.paramOne?.toInt())
                        putExtra("PARAM_BATCH_ID", deeplinkModel.paramTwo?.toInt())
                        putExtra("PARAM_BATCH_CODE", deeplinkModel.paramThree)
                    }
                }
            }


            "ASSIGNMENT_STATUS" -> {
                // The same three parameters are required for every role, but only the tutor path
                // uses paramThree, as the student homework id. Other roles receive only the
                // homework id and batch id.
                if (deeplinkModel.paramOne.isNullOrEmpty()
                        || deeplinkModel.paramTwo.isNullOrEmpty()
                        || deeplinkModel.paramThree.isNullOrEmpty()) {
                    return Intent(context, LoginLandingActivity::class.java)
                } else {
                    if (getCurrentUserType(context) == UserRole.TUTOR.value) {
                        return Intent(context, StudentHwActivity::class.java).apply {
                            putExtra("PARAM_HW_ID", deeplinkModel.paramOne?.toInt())
                            putExtra("PARAM_BATCH_ID", deeplinkModel.paramTwo?.toInt())
                            putExtra("PARAM_STUDENT_HW_ID", deeplinkModel.paramThree?.toInt())
                        }
                    } else {
                        return Intent(context, StudentHomeworkDetailActivity::class.java).apply {
                            putExtra("PARAM_HOMEWORK_ID", deeplinkModel.paramOne?.toInt())
                            putExtra("PARAM_BATCH_ID", deeplinkModel.paramTwo?.toInt())
                        }
                    }
                }
            }

            "AGORA_LIVE" -> {
                // When ViewUtils accepts paramFour as a valid string, it is passed as the fourth
                // argument; otherwise paramThree is. The last argument is true only for the tutor
                // role.
                if (ViewUtils.isValidString(deeplinkModel.paramFour)) {
                    return GoLiveActivity.getIntent(context, deeplinkModel.paramOne?.toInt(), true, deeplinkModel.paramFour, getCurrentUserType(context) == UserRole.TUTOR.value)
                } else {
                    return GoLiveActivity.getIntent(context, deeplinkModel.paramOne?.toInt(), true, deeplinkModel.paramThree, getCurrentUserType(context) == UserRole.TUTOR.value)
                }
            }

            //==================================================================================
            /**
             * SCREEN UTILS
             */
            //==================================================================================

            "UTIL_BROWSER", "UTIL_APP_LINK" -> {
                // opened as an external link below
            }

            "UTIL_CONTACTS" -> {
                return Intent(context, PickContactActivity::class.java)
            }

            "UTIL_STORE" -> {
                val url = "market://details?id=" + (deeplinkModel.paramOne ?: "")
                return Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(url)
                }
            }

            "UTIL_PHONE" -> {
                if (!deeplinkModel?.paramOne.isNullOrEmpty()) {
                    // The dial intent is returned only when some installed app resolves it.
                    // Otherwise, as with an empty number, LoginLandingActivity opens. toString
                    // yields the number itself, since paramOne was just checked non-empty.
                    val intent = buildDialIntent(deeplinkModel.paramOne.toString())

                    if (intent?.resolveActivity(context.packageManager) != null) {
                        return intent
                    } else {
                        return Intent(context, LoginLandingActivity::class.java)
                    }
                }
                return Intent(context, LoginLandingActivity::class.java)
            }

            "UTIL_GAME_WEBVIEW" -> {
                // A game URL is required; without it the fallback screen opens.
                if (!deeplinkModel.paramOne.isNullOrEmpty()) {
                    return Intent(context, GameZopWebViewActivity::class.java).apply {
                        putExtra("EXT_GAME_URL", deeplinkModel?.paramOne)
                    }
                }
                return Intent(context, LoginLandingActivity::class.java)
            }

            "UTIL_SURVEY_MONKEY" -> {
                return Intent(context, LoginLandingActivity::class.java).apply {
                    // The survey hash goes to LoginLandingActivity rather than to a survey screen,
                    // and null becomes "".
                    putExtra("PARAM_SURVEY_HASH", deeplinkModel.paramOne ?: "")
                }
            }

            "UTIL_TEST" -> {
                // A missing CMS URL is passed on as "", not null.
                return Intent(context, CMSWebviewActivity::class.java).apply {
                    putExtra("PARAM_CMS_URL", deeplinkModel.paramOne ?: "")
                }
            }

            "UTIL_WEBVIEW" -> {
                // When "{hash}" appears and a hash is set, paramOne is rewritten in the caller's
                // model. Example: "page?h={hash}" with hash "ab12" becomes "page?h=ab12".
                // PARAM_ENABLE_SECURE is true only for "true" in any letter case, false for other
                // text, and null when paramTwo is null.
                if (!deeplinkModel.paramOne.isNullOrEmpty()) {
                    if (deeplinkModel.paramOne?.indexOf("{hash}")!! > -1) {
                        if (hash.isNotEmpty()) {
                            deeplinkModel.paramOne = deeplinkModel.paramOne?.replace("{hash}", hash)
                        }
                    }
                    return Intent(context, CommonWebViewActivity::class.java).apply {
                        putExtra("PARAM_URL", deeplinkModel.paramOne)
                        putExtra("PARAM_ENABLE_SECURE",
                                deeplinkModel.paramTwo?.toBoolean())
                    }
                }
                return Intent(context, LoginLandingActivity::class.java)
            }

            "UTIL_WEBVIEW_V2" -> {
                // The third argument is true only when the stored role is 3.
                if (!deeplinkModel.paramOne.isNullOrEmpty()) {
                    return FreeLiveWebViewActivity.createIntent(context, deeplinkModel.paramOne!!,
                            getCurrentUserType(context) == 3)
                }
                return Intent(context, LoginLandingActivity::class.java)
            }

            "UTIL_LOGIN_REGISTRATION" -> {
                // The whole model travels to the login sheet as DEEPLINK_MODEL.
                return Intent(context, LoginBottomSheetActivity::class.java).apply {
                    putExtra("DEEPLINK_MODEL", deeplinkModel)
                }
            }

            "UTIL_WHATSAPP" -> {
                // Only the message is URL-encoded as UTF-8; the phone goes into the query as is.
                // Example: message "Hi there" and phone "12345" give
                // "...send?phone=12345&text=Hi+there". performDeeplinkAction handles UTIL_WHATSAPP
                // itself, so this branch runs only when buildIntent is called directly.
                val msg = deeplinkModel.paramOne ?: ""
                val phone = deeplinkModel.paramTwo ?: ""

                val url = "https://api.whatsapp.com/send?phone=$phone&text=${URLEncoder.encode(msg, "UTF-8")}"

                return Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(url)
                }
            }

            "UTIL_FULL_SCREEN" -> {
                return Intent(context, FullScreenActivity::class.java).apply {
                    // The model is serialised to a JSON string with Gson instead of being put as
                    // an object, so the receiver has to parse it back.
                    putExtra("PARAM_DEEP_LINK", Gson().toJson(deeplinkModel))
                }
            }

            "UTIL_BOTTOMSHEET" -> {
                // The bottom sheet needs paramOne; without it the fallback screen opens.
                if (!deeplinkModel.paramOne.isNullOrEmpty()) {
                    return Intent(context, BottomSheetBaseActivity::class.java).apply {
                        putExtra("DEEPLINK_MODEL", deeplinkModel)
                    }
                }
                return Intent(context, LoginLandingActivity::class.java)
            }

            //==================================================================================
            /**
             * SCREEN UTILS
             * [Ends]
             */
            //==================================================================================

            //==================================================================================
            /**
             * JW PLAYER
             */
            //==================================================================================

            "JW_PLAYER_VIDEOS" -> {
                // Both JW player variants take URL, key and continue-learning detail from paramOne
                // to paramThree. PARAM_FROM_COURSE is always false when opened from a deeplink.
                return Intent(context, JWPlayerActivity::class.java).apply {
                    putExtra("PARAM_URL", deeplinkModel?.paramOne)
                    putExtra("PARAM_KEY", deeplinkModel?.paramTwo)
                    putExtra("PARAM_CONTINUE_LEARNING_DETAIL", deeplinkModel?.paramThree)
                    putExtra("PARAM_FROM_COURSE", false)
                    putExtra("PARAM_VIDEO_ORIENTATION", 1)
                }
            }

            "JW_PLAYER_VIDEOS_POTRAIT" -> {
                return Intent(context, JWPlayerActivity::class.java).apply {
                    putExtra("PARAM_URL", deeplinkModel?.paramOne)
                    putExtra("PARAM_KEY", deeplinkModel?.paramTwo)
                    putExtra("PARAM_CONTINUE_LEARNING_DETAIL", deeplinkModel?.paramThree)
                    putExtra("PARAM_FROM_COURSE", false)
                    // Same extras as JW_PLAYER_VIDEOS, except that PARAM_VIDEO_ORIENTATION holds
                    // the String "1" instead of the Int 1.
                    putExtra("PARAM_VIDEO_ORIENTATION", "1")
                }
            }

            //==================================================================================
            /**
             * JW PLAYER ENDS
             */
            //==================================================================================

           //==================================================================================
            /**
             * CHAT DETAILS
             */
            //==================================================================================

            "CHAT_DETAILS" -> {
                return Intent(context, ChatWindowActivity::class.java).apply {
                    // Conversation id and user id are parsed with toInt: a null parameter gives a
                    // null extra, and non-numeric text throws.
                    putExtra("PARAM_CONVERSATION_ID", deeplinkModel?.paramOne?.toInt())
                    putExtra("PARAM_USER_ID", deeplinkModel?.paramTwo?.toInt())
                    putExtra("PARAM_DEFAULT_TEXT", deeplinkModel?.paramThree)
                }
            }

            "CHAT_DETAILS_CREATE" -> {
                val paramOne = deeplinkModel?.paramOne
                // paramOne packs four comma-separated fields: user id, name, source and source id.
                // Without any comma, LoginLandingActivity opens.
                if (paramOne == null || !paramOne.contains(",")) {
                    return Intent(context, LoginLandingActivity::class.java)
                }

                val splitParams = paramOne.split(",")
                // Exactly four parts are needed. Example: "42,Name,batch,7" gives userId 42, name
                // "Name", source "batch" and sourceId 7. A name that itself contains a comma makes
                // five parts and falls back, and a non-numeric first or fourth field throws.
                if (splitParams.size == 4) {
                    val participant =  DbParticipant().apply {
                        userId = splitParams[0].toInt()
                        name = splitParams[1]
                    }
                    val source = splitParams[2]
                    val sourceId = splitParams[3].toInt()

                    return Intent(context, ChatWindowActivity::class.java).apply {
                        putExtra("Participant_Parcel", participant)
                        putExtra("CONVERSATION_SOURCE", source)
                        putExtra("CONVERSATION_SOURCE_ID", sourceId)
                        putExtra("PARAM_USER_ID", deeplinkModel?.paramTwo?.toInt())
                        putExtra("PARAM_DEFAULT_TEXT", deeplinkModel?.paramThree)
                    }
                } else {
                    return Intent(context, LoginLandingActivity::class.java)
                }
            }

            "CHAT_BROADCAST" -> {
                return Intent(context, CreateBroadcastActivity::class.java).apply {
                    // paramOne is a comma-separated list of user ids. Each non-empty entry that
                    // ViewUtils.isNumeric accepts goes into userIds as an Int and into list as a
                    // ChatUser, so userSelected always equals userIds.size. Example: "12,,34"
                    // skips the empty middle entry. A null paramOne gives empty lists and a count
                    // of 0.
                    val userIds: ArrayList<Int> = ArrayList()
                    val usersStr: List<String>? = deeplinkModel?.paramOne?.split(",")
                    var userSelected = 0
                    val list = ArrayList<ChatUser>()

                    usersStr?.let {
                        if (usersStr.isNotEmpty()) {
                            for (u in usersStr) {
                                if (u.isNotEmpty() && ViewUtils.isNumeric(u)) {
                                    userIds.add(u.toInt())
                                    ++userSelected
                                    list.add(ChatUser().apply {
                                        itemId = u
                                    })
                                }
                            }
                        }
                    }

                    putExtra("PARAM_SELECTED_LIST", list)
                    putExtra("PARAM_USER_IDS", userIds)
                    putExtra("PARAM_SELECTED_COUNT", userSelected)
                    // PARAM_OPEN_DEEPLINK carries the screen name, always "CHAT_BROADCAST" here.
                    // paramTwo becomes extra_message only when ViewUtils accepts it as a valid
                    // string.
                    putExtra("PARAM_OPEN_DEEPLINK", deeplinkModel?.screen)
                    if (ViewUtils.isValidString(deeplinkModel.paramTwo)) {
                        putExtra("extra_message", deeplinkModel?.paramTwo)
                    }
                }
            }

            //==================================================================================
            /**
             * CHAT DETAILS
             * [Ends]
             */
            //==================================================================================

            //==================================================================================
            /**
             * LIVE SESSIONS
             */
            //==================================================================================

            "OPEN_VIDU_LIVE" -> {
                // paramOne is passed as text and paramFour as the last argument. The second
                // argument is true only for stored role 3.
                return LiveSessionActivity.launcher.getIntent(
                        context,
                        getCurrentUserType(context) == 3,
                        deeplinkModel.paramOne.toString(),
                        true,
                        deeplinkModel?.paramFour
                )
            }

            "OPEN_VIDU_NEW" -> {
                // The four AgoraLiveClassesActivity branches pass the same three parameters. They
                // differ only in the boolean (false for the OPEN_VIDU_NEW names, true for the
                // AGORA_NEW names) and in the last argument (1 for the plain names, 0 for the
                // _SCHEDULED ones).
                return AgoraLiveClassesActivity.getIntent(context, deeplinkModel?.paramOne,
                        deeplinkModel?.paramTwo, false, deeplinkModel?.paramThree, 1)
            }

            "OPEN_VIDU_NEW_SCHEDULED" -> {
                return AgoraLiveClassesActivity.getIntent(context, deeplinkModel?.paramOne,
                        deeplinkModel?.paramTwo, false, deeplinkModel?.paramThree, 0)
            }

            "AGORA_NEW" -> {
                return AgoraLiveClassesActivity.getIntent(context, deeplinkModel?.paramOne,
                        deeplinkModel?.paramTwo, true, deeplinkModel?.paramThree, 1)
            }

            "AGORA_NEW_SCHEDULED" -> {
                return AgoraLiveClassesActivity.getIntent(context, deeplinkModel?.paramOne,
                        deeplinkModel?.paramTwo, true, deeplinkModel?.paramThree, 0)
            }

            //==================================================================================
            /**
             * LIVE SESSIONS ENDS
             */
            //==================================================================================

            //==================================================================================
            /**
             * PLAYER VIDEOS
             */
            //==================================================================================

            "BASIC_EXO_PLAYER_VIDEOS" -> {
                // A URL in paramOne is required. paramTwo, when present, becomes the content name.
                if (!deeplinkModel.paramOne.isNullOrEmpty()) {
                    val model = ContentBaseModel().apply {
                        url = deeplinkModel?.paramOne
                        deeplinkModel?.paramTwo?.let { name = it }

                    }
                    // paramThree is a sampling duration in milliseconds, and both sampling extras
                    // are added only when it parses to a positive Long. Example: "30000" adds
                    // 30000 and true, while "0", "-5" or "abc" add nothing.
                    return OnlineExoPlayerActivity.getExoPlayerIntent(context, model, 2, null, false).apply {
                        // to enable sampling
                        deeplinkModel?.paramThree?.let { samplingDuration ->
                            val samplingDurationInMillis = samplingDuration.toLongOrNull() ?: 0L

                            if (samplingDurationInMillis > 0) {
                                putExtra("PARAM_SAMPLING_DURATION", samplingDurationInMillis)
                                putExtra("PARAM_SAMPLING_ENABLED", true)
                            }
                        }
                    }
                }
                return Intent(context, LoginLandingActivity::class.java)
            }

            "EXO_PLAYER_VIDEOS" -> {
                // Unlike BASIC_EXO_PLAYER_VIDEOS, the URL is not checked here, so a null paramOne
                // still opens the player. The last flag is true only when paramTwo is "1"; a null
                // paramTwo compares unequal and gives false.
                val contentModel = ContentBaseModel()
                contentModel.url = deeplinkModel.paramOne

                return OnlineExoPlayerActivity.getExoPlayerIntent(context, contentModel, 2,
                        null, deeplinkModel?.paramTwo.equals("1", true))
            }

            //==================================================================================
            /**
             * PLAYER VIDEOS ENDS
             */
            //==================================================================================

            "CREATE_ENQUIRY" -> {
                return Intent(context, AddEnquiryActivity::class.java)
            }

            "CREATE_PAYMENT" -> {
                return Intent(context, FeeRecordActivity::class.java)
            }

            "CREATE_NOTIFICATIONS" -> {
                return Intent(context, CreateNotificationsActivity::class.java).apply {
                    putExtra("PARAM_NOTIFICATION_TITLE_TEXT", deeplinkModel?.paramOne)
                    putExtra("PARAM_NOTIFICATION_DETAIL_TEXT", deeplinkModel?.paramTwo)
                    putExtra("PARAM_NOTIFICATION_BANNER_IMAGE_URL", deeplinkModel?.paramThree)
                }
            }

            "ZOOM_LIVE" -> {
                // Same "{hash}" rewrite of the caller's paramOne as UTIL_WEBVIEW, done before the
                // URL is put in the extra.
                if (deeplinkModel?.paramOne.isNullOrEmpty() == false) {

                    if (deeplinkModel.paramOne!!.indexOf("{hash}") > -1) {
                        if (hash.isNotEmpty()) {
                            deeplinkModel.paramOne = deeplinkModel.paramOne?.replace("{hash}", hash)
                        }
                    }
                    return Intent(context, ZoomWebViewActivity::class.java).apply {
                        putExtra("PARAM_ZOOM_URL", deeplinkModel?.paramOne)
                    }
                }
                return Intent(context, LoginLandingActivity::class.java)
            }

            "PEER_CHALLENGE" -> {
                // Same "{hash}" handling as ZOOM_LIVE; paramTwo becomes the page title.
                if (deeplinkModel?.paramOne.isNullOrEmpty() == false) {

                    if (deeplinkModel.paramOne!!.indexOf("{hash}") > -1) {
                        if (hash.isNotEmpty()) {
                            deeplinkModel.paramOne = deeplinkModel.paramOne?.replace("{hash}", hash)
                        }
                    }
                    return Intent(context, PeerChallengeWebViewActivity::class.java).apply {
                        putExtra("PARAM_TITLE", deeplinkModel?.paramTwo)
                        putExtra("PARAM_URL", deeplinkModel?.paramOne)
                    }
                }
                return Intent(context, LoginLandingActivity::class.java)
            }


            "SCREEN_BATCH_RESOURCES" -> {
                // This screen name has no dedicated target and opens LoginLandingActivity, just
                // like an unknown name.
                return Intent(context, LoginLandingActivity::class.java)
            }

            else -> {
                // Any unknown screen name lands here, so a new deeplink needs its own branch above
                // before it can route anywhere else.
                return Intent(context, LoginLandingActivity::class.java)
            }
        }

        /**
         * EXTERNAL DEEPLINK INTENT INITIALISATION
         */
        if (!(deeplinkModel.paramOne.isNullOrEmpty())) {

            // Only UTIL_BROWSER and UTIL_APP_LINK reach this point. paramOne is the URL, with
            // "{hash}" replaced first when a hash is set; an empty URL falls back to
            // LoginLandingActivity.
            if (deeplinkModel.paramOne!!.indexOf("{hash}") > -1) {
                if (hash.isNotEmpty()) {
                    deeplinkModel.paramOne = deeplinkModel.paramOne!!.replace("{hash}", hash)
                }
            }

            val intent =
                    Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse(deeplinkModel.paramOne)
                        // paramTwo names an app package. The link is pinned to that package only
                        // when AppUtils reports it installed; otherwise the system chooses the
                        // handler.
                        if (!(deeplinkModel.paramTwo.isNullOrEmpty())) {
                            val isactivityexist = AppUtils.isPackageInstalled(deeplinkModel.paramTwo!!, context.packageManager)
                            if (isactivityexist) {
                                setPackage(deeplinkModel.paramTwo)
                            }
                        }
                    }

            // This runs before the caller starts the returned link, so the bottom sheet is started
            // first.
            launchOnHoldModal(context, deeplinkModel)
            return intent
        } else {
            return Intent(context, LoginLandingActivity::class.java)
        }
    }

    /**
     * Starts BottomSheetBaseActivity with the whole model, on the given context, only when
     * paramThree equals "OPEN_ONHOLD_MODAL" ignoring case. Any other value, null included, does
     * nothing.
     */
    private fun launchOnHoldModal(ctx: Context, deeplinkModel: DeeplinkModel){
        if(deeplinkModel.paramThree.equals("OPEN_ONHOLD_MODAL",true)){
            val intent = Intent(ctx, BottomSheetBaseActivity::class.java).apply {
                putExtra("DEEPLINK_MODEL", deeplinkModel)
            }
            ctx.startActivity(intent)
        }
    }

    /**
     * Entry point for acting on a deeplink. Blank screens are ignored and OPEN_VIDU_LIVE is
     * refused while a live session runs. Every accepted link is posted as DeeplinkData on the
     * application event bus; then its screen is either handled here or turned into an intent by
     * buildIntent and started. Screens listed in this when never reach buildIntent, even where
     * buildIntent has a branch with the same name.
     */
    fun performDeeplinkAction(context: Context, deeplinkModel: DeeplinkModel, userType: Int? = null) {
        val screen = deeplinkModel.screen

        if (screen.isNullOrBlank()) {
            return
        }

        // This check runs before the event bus post, so a refused link sends no DeeplinkData and
        // only shows the toast.
        if (deeplinkModel.screen.equals("OPEN_VIDU_LIVE") && ValmeraApplication.getInstance().isLiveSessionRunning) {
            Toast.makeText(context, "Live session in progress", Toast.LENGTH_LONG).show()
            return
        }

        (context.applicationContext as ValmeraApplication).eventBus.send(DeeplinkData(deeplinkModel))
        // paramUxcam, when set, is the event name logged through uxCamSingleton; null logs
        // nothing.
        deeplinkModel.paramUxcam?.let { uxCamSingleton.logEvent(it, null) }

        // The handlers below use the role read from preferences, which is -1 when none is stored.
        val userType = getCurrentUserType(context)

        when (screen) {
            "BATCH_REQUEST" -> {
                // On StudentHomeActivity, the batch code dialog opens in place with no code. From
                // any other context, StudentHomeActivity is started with paramOne as
                // OPEN_BATCH_REQUEST.
                if (context is StudentHomeActivity) {
                    context.showBatchCodeDialog(null)
                } else {
                    context.startActivity(Intent(context, StudentHomeActivity::class.java).apply {
                        putExtra("OPEN_BATCH_REQUEST", deeplinkModel?.paramOne)
                    })
                }
            }

            "SCREEN_BATCH_DETAILS" -> {
                // Same routing as buildIntent's branch, except that an empty batch code does
                // nothing here instead of opening LoginLandingActivity.
                if (deeplinkModel.paramOne.isNullOrEmpty()) {
                    return
                }

                if (getCurrentUserType(context) != 3) {
                    context.startActivity(Intent(context, StudentBatchDetailsActivity::class.java).apply {
                        putExtra("PARAM_BATCH_CODE", deeplinkModel.paramOne)
                        if (!deeplinkModel.paramTwo.isNullOrEmpty()) {
                            putExtra("param_open_tab", deeplinkModel.paramTwo)
                        }
                        if (!deeplinkModel.paramThree.isNullOrEmpty()) {
                            putExtra("PARAM_THREE", deeplinkModel.paramThree)
                        }
                    })
                } else {
                    context.startActivity(Intent(context, BatchDetailsActivity::class.java).apply {
                        putExtra("PARAM_BATCH_CODE", deeplinkModel.paramOne)
                        if (!deeplinkModel.paramTwo.isNullOrEmpty()) {
                            putExtra("param_open_tab", deeplinkModel.paramTwo)
                        }
                        if (!deeplinkModel.paramThree.isNullOrEmpty()) {
                            putExtra("PARAM_THREE", deeplinkModel.paramThree)
                        }
                    })
                }
            }

            "OPEN_VIDU_SCHEDULED" -> {
                // paramOne is the start time in epoch milliseconds. Example: a start 60000 ms
                // ahead gives a positive difference, so paramThree is shown as a toast and nothing
                // launches; a start at or before now launches the session named by paramTwo. A
                // null paramOne counts as 0 and launches, while non-numeric text throws, is caught
                // and is only logged.
                try {
                    val currentMillis = Calendar.getInstance().timeInMillis
                    val liveMillis = deeplinkModel.paramOne?.toLong() ?: 0L

                    if (liveMillis - currentMillis > 0) {
                        Toast.makeText(context, deeplinkModel?.paramThree, Toast.LENGTH_SHORT).show()
                    } else {
                        context.startActivity(LiveSessionActivity.launcher.getIntent(
                                context, getCurrentUserType(context) == 3, deeplinkModel.paramTwo.toString(),
                                true, deeplinkModel?.paramFour))
                    }

                } catch (e: Exception) {
                    AppUtils.logException(e)
                }
            }

            "AGORA_SCHEDULED" -> {
                // Same time check as OPEN_VIDU_SCHEDULED. When the start time has passed, paramTwo
                // is parsed as the GoLiveActivity id and the fourth argument is null.
                try {
                    val currentMillis = Calendar.getInstance().timeInMillis
                    val liveMillis = deeplinkModel.paramOne?.toLong() ?: 0L

                    if (liveMillis - currentMillis > 0) {
                        Toast.makeText(context, deeplinkModel?.paramThree, Toast.LENGTH_SHORT).show()
                    } else {
                        context.startActivity(GoLiveActivity.getIntent(context, deeplinkModel.paramTwo?.toInt(), true, null, getCurrentUserType(context) == 3))
                    }

                } catch (e: Exception) {
                    AppUtils.logException(e)
                }
            }

            "UTIL_SMALL_SCREEN" -> {
                // The dialog is built from the whole model, and only when paramOne is non-empty.
                if (!deeplinkModel.paramOne.isNullOrEmpty()) {
                    SmallScreenDialog(context, deeplinkModel)
                            .show()
                }
            }

            "UTIL_EMAIL" -> {
                if (!deeplinkModel.paramOne.isNullOrEmpty()) {
                    AppUtils.sendEmail(context, deeplinkModel.paramOne)
                }
            }

            "UTIL_VIDEO" -> {
                // With a valid paramTwo, the video opens in the YouTube player: HTML mode when
                // paramTwo equals the YOUTUBE_HTML type, locked when paramThree equals
                // AppHelper.TriState.YES's value as text. Without it, PlayVideoActivity opens
                // unlocked. An invalid paramOne opens LoginLandingActivity.
                if (ViewUtils.isValidString(deeplinkModel.paramOne)) {
                    if (ViewUtils.isValidText(deeplinkModel.paramTwo)) {
                        val isHtml = deeplinkModel.paramTwo?.contentEquals(ShareUtils.VideoHostType.YOUTUBE_HTML.type) ?: false
                        context.startActivity(buildVideoIntent(context,
                                deeplinkModel.paramThree == AppHelper.TriState.YES.value.toString(),
                                deeplinkModel.paramOne, true, isHtml))
                    } else {
                        context.startActivity(buildVideoIntent(context, false, deeplinkModel.paramOne, false, false))
                    }
                } else {
                    context.startActivity(Intent(context, LoginLandingActivity::class.java))
                }
            }

            "UTIL_DOWNLOAD_IMAGE" -> {
                // paramOne is the image URL, handed to ImageUtils with the save action and
                // paramTwo. UTIL_SHARE_IMAGE below differs only in the action string.
                deeplinkModel.paramOne?.let { paramOne ->
                    ImageUtils.downloadImage(paramOne,
                            context,
                            "ACTION_IMAGE_SAVE",
                            deeplinkModel.paramTwo
                    )
                }
            }

            "UTIL_BASE64_TO_IMAGE" -> {
                // paramOne is Base64 image data. When decoding yields no bitmap, nothing is saved;
                // the share variant below behaves the same.
                deeplinkModel.paramOne?.let { paramOne ->
                    ImageUtils.base64ToBitmap(paramOne).let { bitmap ->
                        if (bitmap != null) {
                            ImageUtils.saveBitmap(bitmap,
                                    context,
                                    deeplinkModel.paramTwo)
                        }

                    }
                }
            }

            "UTIL_SHARE_IMAGE" -> {
                deeplinkModel.paramOne?.let { paramOne ->
                    ImageUtils.downloadImage(paramOne,
                            context,
                            "ACTION_IMAGE_SHARE",
                            deeplinkModel.paramTwo
                    )
                }
            }

            "UTIL_SHARE_IMAGE_BASE64" -> {
                deeplinkModel.paramOne?.let { paramOne ->
                    ImageUtils.base64ToBitmap(paramOne).let { bitmap ->
                        if (bitmap != null) {
                            ImageUtils.shareBitmap(bitmap, context)
                        }

                    }
                }
            }

            "UTIL_COPY" -> {
                // The toast appears before copying and regardless of paramOne, so it shows even
                // when the text is null.
                Toast.makeText(context, "Copied to clipboard", Toast.LENGTH_SHORT).show()
                copyText(deeplinkModel.paramOne, context)
            }


            "SCREEN_HOW", "SCREEN_FAQ" -> {
               // userType here is the stored role, so the FAQ tags are chosen from preferences.
               showFaq(context, userType)
            }

            "SCREEN_HELP_CHAT" -> {
                openSupportChat(context, deeplinkModel, userType)
            }

            "SCREEN_HELP" -> {
                openHelpAndSupport(context, deeplinkModel, userType)
            }

            "CREATE_BATCH" -> {
                // Only a "premium" tutor type with approval status exactly 1 may create a batch.
                // Example: "premium" with status -1 (never stored) shows the upgrade dialog, but
                // only when the context is HomeActivity; otherwise nothing happens. A non-premium
                // type shows the faculty access toast, and a null type does nothing.
                val isfaculty = getTutorPremiumType(context)

                isfaculty?.let {
                    if (it.contentEquals("premium")) {
                        val isApproved = getTutorPremiumStatus(context)
                        if (isApproved != null && isApproved == 1) {
                            context.startActivity(Intent(context, CreateBatchActivity::class.java))
                        } else {
                            (context as? HomeActivity)?.showUpgradeDialog()
                        }
                    } else {
                        Toast.makeText(context, R.string.faculty_access_error, Toast.LENGTH_SHORT).show()
                    }
                }
            }

            "CREATE_LEAD" -> {
                // Dispatches to the presenter of whichever home activity the context is. From any
                // other context, the link does nothing.
                when (context) {
                    is HomeActivity -> {
                        context.presenter.createLead(null)
                    }
                    is StudentHomeActivity -> {
                        context.presenter.executeQuery(null)
                    }
                    is ParentHomeActivity -> {
                        context.presenter.executeQuery(null)
                    }
                }
            }

            "EXECUTE_QUERY" -> {
                // paramOne and paramTwo must both be non-empty. The whole model is then handed to
                // the home presenter, which reads them itself.
                val routerId = deeplinkModel?.paramOne
                val queryId = deeplinkModel?.paramTwo

                if (!routerId.isNullOrEmpty() && !queryId.isNullOrEmpty()) {
                    if (context is HomeActivity) {
                        context.presenter.executeQuery(deeplinkModel)
                    }
                    if (context is StudentHomeActivity) {
                        context.presenter.executeQuery(deeplinkModel)
                    }

                    if (context is ParentHomeActivity) {
                        context.presenter.executeQuery(deeplinkModel)
                    }
                }
            }

            "UTIL_WHATSAPP" -> {
                // Handled through ShareUtils.shareOnWhatsApp, so buildIntent's UTIL_WHATSAPP URL
                // is not used on this path. A null message or phone is passed on as null.
                val msg = deeplinkModel?.paramOne
                val phone = deeplinkModel?.paramTwo
                ShareUtils.getInstance().shareOnWhatsApp(context, msg, phone)
            }

            else -> {
                // All other screens, unknown ones included, become intents through buildIntent and
                // are started on this context.
                context.startActivity(buildIntent(context, deeplinkModel, userType))
            }
        }
    }


    /**
     * Opens the JW player directly with the help video's id as PARAM_KEY and its URL, without
     * building a deeplink model.
     */
    fun openHelpVideo(context: Context, videData: HelpVideoData) {
        val intent =
            Intent(context, JWPlayerActivity::class.java).apply {
                putExtra("PARAM_KEY", videData.id)
                putExtra("PARAM_URL", videData.url)
            }
        context.startActivity(intent)
    }


    /**
     * Builds a dial intent for "tel:" plus the number; for example, "12345" gives "tel:12345".
     * ACTION_DIAL opens the dialer without placing the call. Returns null only if building throws.
     */
    fun buildDialIntent(phoneNo: String): Intent? {
        try {
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:$phoneNo")
            return intent
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Roles other than the tutor role, -1 included, open Freshchat conversations filtered by the
     * "support" tag under the app name. Tutors log an analytics event and get the Intercom
     * composer prefilled with paramTwo, or the full messenger when paramTwo is empty.
     */
    private fun openHelpAndSupport(ctx: Context, model: DeeplinkModel, type: Int?) {
        if (type != UserRole.TUTOR.value) {
            val tags = ArrayList<String>()
            tags.add("support")
            Freshchat.showConversations(ctx, ConversationOptions().filterByTags(tags, ctx.getString(R.string.app_name)))
        } else {
            AppHelper.trackEvent(ctx,"H&S Side Menu Click")
            if (!model?.paramTwo.isNullOrEmpty()) {
                Intercom.client().displayMessageComposer(model?.paramTwo)
            } else {
                Intercom.client().displayMessenger()
            }
        }
    }

    /**
     * Same role split as openHelpAndSupport, but tutors always get the composer (with empty text
     * when paramTwo is empty) and no analytics event is logged.
     */
    private fun openSupportChat(ctx: Context, model: DeeplinkModel, type: Int?) {
        if (type != UserRole.TUTOR.value) {
            val tags = ArrayList<String>()
            tags.add("support")
            Freshchat.showConversations(ctx, ConversationOptions().filterByTags(tags, ctx.getString(R.string.app_name)))
        } else {
            if (!model?.paramTwo.isNullOrEmpty()) {
                Intercom.client().displayMessageComposer(model.paramTwo)
            } else {
                Intercom.client().displayMessageComposer("")
            }
        }
    }

    /**
     * Picks one Freshchat FAQ tag per role and hides every contact-us entry. A role matching none
     * of tutor, student or parent, such as -1, leaves the tag list empty but still opens the FAQs.
     */
    private fun showFaq(ctx: Context, type: Int?){
        val tags = ArrayList<String>()
        if (type == UserRole.TUTOR.value) {
            tags.add("faqandroid")
            AppHelper.logIntercomEvent("FAQ tutor click")
            AppHelper.pushAnalyticsEvent(ctx, "FAQ tutor click")

        } else if (type == UserRole.STUDENT.value) {
            tags.add("faqandroidstudent")
            AppHelper.pushAnalyticsEvent(ctx, "FAQ student/parent click")
        } else if (type == UserRole.PARENT.value) {

            tags.add("faqandroidparent")
            AppHelper.pushAnalyticsEvent(ctx, "FAQ student/parent click")
        }
        Freshchat.showFAQs(ctx, FaqOptions()
                .showContactUsOnAppBar(false)
                .showContactUsOnFaqScreens(false)
                .showContactUsOnFaqNotHelpful(false)
                .filterByTags(
                        tags,
                        "FAQ",
                        FaqOptions.FilterType.CATEGORY
                ))
    }

    /**
     * The raw id first goes through DateUtils2.getVideoId. YouTube videos open YTPlayerActivity
     * with source "Deeplink"; other videos open PlayVideoActivity with the same id and source.
     */
    private fun buildVideoIntent(ctx: Context, isLocked: Boolean, id: String?, isYoutube: Boolean, isHtml: Boolean): Intent {
        val videoId = DateUtils2.getVideoId(id)
        return if (isYoutube) {
            YTPlayerActivity.getVideoPlayerIntent(ctx, isHtml, isLocked, videoId, null, "Deeplink")
        } else {
            Intent(ctx, PlayVideoActivity::class.java).apply {
                putExtra("PARAM_VIDEO_ID", videoId)
                putExtra("PARAM_SOURCE", "Deeplink")
            }
        }
    }

    /**
     * Reads the role from "valmera_pref" and returns -1, never null, when none was stored. Every
     * role check in this object goes through it.
     */
    fun getCurrentUserType(ctx: Context): Int? {
        val sharedPreferences = ctx.getSharedPreferences("valmera_pref", Context.MODE_PRIVATE)
        return sharedPreferences.getInt("PREF_KEY_CURRENT_USER_TYPE", -1)
    }

    fun getTutorPremiumType(ctx: Context): String? {
        val sharedPreferences = ctx.getSharedPreferences("valmera_pref", Context.MODE_PRIVATE)
        // Null when no premium type has been stored.
        return sharedPreferences.getString("PREF_KEY_CURRENT_TUTOR_PREMIUM_TYPE", null)
    }

    fun getTutorPremiumStatus(ctx: Context): Int? {
        val sharedPreferences = ctx.getSharedPreferences("valmera_pref", Context.MODE_PRIVATE)
        // -1 when no status is stored, which CREATE_BATCH treats as not approved.
        return sharedPreferences.getInt("PREF_KEY_CURRENT_TUTOR_PREMIUM_STATUS", -1)
    }

    /**
     * Initialised when the object is first used, by casting ValmeraApplication.context's
     * application context. DeeplinkRouter must therefore not be touched before that context is
     * set.
     */
    private val uxCamSingleton = (ValmeraApplication.context.applicationContext as ValmeraApplication).uxCamSingleton


    /**
     * Delegates to AppUtils.copyToClipboard and is what UTIL_COPY calls; a null text is passed on
     * unchanged.
     */
    fun copyText(text: String?, mContext: Context) {
        AppUtils.copyToClipboard(mContext, text)
    }

}
