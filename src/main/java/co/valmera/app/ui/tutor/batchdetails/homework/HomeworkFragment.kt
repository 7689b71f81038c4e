/*
 * Shows a batch's homework in a list that grows as the user scrolls, for tutor and student hosts
 * alike. The presenter owns the paging state and delivers rows through showHomeworks. The fragment
 * asks for page one when its view is created, after a student-list event and after a detail screen
 * returns RESULT_OK, and asks for the next page when the last row comes into view. The host's
 * interface tells which role it plays: HomeworkCallbacks for a tutor,
 * OnFragmentInteractionListener for a student. The batch id and code are read from the arguments
 * on each use, so the fragment must come from newInstance.
 */
package co.valmera.app.ui.tutor.batchdetails.homework

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.ValmeraApplication
import co.valmera.app.data.model.batch.list.BatchCoownerSettings
import co.valmera.app.data.model.homework.HomeworkDateItem
import co.valmera.app.ui.base.BaseFragment
import co.valmera.app.ui.student.batchdetails.homework.StudentHomeworkDetailActivity
import co.valmera.app.ui.tutor.batchdetails.homework.createupdate.CreateHomeworkActivity
import co.valmera.app.ui.tutor.batchdetails.homework.detail.HomeworkDetailActivity
import co.valmera.app.utils.events.StudentListUpdatedEvent
import co.valmera.aryains.R
import io.reactivex.disposables.Disposable
import javax.inject.Inject

/**
 * Assignments tab of a batch (tutor and student): its homework by month, paged on scroll. A tap
 * opens the homework's detail; its add button (and the host's FAB) adds one (onAddHomeworkClicked).
 */
class HomeworkFragment : BaseFragment(), HomeworkMvpView {

    @Inject
    lateinit var presenter: HomeworkPresenter<HomeworkMvpView>

    private var callbacks: HomeworkCallbacks? = null
    private var interactionListener: OnFragmentInteractionListener? = null
    private var adapter: HomeworkAdapter? = null
    private var emptyView: TextView? = null
    private var coownerSettings: BatchCoownerSettings? = null
    private var studentsUpdated: Disposable? = null

    private val batchId get() = requireArguments().getInt(ARG_BATCH_ID)
    private val batchCode get() = requireArguments().getString(ARG_BATCH_CODE)

    /** Tutor host (BatchDetailsActivity). */
    interface HomeworkCallbacks {
        fun isScrollAllowed(): Boolean
        fun canManageContent(): Boolean
    }

