/*
 * Settings screen for one batch, identified by the batch code passed in the intent. It can open
 * the tab reorder screen with the same code, or delete the batch after a confirmation dialog.
 * Deletion goes through the injected presenter, which is attached in onCreate and detached in
 * onDestroy. The presenter reports back through onDeleteResult: on success the screen sets a
 * result code and closes, and on failure it shows the message and stays open.
 */
package co.valmera.app.ui.common.videostore.batchdetail.settings

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.common.utils.dialogs.ConfirmDialog
import co.valmera.app.ui.common.utils.listeners.ConfirmDialogListener
import co.valmera.app.ui.tutor.batchdetails.settings.batchTabsSettings.BatchTabsSettingsActivity
import co.valmera.app.utils.AppHelper
import co.valmera.aryains.R
import kotlinx.android.synthetic.main.activity_online_batch_settings.*
import javax.inject.Inject

class OnlineBatchSettingsActivity : BaseActivity(), OnlineBatchSettingsView {

    lateinit var batchCode: String

    @Inject
    lateinit var presenter: BatchSettingsPresenter<OnlineBatchSettingsView>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_online_batch_settings)

        // batchCode stays unset when the extra is missing; both the reorder action and the delete
        // action read it later.
        if (intent.hasExtra("PARAM_BATCH_CODE")) {
            batchCode = intent.getStringExtra("PARAM_BATCH_CODE")
        }

        // Injection must come before the click listeners, since their handlers use the presenter;
        // attachView also lets presenter callbacks reach this activity.
        injectDependencies()
        setupClickListeners()
    }

    private fun setupClickListeners() {
        setupToolbar()

        ll_reorder_tabs.setOnClickListener {
            onBatchTabsOderClicked()
        }

        ll_delete.setOnClickListener {
            AppHelper.trackEvent(this, "Online batch delete")
            showDeleteDialog()
        }
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        setSupportActionBar(toolbar)
        supportActionBar!!.title = "Settings"
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    private fun injectDependencies() {
        activityComponent.inject(this)
        presenter.attachView(this)
    }

    fun onBatchTabsOderClicked() {
        startActivity(Intent(this, BatchTabsSettingsActivity::class.java).putExtra("PARAM_BATCH_CODE", batchCode))
    }

    private fun showDeleteDialog() {
        val mDialog = ConfirmDialog.newInstance("Cancel", "Delete batch", "Delete batch?", "Are you sure ? All the batch data including students, attendance, announcements etc will be deleted.")
        mDialog.setListener(object : ConfirmDialogListener {
            override fun onCancel() {
                mDialog.dismiss()
            }

            override fun onConfirm() {
                // The request is started before the dialog is dismissed; progress and the outcome
                // come back through the view callbacks, not through this listener.
                presenter.deleteBatch(batchCode)
                mDialog.dismiss()
            }
        })
        mDialog.show(supportFragmentManager, ConfirmDialog.TAG)
    }

    /**
     * A non-null message is error text from the presenter; the dialog only informs, and the delete
     * row stays available for another attempt.
     */
    override fun onDeleteResult(message: String?) {
        if (message != null) {
            val alertDialog = AlertDialog.Builder(this).setMessage(message).setNeutralButton("OK") { dialogInterface, _ -> dialogInterface.dismiss() }.setCancelable(true)
            val dialog = alertDialog.create()
            dialog.show()
        } else {
            // A null message means the batch was deleted
            setResult(70)
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // This ID represents the Home or Up button. In the case of this
                // activity, the Up button is shown.
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        // Detaching first means a delete still in flight finds no attached view and skips its
        // callbacks.
        presenter.detachView()
        super.onDestroy()
    }

    override fun getViewModel(): BaseViewModel? {
        return null
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returns true without inflating anything, so the toolbar shows no menu items of its own.
        return true
    }

    companion object
}
