package com.pritarix.meet.bean

/**
 * @Package: com.pritarix.meet.bean
 */
class MapResponse<T>: BaseResponse() {
    //对象
    var `object`: Map<String, T>? = null
}
