package co.valmera.app.ui.common.freeresources

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import co.valmera.app.ValmeraApplication
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.common.freeresources.studymaterial.StudyMaterialFragment
import co.valmera.app.utils.AppHelper
import co.valmera.aryains.R

/**
 * The institute's free study material (its top folder, outside any batch): tutors add, sort and
 * delete in it, students and parents read.
 */
class FreeResourcesActivity : BaseActivity(), StudyMaterialFragment.StudyMaterialCallbacks {

    private var fragment: StudyMaterialFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_study_material)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setTitle(R.string.label_free_resources)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        fragment = StudyMaterialFragment.newInstanceForBatch(null, null, true, 0)
        supportFragmentManager.beginTransaction().replace(R.id.frame_layout, fragment!!).commit()
    }

    override fun onFragmentReady2() {
        fragment?.onResumeCustom()
    }

    override fun canManageContent(): Boolean =
        (application as ValmeraApplication).component.dataManager.userType == AppHelper.UserRole.TUTOR.value

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getViewModel(): BaseViewModel? = null
}
