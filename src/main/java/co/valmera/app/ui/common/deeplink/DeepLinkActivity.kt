/*
 * Handles a VIEW intent carrying a link and forwards to a batch details screen or the login
 * landing screen, finishing itself afterwards. The injected presenter is attached in onCreate
 * before any of its checks run. Its answers pick the target: isTaxEnabled leads to
 * BatchDetailsActivity, isPaymentEnabled or isDeeplinkPending to StudentBatchDetailsActivity, and
 * anything else to LoginLandingActivity. The batch code and the optional tab come from the link's
 * path segments.
 */
package co.valmera.app.ui.common.deeplink

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import co.valmera.aryains.R
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.common.loginV2.LoginLandingActivity
import co.valmera.app.ui.student.batchdetails.StudentBatchDetailsActivity
import co.valmera.app.ui.tutor.batchdetails.BatchDetailsActivity
import co.valmera.app.utils.AppUtils
import javax.inject.Inject

class DeepLinkActivity : BaseActivity(), DeepLinkView {

    @Inject
    lateinit var presenter: DeepLinkMvpPresenter<DeepLinkView>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_deep_link)
        // Must run before the presenter is used below, because the lateinit field is only set by
        // this injection.
        injectDependencies()

        // Intents without the VIEW action skip routing, and the activity just finishes.
        if (intent.action != null && intent.action == Intent.ACTION_VIEW) {

            try {
                val data: Uri? = intent?.data
                val paths: List<String>? = data?.pathSegments
                if (presenter.isTaxEnabled()) {
                    // Path segments are zero-based, so for a path a/b/X1/notes, paths[2] is the
                    // batch code X1 and paths[3] is the tab, passed on as NOTES.
                    if (paths != null && paths.size > 2) {
                        val intentOpenBatchDetails =
                            Intent(this, BatchDetailsActivity::class.java)
                        intentOpenBatchDetails.putExtra(
                            "PARAM_BATCH_CODE",
                            paths[2]
                        )
                        if (paths.size > 3) {  //tab
                            intentOpenBatchDetails.putExtra(
                                "param_open_tab",
                                paths[3].toUpperCase()
                            )
                        }
                        startActivity(intentOpenBatchDetails)
                        finish()
                    }
                } else if (presenter.isPaymentEnabled() || presenter.isDeeplinkPending()) {
                    if (paths != null && paths.size > 2) {
                        val intentOpenBatchDetails =
                            Intent(this, StudentBatchDetailsActivity::class.java)
                        intentOpenBatchDetails.putExtra(
                            "PARAM_BATCH_CODE",
                            paths[2]
                        )
                        if (paths.size > 3) {  //tab
                            intentOpenBatchDetails.putExtra(
                                "param_open_tab",
                                paths[3].toUpperCase()
                            )
                        }
                        startActivity(intentOpenBatchDetails)
                        finish()
                    }
                    return
                } else {
                    startActivity(Intent(this, LoginLandingActivity::class.java))
                    finish()
                }
            } catch (e: Exception) {
                // Any exception while reading the link or starting the next screen is logged and
                // shown as a toast, and the activity ends.
                AppUtils.logException(e)
                showToast("Error loading!!")
                finish()
            }
            return
        }
        finish()
    }

    private fun injectDependencies() {
        getActivityComponent().inject(this)
        presenter.onAttach(this)
    }

    /**
     * No view model is used, so the screen keeps no state of its own.
     */
    override fun getViewModel(): BaseViewModel? {
        return null
    }

}
