/*
 * Shows and edits the signed-in user's profile. onCreate fills the name, bio, contact and photo
 * from the presenter's stored values. Only when presenter.isTutor() is true does it show the bank
 * section and ask for its details, which come back through showBankDetails. Tapping the photo
 * opens a one-photo picker; onActivityResult uploads the chosen file at once and keeps the
 * uploaded URL in imageUrl until Save. Save passes the trimmed name, the bio, imageUrl and the
 * three bank fields to updateProfile, and onProfileUpdateSuccess closes the screen with RESULT_OK.
 */
package co.valmera.app.ui.common.profile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import co.valmera.app.data.model.notices.history.Attachment
import co.valmera.app.data.model.payments.TutorBankDetailsModel
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.common.utils.upload.UploadCallback
import co.valmera.app.utils.FileUploadTask2
import co.valmera.app.utils.FileUtils
import co.valmera.app.utils.ViewUtils
import co.valmera.aryains.R
import com.github.siyamed.shapeimageview.CircularImageView
import droidninja.filepicker.FilePickerBuilder
import java.io.File
import javax.inject.Inject

/**
 * The tutor's own profile: name, bio and photo, and (for a tutor) the bank account that fees are
 * paid into, loaded from the server. Save sends them all (ProfilePresenter.updateProfile).
 */
class ProfileActivity : BaseActivity(), ProfileMvpView {

    @Inject
    lateinit var presenter: ProfileMvpPresenter<ProfileMvpView>

    /**
     * The URL of the last photo uploaded on this screen. It stays null until an upload succeeds,
     * and goes to updateProfile as null if none has.
     */
    private var imageUrl: String? = null

    /**
     * Each of these looks its view up again on every access, so they work only after
     * setContentView in onCreate; the !! throws if the layout lacks the id.
     */
    private val name get() = findViewById<EditText>(R.id.et_profile_name)!!
    private val bio get() = findViewById<EditText>(R.id.et_profile_bio)!!
    private val beneficiary get() = findViewById<EditText>(R.id.et_beneficiary_name)!!
    private val accountNo get() = findViewById<EditText>(R.id.et_account_number)!!
    private val ifsc get() = findViewById<EditText>(R.id.et_ifsc_code)!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)
        // Injection must come before any presenter call below. onAttach hands this view to the
        // presenter, which later calls back through showBankDetails and onProfileUpdateSuccess.
        activityComponent.inject(this)
        presenter.onAttach(this)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.profile_title)

        name.setText(presenter.getUserName())
        bio.setText(presenter.getUserBio())
        // The mobile number is shown when there is one; only when it is null does the email take
        // its place.
        findViewById<TextView>(R.id.tv_profile_contact)!!.text = presenter.getUserMobile() ?: presenter.getUserEmail()
        ViewUtils.loadCircularImage(findViewById<CircularImageView>(R.id.civ_profile_image), presenter.getUserImageUrl(), presenter.getUserName())
        findViewById<View>(R.id.civ_profile_image)!!.setOnClickListener {
            FilePickerBuilder.instance.setMaxCount(1).setActivityTheme(R.style.FilePickerTheme).pickPhoto(this)
        }
        // For a user who isn't a tutor the bank fields stay empty, yet they are still sent to
        // updateProfile, as empty strings.
        val tutor = presenter.isTutor()
        findViewById<View>(R.id.layout_bank_details)!!.visibility = if (tutor) View.VISIBLE else View.GONE
        if (tutor) presenter.fetchTutorBankDetails()
        findViewById<View>(R.id.btn_save_profile)!!.setOnClickListener {
            // validateNotEmpty checks the name field alone; when it returns false nothing is sent.
            // Only the name is trimmed; the bio and bank fields go as typed.
            if (presenter.validateNotEmpty(name)) {
                presenter.updateProfile(name.text.toString().trim(), bio.text.toString(), imageUrl,
                    beneficiary.text.toString(), accountNo.text.toString(), ifsc.text.toString())
            }
        }
    }

    override fun showBankDetails(bankDetails: TutorBankDetailsModel.TutorBankDetails?) {
        // A null answer leaves the bank fields as they are.
        bankDetails ?: return
        beneficiary.setText(bankDetails.beneficiaryName)
        accountNo.setText(bankDetails.accountNumber)
        ifsc.setText(bankDetails.ifscCode)
    }

    override fun onProfileUpdateSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun getBaseActivity(): BaseActivity = this

    /** The picked photo is uploaded first; its URL is sent with the next save. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The picker returns its choices under "SELECTED_PHOTOS" and only the first is used. A
        // cancelled pick or a missing list ends here, with no upload.
        val photo = data?.getParcelableArrayListExtra<Uri>("SELECTED_PHOTOS")?.firstOrNull()
        if (resultCode != Activity.RESULT_OK || photo == null) return
        // If no file path can be resolved from the uri, the photo is dropped here, before any
        // progress is shown.
        val path = FileUtils.getFilePathFromUri(this, photo.toString()) ?: return
        showProgress()
        FileUploadTask2(File(path), presenter.getDataManager(), true).apply {
            setListener(object : UploadCallback {
                override fun onSuccess(attachment: Attachment) {
                    hideProgress()
                    // The preview shows the local file rather than loading the uploaded URL.
                    imageUrl = attachment.url
                    ViewUtils.loadLocalCircularImage(findViewById(R.id.civ_profile_image), path)
                }

                override fun onError(e: Exception) {
                    // The error path moves to the UI thread before it hides the progress and shows
                    // the toast.
                    runOnUiThread {
                        hideProgress()
                        showToast(getString(R.string.profile_photo_upload_failed))
                    }
                }
            })
        }.execute()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        // Pairs with onAttach in onCreate and runs before the base teardown.
        presenter.onDetach()
        super.onDestroy()
    }

    override fun getViewModel(): BaseViewModel? = null
}
