/*
 * Reports a finished call to the server. The report carries type 1 when the streamer placed the
 * call and type 0 when the user did, along with the caller's streamer id, duration, start date and
 * status.
 */
package com.pritarix.meet

import android.util.Log
import com.pritarix.lib.net.NetService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Date

/**
 * 通话记录上报 (call/save)
 * status: 0 接通, 1 未接通
 */
object CallUtils {

    /**
     * 主播呼叫用户
     */
    fun streamerCall(streamerId: Long, duration: Int, date: Date, status: Int) {
        saveCall(streamerId, duration, date, status, 1)
    }

    /**
     * 用户呼叫主播
     */
    fun clientCall(streamerId: Long, duration: Int, date: Date, status: Int) {
        saveCall(streamerId, duration, date, status, 0)
    }

    private fun saveCall(streamerId: Long, duration: Int, date: Date, status: Int, type: Int) {
        // Runs fire-and-forget on the IO dispatcher in the global scope. Callers return at once,
        // the request is not tied to any screen's lifecycle, and a failure is only logged.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // The body sends time as epoch milliseconds taken from date.time; the other values
                // are sent exactly as given.
                NetService.api.saveCall(
                    mapOf(
                        "streamerId" to streamerId,
                        "duration" to duration,
                        "time" to date.time,
                        "status" to status,
                        "type" to type
                    )
                )
            } catch (e: Exception) {
                Log.e("CallUtils", "saveCall error", e)
            }
        }
    }
}
