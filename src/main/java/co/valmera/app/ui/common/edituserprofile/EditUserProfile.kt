/*
 * Lets the user edit one profile section's fields and save them. The section arrives as a
 * parcelable inside the launching intent, and its sub-section list backs an InfoFieldAdapter. The
 * adapter reports edits, file removals and file taps back through the EditUserProfileView methods.
 * Save validates every editable field, may ask for confirmation, then runs SubSectionUploadTask on
 * that same list. The presenter answers through onSaveSuccess, which returns the edited section to
 * the caller. File fields are filled from a picker result whose request code is the row position,
 * and a tapped file is opened locally or downloaded first.
 */
package co.valmera.app.ui.common.edituserprofile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import co.valmera.app.data.model.base.BaseResponseModel
import co.valmera.app.data.model.studentprofile.info.InfoAdapterModel
import co.valmera.app.data.model.studentprofile.info.InfoItemModel
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.common.utils.decoration.SpacingItemDecoration
import co.valmera.app.ui.common.utils.dialog.ConfirmationDialog
import co.valmera.app.utils.AppHelper
import co.valmera.app.utils.AttachmentStorage
import co.valmera.app.utils.FileUtils
import co.valmera.app.utils.StringUtils
import co.valmera.aryains.R
import com.downloader.Error
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import kotlinx.android.synthetic.main.activity_edit_user_profile.*
import java.io.File
import javax.inject.Inject

class EditUserProfile : BaseActivity(), EditUserProfileView {

    @Inject
    lateinit var presenter: EditUserProfilePresenter<EditUserProfileView>
    /**
     * Created only when the section has sub-sections; every later notify call goes through it.
     */
    private lateinit var adapter: InfoFieldAdapter
    /**
     * Holds the section being edited. The adapter callbacks and the upload task change its
     * subSections list in place, and onSaveSuccess hands it back to the caller.
     */
    private var sectionInfo: InfoAdapterModel? = null
    /**
     * Matches five uppercase letters, four digits and one uppercase letter, e.g. "ABCDE1234F";
     * matches() requires the whole value to fit the pattern.
     */
    private val panPattern: Regex = Regex("[A-Z]{5}[0-9]{4}[A-Z]")


