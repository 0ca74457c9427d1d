/*
 * One recharge record; coins is numeric, while amount and time are kept as text.
 */
package com.pritarix.meet.bean

class RechargeRecordBean {
    var coins: Int? = null
    var amount: String? = null
    var time: String? = null
}
