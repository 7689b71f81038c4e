/*
 * Shows one user's profile picture in a circular image view, using the image url and user name
 * passed in as intent extras.
 */
package co.valmera.app.ui.common.userprofile

import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import co.valmera.app.utils.ViewUtils
import co.valmera.aryains.R
import kotlinx.android.synthetic.main.activity_profile_picture_viewing.*

class ProfilePictureViewingActivity : AppCompatActivity() {

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_picture_viewing)

        // A missing or empty USER_PROFILE_IMAGE loads nothing and leaves civUserImage untouched.
        // USER_NAME may be absent, in which case it is passed on as null.
        if (intent.hasExtra("USER_PROFILE_IMAGE") && !TextUtils.isEmpty(intent.getStringExtra("USER_PROFILE_IMAGE"))) {
            val imageUrl = intent.getStringExtra("USER_PROFILE_IMAGE")
            val userName = intent.getStringExtra("USER_NAME")
            ViewUtils.loadCircularImage(civUserImage, imageUrl, userName)
        }
    }
}
