/*
 * Counts elapsed time by reposting a Runnable on a Handler every delay ms and reporting the
 * running total to one ChronographListener. isRunning gates every transition: start resumes from
 * the stored total, pause keeps it, and stop reports it and then clears it. The no-argument
 * Handler binds to the looper of the thread that creates the instance, so ticks run on that
 * thread.
 */
package com.pritarix.lib.utils

import android.os.Handler

class Chronograph {
    var isRunning: Boolean = false//标记计时器状态并提供给外部调用
    private var timeListener: ChronographListener? = null //时间回调接口
    /**
     * Grows by delay on each tick, so it counts elapsed tick intervals rather than measured
     * wall-clock time.
     */
    private var timeMillis: Long = 0
    var delay: Long = 1000 //设置计时器的基础计时间隔时间,默认1秒
    private val handler =
        Handler()

    //view layer call this method,for listening timedata refresh
    fun setTimeListener(listener: ChronographListener) {
        this.timeListener = listener
    }


    /**
     * 开始计时
     */
    fun start() {
        if (!isRunning) {
            isRunning = true
            timeListener?.onStart()
            // onTick(0) fires only on a fresh start, not when resuming after pause.
            if (timeMillis == 0L) {
                timeListener?.onTick(0)
            }
            //开始定时
            handler.postDelayed(timeRunnable, delay)
        }
    }


    /**
     * 暂停计时
     */
    fun pause() {
        if (isRunning) {
            isRunning = false
            timeListener?.onPause()
            //停止定时
            handler.removeCallbacks(timeRunnable)
        }
    }

    /**
     * 结束计时
     */
    fun stop() {
        if (isRunning) {
            isRunning = false
            // Receives the total before it is reset; for example, three ticks at 1000 ms report
            // 3000.
            timeListener?.onStop(timeMillis)
            timeMillis = 0
            //停止定时
            handler.removeCallbacks(timeRunnable)
        }
    }


    //定义定时片段
    private val timeRunnable: Runnable = object : Runnable {
        override fun run() {
            // The check keeps a tick that was already running when pause or stop ran from
            // rescheduling itself.
            if (isRunning) {
                this@Chronograph.timeMillis += delay
                timeListener?.onTick(this@Chronograph.timeMillis)
                handler.postDelayed(this, delay)
            }
        }
    }
}
