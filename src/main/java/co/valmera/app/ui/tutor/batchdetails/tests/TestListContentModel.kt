/*
 * Wraps one test as a list row of the Content view type.
 */
package co.valmera.app.ui.tutor.batchdetails.tests

import co.valmera.app.data.model.base.TestBaseModel

data class TestListContentModel(
    val data: TestBaseModel,
) : TestListItemModel(TestViewType.Content)
