/*
 * Routes server errors: code 1000 opens the login screen when a context is available, and any
 * other code shows msg as a toast.
 */
package com.pritarix.meet

import android.content.Context
import android.content.Intent

import com.pritarix.lib.utils.ToastUtil
import com.pritarix.meet.activity.LoginActivity

object ErrorHandler {
    fun handleError(context: Context?, code: Int, msg: String) {
        if (code == 1000) {
            if (context != null)
                context.startActivity(Intent(context, LoginActivity::class.java))
        } else {
            ToastUtil.showToast(context, msg)
        }
    }
}
