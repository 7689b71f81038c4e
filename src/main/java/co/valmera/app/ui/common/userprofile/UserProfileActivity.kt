/*
 * Shows one user's profile: a collapsing header with picture and name above a tabbed pager of
 * profile sections. onCreate attaches the presenter, resolves the user id and an optional tab from
 * a deep-link path or from intent extras, then asks the presenter for tabs. showTabs builds or
 * reuses one fragment per tab and selects the requested one. Changing the picture runs through a
 * bottom sheet, a permission check, the photo picker, onActivityResult, the upload and
 * presenter.updateProfileImage, and a changed image is handed back to the caller in onBackPressed.
 * Two bottom sheets share onBottomSheetItemSelected, told apart by numeric item ids, and two flags
 * keep the floating button's state.
 */
package co.valmera.app.ui.common.userprofile

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import co.valmera.app.data.analytics.ProfileAnalytics
import co.valmera.app.data.model.chat.DbParticipant
import co.valmera.app.data.model.notices.history.Attachment
import co.valmera.app.data.model.studentprofile.MetaData
import co.valmera.app.data.model.studentprofile.TabsResponseModel
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseFragment
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.common.bottomSheet.BottomSheetListener
import co.valmera.app.ui.common.bottomSheet.BottomSheetMenu
import co.valmera.app.ui.common.bottomSheet.MyBottomSheetDTO
import co.valmera.app.ui.common.chat.chatwindow.ChatWindowActivity
import co.valmera.app.ui.common.userprofile.adapter.AssignmentsFragment
import co.valmera.app.ui.common.userprofile.batches.BatchFragment
import co.valmera.app.ui.common.userprofile.courses.CoursesFragment
import co.valmera.app.ui.common.userprofile.paymentsfragment.PaymentsFragment
import co.valmera.app.ui.common.userprofile.performance.StudentPerformanceFragment
import co.valmera.app.ui.common.userprofile.section.InfoFragment
import co.valmera.app.ui.common.userprofile.base.ProfileTab
import co.valmera.app.ui.common.utils.adapter.TabPagerAdapter
import co.valmera.app.ui.common.utils.dialog.ConfirmationDialog
import co.valmera.app.ui.common.utils.upload.UploadCallback
import co.valmera.app.utils.AppHelper
import co.valmera.app.utils.AppHelper.TutorProfileSection
import co.valmera.app.utils.AppUtils
import co.valmera.app.utils.FileUploadTask2
import co.valmera.app.utils.FileUtils
import co.valmera.app.utils.StringUtils
import co.valmera.app.utils.ViewUtils
import co.valmera.aryains.R
import com.google.android.material.appbar.AppBarLayout
import droidninja.filepicker.FilePickerConst
import kotlinx.android.synthetic.main.activity_student_profile.*
import java.io.File
import java.util.Locale
import javax.inject.Inject

/**
 * Implements the presenter's view interface and the listener interfaces of the child fragments and
 * the bottom sheet, so callbacks from each of them land here.
 */
