/*
 * Wraps a list of RechargeRecordBean items, which is null when absent.
 */
package com.pritarix.meet.bean

class RechargeListBean {
    var list: List<RechargeRecordBean>? = null
}
