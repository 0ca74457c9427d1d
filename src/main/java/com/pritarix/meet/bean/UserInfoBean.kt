/*
 * The current user's profile. firstBuy defaults to 1, not the 0 that marks no first recharge, and
 * the VIP fields stay null until set.
 */
package com.pritarix.meet.bean

class UserInfoBean {
    //IM id
    var id: Long = 0
    //展示id
    var userId: Long = 0
    var nickName: String? = null
    var profilePhoto: String? = null
    var balance: Int = 0
    var age: Int = 0
    var gender: Int = 0
    //0 未首充
    var firstBuy: Int = 1
    var leve: Int = 0
    var growth: Int = 0
    var email: String? = null
    var vipStatus: Int? = null
    var vipExpiryDate: String? = null
}
