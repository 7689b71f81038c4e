package co.valmera.app.ui.common.pickcontact

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.ContactsContract
import android.view.View
import android.widget.ArrayAdapter
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import co.valmera.app.data.model.contact.ContactModel
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.aryains.R
import kotlinx.android.synthetic.main.activity_pick_contact.*

/**
 * Lists the phone's contacts that have a number; a tap returns that contact as the one-item
 * list "param_selected_contacts" with RESULT_OK.
 */
class PickContactActivity : BaseActivity() {

    override fun getViewModel(): BaseViewModel? = null

    private val contacts = ArrayList<ContactModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pick_contact)
        lv_contacts.setOnItemClickListener { _, _, position, _ ->
            setResult(RESULT_OK, Intent().putParcelableArrayListExtra("param_selected_contacts", arrayListOf(contacts[position])))
            finish()
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            loadContacts()
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_CONTACTS), REQUEST_CONTACTS)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CONTACTS) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) loadContacts() else finish()
        }
    }

    private fun loadContacts() {
        contacts.clear()
        contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                arrayOf(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER),
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)?.use { cursor ->
            while (cursor.moveToNext()) {
                contacts.add(ContactModel(cursor.getString(0) ?: "", (cursor.getString(1) ?: "").replace(" ", "").replace("-", "")))
            }
        }
        lv_contacts.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1,
                contacts.map { "${it.name}  ${it.mobile}" })
        tv_contacts_empty.visibility = if (contacts.isEmpty()) View.VISIBLE else View.GONE
    }

    companion object {
        private const val REQUEST_CONTACTS = 672
    }
}
