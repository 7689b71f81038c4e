/*
 * Base row item; viewType decides which holder the adapter creates.
 */
package co.valmera.app.ui.tutor.batchdetails.tests

abstract class TestListItemModel(val viewType: TestViewType) {
}
