package com.pritarix.meet.bean

/**
 * @Package: com.pritarix.meet.bean
 */
class Response<T> {
    //响应数据
    var response: T? = null
}
