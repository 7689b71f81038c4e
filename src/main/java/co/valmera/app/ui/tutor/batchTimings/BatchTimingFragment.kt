/*
 * The presenter fetches timings for the day and batch id held in the arguments, keeps them in
 * presenter.timings, and calls back showTimings or showNoTimings; dialog positions refer to that
 * same list. Adding or editing opens CreateClassActivity through the host's BatchTimingNavigator.
 * Deleting goes through presenter.deleteClass, after which the day is fetched again.
 */
package co.valmera.app.ui.tutor.batchTimings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.ui.base.BaseFragment
import co.valmera.app.ui.tutor.batchdetails.overview.TimingsAdapter
import co.valmera.app.ui.tutor.createclass.CreateClassActivity
import co.valmera.aryains.R
import javax.inject.Inject

/**
 * One weekday's class timings of a batch (a page of BatchTimingActivity). A tutor with edit
 * permission adds a class, or taps a timing to edit or delete it.
 */
class BatchTimingFragment : BaseFragment(), BatchTimingView {

    @Inject
    lateinit var presenter: BatchTimingsMvpPresenter<BatchTimingView>

    private var navigator: BatchTimingNavigator? = null
    private var recycler: RecyclerView? = null
    private var emptyView: TextView? = null

    /**
     * These values are read from the arguments on each access. requireArguments throws when there
     * are none, so instances must come from Factory.
     */
    private val day get() = requireArguments().getInt(ARG_DAY)
    private val batchId get() = requireArguments().getInt(ARG_BATCH_ID)
    private val hasEditPerm get() = requireArguments().getBoolean(ARG_EDIT_PERM)

    interface BatchTimingNavigator {
        fun startForResult(i: Intent)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that is not a BatchTimingNavigator leaves navigator null, and adding or editing
        // then does nothing.
        navigator = context as? BatchTimingNavigator
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_batch_timing, container, false)
        // presenter is lateinit, so injection has to come before onAttach or the access throws.
        activityComponent.inject(this)
        presenter.onAttach(this)
        recycler = view.findViewById(R.id.rv_timings)
        recycler?.layoutManager = LinearLayoutManager(context)
        emptyView = view.findViewById(R.id.tv_no_timings)
        val addButton = view.findViewById<TextView>(R.id.btn_add_class)
        addButton.visibility = if (hasEditPerm) View.VISIBLE else View.GONE
        addButton.setOnClickListener { navigator?.startForResult(classIntent()) }
        return view
    }

    override fun onResumeCustom() {
        // Fetches the day again each time BaseFragment invokes this hook.
        presenter.fetchClassTimings(day, batchId)
    }

    /**
     * Shared by add and edit; edit only appends PARAM_TIMING, so both open CreateClassActivity
     * with the same batch and day values.
     */
    private fun classIntent(): Intent {
        val args = requireArguments()
        return Intent(context, CreateClassActivity::class.java)
            .putExtra("PARAM_BATCH_ID", batchId)
            .putExtra("PARAM_BATCH_CODE", args.getString(ARG_BATCH_CODE))
            .putExtra("PARAM_BATCH_OWNER_NAME", args.getString(ARG_OWNER_NAME))
            .putExtra("PARAM_DAY", day)
    }

    override fun showTimings() {
        emptyView?.visibility = View.GONE
        recycler?.visibility = View.VISIBLE
        // A new adapter is built over presenter.timings every time, and this fragment is handed to
        // it through setBatchTimingView.
        recycler?.adapter = TimingsAdapter(requireContext(), presenter.timings, 1, hasEditPerm).also { it.setBatchTimingView(this) }
    }

    override fun showNoTimings() {
        recycler?.visibility = View.GONE
        emptyView?.visibility = View.VISIBLE
    }

    override fun onRequestSuccess() {
        setDataLoaded(true)
    }

    override fun onClassDeleted() {
        showToastRes(R.string.class_deleted)
        // Fetching the day again drops the deleted class from the list.
        presenter.fetchClassTimings(day, batchId)
    }

    /** A tapped timing (editable rows only): edit it in CreateClassActivity or delete its class. */
    override fun onTimingRemoved(timingPosition: Int) {
        // Ignores a position that is no longer in presenter.timings, for example a tap on row 3
        // after a reload left two timings.
        val timing = presenter.timings.getOrNull(timingPosition) ?: return
        AlertDialog.Builder(requireContext())
            .setItems(arrayOf(getString(R.string.timing_edit), getString(R.string.timing_delete))) { _, which ->
                if (which == 0) {
                    navigator?.startForResult(classIntent().putExtra("PARAM_TIMING", timing))
                } else {
                    presenter.deleteClass(timing.classId)
                }
            }
            .show()
    }

    override fun onDestroyView() {
        presenter.onDetach()
        super.onDestroyView()
    }

    class Factory {
        /**
         * Every value goes into the arguments Bundle, which survives recreation; the getters and
         * classIntent read theirs back from it.
         */
        fun create(day: Int, batchId: Int, courseId: Int, batchCode: String, batchOwnerId: Int, hasEditPerm: Boolean,
                   batchOwnerName: String, batchOwnerUid: Int): BatchTimingFragment {
            val fragment = BatchTimingFragment()
            val args = Bundle()
            args.putInt(ARG_DAY, day)
            args.putInt(ARG_BATCH_ID, batchId)
            args.putInt(ARG_COURSE_ID, courseId)
            args.putString(ARG_BATCH_CODE, batchCode)
            args.putInt(ARG_OWNER_ID, batchOwnerId)
            args.putBoolean(ARG_EDIT_PERM, hasEditPerm)
            args.putString(ARG_OWNER_NAME, batchOwnerName)
            args.putInt(ARG_OWNER_UID, batchOwnerUid)
            fragment.arguments = args
            return fragment
        }
    }

    companion object {
        private const val ARG_DAY = "PARAM_DAY"
        private const val ARG_BATCH_ID = "PARAM_BATCH_ID"
        private const val ARG_COURSE_ID = "PARAM_COURSE_ID"
        private const val ARG_BATCH_CODE = "PARAM_BATCH_CODE"
        private const val ARG_OWNER_ID = "PARAM_BATCH_OWNER_ID"
        private const val ARG_EDIT_PERM = "PARAM_HAS_EDIT_PERM"
        private const val ARG_OWNER_NAME = "PARAM_BATCH_OWNER_NAME"
        private const val ARG_OWNER_UID = "PARAM_BATCH_OWNER_UID"

        @JvmField
        val fragmentFactory = Factory()
    }
}
