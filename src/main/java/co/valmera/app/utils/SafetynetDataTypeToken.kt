/*
 * Gives Gson the SafetynetData type for parsing stored attestation JSON.
 */
package co.valmera.app.utils

import co.valmera.app.data.model.safetynet.SafetynetData
import com.google.gson.reflect.TypeToken

class SafetynetDataTypeToken : TypeToken<SafetynetData>()
