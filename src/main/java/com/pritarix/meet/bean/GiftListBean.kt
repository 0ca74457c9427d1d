/*
 * Wraps a list of GiftRecordBean items, which is null when absent.
 */
package com.pritarix.meet.bean

class GiftListBean {
    var list: List<GiftRecordBean>? = null
}
