/*
 * A response with nothing beyond the shared success, message and code fields.
 */
package com.pritarix.meet.bean

class TagBean : BaseResponse()
