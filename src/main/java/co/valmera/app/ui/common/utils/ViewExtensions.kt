/*
 * Kotlin shorthands over ViewUtils and AppHelper.TriState for flags, texts, mobile numbers and
 * visibility, so Kotlin callers can use them as extensions.
 */
package co.valmera.app.ui.common.utils

import android.view.View
import co.valmera.app.utils.AppHelper

/** A TriState flag (1 yes, 0 no) read as a yes. */
fun Int?.isTrue(): Boolean = this == AppHelper.TriState.YES.value

/**
 * A null receiver is neither: both isTrue and isFalse return false for it.
 */
fun Int?.isFalse(): Boolean = this == AppHelper.TriState.NO.value

fun isNo(value: Int?): Boolean = value == AppHelper.TriState.NO.value

fun String?.isNotNullOrEmpty(): Boolean = !this.isNullOrEmpty()

fun isValidEmail(email: String?): Boolean = ViewUtils.isValidEmail(email)

/**
 * Delegates to ViewUtils, so the same ten-digit rule applies.
 */
fun String?.isValidMobile(): Boolean = ViewUtils.isValidMobileNumber(this)

fun Boolean.toVisibility(): Int = ViewUtils.getVisibility(this)

/** Same as [toVisibility]. */
fun Boolean.toVisibleIf(): Int = ViewUtils.getVisibility(this)

/** VISIBLE when true, GONE when false. */
val Boolean.gone: Int
    get() = ViewUtils.getVisibility(this)

/** Shows an error label and shakes it. */
fun highlightError(view: View) {
    // The label is made visible before the shake so the animation can be seen.
    view.visibility = View.VISIBLE
    ViewUtils.shakeView(view)
}

/**
 * The JVM name keeps this top-level function from clashing with the String? extension of the same
 * name, because both compile to static methods that take a String.
 */
@JvmName("isNotNullOrEmptyText")
fun isNotNullOrEmpty(text: String?): Boolean = !text.isNullOrEmpty()

@JvmName("isValidMobileText")
fun isValidMobile(mobile: String?): Boolean = ViewUtils.isValidMobileNumber(mobile)
