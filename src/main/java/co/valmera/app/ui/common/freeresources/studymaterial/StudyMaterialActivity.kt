/*
 * Full-screen host for one study-material folder. It reads the batch, co-owner settings,
 * free-resource flag, folder name and parent id from the launching intent. It titles the toolbar
 * with the folder name and commits a StudyMaterialFragment built from the other values into the
 * frame layout. The fragment calls back through StudyMaterialCallbacks, and both the up button and
 * back close the whole activity.
 */
package co.valmera.app.ui.common.freeresources.studymaterial

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import co.valmera.app.data.model.batch.list.BatchCoownerSettings
import co.valmera.app.data.model.batch.list.BatchList
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.tutor.attendance.viewmark.AttendanceFragment
import co.valmera.aryains.R

/**
 * Hosts a StudyMaterialFragment for the folder whose id and name are passed via intent extras.
 */
class StudyMaterialActivity : BaseActivity(), StudyMaterialFragment.StudyMaterialCallbacks {

    /**
     * Kept so that onFragmentReady2 can forward to the same instance committed in onCreate; it is
     * null until then.
     */
    private var studyMaterialFragment: StudyMaterialFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_study_material)

        val batch = if (intent.hasExtra("param_batch_details")) intent.getParcelableExtra("param_batch_details") as BatchList? else null
        // Co-owner settings are passed on only when the extra is present and holds a non-null
        // parcel; otherwise the fragment gets null.
        val coOwnerSettings = if (intent.hasExtra("param_coowner_settings") && intent.getParcelableExtra<BatchCoownerSettings>(
                "param_coowner_settings") != null) intent.getParcelableExtra("param_coowner_settings") as BatchCoownerSettings? else null
        // Missing extras fall back to free-resource true and parent id -1.
        val isFreeResource = intent.getBooleanExtra("PARAM_IS_FREE_RESOURCE", true)
        val folderName = intent.getStringExtra("PARAM_FOLDER_NAME")
        val parentId = intent.getIntExtra("PARAM_ID", -1)

        setupToolbar(folderName)

        //Add fragment directly
        supportFragmentManager.beginTransaction().also {
            studyMaterialFragment = StudyMaterialFragment.newInstanceForBatch(batch, coOwnerSettings, isFreeResource, parentId)
            it.replace(R.id.frame_layout, studyMaterialFragment!!, AttendanceFragment.TAG)
            it.addToBackStack(AttendanceFragment.TAG)
            it.commit()
        }
    }

    override fun getViewModel(): BaseViewModel? {
        return null
    }

    /**
     * The fragment signals here that it is ready, and the activity then has that same fragment run
     * its onResumeCustom refresh.
     */
    override fun onFragmentReady2() {
        studyMaterialFragment?.onResumeCustom()
    }

    override fun canManageContent(): Boolean {
        return true
    }

    private fun setupToolbar(name: String) {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar!!.title = name
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Back finishes the activity outright instead of popping the fragment transaction that was
     * added to the back stack.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
