/*
 * Carries the created practice test's web view URL and its batch, CMS and test ids, each of them
 * nullable.
 */
package co.valmera.app.data.model.tests.practiceTest

import com.google.gson.annotations.SerializedName

data class Data(

	@field:SerializedName("webViewUrl")
	var webViewUrl: String?,

	@field:SerializedName("batchTestId")
	var batchTestId: Int?,

	@field:SerializedName("cmsTestId")
	var cmsTestId: String?,

	@field:SerializedName("testId")
	var testId: Int?
)
