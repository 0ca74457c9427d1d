/*
 * Shows a full-screen incoming-call screen for a streamer. It either loops a video from playUrl or
 * loops the raw ringing sound over the photo loaded from streamerUrl. playUrl is read in
 * initDialog, so it has to be set before that runs. show(scope) starts playback and the
 * chronograph and fetches the streamer's country and price. Back, refuse and the 40-second timeout
 * all set UserProvider.currentStatus to 1 and report onCallClose, while accept reports onCallOpen
 * without changing the status; each of these paths ends in dismiss, which releases whichever
 * player exists.
 */
package com.pritarix.meet.dialog

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.pritarix.lib.BaseDialog
import com.pritarix.lib.net.NetService
import com.pritarix.lib.utils.Chronograph
import com.pritarix.lib.utils.ChronographListener
import com.pritarix.lib.utils.TextUtil
import com.pritarix.meet.EmojiUtil
import com.pritarix.meet.FakeManager
import com.pritarix.meet.R
import com.pritarix.meet.UserProvider
import com.pritarix.meet.bean.MapResponse
import com.pritarix.meet.bean.StreamerDetailBean
import com.pritarix.meet.databinding.DialogFackerCallInBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class FakeCallDialog(context: Context, var isFake: Boolean = true) :
    BaseDialog<DialogFackerCallInBinding>(context) {
    private var onCallIncome: OnCallIncomeListener? = null
    private var player: MediaPlayer? = null
    var streamerId: Long? = null
    private var exoPlayer: ExoPlayer? = null
    var streamerUrl: Uri? = null
    /**
     * Measured in whole seconds, because onTick divides the elapsed milliseconds by 1000 before
     * comparing.
     */
    private val dialingDuration = 40
    private val chronograph = Chronograph()
    var playUrl = ""

    override fun initDialog() {

        // 获取当前对话框的参数
        val params = window?.attributes
        // 设置对话框宽度占满屏幕
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        // 设置对话框高度占满屏幕
        params?.height = ViewGroup.LayoutParams.MATCH_PARENT
        // 将修改后的参数应用到对话框
        window?.attributes = params

        // Only one of the two players is ever created and the other stays null, so the null-safe
        // calls in show and dismiss act on just the chosen one. The video branch hides the photo,
        // and the sound branch hides the video view.
        if (TextUtil.isValidate(playUrl)) {
            exoPlayer = ExoPlayer.Builder(context).build()
            binding.spv.player = exoPlayer
            binding.spv.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            val mediaItem = MediaItem.fromUri(playUrl)
            exoPlayer?.setMediaItem(mediaItem)
            // REPEAT_MODE_ALL loops the clip for the whole ringing period, and playWhenReady with
            // prepare starts it as soon as it has buffered.
            exoPlayer?.repeatMode = Player.REPEAT_MODE_ALL
            exoPlayer?.playWhenReady = true
            exoPlayer?.prepare()
            binding.ivPhoto.visibility = View.GONE
        } else {
            // MediaPlayer.create returns an already prepared player, or null if creation fails, so
            // show only needs start(), and a null result leaves the call silent.
            player = MediaPlayer.create(context, R.raw.ringing)
            player?.isLooping = true
            binding.spv.visibility = View.GONE
        }
        // Back and refuse do the same thing: the call counts as declined.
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
        // Accepting leaves UserProvider.currentStatus unchanged, unlike every closing path.
        binding.ivAccept.setOnClickListener {
            chronograph.stop()
            onCallIncome?.onCallOpen()
            dismiss()
        }
        // Image load errors are swallowed so the call screen still appears.
        try {
            Glide.with(binding.ivPhoto).load(streamerUrl).centerCrop().into(binding.ivPhoto)
        } catch (_: Exception) {
        }

        // timeMillis is in milliseconds. 40000 ms gives 40, which reaches dialingDuration, so an
        // unanswered call closes itself as a refusal.
        chronograph.setTimeListener(object : ChronographListener {
            override fun onTick(timeMillis: Long) {
                val time = timeMillis / 1000
                if (time >= dialingDuration) {
                    UserProvider.currentStatus = 1
                    chronograph.stop()
                    onCallIncome?.onCallClose()
                    dismiss()
                }
            }

            override fun onStop(totalMillis: Long) {
            }

            override fun onStart() {

            }

            override fun onPause() {

            }
        })

        // show() checks this again and can also hide the label.
        if (FakeManager.hasVideo(context)) {
            binding.tvFreeMin.visibility = View.VISIBLE
        }

    }

    override fun setDefaultBinding(): DialogFackerCallInBinding {
        return DialogFackerCallInBinding.inflate(layoutInflater)
    }

    /**
     * chronograph.stop is repeated here because dismissals that do not come from the buttons or
     * the timeout have not stopped it yet.
     */
    override fun dismiss() {
        super.dismiss()
        exoPlayer?.release()
        player?.release()
        chronograph.stop()
    }

    /**
     * The detail query runs in the given lifecycle scope, so it is cancelled along with that
     * lifecycle.
     */
    fun show(lifecycleCoroutineScope: LifecycleCoroutineScope) {
        super.show()
        exoPlayer?.play()
        player?.start()
        chronograph.start()
        queryDetail(lifecycleCoroutineScope)

        if (FakeManager.hasVideo(context)) {
            binding.tvFreeMin.visibility = View.VISIBLE
        } else {
            binding.tvFreeMin.visibility = View.GONE
        }
    }

    fun setName(name: String) {
        binding.tvName.text = name
    }

    fun setOnCallIncomeListener(listener: OnCallIncomeListener) {
        this.onCallIncome = listener
    }

    /**
     * The network call runs on IO through flowOn, while collect runs on the caller's scope
     * dispatcher, where updateUI touches the views. Any failure is swallowed, including a null
     * streamerId hitting !!, and the labels keep their layout text.
     */
    fun queryDetail(lifecycleCoroutineScope: LifecycleCoroutineScope) {
        lifecycleCoroutineScope.launch {
            flow<MapResponse<StreamerDetailBean>> {
                emit(NetService.api.streamerDetail(streamerId!!))
            }.flowOn(Dispatchers.IO).catch { }.collect {
                if (it.success == true) {
                    it.`object`?.let {
                        // The streamer is read under the key "steamer". A missing entry returns
                        // from let and leaves the UI as it is.
                        updateUI(it["steamer"] ?: return@let)
                    }
                }
            }
        }
    }

    fun updateUI(detail: StreamerDetailBean) {
        // Produces the emoji from EmojiUtil followed by the country name.
        binding.tvCountry.text = EmojiUtil.getEmoji(detail.country) + detail.country
        // The price is substituted into the diamonds_num_per_min format string.
        binding.tvCoins.text = String.format(context.getString(R.string.diamonds_num_per_min), detail.price)
    }


    interface OnCallIncomeListener {
        fun onCallOpen()

        fun onCallClose()
    }
}
