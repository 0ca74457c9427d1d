/*
 * Shared nullable success, message and code fields, extended by response types such as TagBean.
 */
package com.pritarix.meet.bean

open class BaseResponse {
    //是否成功
    var success: Boolean? = null
    //提示信息
    var message: String? = null
    //状态码
    var code: Int? = null
}
