/*
 * Holds one entry of the bundle recommendation response as Gson reads it from JSON. Each property
 * is bound to the JSON key of the same name through @SerializedName, so renaming a Kotlin property
 * leaves the wire format unchanged. Every property is nullable, so an absent or null key yields
 * null, and callers must handle that.
 */
package co.valmera.app.data.model.bundlerecommendation

import com.google.gson.annotations.SerializedName

/**
 * Flag-like fields such as isPurchased and isGlobal are typed Int, not Boolean, and ocsIsExpired
 * is a String, so they keep the JSON's own form and callers compare the raw values. The null
 * defaults on label, tag and likes only matter when the class is built from Kotlin code, where
 * they let a call omit those three nested objects.
 */
data class Key(

	@SerializedName("id")
	val id: Int?,

	@SerializedName("orgId")
	val orgId: Int?,

	@SerializedName("studentId")
	val studentId: String?,

	@SerializedName("name")
	val name: String?,

	@SerializedName("totalSubscriberCount")
	val totalSubscriberCount: Int?,

	@SerializedName("totalViews")
	val totalViews: Int?,

	@SerializedName("studentViews")
	val studentViews: Int?,

	@SerializedName("description")
	val description: String?,

	@SerializedName("courseDescription")
	val courseDescription: String?,

	@SerializedName("imageUrl")
	val imageUrl: String?,

	@SerializedName("price")
	val price: Int?,

	@SerializedName("discount")
	val discount: Float?,

	@SerializedName("createdBy")
	val createdBy: Int?,

	@SerializedName("createdByName")
	val createdByName: String?,

	@SerializedName("ocsId")
	val ocsId: String?,

	@SerializedName("ocsIsExpired")
	val ocsIsExpired: String?,

	@SerializedName("isPurchased")
	val isPurchased: Int?,

	@SerializedName("isGlobal")
	val isGlobal: Int?,

	@SerializedName("isStudentRevoked")
	val isStudentRevoked: Int?,

	@SerializedName("isOwn")
	val isOwn: Int?,

	@SerializedName("resellerCourse")
	val resellerCourse: Int?,

	@SerializedName("createdAt")
	val createdAt: String?,

	@SerializedName("updatedAt")
	val updatedAt: String?,

	@SerializedName("isWebVideoAllowed")
	val isWebVideoAllowed: Int?,

	@SerializedName("isExpiryFixed")
	val isExpiryFixed: Int?,

	@SerializedName("fixedExpiryDate")
	val fixedExpiryDate: String?,

	@SerializedName("finalPrice")
	val finalPrice: Float?,

	@SerializedName("isFeatured")
	val isFeatured: Int?,

	@SerializedName("orderId")
	val orderId: Int?,

	@SerializedName("categories")
	val categories: String?,

	@SerializedName("freeResources")
	val freeResources: Int?,

	@SerializedName("faded")
	val faded: Int?,

	@SerializedName("label")
	val label: Label? = null,

	@SerializedName("tag")
	val tag: Tag? = null,

	@SerializedName("isLiked")
	val isLiked: Int?,

	@SerializedName("likes")
	val likes: Likes? = null,

	@SerializedName("handlingFactor")
	val handlingFactor: Float?,

	@SerializedName("handlingCharges")
	val handlingCharges: Float?
)
