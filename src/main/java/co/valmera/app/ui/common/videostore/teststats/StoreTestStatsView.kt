/*
 * Is the view contract through which the presenter delivers a student's test statistics.
 */
package co.valmera.app.ui.common.videostore.teststats

import co.valmera.app.data.model.tests.student.StudentTestStatsv2
import co.valmera.app.ui.base.MvpView

interface StoreTestStatsView : MvpView {
    fun showTestStats(studentTestStats: StudentTestStatsv2)
}
