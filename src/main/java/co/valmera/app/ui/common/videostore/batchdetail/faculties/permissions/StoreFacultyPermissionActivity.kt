/*
 * Builds a read-only, scrolling page from the FacultyPermissionModel in the intent, entirely in
 * code. The do and don't lists are merged into one list of rows tagged allowed or not. That list
 * is then split again by the tag, so each heading sits above its own rows, marked ✓ or ✗.
 */
package co.valmera.app.ui.common.videostore.batchdetail.faculties.permissions

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import co.valmera.app.data.model.videostore.overview.faculty.FacultyPermissionModel
import co.valmera.app.data.model.videostore.overview.faculty.FacultyPermissionTextModel
import co.valmera.aryains.R

/**
 * What a course's faculty may and may not do (param_faculty_permission): line1 over the allowed
 * list, line2 over the others.
 */
class StoreFacultyPermissionActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val model = intent.getParcelableExtra<FacultyPermissionModel>("param_faculty_permission")
        // With no model, the title falls back to the generic permissions string and every step
        // below adds nothing, which leaves an empty page.
        title = model?.text ?: getString(R.string.permissions)
        val column = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; setPadding(32, 32, 32, 32) }
        val rows = ArrayList<FacultyPermissionTextModel>()
        model?.doList?.forEach { rows.add(FacultyPermissionTextModel(it, true)) }
        model?.dontList?.forEach { rows.add(FacultyPermissionTextModel(it, false)) }
        model?.line1?.let { column.addView(TextView(this).apply { text = it; textSize = 16f }) }
        // Rows keep the order they had in doList and dontList, because filter preserves list
        // order.
        rows.filter { it.isAllowed }.forEach { column.addView(TextView(this).apply { text = "✓ ${it.permissionText}" }) }
        model?.line2?.let { column.addView(TextView(this).apply { text = it; textSize = 16f }) }
        rows.filter { !it.isAllowed }.forEach { column.addView(TextView(this).apply { text = "✗ ${it.permissionText}" }) }
        setContentView(ScrollView(this).apply { addView(column) })
    }
}
