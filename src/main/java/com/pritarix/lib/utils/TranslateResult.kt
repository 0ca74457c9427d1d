/*
 * Callback that receives a nullable success flag and a nullable message from a translation.
 */
package com.pritarix.lib.utils

/**
 * 翻译结果回调
 */
interface TranslateResult {
    fun result(success: Boolean?, resultMsg: String?)
}
