/*
 * Checks which of a given list of package names are installed and reports their display labels to
 * a callback on the main thread.
 */
package co.valmera.app.utils

import android.content.Context
import android.content.pm.PackageManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SecureLayer(private val context: Context) {

    suspend fun isSecure(apps: ArrayList<String>, resultCallback: ResultCallback) =
        withContext(Dispatchers.IO) {
            // Listing and labelling every installed app runs on the IO dispatcher, and the map
            // links each package name to its label.
            val appLabelMap = buildAppLabelMap()
            // Unknown packages are dropped, so for input [a, b] with only b installed the callback
            // receives b's label alone.
            val result = apps.filter { appLabelMap.containsKey(it) }
                .map { appLabelMap[it] ?: it }
            withContext(Dispatchers.Main) {
                resultCallback.result(result)
            }
        }

    interface ResultCallback {
        fun result(res: List<String>)
    }

    private fun buildAppLabelMap(): Map<String, String> {
        val packageManager = context.packageManager
        val installedApps = packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
        val result = HashMap<String, String>(installedApps.size)
        for (packageInfo in installedApps) {
            val appName = packageManager.getApplicationLabel(packageInfo).toString()
            result[packageInfo.packageName] = appName
        }
        return result
    }

}
