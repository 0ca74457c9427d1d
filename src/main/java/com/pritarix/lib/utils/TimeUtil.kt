/*
 * Formats a duration as zero-padded hours, minutes and seconds.
 */
package com.pritarix.lib.utils

import java.util.Locale

object TimeUtil {

    /**
     * 毫秒 -> HH:mm:ss
     */
    fun millisFormat(millis: Long): String {
        // The sub-second remainder is dropped: 3,725,900 ms becomes 3725 s, which is 01:02:05.
        // Hours do not wrap at 24.
        return secondFormat((millis / 1000).toInt())
    }

    /**
     * 秒 -> HH:mm:ss
     */
    fun secondFormat(second: Int): String {
        val hour = second / 3600
        val minute = second % 3600 / 60
        val sec = second % 60
        return String.format(Locale.US, "%02d:%02d:%02d", hour, minute, sec)
    }
}
