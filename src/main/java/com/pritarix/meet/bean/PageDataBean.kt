/*
 * Generic page holder whose pageData list is null until set.
 */
package com.pritarix.meet.bean

class PageDataBean<T> {
    //分页数据
    var pageData: List<T>? = null
}
