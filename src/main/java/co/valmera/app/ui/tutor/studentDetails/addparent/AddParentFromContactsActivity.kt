package co.valmera.app.ui.tutor.studentDetails.addparent

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import androidx.appcompat.app.AppCompatActivity

/**
 * Picks a parent from the phone's contacts with the system's contact picker and returns the
 * contact's "name" and "number" to the screen that opened it (AddEditParentActivity).
 */
class AddParentFromContactsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            startActivityForResult(Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), REQUEST_PICK)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        if (requestCode == REQUEST_PICK && resultCode == Activity.RESULT_OK && uri != null) {
            contentResolver.query(uri, arrayOf(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    setResult(Activity.RESULT_OK, Intent().putExtra("name", cursor.getString(0)).putExtra("number", cursor.getString(1)))
                }
            }
        }
        finish()
    }

    companion object {
        private const val REQUEST_PICK = 1
    }
}
