/*
 * Hosts a ChatsListFragment in its frame layout under a toolbar with an up arrow. onCreate sets
 * the layout, then the toolbar, then replaces the frame's content with the fragment. It supplies
 * no view model and opts out of refreshing on resume.
 */
package co.valmera.app.ui.tutor.home.chatslist

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import co.valmera.app.AppIds
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.aryains.R

class StudentGroupsActivity : BaseActivity(), ChatsListFragment.FragmentListener {
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_student_groups)
        setupToolbar()
        supportFragmentManager.beginTransaction().replace(R.id.frameLayout, ChatsListFragment.newInstanceForType(true,2)).commit()
    }
    
    override fun getViewModel(): BaseViewModel? {
        return null
    }
    
    override fun shouldRefreshOnResume(): Boolean {
        return false
    }
    
    private fun setupToolbar() {
        setSupportActionBar(findViewById<Toolbar>(AppIds.ViewIds.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.title_student_groups)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow arrives as android.R.id.home, acts as a back press, and is
            // consumed by returning true.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
