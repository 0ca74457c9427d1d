/*
 * One gift; id defaults to empty, coins to 0, and the name, icon fields and file URL to null.
 */
package com.pritarix.meet.bean

class GiftBean {
    var id: String = ""
    var name: String? = null
    var iconUrl: String? = null
    var icon: String? = null
    //价格
    var coins: Int = 0
    //svga 地址
    var fileUrl: String? = null
}
