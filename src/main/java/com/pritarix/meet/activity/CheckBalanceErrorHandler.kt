/*
 * Shows the error's message as a toast on the activity when a balance check fails.
 */
package com.pritarix.meet.activity

import com.pritarix.lib.utils.ToastUtil

class CheckBalanceErrorHandler(private val activity: PayActivity<*>) {
    suspend fun handle(e: Throwable) {
        ToastUtil.showToast(activity, e.message)
    }
}
