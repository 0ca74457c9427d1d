/*
 * Hashes text with MD5 and writes each of the 16 digest bytes as two lowercase hex digits; null is
 * hashed as empty text.
 */
package com.pritarix.lib.utils

import java.security.MessageDigest

object DigestUtil {

    /**
     * md5 小写十六进制
     */
    fun md5(string: String?): String {
        val bytes = MessageDigest.getInstance("MD5").digest((string ?: "").toByteArray())
        val sb = StringBuilder()
        for (b in bytes) {
            // Byte values are formatted as unsigned, so -1 prints as ff, not as a negative number.
            sb.append(String.format("%02x", b))
        }
        return sb.toString()
    }
}
