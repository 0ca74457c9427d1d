/*
 * Wraps a list of CallRecordBean items, which is null when absent.
 */
package com.pritarix.meet.bean

class CallListBean {
    var list: List<CallRecordBean>? = null
}
