package co.valmera.app.utils

import co.valmera.app.ui.common.utils.upload.UploadCallback

class ProgressNotifier(private val done: Long, private val total: Long, private val listener: UploadCallback?) : Runnable {
    /**
     * Throws ArithmeticException when total is zero; done 1, total 3 gives 33.
     */
    override fun run() {
        // Percentage in whole numbers, computed with integer division
        val progress = 100 * done / total
        listener?.onProgressUpdate(progress)
    }
}
