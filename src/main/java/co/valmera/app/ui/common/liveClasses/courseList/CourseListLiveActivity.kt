/*
 * Keeps the courses received so far in one list and rebuilds the list adapter and the ticks after
 * every successful page. The ids of the passed-in selection are kept apart so their ticks are
 * restored on each rebuild. The done button turns the ticked rows back into course objects.
 */
package co.valmera.app.ui.common.liveClasses.courseList

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import co.valmera.app.data.model.liveClasses.courseList.LiveCourseModel
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.base.ResourceStatus
import co.valmera.app.ui.common.liveClasses.CourseListViewModel
import co.valmera.aryains.R

/**
 * Picks the courses of a multi-course live class. It gets the current selection in
 * PARAM_COURSE_LIST, lists the tutor's courses (GET v2/courses/list) with those ticked, and
 * returns the ticked courses in PARAM_COURSE_LIST.
 */
class CourseListLiveActivity : BaseActivity() {

    private lateinit var viewModel: CourseListViewModel
    private val courses = ArrayList<LiveCourseModel>()
    private lateinit var listView: ListView

    /**
     * Returns null until onCreate has created the view model, so a base-class call made earlier
     * does not touch an uninitialised property.
     */
    override fun getViewModel(): BaseViewModel? = if (::viewModel.isInitialized) viewModel.getBaseView() else null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_course_list_live)
        title = getString(R.string.add_more_courses)
        viewModel = ViewModelProvider(this, viewModelFactory)[CourseListViewModel::class.java]
        listView = findViewById(R.id.lv_live_courses)
        listView.choiceMode = ListView.CHOICE_MODE_MULTIPLE

        val selected = intent.getParcelableArrayListExtra<LiveCourseModel>("PARAM_COURSE_LIST") ?: arrayListOf()
        // Courses without an id are dropped here, so they can never be re-ticked by id.
        val selectedIds = ArrayList(selected.mapNotNull { it.courseId })

        viewModel.getCourseListLiveData().observe(this, Observer { resource ->
            if (resource.status != ResourceStatus.SUCCESS) return@Observer
            val page = resource.data ?: return@Observer
            // The first flag of a page starts the list over; other pages are appended.
            if (page.first) courses.clear()
            courses.addAll(page.second.liveCourseListModel ?: arrayListOf())
            listView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_multiple_choice, courses.map { it.name ?: "" })
            // Row i is ticked when the server marks the course selected or its id was passed in.
            courses.forEachIndexed { i, course ->
                listView.setItemChecked(i, course.isSelected == 1 || selectedIds.contains(course.courseId))
            }
        })
        viewModel.fetchCourseList(true, selectedIds, 0)

        findViewById<Button>(R.id.btn_live_courses_done).setOnClickListener {
            val checked = ArrayList<LiveCourseModel>()
            courses.forEachIndexed { i, course ->
                if (listView.isItemChecked(i)) checked.add(course.also { it.isSelected = 1 })
            }
            setResult(Activity.RESULT_OK, Intent().putParcelableArrayListExtra("PARAM_COURSE_LIST", checked))
            finish()
        }
    }
}
