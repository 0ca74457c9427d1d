/*
 * On each tick, shows the elapsed time, counts the tick and bills whenever whole elapsed seconds
 * are a multiple of 60.
 */
package com.pritarix.meet.activity

import com.pritarix.lib.utils.ChronographListener
import com.pritarix.lib.utils.TimeUtil

class ChronographTickListener(private val activity: VideoTalkActivity):
    ChronographListener {
    override fun onTick(timeMillis: Long) {
        //计算每秒
        activity.binding.tvTime.text = TimeUtil.millisFormat(timeMillis)
        // Integer division: 120500 ms truncates to 120, a multiple of 60.
        val timeSecond = timeMillis / 1000
        activity.totalTalkTime++
        if (timeSecond % 60 == 0L) {
            //每满一分钟计费一次
            activity.billing()
        }
    }

    override fun onStart() {

    }

    override fun onStop(totalMillis: Long) {

    }

    override fun onPause() {

    }
}
