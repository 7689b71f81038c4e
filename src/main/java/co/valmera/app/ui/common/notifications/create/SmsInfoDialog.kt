/*
 * The message list travels in the fragment's arguments, so it is rebuilt after recreation.
 * onCreateDialog joins it into one AlertDialog message, and the single OK button only dismisses
 * the dialog.
 */
package co.valmera.app.ui.common.notifications.create

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * Explains how the SMS units of a notification are counted: the server's info messages, one a
 * line.
 */
class SmsInfoDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // No arguments or a null list gives an empty message. A list of two strings shows as two
        // lines.
        val messages = arguments?.getStringArrayList(ARG_MESSAGES) ?: arrayListOf()
        return AlertDialog.Builder(requireContext())
            .setMessage(messages.joinToString("\n"))
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }

    companion object {
        private const val ARG_MESSAGES = "ARG_MESSAGES"

        fun newInstance(messages: ArrayList<String>?): SmsInfoDialog = SmsInfoDialog().apply {
            arguments = Bundle().apply { putStringArrayList(ARG_MESSAGES, messages) }
        }
    }
}
