/*
 * Shows a form for a parent's name and mobile number, and picks edit mode or add mode in onCreate
 * by whether a number arrived in the launching intent. In edit mode the cleaned number is shown
 * but locked. In add mode the user can type the number or pick a contact; the contact comes back
 * through onActivityResult under request code 101 and is cleaned the same way before it fills the
 * fields. Save validates the fields and passes them, with an id from the intent, to the injected
 * presenter. Views are looked up once and kept in viewCache.
 */
package co.valmera.app.ui.common.userprofile.editparent

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar

import co.valmera.aryains.R
import co.valmera.app.AppIds
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.tutor.studentDetails.addparent.AddParentFromContactsActivity
import co.valmera.app.utils.AppHelper
import co.valmera.app.utils.StringUtils

import javax.inject.Inject

class AddEditParentActivity : BaseActivity(), EditParentView {

    /**
     * Set only in onCreate. It decides the title, whether the number field is locked, whether the
     * 10-digit check runs, and which presenter call Save makes.
     */
    private var editMode = false

    @Inject
    lateinit var presenter: EditParentPresenter<EditParentView>

    /**
     * Created on the first lookup in findViewByIdCached and keyed by view id.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Both ids fall back to -1 when the intent lacks the extra; the ?: -1 at the presenter calls
     * also covers null.
     */
    private var studentId: Int?= -1
    private var parentId:  Int?= -1
    private var userName: String?= ""
    private var userNumber: String? = ""

    private fun attachView(){
        // Injection has to come before presenter.attachView, because presenter is lateinit and
        // reading it before injection throws.
        activityComponent.inject(this)
        presenter.attachView(this)
    }


    companion object {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_edit_parent)
        attachView()
        studentId = intent.getIntExtra("EXTRA_STUDENT_ID", -1)
        parentId = intent.getIntExtra("EXTRA_PARENT_ID", -1)
        val toolbar = findViewByIdCached(AppIds.ViewIds.toolbar) as Toolbar?
        userName = intent.getStringExtra("EXTRA_USER_NAME")
        // getStringExtra returns null for a missing extra, and TextUtils.isEmpty counts null as
        // empty, so a missing number means add mode.
        userNumber = intent.getStringExtra("EXTRA_USER_NUMBER")

        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        (findViewByIdCached(AppIds.ViewIds.etName) as AppCompatEditText?)?.setText(userName)

        if (!TextUtils.isEmpty(userNumber)) {
            // Removes every non-digit, so "+91 12345-67890" becomes "911234567890", and the next
            // step cuts that to "1234567890". An 11- or 13-digit number starting with 91 keeps its
            // prefix.
            userNumber = userNumber!!.replace(("[^0-9]").toRegex(), "").trim { it <= ' ' }

            // Drop the "91" country prefix from 12-digit numbers
            if (userNumber!!.length > 10) {
                if (userNumber!!.startsWith("91")) {
                    if (userNumber!!.length == 12) {
                        userNumber = userNumber!!.substring(2)
                    }
                }
            }

            (findViewByIdCached(AppIds.ViewIds.etNumber) as AppCompatEditText?)?.setText(userNumber)
            (findViewByIdCached(AppIds.ViewIds.etNumber) as AppCompatEditText?)?.isEnabled = false
            (findViewByIdCached(AppIds.ViewIds.etNumber) as AppCompatEditText?)
                ?.setBackgroundResource(R.drawable.shape_rectangle_disabled)
            // The number field is disabled above, so in edit mode only the name can change.
            editMode = true
            supportActionBar?.title = "Edit Parent"
        } else {
            // The contacts row and the banner are made visible only in this branch; edit mode
            // leaves them as the layout declares them.
            editMode = false
            supportActionBar?.title = "Add Parent"
            (findViewByIdCached(AppIds.ViewIds.etNumber) as AppCompatEditText?)
                ?.setBackgroundResource(R.drawable.shape_rectangle_gray_outline_r2)
            (findViewByIdCached(AppIds.ViewIds.llAddFromContacts) as LinearLayout).visibility = View.VISIBLE
            (findViewByIdCached(AppIds.ViewIds.tvBanner) as TextView).visibility = View.VISIBLE
        }

