/*
 * Shows one user's profile: a header with the name and round picture, a ViewPager of tab
 * fragments, a floating action button and a flow for changing the picture. onAttach reads the user
 * id and requested tab from the arguments, and setupViews injects and attaches the presenter. When
 * initViews runs, it builds the pager adapter and may call onResumeCustom, which asks the
 * presenter for tabs; the presenter answers through showTabs, which fills the pager. The edit icon
 * opens a bottom sheet, then a permission check and the photo picker, and onActivityResult uploads
 * the picked image. The host activity is told through ProfileInteractionListener once the
 * presenter confirms an update or removal.
 */
package co.valmera.app.ui.common.userprofile

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import butterknife.ButterKnife
import co.valmera.aryains.R
import co.valmera.app.data.model.notices.history.Attachment
import co.valmera.app.data.model.studentprofile.MetaData
import co.valmera.app.data.model.studentprofile.TabsResponseModel
import co.valmera.app.ui.base.BaseFragment
import co.valmera.app.ui.common.bottomSheet.BottomSheetListener
import co.valmera.app.ui.common.bottomSheet.BottomSheetMenu
import co.valmera.app.ui.common.bottomSheet.MyBottomSheetDTO
import co.valmera.app.ui.common.userprofile.adapter.AssignmentsFragment
import co.valmera.app.ui.common.userprofile.base.ProfileTab
import co.valmera.app.ui.common.userprofile.batches.BatchFragment
import co.valmera.app.ui.common.userprofile.courses.CoursesFragment
import co.valmera.app.ui.common.userprofile.paymentsfragment.PaymentsFragment
import co.valmera.app.ui.common.userprofile.performance.StudentPerformanceFragment
import co.valmera.app.ui.common.userprofile.section.InfoFragment
import co.valmera.app.ui.common.utils.adapter.TabPagerAdapter
import co.valmera.app.ui.common.utils.upload.UploadCallback
import co.valmera.app.utils.AppHelper
import co.valmera.app.utils.FileUploadTask2
import co.valmera.app.utils.FileUtils
import co.valmera.app.utils.StringUtils
import co.valmera.app.utils.ViewUtils
import com.github.siyamed.shapeimageview.CircularImageView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import droidninja.filepicker.FilePickerBuilder
import droidninja.filepicker.FilePickerConst
import droidninja.filepicker.models.sort.SortingTypes
import java.io.File
import java.util.Locale
import javax.inject.Inject

/**
 * Acts as the presenter's view and as the listener for clicks and bottom-sheet choices.
 */
