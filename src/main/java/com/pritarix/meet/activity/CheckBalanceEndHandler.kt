/*
 * Hides the activity's loading indicator when a balance check ends, whatever e holds.
 */
package com.pritarix.meet.activity

class CheckBalanceEndHandler(private val activity: PayActivity<*>) {
    suspend fun handle(e: Throwable?) {
        activity.dismissLoading()
    }
}
