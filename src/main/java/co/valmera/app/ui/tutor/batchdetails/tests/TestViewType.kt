/*
 * Row kinds; their order values 1 and 2 serve as adapter view types.
 */
package co.valmera.app.ui.tutor.batchdetails.tests

enum class TestViewType(val order: Int) {
    Header(order = 1 shl 0),
    Content(order = 1 shl 1)
}
