/*
 * Works out the next numeric index for a set of files from the digits in their names.
 */
package co.valmera.app.ui.tutor.grow

import java.io.File
import java.io.IOException

class FileIndexCalculator {
    companion object {

        @Throws(IOException::class)
        fun  nextFileIndex(files: Array<File>?): Int{
            var lastFileIndex = 1
            files?.forEach { file ->
                val fileIndex = file.name.filter { it.isDigit() }.toIntOrNull() ?: return@forEach
                lastFileIndex = if (lastFileIndex < fileIndex) {
                    fileIndex
                } else {
                    lastFileIndex
                }
            }
            return lastFileIndex + 1
        }
    }
}
