/*
 * Checks whether a name is among the top-level entries of the app's assets, logging every entry it
 * scans along the way.
 */
package com.pritarix.lib.utils

import android.content.Context
import android.util.Log
import java.io.IOException

object AssetsUtil {


    fun isFileExists(filename: String, context: Context): Boolean {
        val assets = context.assets
        try {
            // Only the assets root is listed, so names inside subfolders or paths containing a
            // slash never match; the argument is trimmed of whitespace and control characters
            // before comparing.
            val fileList = assets.list("")!!
            for (i in fileList.indices) {
                Log.e("assetsUtil", fileList[i])
                if (fileList[i] == filename.trim { it <= ' ' }) {
                    println("${filename}存在")
                    return true
                }
            }
        } catch (e: IOException) {
            // An IOException while listing is reported as not found.
            e.printStackTrace()
            println("${filename}不存在")
            return false
        }
        println("${filename}不存在")
        return false
    }
}
