/*
 * Shows the dialing screen: it inflates the dialing layout, loops a ringing sound through a
 * MediaPlayer and counts elapsed time with a Chronograph. startDialing starts the counter, and
 * also the sound unless the call is incoming. Each tick compares the elapsed whole seconds with
 * dialingDuration; once that is reached, it stops the counter and the sound and calls the
 * out-of-time listener. The back and refuse buttons stop the sound and call the hang-up listener.
 * Both callbacks are read only when they fire, and an unset one is skipped.
 */
package com.pritarix.meet.wiget

import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.pritarix.lib.utils.Chronograph
import com.pritarix.lib.utils.ChronographListener
import com.pritarix.meet.EmojiUtil
import com.pritarix.meet.R
import com.pritarix.meet.bean.StreamerDetailBean
import com.pritarix.meet.databinding.ViewDialing2Binding
import jp.wasabeef.glide.transformations.BlurTransformation

class DialingView : FrameLayout {
    lateinit var binding: ViewDialing2Binding
    private var dialChronograph: Chronograph = Chronograph()

    /**
     * Null once the view leaves its window; every use goes through ?., so later calls do nothing
     * to the sound.
     */
    var player: MediaPlayer? = null

    /**
     * Kept from setCover for callers to read.
     */
    var streamerId: Long? = null

    private var onDialOutOfTime: (() -> Unit)? = null
    private var onHangUpClick:(() -> Unit)? = null
    // seconds before an unanswered call times out
    private val dialingDuration = 30
    constructor(context: Context):super(context){
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?):super(context, attrs){
        initView(context)
    }

    private fun initView(context: Context){
        binding = ViewDialing2Binding.inflate(LayoutInflater.from(context),this,true)
        player = MediaPlayer.create(context,R.raw.ringing)
        player?.isLooping=true
        binding.ifvBack.setOnClickListener {
            // These handlers stop only the sound; the chronograph keeps ticking until stopDialing
            // or the timeout.
            player?.stop()
            onHangUpClick?.invoke()
        }
        binding.ivRefuse.setOnClickListener {
            player?.stop()
            onHangUpClick?.invoke()
        }
        dialChronograph.setTimeListener(object : ChronographListener{
            override fun onStart() {

            }

            override fun onTick(timeMillis: Long) {
                // Integer division truncates, so 29999 ms counts as 29 seconds and keeps ringing,
                // while 30000 ms gives 30 and ends the dial.
                val seconds = timeMillis/1000
                if (seconds >= dialingDuration){
                    dialChronograph.stop()
                    player?.stop()
                    onDialOutOfTime?.invoke()
                    Log.d("dial","true:"+seconds)
                }else{
                    Log.d("dial","false:"+seconds)
                }
            }

            override fun onPause() {
            }

            override fun onStop(totalMillis: Long) {
            }

        })
    }

    fun startDialing(){
        dialChronograph.start()
        player?.start()
    }

    /**
     * For an incoming call only the counter runs, so the timeout still applies but no ringing
     * plays.
     */
    fun startDialing(incoming:Boolean){
        dialChronograph.start()
        if (!incoming) player?.start()
    }

    fun stopDialing(){
        dialChronograph.stop()
        player?.stop()
    }

    fun setOnHangUpClickListener(listener: () -> Unit){
        this.onHangUpClick = listener
    }
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Leaving the window always stops both the counter and the sound, and frees the player.
        stopDialing()
        player?.release()
        player = null
    }

    fun setOnDialOutOfTimeListener(listener: () -> Unit){
        this.onDialOutOfTime = listener
    }

    fun setCover(coverUrl:String,streamerId:Long){
        // Blur with radius 25 on an image downsampled by 3, using the glide-transformations
        // library.
        val requestOptions = RequestOptions.bitmapTransform(BlurTransformation(25, 3))

        Glide.with(this).load(coverUrl)
            .apply(requestOptions)
            .centerCrop()
            .transition(DrawableTransitionOptions().crossFade())
            .into(binding.ivPhoto)
        this.streamerId = streamerId
    }
    fun updateUI(streamerDetail: StreamerDetailBean){
        binding.apply {
            tvName.text = streamerDetail.name
            // The country line is the emoji EmojiUtil returns for the country value, followed by
            // the country text itself.
            tvCountry.text = EmojiUtil.getEmoji(streamerDetail.country) + streamerDetail.country
            // price fills the placeholder in the diamonds_num_per_min string resource.
            tvCoins.text = String.format(
                context.getString(R.string.diamonds_num_per_min),
                streamerDetail.price
            )
        }
    }
}
