package co.valmera.app.ui.tutor.createclass

import android.app.Activity
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.data.model.base.NameId
import co.valmera.app.data.model.batch.overview.Timing
import co.valmera.app.data.model.days.DayV2
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.utils.DateUtils2
import co.valmera.aryains.R
import java.util.Locale
import javax.inject.Inject

/**
 * Adds a class (subject, faculty and timings on chosen week days) to a batch, or, with
 * PARAM_TIMING, updates one timing. Opened from a BatchTimingFragment; the days touched go back
 * as PARAM_DAYS.
 */
class CreateClassActivity : BaseActivity(), CreateClassView, DayAdapter.DayListener {

    @Inject
    lateinit var presenter: UpdateClassPresenter<CreateClassView>

    private var batchId = -1
    private var timing: Timing? = null
    private val allDays = DayV2.getDaysList(false)
    private lateinit var dayAdapter: DayAdapter
    private lateinit var subjectSpinner: Spinner
    private lateinit var facultySpinner: Spinner
    private lateinit var startView: TextView
    private lateinit var endView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_class)
        activityComponent.inject(this)
        presenter.onAttach(this)
        batchId = intent.getIntExtra("PARAM_BATCH_ID", -1)
        timing = intent.getParcelableExtra("PARAM_TIMING")

        subjectSpinner = findViewById(R.id.spinner_subject)
        facultySpinner = findViewById(R.id.spinner_faculty)
        startView = findViewById(R.id.tv_start_time)
        endView = findViewById(R.id.tv_end_time)
        val selectDays = findViewById<TextView>(R.id.tv_select_days)
        val daysRecycler = findViewById<RecyclerView>(R.id.rv_days)
        dayAdapter = DayAdapter(ArrayList(), this)
        daysRecycler.layoutManager = LinearLayoutManager(this)
        daysRecycler.adapter = dayAdapter

        val editing = timing
        if (editing == null) {
            findViewById<View>(R.id.ll_update_time).visibility = View.GONE
            allDays.firstOrNull { it.dayNumber == intent.getIntExtra("PARAM_DAY", -1) }?.isSelected = true
            showSelectedDays()
            selectDays.setOnClickListener { chooseDays() }
        } else {
            selectDays.visibility = View.GONE
            daysRecycler.visibility = View.GONE
            presenter.setSelectedSubject(NameId(editing.subjectName, editing.subjectId))
            presenter.setSelectedFaculty(NameId(editing.facultyName, editing.facultyId))
            presenter.setStartTime(editing.start ?: "")
            presenter.setEndTime(editing.end ?: "")
            showTimes()
            startView.setOnClickListener { pickTime(false) }
            endView.setOnClickListener { pickTime(true) }
        }
        findViewById<View>(R.id.btn_save).setOnClickListener { save() }

        presenter.fetchSubjects(batchId)
        presenter.fetchFaculties(intent.getStringExtra("PARAM_BATCH_CODE"), -1, intent.getStringExtra("PARAM_BATCH_OWNER_NAME") ?: "")
    }

    private fun showSelectedDays() {
        dayAdapter.setDays(allDays.filter { it.isSelected })
    }

    private fun chooseDays() {
        val names = allDays.map { it.dayText ?: "" }.toTypedArray()
        val checked = allDays.map { it.isSelected }.toBooleanArray()
        AlertDialog.Builder(this)
            .setMultiChoiceItems(names, checked) { _, which, isChecked -> allDays[which].isSelected = isChecked }
            .setPositiveButton(android.R.string.ok) { _, _ -> showSelectedDays() }
            .show()
    }

    private fun showTimes() {
        startView.text = DateUtils2.formatTime(presenter.getStartTime())
        endView.text = DateUtils2.formatTime(presenter.getEndTime())
    }

    private fun pickTime(isEnd: Boolean) {
        val parts = (if (isEnd) presenter.getEndTime() else presenter.getStartTime()).split(":")
        TimePickerDialog(this, { _, hour, minute ->
            val time = String.format(Locale.ENGLISH, "%02d:%02d:00", hour, minute)
            if (isEnd) presenter.setEndTime(time) else presenter.setStartTime(time)
            showTimes()
        }, parts[0].toIntOrNull() ?: 0, parts.getOrNull(1)?.toIntOrNull() ?: 0, false).show()
    }

    private fun save() {
        val editing = timing
        if (editing != null) {
            presenter.updateTiming(editing.classId, batchId)
        } else if (dayAdapter.getDays().isEmpty()) {
            showToastRes(R.string.select_class_days)
        } else {
            presenter.addClass(dayAdapter.getDays(), batchId)
        }
    }

    private fun bindSpinner(spinner: Spinner, items: ArrayList<NameId>, selected: NameId?, onSelected: (NameId) -> Unit) {
        spinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, items.map { it.name })
        items.indexOfFirst { it.id == selected?.id }.takeIf { it >= 0 }?.let { spinner.setSelection(it) }
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) = onSelected(items[position])
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    override fun showSubjectsLoaded() {
        bindSpinner(subjectSpinner, presenter.getSubjects(), presenter.getSelectedSubject()) { presenter.setSelectedSubject(it) }
    }

    override fun showFacultiesLoaded() {
        bindSpinner(facultySpinner, presenter.getFaculties(), presenter.getSelectedFaculty()) { presenter.setSelectedFaculty(it) }
    }

    override fun showLoadError() {
        showToastRes(R.string.class_load_error)
    }

    private fun finishWithDays(days: List<DayV2>) {
        setResult(Activity.RESULT_OK, Intent().putExtra("PARAM_DAYS", ArrayList(days)))
    }

    override fun onClassAdded() {
        finishWithDays(dayAdapter.getDays())
    }

    override fun onClassUpdated() {
        finishWithDays(allDays.filter { it.dayNumber == timing?.day })
    }

    override fun finishScreen() {
        finish()
    }

    override fun onTimingChanged(day: DayV2, timingPosition: Int, dayPosition: Int, lastTime: Boolean) {
    }

    override fun onRemoveDay(dayNumber: Int, dayText: String?) {
        allDays.firstOrNull { it.dayNumber == dayNumber }?.isSelected = false
        dayAdapter.setDays(dayAdapter.getDays().filter { it.dayNumber != dayNumber })
    }

    override fun onDestroy() {
        presenter.onDetach()
        super.onDestroy()
    }

    override fun getViewModel(): BaseViewModel? = null
}