    /** Student host (StudentBatchDetailsActivity). */
    interface OnFragmentInteractionListener {
        fun isHomeworkTabSelected(): Boolean
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        callbacks = context as? HomeworkCallbacks
        interactionListener = context as? OnFragmentInteractionListener
        // Settings set before attach win over those in the arguments.
        coownerSettings = coownerSettings ?: arguments?.getParcelable(ARG_SETTINGS)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_homework, container, false)
        activityComponent.inject(this)
        presenter.onAttach(this)
        emptyView = view.findViewById(R.id.tv_no_homework)
        // the tutor's host (BatchDetailsActivity) lets its tutors add one; a student's has no callbacks
        view.findViewById<View>(R.id.button_add_homework).apply {
            visibility = if (callbacks != null) View.VISIBLE else View.GONE
            setOnClickListener { onAddHomeworkClicked() }
        }
        val recycler = view.findViewById<RecyclerView>(R.id.rv_homework)
        recycler.layoutManager = LinearLayoutManager(context)
        adapter = HomeworkAdapter(requireContext(), presenter, ArrayList())
        adapter?.setListener { openHomework(it) }
        recycler.adapter = adapter
        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val last = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                // Asks for the next page when the final row is visible, this tab is the one shown,
                // no request is running and the last page was full. With 20 homework rows and two
                // month headers, itemCount is 22, so a last visible position of 21 triggers it.
                if (isTabShown() && last + 1 == recyclerView.adapter?.itemCount && !presenter.isLoading && presenter.hasMore) {
                    presenter.loadHomeworks(batchId, false)
                }
            }
        })
        // Page one is requested every time a view is created, so paging starts over.
        loadHomeworks()
        // the list's answer carries the batch's student count that a new assignment starts from
        studentsUpdated = (requireContext().applicationContext as ValmeraApplication).eventBus.toObservable()
            .filter { it is StudentListUpdatedEvent }.subscribe { loadHomeworks() }
        return view
    }

    /**
     * A tutor host answers first; with none, a student host answers; with neither, the tab counts
     * as shown and scrolling may load.
     */
    private fun isTabShown() = callbacks?.isScrollAllowed() ?: interactionListener?.isHomeworkTabSelected() ?: true

    fun loadHomeworks() {
        presenter.loadHomeworks(batchId, true)
    }

    fun setCoownerSettings(settings: BatchCoownerSettings?) {
        coownerSettings = settings
    }

    fun onAddHomeworkClicked() {
        // Only an explicit false from a tutor host stops it; with no HomeworkCallbacks the form
        // still opens.
        if (callbacks?.canManageContent() == false) return
        startActivity(Intent(context, CreateHomeworkActivity::class.java)
            .putExtra("PARAM_BATCH_ID", batchId)
            .putExtra("PARAM_BATCH_CODE", batchCode)
            .putExtra("PARAM_TOTAL_STUDENTS", presenter.totalStudentsInBatch))
    }

    private fun openHomework(item: HomeworkDateItem) {
        // The presenter's role decides which detail screen opens, not the host type.
        val target = if (presenter.isTutor()) HomeworkDetailActivity::class.java else StudentHomeworkDetailActivity::class.java
        // Started for a result so that onActivityResult can reload the list when the detail
        // reports a change.
        startActivityForResult(Intent(context, target)
            .putExtra("PARAM_HOMEWORK_ID", item.id)
            .putExtra("PARAM_BATCH_ID", batchId)
            .putExtra("PARAM_BATCH_CODE", batchCode), RC_OPEN_HOMEWORK)
    }

    /** An answer submitted (or the assignment deleted) answers RESULT_OK: the list shows its new state. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RC_OPEN_HOMEWORK && resultCode == Activity.RESULT_OK) loadHomeworks()
    }

    override fun showHomeworks(items: ArrayList<HomeworkDateItem>, refresh: Boolean) {
        // A refresh replaces the rows; a later page is appended after them.
        if (refresh) adapter?.clearItems()
        adapter?.addItems(items)
        // The empty text is judged after adding, so an empty later page does not hide rows already
        // shown.
        emptyView?.visibility = if ((adapter?.itemCount ?: 0) == 0) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        // Without this the event bus would keep calling loadHomeworks after the view is gone.
        studentsUpdated?.dispose()
        presenter.onDetach()
        super.onDestroyView()
    }

    companion object {
        @JvmField
        val TAG: String = HomeworkFragment::class.java.simpleName
        private const val ARG_BATCH_CODE = "PARAM_BATCH_CODE"
        private const val ARG_BATCH_ID = "PARAM_BATCH_ID"
        private const val ARG_OWNER_ID = "PARAM_BATCH_OWNER_ID"
        private const val ARG_SETTINGS = "param_coowner_settings"
        /**
         * Request code that onActivityResult matches to know the answer came from a detail screen.
         */
        private const val RC_OPEN_HOMEWORK = 4101

        @JvmStatic
        fun newInstance(batchCode: String?, batchId: Int, ownerId: Int, settings: BatchCoownerSettings?): HomeworkFragment {
            val fragment = HomeworkFragment()
            fragment.arguments = Bundle().apply {
                putString(ARG_BATCH_CODE, batchCode)
                putInt(ARG_BATCH_ID, batchId)
                putInt(ARG_OWNER_ID, ownerId)
                putParcelable(ARG_SETTINGS, settings)
            }
            return fragment
        }
    }
}
