/*
 * Launches another installed app by package name. It does nothing for a null context, an empty
 * name, or a package with no launch intent.
 */
package com.pritarix.meet

import android.content.Context
import android.content.Intent

object PackUtil {

    /**
     * 打开指定包名的应用
     */
    fun openPackage(context: Context?, packageName: String?) {
        if (context == null || packageName.isNullOrEmpty()) return
        val intent = context.packageManager.getLaunchIntentForPackage(packageName) ?: return
        // NEW_TASK lets the launch work from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
