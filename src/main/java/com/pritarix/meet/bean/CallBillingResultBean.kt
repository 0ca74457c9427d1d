/*
 * Billing result of a call: record id, coins, and coins returned.
 */
package com.pritarix.meet.bean

class CallBillingResultBean {

    var recordId: Int? = null
    var coins: Int?=null
    var returnCoins: Int? = null//通话返回金币

}
