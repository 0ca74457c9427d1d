/*
 * Decides whether this app is in the background by finding the running process named after its
 * package and checking that process's importance.
 */
package com.pritarix.lib.utils

import android.app.ActivityManager
import android.content.Context

object AppUtil {

    /**
     * 应用是否在后台
     */
    fun isBackground(context: Context): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // A missing process list, or no entry named after the package, counts as background.
        val processes = activityManager.runningAppProcesses ?: return true
        for (process in processes) {
            if (process.processName == context.packageName) {
                return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
            }
        }
        return true
    }
}
