/*
 * Shows the activity's loading indicator when a balance check starts.
 */
package com.pritarix.meet.activity

class CheckBalanceStartHandler(private val activity: PayActivity<*>) {
    suspend fun handle() {
        activity.showLoading()
    }
}
