/*
 * Header row item holding the section title text.
 */
package co.valmera.app.ui.tutor.batchdetails.tests

data class TestListHeaderModel(val headerText: String) : TestListItemModel(TestViewType.Header) {
}
