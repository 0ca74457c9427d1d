/*
 * Plain data holder for one entry: Int behavior, nameRes and iconRes, plus optional info text that
 * defaults to null.
 */
package com.pritarix.meet.entity

data class FuncItem(
    var behavior: Int,
    var nameRes: Int,
    var iconRes: Int,
    var info: String? = null
) {
    /**
     * The seven codes run from 0 to 6 without gaps, so each value is distinct.
     */
    companion object {
        // vip
        const val FUNC_VIP = 0
        // 关注
        const val FUNC_FOLLOW = 1
        // 喜欢
        const val FUNC_LIKE = 2
        // 通话记录
        const val FUNC_RECORD = 3
        // 去评价
        const val FUNC_FEEDBACK = 4
        // 签到
        const val FUNC_CHECKIN = 5
        // 设置
        const val FUNC_SETTING = 6
    }
}
