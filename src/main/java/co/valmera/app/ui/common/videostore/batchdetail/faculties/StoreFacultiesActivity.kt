/*
 * Shows a course's faculty list as pages that can be searched, with options to add a faculty from
 * a recommended list or from contacts and to remove one. onCreate reads the course id, wires the
 * views and subscribes to three view-model LiveData streams. Each load comes back as a pair of a
 * refresh flag and a page, and updateFaculties feeds that page to the list adapter and caches the
 * header, permission and recommendation data. Adding, removing, searching and a returning contacts
 * screen all trigger a refresh reload. Any refresh marks the data as changed, so going back then
 * returns RESULT_OK to the caller.
 */
package co.valmera.app.ui.common.videostore.batchdetail.faculties

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.data.model.contact.ContactModel
import co.valmera.app.data.model.videostore.overview.faculty.AllFacultiesModel
import co.valmera.app.data.model.videostore.overview.faculty.FacultiesInfoModel
import co.valmera.app.data.model.videostore.overview.faculty.FacultyAddedResponseModel
import co.valmera.app.data.model.videostore.overview.faculty.FacultyPermissionModel
import co.valmera.app.data.model.videostore.overview.faculty.RecommendedFacultyModel
import co.valmera.app.data.model.videostore.overview.faculty.UpdateFacultyModel
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.base.Resource
import co.valmera.app.ui.base.ResourceStatus
import co.valmera.app.ui.common.utils.dialog.ConfirmationDialog
import co.valmera.app.ui.common.utils.toVisibleIf
import co.valmera.app.ui.common.videostore.viewmodel.StoreFacultiesViewModel
import co.valmera.app.ui.common.videostore.batchdetail.faculties.permissions.StoreFacultyPermissionActivity
import co.valmera.app.ui.tutor.batchdetails.students.addstudent.addfromcontacts.AddStudentFromContactsActivity
import co.valmera.aryains.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.android.synthetic.main.activity_store_faculties.*
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

/**
 * Acts as click listener for both adapters, which receive this activity in their constructors.
 */
