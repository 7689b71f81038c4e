/*
 * Holds a badge's value, text, colours and icon. Because every parameter has a default, Kotlin
 * emits a no-arg constructor and Gson keeps the defaults for absent keys; for example,
 * {"text":"Sale"} gives value -1.0f and empty colours.
 */
package co.valmera.app.data.model.videostore.course

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Label(
        @Expose
        @SerializedName("value")
        var value: Float = -1.0f,

        @Expose
        @SerializedName("text")
        var text: String? = "",

        @Expose
        @SerializedName("bgColor")
        var bgColor: String? = "",

        @Expose
        @SerializedName("color")
        var color: String? = "",

        @Expose
        @SerializedName("iconUrl")
        var iconUrl: String? = "") : Serializable