class UserProfileActivity : BaseActivity(), View.OnClickListener, BottomSheetListener,
    BatchFragment.BatchFragmentListener, ProfileMvpView, InfoFragment.InfoFragmentListener {

    companion object {
        /**
         * The id travels as a String and must be numeric, because initData parses it with toInt
         * outside its try block, so a bad value throws during onCreate.
         */
        fun newIntent(context: Context, userID: String): Intent {
            return Intent(context, UserProfileActivity::class.java)
                .putExtra("EXTRA_USER_ID", userID)
        }
    }

    @Inject
    lateinit var presenter: ProfileMvpPresenter<ProfileMvpView>

    /**
     * Holds the profile tab fragments; it is created in setUp before tabs are requested, because
     * showTabs dereferences it with !!.
     */
    private var pagerAdapter: TabPagerAdapter? = null
    private var bottomSheet: BottomSheetMenu? = null
    /**
     * Set by updateProfileState and read by onCreateOptionsMenu to decide whether to inflate the
     * profile menu.
     */
    private var showOptionsMenu: Boolean = false
    /**
     * True when the logged-in user views their own profile or edit mode applies; it gates the
     * edit-picture icon.
     */
    private var isOwnProfile: Boolean = false
    /**
     * Created in setUp on the main thread so upload failure callbacks can be posted back to it;
     * pending posts are cleared in onDestroy.
     */
    private var handler: Handler? = null
    /**
     * Profile data from the last non-null showTabs call; it is null until then, so every reader
     * goes through ?. or let.
     */
    private var metaData: MetaData? = null
    /**
     * The profile owner's id; it stays -1 until initData resolves it.
     */
    private var userId: Int = -1
    /**
     * Set once the picture is changed or removed, so onBackPressed returns the new URL to the
     * caller.
     */
    private var imageUpdated: Boolean = false
    private var tabName: String? = null
    /**
     * Passed only to a newly created BatchFragment for the batches tab.
     */
    private var openedBatchCode: String? = null
    /**
     * fabVisible means the current tab qualifies for the button, and fabHidden is an outside
     * request to hide it; the button shows only when the first is true and the second false.
     */
    private var fabVisible = false
    private var fabHidden = false

    /**
     * Last collapse fraction, from 0 when expanded to 1 when collapsed. Starting at 1 makes the
     * first callback with the bar expanded (0) differ, so the header layout is applied once at
     * start.
     */
    private var scrollOffset = 1.0f

    override fun getViewModel(): BaseViewModel? = null

    /**
     * Injection must happen before anything reads presenter, and attachView registers this
     * activity as the presenter's view.
     */
    private fun setupPresenter() {
        activityComponent.inject(this)
        presenter.attachView(this)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set before any synthetic view reference is used, and the presenter is
        // injected before initData calls it.
        setContentView(R.layout.activity_student_profile)
        setupPresenter()
        // initData returns false only when a deep link cannot be parsed, and in that case it has
        // already called finish.
        if (!initData()) return
        val map: HashMap<String, Any?> = hashMapOf()
        map["ACTION"] = "Profile Click"
        // Logs a profile-open event for the resolved user before the screen is set up.
        ProfileAnalytics.trackEvent(this, map, userId)
        setUp()

    }

    private fun setUp() {
        // offset is the negative pixel count of collapse; dividing by totalScrollRange and taking
        // abs gives a 0-to-1 fraction, so -150 of 300 becomes 0.5.
        app_bar_layout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, offset ->
            applyScrollOffset(Math.abs(offset.toFloat() / appBarLayout.totalScrollRange))
        })
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = ""
        profilePicture.setOnClickListener(this)
        ediProfilePicture.setOnClickListener(this)
        pagerAdapter = TabPagerAdapter(supportFragmentManager)
        if (this::presenter.isInitialized) {
            // showTabs is the view method that fills the pager once a tabs response is known.
            presenter.loadTabs(userId)
        }
        bottomSheet = BottomSheetMenu(supportFragmentManager, this)
        // Handler() binds to the looper of the calling thread, which here is the main thread.
        handler = Handler()

    }

    /**
     * Resolves userId, tabName and openedBatchCode from the launching intent; when nobody is
     * logged in it only calls onBackPressed.
     */
    private fun initData(): Boolean {
        if (presenter.isLoggedIn()) {
            if (intent.action == Intent.ACTION_VIEW) {
                // Deep link: the user id and an optional tab name come from the path segments
                try {
                    val data: Uri? = intent?.data
                    val params = data?.pathSegments
                    if (params != null) {
                        // For path segments [a, b, 42, batches] this gives userId 42 and tabName
                        // batches; fewer than three segments or a non-numeric id throws and lands
                        // in the catch below.
                        userId = (params[2]).toInt()
                        if (params.size > 3) {
                            // The tab segment is copied into the intent extra and read back, so
                            // tabName ends up equal to params[3].
                            intent.putExtra("EXTRA_TAB_NAME", params[3])
                            if (intent.hasExtra("EXTRA_TAB_NAME")) tabName =
                                intent.getStringExtra("EXTRA_TAB_NAME")
                        }
                    }
                } catch (e: Exception) {
                    AppUtils.logException(e)
                    showToast("Error loading!!")
                    this.finish()
                    return false
                }
            } else {
                if (intent.hasExtra("EXTRA_USER_ID"))
                    userId = intent.getStringExtra("EXTRA_USER_ID")!!.toInt()
                else
                    userId = presenter.getUserDetails().id
                if (intent.hasExtra("EXTRA_TAB_NAME")) {
                    tabName = intent.getStringExtra("EXTRA_TAB_NAME")
                }
                if (intent.hasExtra("EXTRA_OPENED_BATCH_CODE")) {
                    openedBatchCode = intent.getStringExtra("EXTRA_OPENED_BATCH_CODE")
                }
            }
        } else {
            onBackPressed()
        }
        return true
    }

    /**
     * A type of -1 means showTabs got no metadata, and the previous state stays. In edit mode with
     * logged-in id 5 viewing user 9, isOwnProfile and showOptionsMenu are both true; outside edit
     * mode showOptionsMenu is always false, and isOwnProfile is true only when id 5 views user 5.
     */
    private fun updateProfileState(type: Int) {
        if (type == -1) return
        isOwnProfile = when {
            isEditMode() -> true
            presenter.getUserDetails().id == userId -> true
            else -> false
        }
        showOptionsMenu = if (isEditMode()) {
            presenter.getUserDetails().id != userId
        } else
            false

        ediProfilePicture.visibility = if (isOwnProfile) View.VISIBLE else View.GONE
        // Makes the framework call onCreateOptionsMenu again with the new showOptionsMenu.
        invalidateOptionsMenu()
    }

    private fun isEditMode(): Boolean {
        // Edit mode holds only when the presenter shows the tax toggle and also reports the
        // sign-up flow.
        return if (presenter.shouldShowTaxToggle())
            presenter.isSignUpFlow()
        else false
    }

    /**
     * Interpolates the header geometry linearly with the collapse fraction and skips the work when
     * the fraction has not changed.
     */
    private fun applyScrollOffset(offset: Float) {
        if (scrollOffset != offset) {
            // The picture side shrinks from the aya_72dp size by up to the aya_48dp size; with
            // sizes of 216 and 144 pixels, an offset of 0.5 gives 144 pixels.
            val imgWidth = resources.getDimension(R.dimen.aya_72dp) - (offset * resources.getDimension(R.dimen.aya_48dp))
            profilePictureHolder.layoutParams = LinearLayout.LayoutParams(imgWidth.toInt(), imgWidth.toInt())
            // The 120 threshold is in pixels, so the point where the edit icon hides depends on
            // density; with the 216 and 144 pixel sizes it hides beyond an offset of about 0.67.
            ediProfilePicture.visibility = if (imgWidth.toInt() > 120 && isOwnProfile) View.VISIBLE else View.GONE
            val infoMargin: Float = (resources.getDimension(R.dimen.aya_72dp)) - (offset * resources.getDimension(R.dimen.aya_56dp))
            infoHolder.setPadding((offset * resources.getDimension(R.dimen.aya_40dp)).toInt(), infoMargin.toInt(), 0, 0)
            val nameHolderMargin: Float = (resources.getDimension(R.dimen.aya_24dp) - (offset * resources.getDimension(R.dimen.ayp_8dp)))
            nameHolder.setPadding(nameHolderMargin.toInt(), 0, 0, 0)
            // Text size in sp goes from 20 when expanded to 16 when collapsed; the status line
            // hides once the size reaches 16.7 or less, that is past an offset of 0.825, since 20
            // - 0.825*4 = 16.7.
            val textSize: Float = 20 - (offset * 4)
            userName.textSize = textSize
            userStatus.visibility = if (textSize > 16.7) View.VISIBLE else View.GONE
        }
        scrollOffset = offset
    }

    /**
     * Builds the pager from the tabs response. A null response still attaches the adapter and the
     * listener but adds no tabs and leaves the profile state untouched.
     */
    override fun showTabs(userTabs: TabsResponseModel.TabsResponse?) {
        updateProfileState(userTabs?.metaData?.type ?: -1)
        if (userTabs != null) {
            metaData = userTabs.metaData
            supportActionBar?.setDisplayShowTitleEnabled(false)
            userName.text = userTabs.metaData.name
            ViewUtils.loadCircularImage(
                profilePicture,
                userTabs.metaData.imageUrl, userTabs.metaData.name
            )

            // Each known tab first looks for a fragment the fragment manager may already hold,
            // passing the adapter's current count, which is the index this tab is about to take; a
            // new instance is made only when that lookup yields null.
            for (tab in userTabs.tabs) {
                var fragment: ProfileTab
                when (tab.tabName) {
                    TutorProfileSection.INFO.value -> {
                        fragment =
                            TabPagerAdapter.findFragment(
                                supportFragmentManager,
                                viewPagerProfileTabs.id,
                                pagerAdapter!!.count
                            ) as InfoFragment?
                                ?: InfoFragment.newInstance(userTabs.metaData, tab)
                    }
                    TutorProfileSection.BATCHES.value -> {
                        fragment =
                            TabPagerAdapter.findFragment(
                                supportFragmentManager,
                                viewPagerProfileTabs.id,
                                pagerAdapter!!.count
                            ) as BatchFragment?
                                ?: BatchFragment.newInstance(userTabs.metaData, tab, openedBatchCode)
                    }
                    TutorProfileSection.COURSES.value -> {
                        fragment =
                            TabPagerAdapter.findFragment(
                                supportFragmentManager,
                                viewPagerProfileTabs.id,
                                pagerAdapter!!.count
                            ) as CoursesFragment?
                                ?: CoursesFragment.newInstance(userTabs.metaData, tab)
                    }
                    TutorProfileSection.PERFORMANCE.value -> {
                        fragment =
                            TabPagerAdapter.findFragment(
                                supportFragmentManager,
                                viewPagerProfileTabs.id,
                                pagerAdapter!!.count
                            ) as StudentPerformanceFragment?
                                ?: StudentPerformanceFragment.newInstance(userTabs.metaData, tab)
                    }
                    TutorProfileSection.PAYMENTS.value -> {
                        fragment =
                            TabPagerAdapter.findFragment(
                                supportFragmentManager,
                                viewPagerProfileTabs.id,
                                pagerAdapter!!.count
                            ) as PaymentsFragment?
                                ?: PaymentsFragment.newInstance(userTabs.metaData, tab)
                    }
                    TutorProfileSection.ASSIGNMENTS.value -> {
                        fragment =
                            TabPagerAdapter.findFragment(
                                supportFragmentManager,
                                viewPagerProfileTabs.id,
                                pagerAdapter!!.count
                            ) as AssignmentsFragment?
                                ?: AssignmentsFragment.newInstance(userTabs.metaData, tab)
                    }
                    else -> {
                        // An unrecognized tab name falls back to a new BatchFragment, with no
                        // reuse and no opened batch code.
                        fragment = BatchFragment.newInstance(userTabs.metaData, tab)
                    }
                }
                // Titles are lowercased here so checkTab can look them up by their lowercase name.
                pagerAdapter?.addFragment(fragment as Fragment, tab.tabName?.toLowerCase(Locale.getDefault()))
            }
        }
        viewPagerProfileTabs.adapter = pagerAdapter
        // Keeps every tab's fragment alive rather than only the neighbours of the current page.
        viewPagerProfileTabs.offscreenPageLimit = pagerAdapter?.count ?: 1
        viewPagerProfileTabs.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // Each selection logs the tab title, updates the button for the new fragment and
                // calls its onResumeCustom unless touch is disabled.
                val fragment =
                    pagerAdapter?.getItem(position) as BaseFragment?
                val map = hashMapOf<String, Any?>()
                map["ACTION"] = "Profile Tab Clicked"
                if (!TextUtils.isEmpty(pagerAdapter?.getPageTitle(position)))
                    map["tabName"] = "${pagerAdapter?.getPageTitle(position)}"
                ProfileAnalytics.trackEvent(this@UserProfileActivity, map, userId)
                updateFabForFragment(fragment)
                if (fragment != null && !fragment.isTouchDisabled)
                    fragment.onResumeCustom()
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }
        })
        // Maps singular deep-link names to the plural tab titles, so "batch" becomes "batches",
        // then switches to that tab; a title for which getPositionByTitle returns -1 leaves the
        // pager on its current page.
        fun checkTab() {
            if (!TextUtils.isEmpty(tabName)) {
                when (tabName) {
                    "course" -> tabName = "courses"
                    "payment" -> tabName = "payments"
                    "batch" -> tabName = "batches"
                    "assignment" -> tabName = "assignments"
                }
                if (pagerAdapter != null && pagerAdapter!!.getPositionByTitle(
                        tabName?.toLowerCase(Locale.getDefault())
                    ) == -1
                ) return
                viewPagerProfileTabs.currentItem =
                    pagerAdapter?.getPositionByTitle(tabName?.toLowerCase(Locale.getDefault())) ?: 0
            }
        }

        checkTab()
        // Binds the tab strip to the pager after the pages exist.
        profileTabs.setupWithViewPager(viewPagerProfileTabs)
        // Resumes whichever page is current after setup, so the first visible tab gets
        // onResumeCustom even when no selection change occurs.
        if (pagerAdapter!=null && pagerAdapter!!.count > 0) {
            val fragment = pagerAdapter?.getItem(viewPagerProfileTabs.currentItem) as BaseFragment?
            if (fragment != null && !fragment.isTouchDisabled) fragment.onResumeCustom()
        }
    }

    override fun onProfileImageUpdated(url: String) {
        // Only the URL is stored, because the header already shows the local file loaded in
        // onActivityResult.
        imageUpdated = true
        showToast("Profile image updated")
        metaData?.imageUrl = url
    }

    override fun onProfileImageRemoved() {
        imageUpdated = true
        showToast("Profile image removed")
        // An empty URL also drops the Delete Photo entry the next time the edit sheet opens.
        metaData?.imageUrl = ""
        ViewUtils.loadCircularImage(profilePicture, "", metaData?.name)
    }

    override fun onActiveStatusChanged(updatedState: Int) {
        // Stored so the more-options sheet offers "make active" when this value is 0.
        metaData?.isActive = updatedState
    }

    override fun onStudentDeleted() {
        finish()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflates only when showOptionsMenu is set; updateProfileState triggers a rebuild
        // whenever it recomputes the flag.
        if (showOptionsMenu) {
            menuInflater.inflate(R.menu.menu_user_profile, menu)
        }
        return true
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.profilePicture -> {
                // A profile without an image URL has nothing to enlarge, so the tap is ignored.
                if (!TextUtils.isEmpty(metaData?.imageUrl)) {
                    // Animates the picture into the viewer as a shared element named user_image.
                    val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                        this,
                        profilePicture, "user_image"
                    )
                    startActivity(
                        Intent(
                            this,
                            ProfilePictureViewingActivity::class.java
                        ).putExtra("USER_NAME", metaData?.name).putExtra(
                            "USER_PROFILE_IMAGE",
                            metaData?.imageUrl
                        ), options.toBundle()
                    )
                }
            }
            R.id.ediProfilePicture -> {
                val map = hashMapOf<String, Any?>()
                map["ACTION"] = "Edit Profile Picture"
                ProfileAnalytics.trackEvent(this, map, userId)
                // Item ids 10 (upload) and 11 (delete) are handled in onBottomSheetItemSelected,
                // and delete is offered only when an image URL exists.
                val items = ArrayList<MyBottomSheetDTO>()
                items.add(
                    MyBottomSheetDTO(
                        "Upload Photo",
                        R.drawable.ic_upload_gray, 10
                    )
                )
                if (StringUtils.isTextNotEmpty(metaData?.imageUrl))
                    items.add(
                        MyBottomSheetDTO(
                            "Delete Photo",
                            R.drawable.ic_chat_delete_new, 11
                        )
                    )
                bottomSheet?.show(items, "CHANGE_PHOTO_TAG")
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == FilePickerConst.REQUEST_CODE_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.getStringArrayListExtra("SELECTED_PHOTOS") != null &&
                    data.getStringArrayListExtra("SELECTED_PHOTOS")!!.size > 0
                ) {
                    // The picker is limited to one photo in onClickChangeDp, so only the first
                    // entry is used; it is previewed locally before the upload starts, and a null
                    // path skips the upload.
                    val uri: Uri = data.getParcelableArrayListExtra<Uri>("SELECTED_PHOTOS")!![0]
                    val filePath = FileUtils.getFilePathFromUri(this, uri.toString())
                    ViewUtils.loadLocalCircularImage(profilePicture, filePath)
                    filePath?.let { uploadProfilePicture(it) }
                }
            }
        }
    }

    /**
     * Serves both sheets: ids 10 and 11 come from the picture sheet and 20 to 23 from the
     * more-options sheet, while unknown ids do nothing.
     */
    override fun onBottomSheetItemSelected(item: MyBottomSheetDTO, tag: String?) {
        val map = hashMapOf<String, Any?>()
        when (item.id) {
            10 -> {
                map["ACTION"] = "Upload Profile Picture Click"
                ProfileAnalytics.trackEvent(this, map, userId)
                onClickChangeDp()
            }
            11 -> {
                map["ACTION"] = "Delete Profile Picture Clicked"
                ProfileAnalytics.trackEvent(this, map, userId)
                // Removing the picture is sent as an update with an empty URL.
                metaData?.let { presenter.updateProfileImage("", it.userId) }
            }
            20 -> {
                map["ACTION"] = "Profile Sms Clicked"
                ProfileAnalytics.trackEvent(this, map, userId)
                AppUtils.sendSms(this@UserProfileActivity, metaData?.mobile)
            }
            21 -> {
                map["ACTION"] = "Profile Email Clicked"
                ProfileAnalytics.trackEvent(this, map, userId)
                AppUtils.sendEmail(this@UserProfileActivity, metaData?.email)
            }
            23 -> {
                // The sheet is closed first so the confirmation dialog appears on its own.
                bottomSheet?.dismiss()
                val msg = "You are about to remove ${metaData?.name
                    ?: ""}. All the data will be deleted forever. Are you sure you want to proceed?"
                val dialog = ConfirmationDialog(
                    this@UserProfileActivity,
                    1,
                    R.drawable.ic_delete_dialog, "Delete Confirmation", msg, "REMOVE",
                    object : ConfirmationDialog.ConfirmDialogListener {
                        override fun onConfirm(dialogId: Int) {
                            // Sends -1 when no metadata is loaded.
                            presenter.deleteStudent(metaData?.userId ?: -1)
                        }

                        override fun onCancel(dialogId: Int) {}
                    })
                dialog.show()
            }
            22 -> {
                map["ACTION"] = "Student Make Inactive"
                ProfileAnalytics.trackEvent(this, map, userId)
                // Sends the student id and the current isActive value, with -1 for either when
                // metadata is missing.
                presenter.toggleActiveStatus(
                    metaData?.studentId ?: -1,
                    metaData?.isActive ?: -1
                )
            }
        }
    }

    private fun uploadProfilePicture(imagePath: String) {
        val f = File(imagePath)
        // The progress indicator is shown before the size check and hidden again when the file is
        // rejected.
        showProgress()
        if (!FileUtils.isValidFileSize(f)) {
            hideProgress()
            showToast("Profile Pic should be 1KB - 10MB")
            return
        }
        uploadFile(f)
    }


    private fun uploadFile(f: File) {
        // FileUploadTask2 uploads through the presenter's data manager, and the listener below
        // receives the outcome.
        val task = FileUploadTask2(f, presenter.getDataManager())
        task.setListener(object : UploadCallback {
            override fun onProgress(progress: Long) {

            }

            override fun onSuccess(attachment: Attachment) {
                val map = hashMapOf<String, Any?>()
                map["ACTION"] = "Uploaded Profile Picture"
                ProfileAnalytics.trackEvent(this@UserProfileActivity, map, userId)
                hideProgress()
                // The uploaded URL is saved to the profile through the presenter using the
                // metadata's userId; without metadata nothing is saved.
                metaData?.let {
                    presenter.updateProfileImage(attachment.url, it.userId)
                }
            }

            override fun onFailure(e: Exception) {
                // The failure UI is posted through handler onto the main thread, and onDestroy
                // removes pending posts so none runs after the activity is gone.
                handler?.post {
                    hideProgress()
                    e.printStackTrace()
                    showToast("Error uploading profile picture")
                }
            }

        })
        task.execute()
    }

    override fun onPermissionsGranted(requestCode: Int, allGranted: Boolean) {
        // Whatever the request code, a full grant reopens the picker; otherwise a snackbar
        // explains the camera and storage need.
        if (!allGranted) showSnackbarRes(R.string.camera_storage_permission_alert)
        else
            onClickChangeDp()
    }

    private fun updateFabForFragment(fragment: Fragment?) {
        if (fabUserProfile != null) {
            // The button belongs to the batches tab only, and only when payments are enabled or
            // edit mode applies; otherwise it is hidden and fabVisible is cleared so setFabHidden
            // cannot show it.
            if (fragment is BatchFragment && (presenter.isPaymentEnabled() || isEditMode())) {
                fabVisible = true
                if (fabHidden) {
                    fabUserProfile.hide()
                } else {
                    fabUserProfile.show()
                }
                // A new listener is bound each time, so button clicks reach the BatchFragment that
                // is currently selected.
                fabUserProfile.setOnClickListener(FabClickListener(fragment))
            } else {
                fabVisible = false
                fabUserProfile.hide()
            }
        }
    }

    private fun onClickChangeDp() {
        // Both the storage write and the camera permissions are required, since the picker enables
        // camera support.
        if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) && hasPermission(Manifest.permission.CAMERA)) {
            hideKeyboard()
            droidninja.filepicker.FilePickerBuilder.instance
                .setMaxCount(1)
                .setActivityTheme(R.style.FilePickerTheme)
                .enableCameraSupport(true)
                .sortDocumentsBy(droidninja.filepicker.models.sort.SortingTypes.NAME)
                .pickPhoto(this)
        } else {
            val permissionDefinitions = presenter.getPermissionDefinitions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
            // Uses request code 1, and the grant result comes back through onPermissionsGranted.
            requestPermissions(1, *permissionDefinitions)
        }
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            R.id.item_start_conversation -> {
                // Does nothing without metadata but still reports the item as handled.
                metaData?.let { metaData ->
                    openChat(
                        metaData.name ?: "",
                        metaData.userId,
                        metaData.imageUrl ?: ""
                    )
                }
                true
            }
            R.id.item_call -> {
                val map = hashMapOf<String, Any?>()
                map["ACTION"] = "Profile Call Clicked"
                ProfileAnalytics.trackEvent(this, map, userId)
                AppUtils.dialPhone(this@UserProfileActivity, metaData?.mobile)
                true
            }
            R.id.item_more -> {
                val items = ArrayList<MyBottomSheetDTO>()
                items.add(
                    MyBottomSheetDTO(
                        "Send SMS",
                        R.drawable.ic_send_sms_new, 20
                    )
                )
                items.add(
                    MyBottomSheetDTO(
                        "Send Email",
                        R.drawable.ic_mail_new, 21
                    )
                )
                // A tutor also makes the student active or inactive, and removes them.
                if (presenter.isTutor() && metaData?.type == AppHelper.UserRole.STUDENT.value) {
                    // An isActive of 0 offers making the student active, and any other value
                    // offers making them inactive.
                    items.add(MyBottomSheetDTO(getString(if (metaData?.isActive == 0) R.string.profile_make_active
                        else R.string.profile_make_inactive), R.drawable.ic_edit, 22))
                    items.add(MyBottomSheetDTO(getString(R.string.profile_remove), R.drawable.ic_chat_delete_new, 23))
                }
                bottomSheet?.show(items, "PROFILE_MORE_OPTIONS")
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun openChat(name: String, otherUserId: Int, otherImageUrl: String) {
        val intent = Intent(this, ChatWindowActivity::class.java)
        // The other user is passed to the chat window as a DbParticipant extra under
        // Participant_Parcel.
        val participant = DbParticipant().apply {
            this.name = name
            userId = otherUserId
            imageUrl = otherImageUrl
        }
        intent.putExtra("Participant_Parcel", participant)
        startActivity(intent)
    }

    override fun setUserName(name: String) {
        userName.text = name
    }

    override fun setFabHidden(hidden: Boolean) {
        if (fabUserProfile != null) {
            // Records the request even when the button is not eligible, so later tab changes
            // honour it; showing also needs fabVisible.
            fabHidden = hidden
            if (fabVisible && !hidden) fabUserProfile.show()
            else fabUserProfile.hide()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any failure toast still pending from the upload callback.
        handler?.removeCallbacksAndMessages(null)
    }

    override fun onBackPressed() {
        // After a picture change the new URL, empty when removed, is returned with RESULT_OK;
        // otherwise normal back handling runs.
        if (imageUpdated) {
            val intent = Intent()
            intent.putExtra("img_url", metaData?.imageUrl)
            setResult(RESULT_OK, intent)
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
