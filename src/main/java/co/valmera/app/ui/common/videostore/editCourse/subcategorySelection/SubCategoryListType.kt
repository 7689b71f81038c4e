/*
 * Gson type token for a list of strings, used to serialise sub category names.
 */
package co.valmera.app.ui.common.videostore.editCourse.subcategorySelection

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class SubCategoryListType internal constructor() : TypeToken<ArrayList<String>>()
