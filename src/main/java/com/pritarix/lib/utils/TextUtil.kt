/*
 * Small string, collection and number checks. isValidate on strings underlies the others: a string
 * counts only if something besides whitespace and control characters remains after trimming.
 */
package com.pritarix.lib.utils

import android.text.Editable
import android.text.TextUtils

object TextUtil {

    /**
     * 判断字符串是否有意义
     *
     * @param content
     * @return
     */
    fun isValidate(content: String?): Boolean {
        // Scans forward past leading characters at or below space, then flips flag to scan
        // backward past trailing ones. For "  a " start and end both stop at 2, leaving "a"; for "
        // " start passes end and the slice is empty.
        if (content != null) {
            var start = 0
            var end = content.length - 1
            var flag = false
            while (start <= end) {
                val c = if (!flag) content[start] else content[end]
                if (c.code <= ' '.code) {
                    if (!flag) {
                        start++
                    } else {
                        end--
                    }
                } else {
                    if (!flag) {
                        flag = true
                    } else {
                        break
                    }
                }
            }

            return "" != content.subSequence(start, end + 1).toString()
        }
        return false
    }


    /**
     * 判断是否为整数
     * @param str
     * @return
     */
    fun isNum(str: String?): Boolean {
        if (!isValidate(str)) {
            return false
        }

        try {
            if (str != null) {
                // Parses as Long, so "1.5", values outside the Long range and strings with
                // surrounding spaces all return false.
                str.toLong()
            }
        } catch (e: Exception) {
            return false
        }
        return true
    }

    /**
     * 判断字符串数组是否有意义
     */
    fun isValidate(content: Array<String?>?): Boolean {
        // Only checks size, so an array of all nulls passes.
        return content != null && content.isNotEmpty()
    }

    /**
     * @param s
     * @return 有效字符串
     */
    fun getString(s: String): String {
        // Whitespace-only input becomes an empty string.
        return if (!isValidate(s)) {
            ""
        } else {
            s
        }
    }


    fun isValidate(list: Collection<*>?): Boolean {

        return !(list == null || list.isEmpty())

    }



    fun isEmpty(editableText: Editable): Boolean {
        return TextUtils.isEmpty(editableText)
    }



    fun <T> notEmpty(list: MutableList<out T>): Boolean {
        return !isEmpty(list)
    }


    fun <T> isEmpty(list: MutableList<out T>?): Boolean {
        return list == null || list.isEmpty()
    }


    fun isDouble(s: String): Boolean {
        // "007" and ".5" are rejected before parsing, while "0.5" and "1e3" pass.
        if (s.startsWith("00") || s.startsWith(".")) {
            return false
        }
        return try {
            s.toDouble()
            true
        } catch (e: Exception) {
            false
        }
    }


    fun isEmpty(obj: Any?): Boolean {
        // Only null counts as empty here.
        return obj == null
    }

}
