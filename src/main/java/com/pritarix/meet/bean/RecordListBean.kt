/*
 * Generic wrapper for a list of records of any type, which is null when absent.
 */
package com.pritarix.meet.bean

class RecordListBean<T> {
    var list: List<T>? = null
}
