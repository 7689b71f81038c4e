/*
 * Bottom sheet that offers close, download, WhatsApp, Facebook and more-options choices. When its
 * view is created, it takes the hosting activity as its listener if that activity implements
 * OnClickShareListener. Otherwise listener stays null, and every choice only closes the sheet.
 * Each choice dismisses the sheet before it passes the tap on.
 */
package co.valmera.app.ui.tutor.grow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import co.valmera.app.ui.base.BaseBottomSheetFragment
import co.valmera.aryains.R

import kotlinx.android.synthetic.main.bottom_sheet_download_and_share.*

class DownloadAndShareBottomSheet : BaseBottomSheetFragment() {

    var listener: OnClickShareListener? = null
        private set

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Only the activity is checked, not a parent fragment. The check runs on every view
        // creation, so a sheet whose view is rebuilt picks up the current activity.
        if(activity is OnClickShareListener){
            listener = activity as OnClickShareListener
        }
        return inflater.inflate(R.layout.bottom_sheet_download_and_share, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
    }

    private fun setupClickListeners() {
        // Close has no callback, so the listener cannot tell closing apart from tapping outside
        // the sheet.
        close_button.setOnClickListener {
            dismiss()
        }
        download.setOnClickListener {
            dismiss()
            listener?.onDownloadClicked()
        }
        whatsApp.setOnClickListener {
            dismiss()
            listener?.onWhatsAppClicked()
        }
        facebook.setOnClickListener {
            dismiss()
            listener?.onFacebookClicked()
        }
        more_option.setOnClickListener {
            dismiss()
            listener?.onMoreOptionsClicked()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // The hosting activity implements this. Each method is called at most once per tap, after
    // dismiss() has already been requested.
    interface OnClickShareListener {
        fun onDownloadClicked()
        fun onWhatsAppClicked()
        fun onFacebookClicked()
        fun onMoreOptionsClicked()
    }

    companion object {
        fun newInstance(): DownloadAndShareBottomSheet {
            return DownloadAndShareBottomSheet()
        }
    }
}