        (findViewByIdCached(AppIds.ViewIds.llAddFromContacts) as LinearLayout).setOnClickListener {
            val intent1 = Intent(this@AddEditParentActivity, AddParentFromContactsActivity::class.java)
            intent1.putExtra("IS_FROM_ADD_EDIT_PARENT", true)
            // 101 has to match the request code checked in onActivityResult, or the picked contact
            // is ignored.
            startActivityForResult(intent1, 101)
        }
        (findViewByIdCached(AppIds.ViewIds.btnSave) as Button).setOnClickListener {
            hideKeyboard()
            // Checks run in this order, and only the first failure is reported. In add mode the
            // 10-digit length check applies to the field text as typed, not to a cleaned value.
            if (TextUtils.isEmpty((findViewByIdCached(AppIds.ViewIds.etName) as AppCompatEditText).text)) {
                showSnackbar("Name cannot be empty!")
            } else if (TextUtils.isEmpty((findViewByIdCached(AppIds.ViewIds.etNumber) as AppCompatEditText).text)) {
                showSnackbar("Mobile number cannot be empty!")
            } else if ((findViewByIdCached(AppIds.ViewIds.etName) as AppCompatEditText).text!!.length < 3) {
                showSnackbar("Name should be at least 3 character long")
            } else if (!editMode && (findViewByIdCached(AppIds.ViewIds.etNumber) as AppCompatEditText).text!!.length != 10) {
                showSnackbar("Mobile should be 10 digits!")
            } else {
                if (editMode){
                    val name: String = (findViewByIdCached(AppIds.ViewIds.etName) as AppCompatEditText).text.toString()
                    val mobile: String = (findViewByIdCached(AppIds.ViewIds.etNumber) as AppCompatEditText).text.toString()
                    presenter.addParent(name, mobile, parentId?:-1, AppHelper.UserRole.PARENT.value)
                }
                else{
                    val name: String = (findViewByIdCached(AppIds.ViewIds.etName) as AppCompatEditText).text.toString()
                    val mobile: String = (findViewByIdCached(AppIds.ViewIds.etNumber) as AppCompatEditText).text.toString()
                    presenter.updateParent(name, mobile, studentId?:-1)
                }
            }
        }

        (findViewByIdCached(AppIds.ViewIds.btnCancel) as Button).setOnClickListener {
            onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or a null intent leaves the fields untouched.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK && null != data) {
            // Both extras must be present; a result with only a name is ignored.
            if (data.hasExtra("name") && data.hasExtra("number")) {
                val name = data.getStringExtra("name")!!
                var mobile = data.getStringExtra("number")!!
                mobile = mobile.replace(("[^0-9]").toRegex(), "").trim { it <= ' ' }

                // Drop the "91" country prefix from 12-digit numbers
                if (mobile.length > 10) {
                    if (mobile.startsWith("91")) {
                        if (mobile.length == 12) {
                            mobile = mobile.substring(2)
                        }
                    }
                }

                // Overwrites both fields, including any name typed earlier.
                fillContact(name, mobile)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Only sets the text; it does not change editMode or run validation.
     */
    fun fillContact(name: String, mobile: String) {
        (findViewByIdCached(AppIds.ViewIds.etName) as AppCompatEditText).setText(name)
        (findViewByIdCached(AppIds.ViewIds.etNumber) as AppCompatEditText).setText(mobile)
    }

    /**
     * Reports RESULT_OK to the launching screen and then closes this one.
     */
    override fun finishWithResult() {

            setResult(Activity.RESULT_OK)
            finish()
    }


    /**
     * Computed on each read by StringUtils from this activity's context.
     */
    override val countryCode: String
        get() = StringUtils.getCountryZipCode(this@AddEditParentActivity)
    /**
     * This screen works through the presenter and has no view model.
     */
    override fun getViewModel(): BaseViewModel? = null

    /**
     * Must be called after setContentView, because findViewById searches the inflated layout.
     */
    fun findViewByIdCached(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var view = viewCache?.get(id)
        // A missing view is stored as null, and this check treats that the same as absent, so it
        // is searched for again on every call.
        if (view == null) {
            view = findViewById(id)
            viewCache?.put(id, view)
        }
        return view
    }
}
