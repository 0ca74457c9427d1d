/*
 * Plays short sound effects through SoundPool instances limited to one stream each, so at most one
 * sound per pool plays at a time. The shared gift sound is built lazily on first use, while
 * SoundFxEntity loads its own sound at construction and can release it.
 */
package com.pritarix.lib.utils

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool

object SoundFXUtil {
    private var giftSendPool: SoundPool? = null
    private var giftSendID: Int? = null

    /**
     * Only the first call's resID is loaded; later calls replay that sound whatever resID they
     * pass. The first call plays from the load listener and returns, because the sound is not
     * ready yet.
     */
    fun playGiftSend(context: Context, resID: Int) {
        if (giftSendPool == null) {
            val audioAttributes = AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_MUSIC).build()
            giftSendPool = SoundPool.Builder().setAudioAttributes(audioAttributes).setMaxStreams(1).build()
            // load is asynchronous, so the first sound plays once loading finishes.
            giftSendPool?.setOnLoadCompleteListener { pool, id, _ -> pool.play(id, 0.9f, 0.9f, 1, 0, 1f) }
            giftSendID = giftSendPool?.load(context, resID, Int.MAX_VALUE)
            return
        }
        if (giftSendID != null && giftSendPool != null)
            // Volume 0.9 on both channels, priority 1, no looping, normal rate.
            giftSendPool!!.play(giftSendID!!, 0.9f, 0.9f, 1, 0, 1f)
    }

    /**
     * Owns one pool per sound. Its play() has no load listener and depends on loading having
     * finished before it is called.
     */
    class SoundFxEntity(context: Context, resID: Int) {
        private var soundPool: SoundPool? = null
        private var soundID: Int? = null

        init {
            val audioAttributes = AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_MUSIC).build()
            soundPool = SoundPool.Builder().setAudioAttributes(audioAttributes).setMaxStreams(1).build()
            soundID = soundPool!!.load(context, resID, Int.MAX_VALUE)
        }

        fun play() {
            if (soundPool != null)
                soundPool!!.play(soundID!!, 0.9f, 0.9f, 1, 0, 1f)
        }

        /** Frees the native pool; play() does nothing afterwards. */
        fun release() {
            soundPool?.release()
            soundPool = null
        }
    }
}
