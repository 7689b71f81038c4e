package co.valmera.app.ui.tutor.batchdetails.homework

import co.valmera.app.data.model.homework.HomeworkDateItem
import co.valmera.app.ui.base.MvpView

/** The assignments tab of a batch. */
interface HomeworkMvpView : MvpView {
    /** A page of homework rows, with a month header before each new month; refresh replaces the list. */
    fun showHomeworks(items: ArrayList<HomeworkDateItem>, refresh: Boolean)
}
