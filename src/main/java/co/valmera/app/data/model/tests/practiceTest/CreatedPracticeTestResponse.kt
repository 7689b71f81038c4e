/*
 * Holds the created practice test's status and message, plus its Data payload from the response.
 */
package co.valmera.app.data.model.tests.practiceTest

import com.google.gson.annotations.SerializedName

data class CreatedPracticeTestResponse(

	@field:SerializedName("status")
	var status: String?,

	@field:SerializedName("data")
	var data: Data?,

	@field:SerializedName("message")
	var message: String?
)
