/*
 * Wraps a list of FollowBean items, which is null when absent.
 */
package com.pritarix.meet.bean

class PageFollowBean {
    var list: List<FollowBean>? = null
}
