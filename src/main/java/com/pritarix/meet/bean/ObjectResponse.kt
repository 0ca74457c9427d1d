/*
 * Extends BaseResponse with one nullable payload of any type T, named with backticks because
 * object is a keyword.
 */
package com.pritarix.meet.bean

class ObjectResponse<T>: BaseResponse() {
    //对象
    var `object`: T? = null
}
