/*
 * Callbacks a Chronograph fires on start, pause, stop and each tick.
 */
package com.pritarix.lib.utils

/**
 *
 * 计时器回调聆听接口
 */
interface ChronographListener {
    fun onPause()

    fun onStart()

    fun onStop(totalMillis: Long)

    fun onTick(timeMillis: Long)
}
