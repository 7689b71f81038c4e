/*
 * Lets the user choose between adding students from contacts and typing them in. It forwards the
 * batch code to the chosen screen and waits for its result. A RESULT_OK from either closes this
 * screen with the same result and data.
 */
package co.valmera.app.ui.tutor.batchdetails.students.addstudent

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.tutor.batchdetails.students.addstudent.addfromcontacts.AddStudentFromContactsActivity
import co.valmera.app.ui.tutor.batchdetails.students.addstudent.addmanually.AddContactManuallyActivity
import co.valmera.aryains.R

/**
 * How to add students to a batch: picked from contacts or typed in. The batch screen gets
 * RESULT_OK once students were added.
 */
class AddStudentsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_students)
        findViewById<View>(R.id.btn_from_contacts).setOnClickListener {
            startActivityForResult(Intent(this, AddStudentFromContactsActivity::class.java)
                .putExtra("PARAM_BATCH_CODE", intent.getStringExtra("PARAM_BATCH_CODE")), RC_ADD)
        }
        findViewById<View>(R.id.btn_add_manually).setOnClickListener {
            startActivityForResult(Intent(this, AddContactManuallyActivity::class.java)
                .putExtra("PARAM_BATCH_CODE", intent.getStringExtra("PARAM_BATCH_CODE"))
                .putExtra("param_add_type", intent.getIntExtra("param_add_type", 4)), RC_ADD)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only success is passed up. A cancelled child leaves this screen open to try again.
        if (requestCode == RC_ADD && resultCode == Activity.RESULT_OK) {
            // The child's data is passed on unchanged, so its extras reach the screen that opened
            // this one.
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    override fun getViewModel(): BaseViewModel? = null

    companion object {
        private const val RC_ADD = 4101
    }
}
