/*
 * Reformats server date strings for display from the pattern in date_format_Z_gmt into fixed
 * patterns: date only, date with time, or time alone. Each function returns null for null input
 * without calling DateUtils2.
 */
package co.valmera.app.ui.tutor.batchdetails.tests

import android.content.Context
import co.valmera.app.utils.DateUtils2
import co.valmera.aryains.R

fun formatDateOnly(date: String?, context: Context) =
    date?.run {
        DateUtils2.convertDateFormat(this, context.getString(R.string.date_format_Z_gmt), "MMM dd, yyyy")
    }

fun formatDateTime(date: String?, context: Context) =
    date?.run {
        DateUtils2.convertDateFormat(this, context.getString(R.string.date_format_Z_gmt), "MMM dd yyyy, hh:mm aa")
    }

/**
 * Same output pattern as formatDateTime, but it converts through DateUtils2.convertDateTimeFormat
 * rather than convertDateFormat.
 */
fun formatDateTimeAlt(date: String?, context: Context) =
    date?.run {
        DateUtils2.convertDateTimeFormat(this, context.getString(R.string.date_format_Z_gmt), "MMM dd yyyy, hh:mm aa")
    }

/**
 * The time of day alone, with a 12-hour clock.
 */
fun formatTime(date: String?, context: Context) =
    date?.run {
        DateUtils2.convertDateFormat(this, context.getString(R.string.date_format_Z_gmt), "hh:mm aa")
    }
