/*
 * Lists a batch's classes for the weekday of one date and hands a chosen class, or none, to
 * AttendanceActivity. The host activity supplies the batch through AttendanceListener. The
 * presenter fetches timings into its timings list and answers with showTimings or showNoTimings,
 * and taps come back from the adapter through onTimingRemoved into openAttendance. A load runs
 * only once a view exists and the tab is selected, and again on onResumeCustom and after each new
 * date. The date field is shared by the fetch, the header and the date passed on.
 */
package co.valmera.app.ui.tutor.batchdetails.attendance

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.data.model.batch.list.BatchCoownerSettings
import co.valmera.app.data.model.batch.list.BatchList
import co.valmera.app.ui.base.BaseFragment
import co.valmera.app.ui.tutor.attendance.AttendanceActivity
import co.valmera.app.ui.tutor.batchTimings.BatchTimingView
import co.valmera.app.ui.tutor.batchTimings.BatchTimingsMvpPresenter
import co.valmera.app.ui.tutor.batchdetails.overview.TimingsAdapter
import co.valmera.app.utils.AppHelper
import co.valmera.app.utils.DateUtils2
import co.valmera.aryains.R
import java.util.Calendar
import javax.inject.Inject

/**
 * Attendance tab of a batch: the classes held on a chosen date (today at first). Tapping a class,
 * or the "without a class" row, opens AttendanceActivity to mark or read that day's attendance.
 */
class BatchAttendanceFragment : BaseFragment(), BatchTimingView {

    @Inject
    lateinit var presenter: BatchTimingsMvpPresenter<BatchTimingView>

    private var listener: AttendanceListener? = null
    private var coownerSettings: BatchCoownerSettings? = null
    private val date: Calendar = Calendar.getInstance()
    private var dateView: TextView? = null
    private var emptyView: TextView? = null
    private var recycler: RecyclerView? = null
    private var tabSelected = false

    interface AttendanceListener {
        fun getBatch(): BatchList?
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? AttendanceListener
        // Settings given by setCoownerSettings before attach are kept; otherwise the copy in the
        // arguments is used.
        coownerSettings = coownerSettings ?: arguments?.getParcelable(ARG_SETTINGS)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_batch_attendance, container, false)
        activityComponent.inject(this)
        presenter.onAttach(this)
        dateView = view.findViewById(R.id.tv_attendance_date)
        emptyView = view.findViewById(R.id.tv_no_classes)
        recycler = view.findViewById(R.id.rv_attendance_classes)
        recycler?.layoutManager = LinearLayoutManager(context)
        dateView?.setOnClickListener { pickDate() }
        // Position -1 has no timing, so this row opens attendance without a class.
        view.findViewById<View>(R.id.tv_attendance_no_class).setOnClickListener { openAttendance(-1) }
        showDate()
        if (tabSelected) load()
        return view
    }

    fun setTabSelected(selected: Boolean) {
        tabSelected = selected
        // Loads only once the view exists; earlier, only the flag is set and onCreateView does the
        // load.
        if (selected && view != null) load()
    }

    fun setCoownerSettings(settings: BatchCoownerSettings) {
        coownerSettings = settings
    }

    override fun onResumeCustom() {
        load()
    }

    private fun load() {
        // Without a host that supplies a batch there is nothing to fetch, and the list keeps what
        // it showed.
        val batch = listener?.getBatch() ?: return
        // Calendar counts Sunday as 1 up to Saturday as 7, so subtracting one sends 0 to 6; a
        // Wednesday gives 4 - 1 = 3. Only the weekday is sent, so two dates with the same weekday
        // make the same request.
        presenter.fetchClassTimings(date.get(Calendar.DAY_OF_WEEK) - 1, batch.batchId)
    }

    private fun showDate() {
        dateView?.text = DateUtils2.formatDate(date.time, "EEEE, dd MMMM yyyy")
    }

    private fun pickDate() {
        DatePickerDialog(requireContext(), { _, year, month, day ->
            date.set(year, month, day)
            showDate()
            load()
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)).show()
    }

    private fun canTakeAttendance(): Boolean {
        val batch = listener?.getBatch() ?: return false
        // The batch owner always may; a co-owner only when the settings hold YES for attendance. A
        // missing host gives false.
        return presenter.isTutorId(batch.ownerId) || coownerSettings?.attendancePermission == AppHelper.TriState.YES.value
    }

    /** position -1 marks attendance with no class. */
    private fun openAttendance(position: Int) {
        val batch = listener?.getBatch() ?: return
        // With no co-owner settings nothing opens, since the activity is given them as an extra.
        val settings = coownerSettings ?: return
        val intent = Intent(context, AttendanceActivity::class.java)
            .putExtra("param_batch_details", batch)
            .putExtra("param_coowner_settings", settings)
            .putExtra("PARAM_DATE", DateUtils2.formatDate(date.time, getString(R.string.date_format)))
            .putExtra("PARAM_CAN_TAKE_ATTENDANCE", canTakeAttendance())
        // getOrNull turns -1 or any position past the list into null, which asks for attendance
        // with no class instead of failing.
        val timing = presenter.timings.getOrNull(position)
        if (timing == null) intent.putExtra("PARAM_NO_EVENT_ATTENDANCE", true) else intent.putExtra("PARAM_EVENT", timing)
        startActivity(intent)
    }

    override fun showTimings() {
        emptyView?.visibility = View.GONE
        recycler?.visibility = View.VISIBLE
        // Every row can be tapped: the adapter reports the tapped row through onTimingRemoved.
        recycler?.adapter = TimingsAdapter(requireContext(), presenter.timings, 1, true).also { it.setBatchTimingView(this) }
    }

    override fun showNoTimings() {
        // The list is emptied so a stale position can no longer pick a timing of an earlier date.
        presenter.timings.clear()
        recycler?.visibility = View.GONE
        emptyView?.visibility = View.VISIBLE
    }

    override fun onTimingRemoved(timingPosition: Int) {
        openAttendance(timingPosition)
    }

    override fun onRequestSuccess() {
        setDataLoaded(true)
    }

    override fun onClassDeleted() {
    }

    override fun onDestroyView() {
        presenter.onDetach()
        super.onDestroyView()
    }

    companion object {
        private const val ARG_SETTINGS = "param_coowner_settings"

        @JvmStatic
        fun newInstance(settings: BatchCoownerSettings): BatchAttendanceFragment {
            val fragment = BatchAttendanceFragment()
            // The settings ride in the arguments so they come back in onAttach when the fragment
            // is recreated.
            fragment.arguments = Bundle().apply { putParcelable(ARG_SETTINGS, settings) }
            return fragment
        }
    }
}