    companion object {
        val requestCodeFirst: Int = 2345
        val requestCodeSecond: Int = 2346
        val USER_ID = "USER_ID"
        val PARAMS_DATA = "PARAMS_DATA"
        val PARAMS_POSITION = "PARAMS_POSITION"

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_user_profile)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // The intent must carry a Bundle under PARAMS_DATA that holds the section under the same
        // key, or the !! throws; onSaveSuccess writes the result back in this same shape.
        sectionInfo = intent.getBundleExtra(PARAMS_DATA)!!.getParcelable(PARAMS_DATA)
        toolbar_title.text = "Edit ${sectionInfo?.sectionName}"
        // Injection must happen before any presenter call, so this runs before the list is built.
        setupPresenter()
        recyclerView.addItemDecoration(SpacingItemDecoration(resources.getDimension(R.dimen.ayp_16dp).toInt(), 1))
        setupRecyclerView()
    }

    private fun setupPresenter() {
        activityComponent.inject(this)
        presenter.onAttach(this)
    }

    private fun setupRecyclerView() {
        sectionInfo?.subSections?.let {
            adapter = InfoFieldAdapter(it, this, this)
            recyclerView.adapter = adapter
            // Sizing the view cache to the row count lets every scrolled-off row be kept and
            // reused for its position without being rebound.
            recyclerView.setItemViewCacheSize(it.size)
        }
    }


    /**
     * Writes the adapter's edited item into the shared list; with notifyAdapter false the data
     * changes but the row is not redrawn.
     */
    override fun updateSubSection(position: Int, item: InfoItemModel, notifyAdapter: Boolean) {
        sectionInfo?.subSections?.set(position, item)
        if (notifyAdapter)
            adapter.notifyItemChanged(position)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_single_option, menu)
        menu.findItem(R.id.option_1).title = "Save"
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }

            R.id.option_1 -> {
                sectionInfo?.subSections?.let { infoList ->
                    for (model in infoList.filter { it.isValueEditable == AppHelper.TriState.YES.value }) {
                        if (hasError(model)) return true
                    }
                }
                sectionInfo?.sectionName?.let {

                    // A section named "Bank Details", in any letter case, goes through the
                    // confirmation dialog before uploading; any other name, or no name, uploads at
                    // once.
                    if (it.equals("Bank Details", true))
                        onSaveClicked()
                    else {
                        showProgress()
                        startUploadTask()
                    }
                } ?: run {
                    showProgress()
                    startUploadTask()
                }
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    // Shows a toast and returns true when the field fails validation.
    private fun hasError(fieldAttribute: InfoItemModel): Boolean {
        var hasError = false
        // Null or empty values skip all format checks and fail only when the field is mandatory.
        if (fieldAttribute.value.isNullOrEmpty()) {
            if (fieldAttribute.isMandatory == AppHelper.TriState.YES.value) {
                showToast(fieldAttribute.subSectionName + " is mandatory.")
                return true
            }
            return false
        }
        when (fieldAttribute.type) {
            AppHelper.FormFieldType.PERCENT.value -> {
                if (!StringUtils.isValidPercentage(fieldAttribute.value)) {
                    showToast(fieldAttribute.subSectionName + " should be valid percentage.'")
                    hasError = true
                }
            }

            AppHelper.FormFieldType.MOBILE.value -> {
                // Only a blank or whitespace-only value such as "  " fails here.
                if (fieldAttribute.value.toString().trim().isEmpty()) {
                    showToast(fieldAttribute.subSectionName + " should be valid mobile.")
                    hasError = true
                }
            }
            AppHelper.FormFieldType.EMAIL.value -> {
                if (!StringUtils.isValidEmail(fieldAttribute.value)) {
                    showToast(fieldAttribute.subSectionName + " should be valid email.")
                    hasError = true
                }
            }
            AppHelper.FormFieldType.TEXT.value -> {
                // Keys are compared ignoring case. A value such as "12345678901a" fails the digit
                // test, while "12345" passes it but fails the exact length of 12.
                if (fieldAttribute.key.equals("aadhar_number", true)) {
                    if (!TextUtils.isDigitsOnly(fieldAttribute.value)) {
                        showToast(fieldAttribute.subSectionName + " should contain digit only.")

                        hasError = true
                    } else {
                        if (fieldAttribute.value?.length != 12) {
                            showToast(fieldAttribute.subSectionName + " should be of valid length.")

                            hasError = true
                        }
                    }
                }
                if (fieldAttribute.key.equals("pan_number", true)) {
                    // Both the length and the pattern apply, so "abcde1234f" fails because the
                    // pattern needs uppercase letters.
                    if (fieldAttribute.value?.length != 10 || !panPattern.matches(fieldAttribute.value.toString())) {
                        showToast(fieldAttribute.subSectionName + " should be valid.")
                        hasError = true
                    }
                }
            }

        }
        return hasError
    }


    private fun startUploadTask() {
        sectionInfo?.subSections?.let {
            // The list passed is the activity's own, so results the task writes into it show up in
            // sectionInfo; a missing user id becomes -1.
            SubSectionUploadTask(it, presenter, intent.getIntExtra(USER_ID, -1)).execute()
        }

    }


    private fun onSaveClicked() {
        val dialog = ConfirmationDialog(
            this,
            3,
            R.drawable.ic_error_new,
            "Confirm bank account details",
            "Please cross check the bank account details added",
            "CONFIRM",
            object : ConfirmationDialog.ConfirmDialogListener {
                // Only a positive click starts the upload; cancelling leaves the screen as it was.
                override fun onPositiveClick(from: Int) {
                    showProgress()
                    startUploadTask()
                }

                override fun onNegativeClick(from: Int) {

                }
            },
            true,
            "CANCEL",
            true
        )
        dialog.show()
    }

    /**
     * Reuses the launching intent as the result, so the caller gets the edited section in the
     * shape onCreate read, then closes the screen.
     */
    override fun onSaveSuccess(baseResponseModel: BaseResponseModel) {
        val bundle = Bundle().apply {
            putParcelable(PARAMS_DATA, sectionInfo)
        }
        intent.putExtra(PARAMS_DATA, bundle)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }


    override fun getViewModel(): BaseViewModel? = null


    /**
     * The request code doubles as the row index, so the picker for a row must be launched with
     * that row's position.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null && resultCode == Activity.RESULT_OK) {

            // Photo and document pickers return URIs under different keys, and photos are tried
            // first.
            var resultPhotoList = data.getParcelableArrayListExtra<Uri>("SELECTED_PHOTOS")
            if (resultPhotoList == null) {
                resultPhotoList = data.getParcelableArrayListExtra<Uri>("SELECTED_DOCS")
            }


            val model = sectionInfo?.subSections?.get(requestCode)
            if (resultPhotoList != null && resultPhotoList.size > 0 && model != null) {
                // Only the first selected URI is used. It becomes a file path and is flagged for
                // upload, so SubSectionUploadTask picks it up.
                model.value = FileUtils.getFilePathFromUri(this, resultPhotoList.first().toString())
                model.uploadFile = true
                sectionInfo?.subSections!!.set(requestCode, model)
                adapter.notifyItemChanged(requestCode)
                showSnackbar("File Selected successfully")
            }


        }


    }


    /**
     * Clearing the value and the upload flag makes the upload task skip this row.
     */
    override fun onFileRemoved(position: Int) {
        sectionInfo?.subSections?.get(position)?.let {
            it.value = ""
            it.uploadFile = false
            sectionInfo?.subSections?.set(position, it)
            adapter.notifyItemChanged(position)
        }
    }

    override fun onFileClicked(item: InfoItemModel) {
        if (hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
            openOrDownloadFile(item)
        } else
            requestPermissions(345, *presenter.getPermissionDefinitions("android.permission.WRITE_EXTERNAL_STORAGE"))
    }

    /**
     * The value is tried first as a local path. If no such file exists, it is treated as a URL
     * whose last segment names the file in the app's download folder.
     */
    private fun openOrDownloadFile(item: InfoItemModel) {
        if (item.value.isNullOrEmpty()) return
        var downloadedFile: File? = File(item.value.toString())
        if (downloadedFile != null && downloadedFile.exists()) {
            FileUtils.openFile(this, downloadedFile)
        } else {
            val downloadFolder = AttachmentStorage.getDownloadsPath(this)
            val url = item.value.toString()
            // The name is everything after the last "/", e.g. "docs/a/b.pdf" gives "b.pdf".
            val fileName = item.value.toString().substring(url.lastIndexOf("/") + 1)
            downloadedFile = AttachmentStorage.getDownloadFile(this, fileName)
            // A file already downloaded under that name is opened directly instead of being
            // fetched again.
            if (downloadedFile != null && !downloadedFile.exists()) {
                showProgress()
                downloadFolder?.let {
                    PRDownloader.download(url, it, fileName).build()
                        .start(object : OnDownloadListener {
                            override fun onDownloadComplete() {
                                hideProgress()
                                // The file is looked up again by name once the download completes,
                                // then opened.
                                downloadedFile =
                                    AttachmentStorage.getDownloadFile(this@EditUserProfile, fileName)
                                downloadedFile?.apply {
                                    FileUtils.openFile(this@EditUserProfile, this)
                                }
                            }

                            override fun onError(error: Error) {
                                hideProgress()
                                Toast.makeText(
                                    this@EditUserProfile, "Error while downloading File", Toast.LENGTH_SHORT
                                ).show()
                            }
                        })
                }
            } else downloadedFile?.let {
                FileUtils.openFile(this, it)
            }
        }


    }
}
