/*
 * Lets the user tick or untick each resell permission of a course and returns the edited list to
 * the caller. Rows come from two extras: full models under PARAM_PERMISSIONS_LIST, then bare keys
 * under PARAM_PERMISSION_KEYS. Each bare key becomes an allowed model labelled by that key. Each
 * CheckBox writes straight into its model's status, so the list handed back on DONE matches the
 * boxes as they stand. Leaving without DONE returns no list.
 */
package co.valmera.app.ui.common.videostore.batchdetail.overview.permissions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import co.valmera.app.data.model.videostore.overview.ResellPermissionModel
import co.valmera.aryains.R

/**
 * What resellers of a course may change (its name, price, ...): one box per permission, ticked
 * when allowed (status 1). DONE hands the list back under PARAM_PERMISSIONS_LIST with RESULT_OK;
 * the caller saves it.
 */
class CourseResellPermissionsActivity : AppCompatActivity() {

    private val permissions = ArrayList<ResellPermissionModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Models from the list extra are added first, so they appear above rows built from keys; a
        // key present in both extras is not merged into one row.
        intent.getParcelableArrayListExtra<ResellPermissionModel>(PARAM_PERMISSIONS_LIST)?.let { permissions.addAll(it) }
        intent.getStringArrayListExtra(PARAM_PERMISSION_KEYS)?.forEach { key ->
            permissions.add(ResellPermissionModel().apply { this.key = key; label = key; status = 1 })
        }
        title = intent.getStringExtra(PARAM_COURSE_NAME) ?: getString(R.string.permissions)

        val column = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; setPadding(32, 32, 32, 32) }
        intent.getStringExtra(PARAM_DESCRIPTION)?.takeIf { it.isNotEmpty() }?.let { column.addView(TextView(this).apply { text = it }) }
        permissions.forEach { permission ->
            column.addView(CheckBox(this).apply {
                text = permission.label ?: permission.key
                isChecked = permission.status == 1
                // Ticking stores 1 and unticking stores 0. Any other incoming status shows
                // unticked and becomes 0 or 1 only once its box is toggled.
                setOnCheckedChangeListener { _, checked -> permission.status = if (checked) 1 else 0 }
            })
        }
        column.addView(Button(this).apply {
            text = getString(R.string.done)
            setOnClickListener {
                // The same model objects the boxes edited are sent back, under the key the caller
                // reads them from.
                setResult(Activity.RESULT_OK, Intent().putParcelableArrayListExtra(PARAM_PERMISSIONS_LIST, permissions))
                finish()
            }
        })
        setContentView(ScrollView(this).apply { addView(column) })
    }

    /**
     * Only PARAM_PERMISSIONS_LIST is public, because callers read the returned list under it. The
     * other keys are written by createIntent and read in onCreate.
     */
    companion object ResellPermissionsLauncher {
        const val PARAM_PERMISSIONS_LIST = "PARAM_PERMISSIONS_LIST"
        private const val PARAM_PERMISSION_KEYS = "PARAM_PERMISSION_KEYS"
        private const val PARAM_COURSE_NAME = "PARAM_COURSE_NAME"
        private const val PARAM_DESCRIPTION = "PARAM_DESCRIPTION"

        /** The permissions by key, all allowed to begin with; type 1 is a course. */
        fun createIntent(context: Context, courseId: Int, courseName: String, description: String,
                         permissionKeys: ArrayList<String>, type: Int): Intent =
                Intent(context, CourseResellPermissionsActivity::class.java)
                        .putExtra("PARAM_COURSE_ID", courseId)
                        .putExtra(PARAM_COURSE_NAME, courseName)
                        .putExtra(PARAM_DESCRIPTION, description)
                        .putStringArrayListExtra(PARAM_PERMISSION_KEYS, permissionKeys)
                        .putExtra("PARAM_TYPE", type)
    }
}
