/*
 * Shows a first-purchase offer with a looping promo video from assets, a struck-through original
 * price and a button that opens the store. Showing the dialog starts a once-a-second countdown on
 * the main looper over a 24-hour window. The window's start time is kept under "initTime" in the
 * "WindowFloatUtil" preferences. When the window runs out, the start time is reset to now, so the
 * countdown begins again rather than ending.
 */
package com.pritarix.meet.dialog

import android.content.Context
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import androidx.core.content.edit
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.pritarix.lib.BaseDialog
import com.pritarix.lib.utils.TextViewUtil
import com.pritarix.lib.utils.TimeUtil
import com.pritarix.meet.activity.StoreActivity
import com.pritarix.meet.databinding.DialogFirstBuy2Binding

class FirstBuyDialog(context: Context) : BaseDialog<DialogFirstBuy2Binding>(context) {


    var player: ExoPlayer? = null

    override fun initDialog() {
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        binding.tvGo.setOnClickListener {
            StoreActivity.start(context)
            dismiss()
        }
        // OR-ing the flag in keeps any paint flags the view already has.
        binding.tvOriginPrice.paintFlags = binding.tvOriginPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        TextViewUtil.setGradient(binding.tvCoins, "#FF5FF2", "#FF971A")
        player = ExoPlayer.Builder(context).build()
        binding.spv.player = player
        binding.spv.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        val mediaItem = MediaItem.fromUri("asset:///firstbuy.mp4")
        player?.setMediaItem(mediaItem)
        player?.repeatMode = Player.REPEAT_MODE_ALL
        player?.playWhenReady = true
        player?.prepare()

        // Dismiss only pauses the player without releasing it, so showing the same instance again
        // resumes through play().
        setOnDismissListener {
            player?.pause()
        }
        setCanceledOnTouchOutside(true)

        firstBuyHandler.removeCallbacks(firstBuyRunnable);
    }

    override fun setDefaultBinding(): DialogFirstBuy2Binding {
        return DialogFirstBuy2Binding.inflate(layoutInflater)
    }

    override fun show() {
        super.show()
        player?.play()

        showTime()
    }

    private var firstBuyHandler = Handler(Looper.getMainLooper())
    /**
     * Evaluates as 86400 × 1000L = 86,400,000 ms, computed in Long.
     */
    private var dayLong = 24 * 60 * 60 * 1000.toLong()
    private var initTime: Long = 0

    /**
     * The start time is stored only on the first show ever, and later shows reuse it from
     * preferences.
     */
    private fun showTime() {
        val settingsData = context.getSharedPreferences("WindowFloatUtil", Context.MODE_PRIVATE)
        initTime = settingsData.getLong("initTime", 0)
        if (initTime == 0L) {
            initTime = System.currentTimeMillis()
            settingsData.edit {
                putLong("initTime", initTime)
            }
        }
        firstBuyHandler.post(firstBuyRunnable)
    }

    /**
     * Example: with initTime two hours ago, time = 86,400,000 − 7,200,000 = 79,200,000 ms, about
     * 22 hours left. Once 24 hours have passed, time ≤ 0, the window restarts from now, and the
     * display shows one second under a full day.
     */
    private val firstBuyRunnable = object : Runnable {
        override fun run() {
            var currentTime = System.currentTimeMillis()
            var elapsedTime = currentTime - initTime
            var time = dayLong - elapsedTime
            if (time <= 0) {
                initTime = currentTime
                context.getSharedPreferences("WindowFloatUtil", Context.MODE_PRIVATE).edit {
                    putLong("initTime", initTime)
                }
                time = dayLong - 1000
            }
            binding.tvTime.text = TimeUtil.millisFormat(time)
            // The runnable reposts itself, so the label refreshes every second.
            firstBuyHandler.postDelayed(this, 1000)
        }
    }

}