class UserProfileFragment : BaseFragment(), View.OnClickListener, BottomSheetListener, ProfileMvpView {
    private var pagerAdapter: TabPagerAdapter? = null
    private var interactionListener: ProfileInteractionListener? = null
    private var metaData: MetaData? = null
    private var bottomSheetMenu: BottomSheetMenu? = null
    /**
     * Main-thread handler used to move upload-failure handling onto the UI thread; onDestroy
     * clears its pending posts.
     */
    private var handler: Handler? = Handler(Looper.getMainLooper())
    private var tabName: String? = null
    /**
     * -1 means no user: onResumeCustom loads tabs only for ids above -1.
     */
    private var userId = -1
    /**
     * fabVisible records whether the current tab wants the FAB, and fabHidden is an outside
     * override; the FAB shows only when the first is true and the second is false.
     */
    private var fabVisible = false
    private var fabHidden = false
    /**
     * Injected in setupViews, so any use before onCreateView throws because it is lateinit.
     */
    @Inject lateinit var presenter: ProfileMvpPresenter<ProfileMvpView>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_user_profile, container, false)
        setupViews(view)
        return view
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement ProfileInteractionListener or attaching fails with a
        // RuntimeException.
        if (context is ProfileInteractionListener)
            interactionListener = context
        else
            throw RuntimeException("${context} must implement OnFragmentInteractionListener")

        // Missing arguments leave userId at -1, so no tabs are ever requested.
        userId = arguments?.getInt("EXTRA_USER_ID") ?: -1
        tabName = arguments?.getString("EXTRA_TAB_NAME")
    }

    private fun setupViews(view: View) {
        setUnbinder(ButterKnife.bind(this, view))
        // Injection must happen before presenter.onAttach, since presenter is lateinit.
        getActivityComponent()?.inject(this)
        presenter.onAttach(this)
        setParentView(view as ViewGroup)
    }

    override fun initViews(view: View) {
        pagerAdapter = TabPagerAdapter(childFragmentManager)
        view.findViewById<ImageView>(R.id.ediProfilePicture)!!.setOnClickListener(this)
        view.findViewById<CircularImageView>(R.id.profilePicture)!!.setOnClickListener(this)
        bottomSheetMenu = BottomSheetMenu(childFragmentManager, this)
        // isTouchDisabled is set by onResumeCustom after a load, so here it keeps a visible
        // fragment from requesting its tabs twice.
        if(userVisibleHint && !isTouchDisabled)
            onResumeCustom()
    }

    override fun onResumeCustom() {
        // For example, userId 0 triggers loadTabs, while the default -1 does nothing.
        if (userId > -1) {
            presenter.loadTabs(userId)
            isTouchDisabled = true
        }
    }

    override fun onDestroyView() {
        // The presenter is detached before the view goes, so it has no view to call back into.
        presenter.onDetach()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any queued failure message so it does not run after the fragment is destroyed.
        handler?.removeCallbacksAndMessages(null)
    }

    /**
     * For each tab in response order, the matching fragment is first looked up by the pager's id
     * and the adapter's current count as position; only if none exists is a new one created. The
     * count grows by one per added tab, so the third tab is looked up at position 2.
     */
    override fun showTabs(response: TabsResponseModel.TabsResponse?) {
        response?.let {
            metaData = it.metaData
            view?.findViewById<AppCompatTextView>(R.id.userName)?.text = it.metaData.name
            view?.findViewById<CircularImageView>(R.id.profilePicture)?.let { it1 ->
                ViewUtils.loadCircularImage(it1, it.metaData.imageUrl, it.metaData.name)
            }
            // The tab's name picks the fragment type, and each fragment gets the shared metaData
            // plus its own tab.
            it.tabs.forEach { tab ->
                val profileTab: ProfileTab = when (tab.tabName) {
                    AppHelper.TutorProfileSection.INFO.value -> {
                        (TabPagerAdapter.findFragment(
                            childFragmentManager, view?.findViewById<ViewPager>(R.id.viewPagerProfileTabs)?.id
                                ?: 0, pagerAdapter!!.count
                                .toLong()
                        ) as InfoFragment?) ?: InfoFragment.InfoFactory.newInstance(
                            it.metaData,
                            tab
                        )
                    }

                    AppHelper.TutorProfileSection.BATCHES.value -> {
                        (TabPagerAdapter.findFragment(
                            childFragmentManager, view?.findViewById<ViewPager>(R.id.viewPagerProfileTabs)?.id
                                ?: 0, pagerAdapter!!.count
                                .toLong()
                        ) as BatchFragment?) ?: BatchFragment.BatchFragmentFactory.newInstance(
                            it.metaData,
                            tab
                        )
                    }
                    AppHelper.TutorProfileSection.COURSES.value -> {
                        (TabPagerAdapter.findFragment(
                            childFragmentManager, view?.findViewById<ViewPager>(R.id.viewPagerProfileTabs)?.id
                                ?: 0, pagerAdapter!!.count
                                .toLong()
                        ) as CoursesFragment?)
                            ?: CoursesFragment.CoursesFactory.newInstance(it.metaData, tab)
                    }
                    AppHelper.TutorProfileSection.PERFORMANCE.value -> {
                        (TabPagerAdapter.findFragment(
                            childFragmentManager, view?.findViewById<ViewPager>(R.id.viewPagerProfileTabs)?.id
                                ?: 0, pagerAdapter!!.count
                                .toLong()
                        ) as StudentPerformanceFragment?)
                            ?: StudentPerformanceFragment.newInstance(it.metaData, tab)
                    }
                    AppHelper.TutorProfileSection.PAYMENTS.value -> {
                        (TabPagerAdapter.findFragment(
                            childFragmentManager, view?.findViewById<ViewPager>(R.id.viewPagerProfileTabs)?.id
                                ?: 0, pagerAdapter!!.count
                                .toLong()
                        ) as PaymentsFragment?)
                            ?: PaymentsFragment.PaymentsFactory.newInstance(it.metaData, tab)
                    }
                    AppHelper.TutorProfileSection.ASSIGNMENTS.value -> {
                        (TabPagerAdapter.findFragment(
                            childFragmentManager, view?.findViewById<ViewPager>(R.id.viewPagerProfileTabs)?.id
                                ?: 0, pagerAdapter!!.count
                                .toLong()
                        ) as AssignmentsFragment?)
                            ?: AssignmentsFragment.AssignmentsFactory.newInstance(it.metaData, tab)
                    }
                    else -> {
                        // Any unrecognised tab name still gets a new BatchFragment.
                        BatchFragment.BatchFragmentFactory.newInstance(it.metaData, tab)
                    }
                }
                // Titles are stored lowercased, and the preselection below looks them up in the
                // same lowercase form.
                pagerAdapter?.addFragment(profileTab as Fragment, tab.tabName?.lowercase(Locale.getDefault()))
            }
        }
        // The adapter is attached even for a null response, in which case it may have no pages.
        view?.findViewById<ViewPager>(R.id.viewPagerProfileTabs)?.adapter = pagerAdapter
        // Keeping every page alive stops children from being recreated on swipe; ViewPager raises
        // any value below 1 to 1.
        view?.findViewById<ViewPager>(R.id.viewPagerProfileTabs)?.offscreenPageLimit =
            pagerAdapter?.count ?: 1
        view?.findViewById<ViewPager>(R.id.viewPagerProfileTabs)
            ?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // Each page switch updates the FAB and starts the child's own loading once,
                // guarded by its isTouchDisabled flag.
                override fun onPageSelected(position: Int) {
                    updateFab(pagerAdapter?.getItem(position))

                    (pagerAdapter?.getItem(position) as BaseFragment?)?.let {
                        if (!it.isTouchDisabled) {
                            it.onResumeCustom()
                        }
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {

                }
            })

        // Preselects the tab named in the arguments, mapping a singular name to its plural key
        // first.
        if (!TextUtils.isEmpty(tabName)) {
            // Singular tab names are mapped to the plural keys the adapter uses
            when (tabName) {
                "batch" -> tabName = "batches"
                "course" -> tabName = "courses"
                "payment" -> tabName = "payments"
                "assignment" -> tabName = "assignments"
            }

            // getTabPosition gives -1 for an unknown name, and then the current page is left
            // unchanged. For example, "batch" becomes "batches" and, if that is the second tab,
            // page 1 is shown.
            if (pagerAdapter == null || pagerAdapter?.getTabPosition(tabName?.lowercase(Locale.getDefault())) != -1)
                view?.findViewById<ViewPager>(R.id.viewPagerProfileTabs)?.currentItem =
                    pagerAdapter?.getTabPosition(tabName?.lowercase(Locale.getDefault())) ?: 0
        }

        // The TabLayout is wired after currentItem is set, so the strip highlights the preselected
        // tab.
        view?.findViewById<TabLayout>(R.id.profileTabs)
            ?.setupWithViewPager(view?.findViewById<ViewPager?>(R.id.viewPagerProfileTabs))

        // The current page gets onResumeCustom here as well, so the page shown first also starts
        // loading.
        if (pagerAdapter != null && pagerAdapter?.count!! > 0) {
            (pagerAdapter?.getItem(
                view?.findViewById<ViewPager>(R.id.viewPagerProfileTabs)?.currentItem
                    ?: 0
            ) as BaseFragment?)?.let {
                if (!it.isTouchDisabled) {
                    it.onResumeCustom()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Read as a string list only to check that the result holds at least one entry.
        val photoPaths = intent?.getStringArrayListExtra("SELECTED_PHOTOS")
        if (requestCode == FilePickerConst.REQUEST_CODE_PHOTO && resultCode == Activity.RESULT_OK && intent != null && photoPaths != null && photoPaths.size > 0) {
            val photoPaths =
                intent.getParcelableArrayListExtra<Uri>("SELECTED_PHOTOS")
            // Only the first selection is used; the picker is limited to one photo.
            val path: String? =
                FileUtils.getFilePathFromUri(requireContext(), photoPaths!![0].toString())
            // The local path replaces imageUrl at once, so tapping the picture shows the new image
            // before the upload finishes.
            metaData?.imageUrl = path
            if (path != null)
                ViewUtils.loadLocalCircularImage(
                    view?.findViewById<CircularImageView>(R.id.profilePicture),
                    path
                )
            // A path that cannot be resolved skips the upload, and the picture is left unchanged.
            path?.let { uploadProfilePicture(it) }
        }
    }

    /**
     * Progress is shown before the size check, and the size-limit branch hides it and shows a message.
     */
    private fun uploadProfilePicture(filePath: String) {
        val file = File(filePath)
        showProgress()
        // If FileUtils rejects the file size, no upload starts and the progress shown just before
        // is removed.
        if (!FileUtils.isValidFileSize(file)) {
            hideProgress()
            this.showMessage("Profile Pic should be 1KB - 10MB")
        }
        else uploadFile(file)
    }

    /**
     * The FAB belongs only to the batches tab, and only while the presenter does not block it; any
     * other page hides it.
     */
    private fun updateFab(item: Fragment?) {
        val fab = view?.findViewById<FloatingActionButton>(R.id.fabUserProfile)
        if (fab != null) {
            if (item is BatchFragment && !presenter.isFabBlocked) {
                fabVisible = true
                if (fabHidden)
                    fab.hide()
                else
                    fab.show()
                // The listener is rebuilt for each selection so the click reaches that
                // BatchFragment instance.
                fab.setOnClickListener(FabClickListener(item))
            } else {
                fabVisible = false
                fab.hide()
            }
        }
    }

    /**
     * FileUploadTask2 uploads the file through the presenter's data manager and reports back
     * through UploadCallback.
     */
    private fun uploadFile(file: File) {
        val uploadTask = FileUploadTask2(file, presenter.dataManager)
        uploadTask.setListener(object : UploadCallback {
            override fun onProgressChanged(progress: Long) {
            }

            // The uploaded URL is saved through the presenter only if metaData and its userId are
            // present.
            override fun onSuccess(attachment: Attachment) {
                hideProgress()
                metaData?.userId?.let { presenter.updateProfileImage(attachment.url, it) }
            }

            override fun onFailure(exception: java.lang.Exception) {
                // Failure handling is posted to the main-thread handler before touching progress
                // or messages.
                handler?.post {
                    hideProgress()
                    exception.printStackTrace()
                    showMessage("Error uploading profile picture")
                }
            }
        })
        uploadTask.execute()
    }


    /**
     * A granted result re-runs onClickChangeDp, which checks both permissions again before opening
     * the picker.
     */
    override fun onPermissionResult(requestCode: Int, granted: Boolean) {
        if (!granted)
            showMessage(R.string.camera_storage_permission_alert)
        else onClickChangeDp()
    }

    override fun onClick(v: View?) {
        // The viewer opens only when an image URL exists, using a shared-element transition named
        // "user_image".
        if (v?.id == R.id.profilePicture) {
            if (!TextUtils.isEmpty(metaData?.imageUrl)) {
                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    requireActivity(),
                    requireView().findViewById<View>(R.id.profilePicture)!!,
                    "user_image"
                )
                startActivity(Intent(requireContext(), ProfilePictureViewingActivity::class.java).apply {
                    putExtra("USER_NAME", metaData?.name)
                    putExtra("USER_PROFILE_IMAGE", metaData?.imageUrl)
                }, options.toBundle())
            }
        } else if (v?.id == R.id.ediProfilePicture) {
            // Ids 10 and 11 must match the branches in onBottomSheetItemSelected.
            val itemList = ArrayList<MyBottomSheetDTO>()
            itemList.add(MyBottomSheetDTO("Upload Photo", R.drawable.ic_upload_gray, 10))
            val showDeleteOption: Boolean = StringUtils.isTextNotEmpty(metaData?.imageUrl)
            if (showDeleteOption)
                // Delete is offered only when there is a current image.
                itemList.add(MyBottomSheetDTO("Delete Photo", R.drawable.ic_chat_delete_new, 11))
            bottomSheetMenu?.show(itemList, "CHANGE_PHOTO_TAG")
        }
    }

    // Forwards FAB clicks to the batches tab
    private class FabClickListener(private val fragment: Fragment) : View.OnClickListener {

        /**
         * The cast holds because updateFab creates this listener only for a BatchFragment.
         */
        override fun onClick(v: View?) {
            (fragment as BatchFragment).onFabClicked()
        }
    }

    /**
     * The host is notified only after the presenter reports success, not when the upload starts.
     */
    override fun onProfileImageUpdated(profileImage: String) {
        showMessage("Profile image updated")
        interactionListener?.onProfileChanged()
    }

    override fun onProfileImageRemoved() {
        showMessage("Profile image removed")
        interactionListener?.onProfileChanged()
    }

    /**
     * With fabVisible true, passing false shows the FAB and true hides it. Without a view the
     * apply block is skipped, so the flag is not stored either.
     */
    fun setFabHidden(hidden: Boolean) {
        view?.findViewById<FloatingActionButton>(R.id.fabUserProfile)?.apply {
            fabHidden = hidden
            if (fabVisible && !fabHidden)
                show()
            else
                hide()
        }
    }


    private fun onClickChangeDp() {
        // The picker opens only when both storage and camera permissions are held.
        if (isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) && isPermissionGranted(
                Manifest.permission.CAMERA
            )
        ) {
            hideKeyboard()
            FilePickerBuilder.instance.setMaxCount(1).setActivityTheme(R.style.FilePickerTheme)
                .enableCameraSupport(true).sortDocumentsBy(SortingTypes.NAME)
                .pickPhoto(this)
        } else {
            val permissionType = presenter.checkPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            )
            // Requests the permissions the presenter lists with request code 1; the outcome comes
            // back in onPermissionResult.
            requestPermissions(1, *permissionType)
        }
    }


    /**
     * Item 10 starts the upload flow, and item 11 removes the picture.
     */
    override fun onBottomSheetItemSelected(item: MyBottomSheetDTO, tag: String?) {

        if (item.id==10){
             onClickChangeDp()
        }
        else if (item.id == 11) {
            // Removal sends an empty URL for this user to the presenter. The header then shows a
            // placeholder built from the displayed name, and clearing imageUrl hides the delete
            // option next time.
            metaData?.let { presenter.updateProfileImage("", it.userId) }
            view?.findViewById<CircularImageView>(R.id.profilePicture)
                ?.let {
                    ViewUtils.loadCircularImage(
                        it,
                        null,
                        view?.findViewById<AppCompatTextView>(R.id.userName)?.text.toString()
                    )
                }
            metaData?.imageUrl = null
        }
    }

    /**
     * Does nothing before the view exists or after it is destroyed.
     */
    fun setUserName(name: String){
        view?.findViewById<AppCompatTextView>(R.id.userName)?.text =name
    }

    /** Same as [setFabHidden], under the student and parent homes' names. */
    fun setProfileFlag(hidden: Boolean) = setFabHidden(hidden)

    /** Same as [setFabHidden]. */
    fun setProfileEnabled(hidden: Boolean) = setFabHidden(hidden)

    /** Same as [setUserName], under the student and parent homes' names. */
    fun setProfileText(name: String) = setUserName(name)

    /** Same as [setUserName]. */
    fun updateProfileField(name: String) = setUserName(name)

    override fun onStudentDeleted() {

    }

    override fun onActiveStatusChanged(activeChanged: Int) {

    }

    /**
     * Implemented by the host activity, which onAttach enforces; it is called after an image
     * update or removal succeeds.
     */
    interface ProfileInteractionListener {
        fun onProfileChanged()
    }

    companion object {
        /** The factory under the name the home screens use. */
        @JvmField
        val factory = this

        /**
         * The argument keys must match the ones onAttach reads.
         */
        fun newInstance(userId: Int, tabName: String): UserProfileFragment {
            val fragment = UserProfileFragment()
            val args = Bundle()
            args.putString("EXTRA_TAB_NAME", tabName)
            args.putInt("EXTRA_USER_ID", userId)
            fragment.arguments = args
            return fragment
        }
    }

}
