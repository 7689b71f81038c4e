/*
 * Shows the phone's contacts as a multiple-choice list, lets the user add typed-in entries, and
 * sends the checked ones to the presenter. onCreate loads contacts, if the permission is already
 * granted, into contacts, which backs the list by position. Done collects the checked entries and
 * keeps them in added. It then calls one presenter method chosen by the intent extras. The
 * presenter calls back closeAddScreen or refreshFaculties, which return RESULT_OK with the added
 * people. The other refresh callbacks do nothing here.
 */
package co.valmera.app.ui.tutor.batchdetails.students.addstudent.addfromcontacts

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.ContactsContract
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import androidx.core.content.ContextCompat
import co.valmera.app.data.model.base.StudentBaseModel
import co.valmera.app.data.model.contact.ContactModel
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.utils.DateUtils2
import co.valmera.aryains.R
import javax.inject.Inject

/**
 * Picks people from the phone's contacts, or types one in, and adds them: as students of a batch
 * (default), as faculty of a batch or course (PARAM_ADD_FACULTY), or as payment or enquiry
 * caretakers. Closes with RESULT_OK once the server has them.
 */
class AddStudentFromContactsActivity : BaseActivity(), AddContactsView {

    @Inject
    lateinit var presenter: AddStudentFromContactsMvpPresenter<AddContactsView>

    /**
     * Backs the list by index: position i in the list is contacts[i]. Entries are only ever
     * appended, so indices stay stable.
     */
    private val contacts = ArrayList<ContactModel>()
    /**
     * The entries sent by the last Done, kept so closeAddScreen can return them.
     */
    private val added = ArrayList<ContactModel>()
    private lateinit var listView: ListView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_from_contacts)
        activityComponent.inject(this)
        presenter.onAttach(this)
        listView = findViewById(R.id.lv_contacts)
        listView.choiceMode = ListView.CHOICE_MODE_MULTIPLE
        loadPhoneContacts()
        val name = findViewById<EditText>(R.id.et_contact_name)
        val mobile = findViewById<EditText>(R.id.et_contact_mobile)
        findViewById<View>(R.id.btn_add_contact).setOnClickListener {
            if (name.text.isNullOrBlank() || mobile.text.isNullOrBlank()) {
                showSnackbar(getString(R.string.contact_name_mobile_needed))
                return@setOnClickListener
            }
            // showContacts sets a new adapter, which clears the list's checks. The checked
            // positions are saved first and restored after. The new entry goes at the end and is
            // checked too. With 10 contacts and 2 and 5 checked, 2, 5 and the new 10 end up
            // checked.
            val wasChecked = contacts.indices.filter { listView.isItemChecked(it) }
            contacts.add(ContactModel(name.text.toString(), mobile.text.toString()))
            showContacts()
            wasChecked.forEach { listView.setItemChecked(it, true) }
            listView.setItemChecked(contacts.size - 1, true)
            name.text = null
            mobile.text = null
        }
        findViewById<View>(R.id.btn_done).setOnClickListener { addChecked() }
    }

    private fun loadPhoneContacts() {
        // Without READ_CONTACTS nothing is queried and no permission is asked for. The list starts
        // empty and only typed entries appear.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                arrayOf(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER),
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)?.use { cursor ->
                while (cursor.moveToNext()) {
                    // One row per phone number, sorted by display name. A contact with two numbers
                    // shows twice.
                    contacts.add(ContactModel(cursor.getString(0), cursor.getString(1)))
                }
            }
        }
        showContacts()
    }

    private fun showContacts() {
        listView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_multiple_choice,
            contacts.map { "${it.name}\n${it.mobile}" })
    }

    private fun addChecked() {
        val checked = ArrayList<ContactModel>()
        val positions = listView.checkedItemPositions
        // checkedItemPositions answers false for a position never checked, so only checked rows
        // are taken.
        for (i in contacts.indices) {
            if (positions[i]) checked.add(contacts[i])
        }
        if (checked.isEmpty()) {
            showSnackbar(getString(R.string.select_contacts_first))
            return
        }
        added.clear()
        added.addAll(checked)
        // The first matching flag wins: payment caretaker, then enquiry caretaker, then faculty.
        // Faculty goes to a batch when PARAM_BATCH_ID is present, otherwise to the course id,
        // which is -1 if missing. With no flag the checked people are added as students.
        when {
            intent.getBooleanExtra("PARAM_ADD_PAYMENT_CARETAKER_FROM_CONTACTS", false) -> presenter.addCaretakersFromContacts(checked)
            intent.getBooleanExtra("PARAM_ADD_ENQUIRY_CARETAKER_FROM_CONTACTS", false) -> presenter.addEnquiryCaretakers(checked)
            intent.getBooleanExtra("PARAM_ADD_FACULTY", false) && intent.hasExtra("PARAM_BATCH_ID") ->
                presenter.addFacultyFromContacts(checked, intent.getIntExtra("PARAM_BATCH_ID", -1))
            intent.getBooleanExtra("PARAM_ADD_FACULTY", false) -> presenter.addFacultyContactsById(checked, intent.getIntExtra("param_course_id", -1))
            else -> presenter.addStudentsFromContacts(checked)
        }
    }

    override fun getActivity4(): BaseActivity = this

    override fun showErrorList(errorList: ArrayList<StudentBaseModel>?) {
        // Shows the names of the entries the server rejected, joined with ", ". A missing name
        // shows as an empty part.
        if (!errorList.isNullOrEmpty()) showToast(errorList.joinToString { it.name ?: "" })
    }

    override fun closeAddScreen() {
        // the batch screen reloads its students when this list is not empty
        setResult(Activity.RESULT_OK, Intent().putParcelableArrayListExtra("param_added_students", ArrayList(added.map { StudentBaseModel(it) })))
        finish()
    }

    override fun refreshEnquiryCaretakers() {
    }

    override fun refreshCaretakers() {
    }

    // a course's faculty screen reloads its list on RESULT_OK
    override fun refreshFaculties() {
        // Faculty additions close the screen the same way, with RESULT_OK and the added list.
        closeAddScreen()
    }

    override fun refreshParents() {
    }

    override fun getBatchCode(): String? = intent.getStringExtra("PARAM_BATCH_CODE")

    override fun getCountryCode(): String = DateUtils2.getCountryCode(this)

    override fun onDestroy() {
        // presenter is always injected and attached in onCreate, so it is detached here without a
        // check.
        presenter.onDetach()
        super.onDestroy()
    }

    override fun getViewModel(): BaseViewModel? = null
}
