/*
 * Shows no screen of its own: it starts login landing in a new task that clears every existing
 * activity, then finishes.
 */
package co.valmera.app.ui.common.checkUser

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import co.valmera.app.ui.common.loginV2.LoginLandingActivity

/**
 * Where a user whose role needs checking goes after sign-up: login landing, which opens the home
 * of the logged-in user's role.
 */
class CheckUserActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With both flags set, login landing becomes the only activity in its task, so Back cannot
        // return to anything before it.
        startActivity(Intent(this, LoginLandingActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }
}
