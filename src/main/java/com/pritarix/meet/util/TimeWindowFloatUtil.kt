/*
 * Extends the draggable floating window with a repeating 24-hour countdown shown in the layout's
 * tv_time text view. showTime looks up the text view, posts a main-looper runnable that refreshes
 * the text once per second, and loads or stores the countdown start in the "WindowFloatUtil"
 * preferences under "initTime", the same file the base class uses for position. When the 24 hours
 * run out, the start is reset to now and saved, so the countdown starts over. clear removes the
 * pending runnable along with the window.
 */
package com.pritarix.meet.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import androidx.core.content.edit
import com.pritarix.lib.utils.TimeUtil
import com.pritarix.meet.R

/**
 *   Description :倒计时弹窗
 */
class TimeWindowFloatUtil(context: Context, viewid: Int = R.layout.layout_first_buy) :
    WindowFloatUtil(context, viewid) {
    lateinit var tvTimeView: TextView
    private var dayLong = 24 * 60 * 60 * 1000L
    var initTime = 0L
    private var firstBuyHandler = Handler(Looper.getMainLooper())
    private val firstBuyRunnable = object : Runnable {
        override fun run() {
            val now = System.currentTimeMillis()
            var cha = now - initTime
            // Example: with initTime 1000 ms ago, timeLast is 86,400,000 − 1,000 = 86,399,000 ms.
            var timeLast = dayLong - cha
            if (timeLast <= 0L) {
                initTime = now
                val sharedPreferences =
                    context.getSharedPreferences("WindowFloatUtil", Context.MODE_PRIVATE)
                sharedPreferences.edit {
                    putLong("initTime", initTime)
                }
                // Right after a reset the display shows one second less than a full day.
                timeLast = dayLong - 1000L
            }
            val millisFormat = TimeUtil.millisFormat(timeLast)
            tvTimeView.text = "$millisFormat"
            firstBuyHandler.postDelayed(this, 1000)
        }
    }

    override fun show() {
        super.show()
        showTime()
    }

    fun showTime(){
        tvTimeView = rootView.findViewById(R.id.tv_time)
        // Posting queues the first tick, so when showTime runs on the main thread that tick comes
        // after initTime is loaded below.
        firstBuyHandler.post(firstBuyRunnable)
        val sharedPreferences =
            context.getSharedPreferences("WindowFloatUtil", Context.MODE_PRIVATE)
        val timeLong = sharedPreferences.getLong("initTime", 0L)
        if (timeLong != 0L) {
            initTime = timeLong
        } else {
            initTime = System.currentTimeMillis()
            sharedPreferences.edit {
                putLong("initTime", initTime)
            }
        }
    }

    override fun clear() {
        super.clear()
        firstBuyHandler.removeCallbacks(firstBuyRunnable)
    }
}
