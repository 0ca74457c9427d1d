/*
 * Presents a full-screen incoming-call dialog that loops a ringtone, times the dialing and loads
 * the caller's details. show(lifecycle) displays the dialog, starts the ringtone and the
 * chronograph, then requests streamer details and fills in country and price on success. Refuse,
 * back and the 40-second timeout set UserProvider.currentStatus to 1 and call onCallClose, passing
 * true only on timeout, while accept calls onCallOpen. Each of these paths ends in dismiss, which
 * releases the player and stops the timer.
 */
package com.pritarix.meet.dialog

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.view.ViewGroup

import androidx.lifecycle.LifecycleCoroutineScope

import com.bumptech.glide.Glide
import com.pritarix.lib.BaseDialog
import com.pritarix.lib.utils.Chronograph
import com.pritarix.lib.utils.ChronographListener
import com.pritarix.meet.EmojiUtil
import com.pritarix.meet.R
import com.pritarix.meet.UserProvider
import com.pritarix.meet.bean.StreamerDetailBean
import com.pritarix.meet.databinding.DialogCallIncome2Binding

import com.pritarix.lib.net.NetService

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class CallIncomeDialog(context: Context, var isFake: Boolean = true) :
    BaseDialog<DialogCallIncome2Binding>(context) {
    override fun setDefaultBinding() = DialogCallIncome2Binding.inflate(layoutInflater)

    private var onCallIncome: OnCallIncomeListener? = null
    private var player: MediaPlayer? = null
    /**
     * Must be set before show(lifecycle). A null id makes the request throw inside the flow, where
     * catch discards the error.
     */
    var streamerId: Long? = null
    var streamerUrl: Uri? = null
    /**
     * Seconds of ringing before the call is closed automatically.
     */
    private val dialingDuration = 40
    private val chronograph = Chronograph()
    var playUrl: String = ""

    interface OnCallIncomeListener {
        fun onCallOpen()
        /**
         * isOut is true only when the dialing time ran out.
         */
        fun onCallClose(isOut: Boolean = false)
    }

    override fun initDialog() {
        window?.let { window ->
            window.attributes = window.attributes?.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
        player = MediaPlayer.create(context, R.raw.ringing)
        player?.isLooping = true
        binding.ifvBack.setOnClickListener {
            UserProvider.currentStatus = 1
            chronograph.stop()
            onCallIncome?.onCallClose()
            dismiss()
        }
        binding.ivRefuse.setOnClickListener {
            UserProvider.currentStatus = 1
            chronograph.stop()
            onCallIncome?.onCallClose()
            dismiss()
        }
        binding.ivAccept.setOnClickListener {
            chronograph.stop()
            onCallIncome?.onCallOpen()
            dismiss()
        }
        // Any exception thrown while starting the image load is ignored, and the photo view is
        // left unset.
        try {
            Glide.with(binding.ivPhoto).load(streamerUrl).centerCrop().into(binding.ivPhoto)
        } catch (_: Exception) {

        }
        chronograph.setTimeListener(object : ChronographListener {
            override fun onStart() {
            }

            // Integer division truncates, so 39999 ms gives 39 and the ringing continues, while
            // 40000 ms gives 40 and triggers the hang-up.
            override fun onTick(timeMillis: Long) {
                // Hang up automatically once the dialing time runs out
                if (timeMillis / 1000 >= dialingDuration) {
                    UserProvider.currentStatus = 1
                    chronograph.stop()
                    onCallIncome?.onCallClose(true)
                    dismiss()
                }
            }

            override fun onPause() {
            }

            override fun onStop(totalMillis: Long) {
            }

        })
    }

    override fun dismiss() {
        super.dismiss()
        // Releasing the player here covers every exit, including a dismiss called from outside the
        // dialog.
        player?.release()
        chronograph.stop()
    }

    fun show(lifecycle: LifecycleCoroutineScope) {
        show()
        player?.start()
        chronograph.start()
        queryDetail(lifecycle)
    }

    fun setName(name: String) {
        binding.tvName.text = name
    }

    fun setOnCallIncomeListener(listener: OnCallIncomeListener) {
        onCallIncome = listener
    }

    fun queryDetail(lifecycle: LifecycleCoroutineScope) {
        lifecycle.launch {
            flow {
                // The request runs on the IO dispatcher through flowOn, while collect runs in the
                // lifecycle scope's context. The catch swallows failures, so the UI stays as it
                // was.
                emit(NetService.api.streamerDetail(streamerId!!))
            }.flowOn(Dispatchers.IO).catch { }.collect { it ->
                if (it.success == true) {
                    // The details are read from the response object under the key steamer. If that
                    // key is missing, the update is skipped.
                    it.`object`?.get("steamer")?.let {
                        updateUI(it)
                    }
                }
            }
        }
    }

    fun updateUI(detail: StreamerDetailBean) {
        binding.tvCountry.text = EmojiUtil.getEmoji(detail.country) + detail.country
        // The price is substituted into the diamonds_num_per_min format string.
        binding.tvCoins.text =
            context.getString(R.string.diamonds_num_per_min).format(detail.price)
    }

}
