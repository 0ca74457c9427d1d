package com.pritarix.meet.bean

/**
 * @Package: com.pritarix.meet.bean
 */
class NetResponse<T> : BaseResponse() {
    //对象
    var `object`: Response<T>? = null
}
