/*
 * Contract for a batch tests screen: callers push a test link with an optional dummy test, a
 * titled test list with a hasMore flag, a score board with total, summary and footer card, and
 * loading states.
 */
package co.valmera.app.ui.tutor.batchdetails.tests

import co.valmera.app.data.model.base.TestBaseModel
import co.valmera.app.data.model.peerchallenge.FooterCard
import co.valmera.app.data.model.peerchallenge.ScoreBoardSummary
import co.valmera.app.data.model.student.TestLinkModel
import co.valmera.app.ui.base.MvpView

interface BatchTestsView: MvpView {
    fun showTestLink(testLink: TestLinkModel.TestLink?, dummyTestModel: TestBaseModel?)
    fun setLoading(isLoading: Boolean)
    fun showTestList(title: String?, hasMore: Boolean, testList: List<TestListItemModel>)
    fun showScoreBoard(scoreBoardList: List<TestListItemModel>, total: Int, scoreBoardSummary: ScoreBoardSummary?, card: FooterCard?)
    /** Shows the loading state of a fetch; hideLoader ends it. */
    fun showLoader()
    fun hideLoader()
}