class StoreFacultiesActivity : BaseActivity(), RecommendedFacultiesAdapter.RecommendedFacultyClickListener,
    StoreFacultiesAdapter.StoreFacultyClickListener {

    /**
     * Assigned in setupViewModel, which onCreate calls before any observe or getFaculties call
     * touches it.
     */
    private lateinit var viewModel: StoreFacultiesViewModel
    private lateinit var storeFacultiesAdapter: StoreFacultiesAdapter

    /**
     * The bottom sheet, its view and this adapter are built once in setupBottomSheet and reused
     * each time the sheet opens.
     */
    private var recommendedFacultiesAdapter: RecommendedFacultiesAdapter? = null
    private var bottomSheetDialog: BottomSheetDialog? = null

    private var bottomSheetView: View? = null
    /**
     * Holds recommendations from the first page after a load or refresh, because updateFaculties
     * adds to it only while it is empty.
     */
    private var recommendedFaculties: ArrayList<RecommendedFacultyModel> = ArrayList()

    /**
     * Replaced on each keystroke because a cancelled java.util.Timer cannot schedule new tasks.
     */
    private var timer = Timer()
    /**
     * Created with the activity on the main thread, so timer callbacks posted here run on the UI
     * thread.
     */
    private val handler = Handler()

    /**
     * Set only by refresh loads; onBackPressed uses it to decide whether to return RESULT_OK.
     */
    private var dataChanged = false
    /**
     * Stays -1 if the launching intent has no course id extra.
     */
    private var courseId = -1
    /**
     * When set, the first successful load opens the add-faculty sheet, so recommendations are
     * already cached.
     */
    private var addFacultyPending = false

    /**
     * Stays null until a loaded page supplies one, so opening the permission screen earlier passes
     * null.
     */
    private var facultyPermissionModel: FacultyPermissionModel? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_store_faculties)
        setupViewModel()
        setupToolbar()
        // Read before setupRecyclerView, which issues the first getFaculties call with this id.
        courseId = intent.getIntExtra("param_course_id", -1)

        tv_view_faculty_permission.setOnClickListener {
            val intent = Intent(this@StoreFacultiesActivity, StoreFacultyPermissionActivity::class.java)
            intent.putExtra("param_faculty_permission", facultyPermissionModel)
            startActivity(intent)
        }

        setupBottomSheet()
        setupSearch()
        setupRecyclerView()


        // The first load was already requested in setupRecyclerView; LiveData delivers its latest
        // value once this observer becomes active, so that result still arrives.
        observeFaculties()
        observeFacultyAdded()
        observeMessages()


        if (intent.hasExtra("param_add_faculty"))
            addFacultyPending = intent.getBooleanExtra("param_add_faculty", false)

    }

    override fun getViewModel(): BaseViewModel = viewModel.getRxBaseViewModel()

    private fun setupViewModel() {
        activityComponent?.inject(this)
        viewModel = ViewModelProvider(this, viewModelFactory)[StoreFacultiesViewModel::class.java]
    }

    private fun setupToolbar() {
        toolbar_store_faculties.setNavigationIcon(R.drawable.ic_arrow_back)
        setSupportActionBar(toolbar_store_faculties)
        supportActionBar?.title = getString(R.string.store_faculties)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar_store_faculties.setNavigationOnClickListener {
            onBackPressed()
        }
    }


    private fun observeFaculties() {
        viewModel.facultiesLiveData.observe(this, Observer(::onFacultiesStateChanged))
    }

    /**
     * The pair's first value is the refresh flag passed to getFaculties, and the second is the
     * loaded page.
     */
    private fun onFacultiesStateChanged(resource: Resource<Pair<Boolean, AllFacultiesModel>>) {
        when (resource.status) {
            ResourceStatus.LOADING -> showProgress()

            ResourceStatus.ERROR -> {
                hideProgress()
                onError(resource.error?.localizedMessage)
            }

            ResourceStatus.SUCCESS -> {
                hideProgress()
                // A SUCCESS resource is assumed to always carry data.
                val pair = resource.data!!
                updateFaculties(pair.first, pair.second)

                if (addFacultyPending){
                    // Clicking runs the same handler as a user tap, showing the sheet with the
                    // recommendations cached just above. The flag is then cleared so later loads
                    // don't reopen it.
                    tv_add_faculty.performClick()
                    addFacultyPending = false
                }

                // The add-faculty button's visibility follows whether the view model reports more
                // pages, so it changes as paging reaches the end.
                tv_add_faculty.visibility = (!viewModel.hasNext()).toVisibleIf()
            }
        }
    }


    private fun observeFacultyAdded() {
        viewModel.facultyAddedLiveData.observe(this, Observer(::onFacultyAddedStateChanged))
    }

    /**
     * A successful add shows the server message and reloads the list from the first page.
     */
    private fun onFacultyAddedStateChanged(resource: Resource<FacultyAddedResponseModel>) {
        when (resource.status) {
            ResourceStatus.LOADING -> showProgress()

            ResourceStatus.ERROR -> {
                hideProgress()
                onError(resource.error?.localizedMessage)
            }

            ResourceStatus.SUCCESS -> {
                hideProgress()
                handleFacultyAdded(resource.data!!)
            }

        }
    }

    private fun observeMessages() {
        viewModel.messageLiveData.observe(this, Observer(::onMessageStateChanged))
    }

    /**
     * A success message is shown as a toast and followed by a refresh reload.
     */
    private fun onMessageStateChanged(resource: Resource<String>) {
        when (resource.status) {
            ResourceStatus.LOADING -> showProgress()

            ResourceStatus.ERROR -> {
                hideProgress()
                onError(resource.error?.localizedMessage)
            }

            ResourceStatus.SUCCESS -> {
                hideProgress()
                showMessageAndReload(resource.data!!)
            }

        }
    }

    private fun setupBottomSheet() {
        bottomSheetDialog = BottomSheetDialog(this)
        bottomSheetView = layoutInflater.inflate(R.layout.layout_bottomsheet_add_faculty, null)
        // Passing null as the parent means the sheet layout's own root layout params are not
        // applied when inflating.
        bottomSheetDialog?.setContentView(bottomSheetView!!)


        recommendedFacultiesAdapter = RecommendedFacultiesAdapter(ArrayList(), this@StoreFacultiesActivity)
        // The adapter starts empty and receives the cached recommendations each time the sheet is
        // shown.
        bottomSheetView?.findViewById<RecyclerView>(R.id.rv_recommended_faculties)?.run {
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@StoreFacultiesActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = recommendedFacultiesAdapter
        }


        bottomSheetView?.findViewById<TextView>(R.id.tv_add_from_contacts)?.setOnClickListener {
            bottomSheetDialog?.dismiss()
            // Request code 111 is matched in onActivityResult to reload after contacts are added.
            // The course id is read again from the intent, giving the same value as courseId.
            startActivityForResult(
                Intent(
                    this,
                    AddStudentFromContactsActivity::class.java
                ).putExtra(
                    "param_course_id",
                    intent.getIntExtra("param_course_id", -1)
                ).putExtra(
                    "PARAM_ADD_FACULTY",
                    true
                ),
                111
            )
        }

        bottomSheetView?.findViewById<TextView>(R.id.tv_cancel_faculty_contacts)?.setOnClickListener {
            bottomSheetDialog?.dismiss()
        }


        // Each opening pushes the current recommendation cache, which may have been replaced by a
        // refresh since the last opening.
        tv_add_faculty.setOnClickListener {
            bottomSheetDialog?.show()
            updateRecommendedFaculties(recommendedFaculties)
        }
    }

    private fun updateRecommendedFaculties(recommendedFaculties: ArrayList<RecommendedFacultyModel>) {
        recommendedFacultiesAdapter?.setRecommendedFaculties(recommendedFaculties)
    }

    /**
     * Wraps the chosen recommendation in a one-element contact list and asks for confirmation. On
     * confirmation it calls addFaculty and closes the sheet, and the result arrives through
     * facultyAddedLiveData.
     */
    override fun onRecommendedFacultySelected(recommendedFacultyModel: RecommendedFacultyModel) {
        val contact = ContactModel().apply {
            name = recommendedFacultyModel.name
            mobile = recommendedFacultyModel.mobile
        }

        val contacts = ArrayList<ContactModel>()
        contacts.add(contact)

        ConfirmationDialog(
            this,
            3,
            R.drawable.ic_publish_dialog,
            getString(R.string.add_faculty_confirmation),
            getString(R.string.add_faculty_msg),
            getString(R.string.yes_please),
            object : ConfirmationDialog.ConfirmDialogListener {
                override fun onPositiveClick(from: Int) {
                    viewModel.addFaculty(courseId, contacts)
                    hideBottomSheet()
                }

                override fun onNegativeClick(from: Int) {

                }
            },
            true,
            getString(R.string.cancel)
        ).show()
    }

    private fun hideBottomSheet() {
        bottomSheetDialog?.dismiss()
    }

    /**
     * The tv_search placeholder is hidden whenever the search view expands. It reappears only when
     * the view loses focus with an empty query.
     */
    private fun setupSearch() {
        val searchPlate: View =
            search_view.findViewById(R.id.search_plate)

        searchPlate.setBackgroundColor(resources.getColor(R.color.white))

        layout_search_container.setOnClickListener {
            if (search_view.isIconified) {
                tv_search.visibility = View.GONE
                search_view.isIconified = false
            }
        }

        layout_search.setOnClickListener {
            if (search_view.isIconified) {
                tv_search.visibility = View.GONE
                search_view.isIconified = false
            }
        }

        search_view.setOnSearchClickListener {
            tv_search.visibility = View.GONE
        }

        search_view.setOnQueryTextFocusChangeListener { view, hasFocus ->
            if (!hasFocus && search_view.query.toString().isEmpty()) {
                search_view.onActionViewCollapsed()
                tv_search.visibility = View.VISIBLE
            }
        }


        search_view.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Clearing the text cancels any pending search. It reloads the unfiltered list
                // only while the search view has a nonzero width.
                if (TextUtils.isEmpty(newText)) {
                    timer.cancel()
                    if (search_view.width > 0) {
                        viewModel.setQuery(null)
                        viewModel.getFaculties(true, courseId)
                    }

                } else {
                    // Debounce typing: restart the delay on every change before searching
                    timer.cancel()
                    // For example, typing "a" and then "b" within 500 ms cancels the task for "a".
                    // Only one search runs, for "ab", 500 ms after the last keystroke.
                    timer = Timer()
                    timer.schedule(object : TimerTask() {
                        override fun run() {
                            // TimerTask runs on the timer's background thread, so the view-model
                            // calls are posted to the main-thread handler.
                            handler.post(object : Runnable {
                                override fun run() {
                                    viewModel.setQuery(newText)
                                    viewModel.getFaculties(
                                        true,
                                        courseId
                                    )
                                }
                            })
                        }
                    }, 500L)
                }
                // Returning true marks the text change as handled here.
                return true
            }
        })
    }


    private fun setupRecyclerView() {
        rv_store_faculties.run {
            layoutManager = LinearLayoutManager(this@StoreFacultiesActivity)
            addItemDecoration(DividerItemDecoration(this@StoreFacultiesActivity, DividerItemDecoration.VERTICAL))
            storeFacultiesAdapter = StoreFacultiesAdapter(ArrayList(), this@StoreFacultiesActivity)
            adapter = storeFacultiesAdapter
        }

        // The initial load uses refresh=false, so dataChanged stays false until some later
        // refresh.
        viewModel.getFaculties(false, courseId)


        rv_store_faculties.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Loads the next page only after scrolling stops at the very bottom, no request is
                // in flight and the view model reports more pages. This prevents duplicate page
                // requests while one is loading.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE && !viewModel.isLoading()) {
                    if (viewModel.hasNext())
                        viewModel.getFaculties(false, courseId)
                }
            }
        })
    }

    /**
     * Removal sends the faculty's id with 0 through editFaculty, so the model's id must be
     * non-null. The list is reloaded only when the view model answers on one of the observed
     * streams.
     */
    override fun onFacultyRemoveRequested(facultiesInfoModel: FacultiesInfoModel, position: Int) {
        ConfirmationDialog(
            this, 1,
            R.drawable.ic_delete_dialog,
            getString(R.string.remove_confirmation), getString(R.string.remove_tutor_from_faculty), getString(R.string.yes_remove),
            object : ConfirmationDialog.ConfirmDialogListener {
                override fun onPositiveClick(from: Int) {
                    val ids = ArrayList<UpdateFacultyModel>()
                    ids.add(UpdateFacultyModel(facultiesInfoModel.id!!, 0))
                    viewModel.editFaculty(courseId, ids)
                }

                override fun onNegativeClick(from: Int) {

                }
            },
            true,
            getString(R.string.cancel)
        ).run {
            // Not cancelable, so only the two buttons close the dialog.
            setCancelable(false)
            if (!isShowing)
                show()
        }
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // This path calls finish() directly, so it sets no result, unlike onBackPressed.
            android.R.id.home -> finish()
        }

        return super.onOptionsItemSelected(item)
    }

    private fun updateFaculties(refresh: Boolean, allFacultiesModel: AllFacultiesModel) {
        // Clears the loading flag that the scroll listener checks before requesting another page.
        viewModel.setLoading(false)

        if (refresh) {
            // On refresh, the cached permission and recommendations are cleared so this page's
            // values replace them.
            dataChanged = true
            facultyPermissionModel = null
            recommendedFaculties.clear()
        }

        // Header texts are filled only while empty, so the first loaded values stay for the life
        // of the screen.
        if (tv_faculties_course.text.isEmpty())
            tv_faculties_course.text = allFacultiesModel.facultiesModel?.text

        if (tv_view_faculty_permission.text.isEmpty())
            tv_view_faculty_permission.text = allFacultiesModel.facultyPermissionModel?.text

        if (facultyPermissionModel == null && allFacultiesModel.facultyPermissionModel != null)
            facultyPermissionModel = allFacultiesModel.facultyPermissionModel


        if (recommendedFaculties.isEmpty() && allFacultiesModel.recommendedFacultiesList != null)
            recommendedFaculties.addAll(allFacultiesModel.recommendedFacultiesList!!)


        allFacultiesModel.facultiesModel?.facultiesInfoList?.let {
            // The refresh flag lets the adapter decide between replacing its rows and appending
            // this page.
            storeFacultiesAdapter.updateFaculties(refresh, it)
        }
    }

    private fun handleFacultyAdded(facultyAddedResponseModel: FacultyAddedResponseModel) {
        showToast(facultyAddedResponseModel.message)
        viewModel.getFaculties(true, courseId)
    }

    private fun showMessageAndReload(message: String) {
        showToast(message)
        viewModel.getFaculties(true, courseId)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Reloads only when the contacts screen started with code 111 reports RESULT_OK.
        if (requestCode == 111 && resultCode == RESULT_OK)
            viewModel.getFaculties(true, courseId)
    }


    override fun onBackPressed() {
        // After any refresh, the caller receives RESULT_OK; otherwise normal back handling
        // applies.
        if (dataChanged) {
            setResult(RESULT_OK)
            finish()

        } else super.onBackPressed()
    }

    companion object

}
