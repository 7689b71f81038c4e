/*
 * Searches for students by the text typed into the search field and lists the matches. The
 * editor's search action calls searchStudents, which cancels any earlier request and keeps the new
 * one in search, so only the latest query can fill the list. onDestroy disposes whatever request
 * is still running.
 */
package co.valmera.app.ui.parent.linkstudent

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import co.valmera.app.ValmeraApplication
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.aryains.R
import com.google.gson.JsonObject
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_search_student.*

/**
 * A parent looks up the student to link (deeplink SCREEN_LINK_STUDENT): the typed text is searched
 * on the server and the students found are listed.
 */
class SearchStudentActivity : BaseActivity() {

    private var search: Disposable? = null

    override fun getViewModel(): BaseViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_student)
        // Returning true consumes the search action; blank text and other actions fall through to
        // the default handling.
        et_search_student.setOnEditorActionListener { view, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH && view.text.isNotBlank()) {
                searchStudents(view.text.toString().trim())
                true
            } else false
        }
    }

    private fun searchStudents(query: String) {
        search?.dispose()
        // The request body is a JSON object with the trimmed query under "search".
        val request = JsonObject().apply { addProperty("search", query) }
        // The dependencies come from the application's component rather than from injection into
        // this activity.
        val component = (application as ValmeraApplication).component
        val dataManager = component.dataManager
        search = dataManager.searchParentStudents(dataManager.accessToken, request)
                .subscribeOn(component.schedulerProvider.io())
                .observeOn(component.schedulerProvider.ui())
                .subscribe({ response ->
                    val students = response.studentsList ?: arrayListOf()
                    // Each row joins the name with the mobile number, falling back to the email
                    // when the mobile is null. Null parts are dropped, so a student with only a
                    // name shows just the name.
                    lv_search_students.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1,
                            students.map { listOfNotNull(it.name, it.mobile ?: it.email).joinToString("  ") })
                    tv_search_empty.visibility = if (students.isEmpty()) View.VISIBLE else View.GONE
                }, { showToast(getString(R.string.search_student_empty)) })
    }

    override fun onDestroy() {
        search?.dispose()
        super.onDestroy()
    }
}
