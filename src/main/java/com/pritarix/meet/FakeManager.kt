/*
 * Keeps a video URI and an install referrer string in SpHelper stores, and fetches a free-call
 * video URL and a free GIF URL through NetService. setVideoUri and getVideoUri back hasVideo and
 * clearUri, while saveReferrer feeds hasReferrer and isGooglePlay. checkFreeMin and checkFreeGif
 * launch in the activity's lifecycleScope, run the API call on Dispatchers.IO and report through
 * onResult. A fetched video URL is saved to preferences, but the GIF URL lives only in gifUrl for
 * the life of the process.
 */
package com.pritarix.meet

import android.content.Context
import androidx.lifecycle.lifecycleScope
import com.pritarix.lib.BActivity
import com.pritarix.lib.net.NetService
import com.pritarix.lib.utils.SpHelper
import com.pritarix.lib.utils.TextUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

object FakeManager {
    /**
     * Once set, checkFreeGif answers true straight away without another request.
     */
    var gifUrl: String? = null
    fun setVideoUri(uri: String, context: Context) {
        val sp = SpHelper()
        sp.initialize(context, "videoUri")
        sp.setString("videoUri", uri)
    }

    fun getVideoUri(context: Context): String? {
        val sp = SpHelper()
        sp.initialize(context, "videoUri")
        val s = sp.getString("videoUri", "")
        // Only a value that TextUtil.isValidate accepts is returned; anything else comes back as
        // null, so hasVideo reads it as no video.
        return if (TextUtil.isValidate(s)) s else null
    }

    fun clearUri(context: Context) {
        setVideoUri("", context)
    }

    fun hasVideo(context: Context): Boolean {
        return TextUtil.isValidate(getVideoUri(context))
    }

    var testGoogle: Boolean? = null
    /**
     * With no saved referrer the install counts as Google Play; with one, only a referrer
     * containing utm_source=google-play counts.
     */
    fun isGooglePlay(context: Context): Boolean {
        if (hasReferrer(context)) {
            val sp = SpHelper()
            sp.initialize(context, "installReferrer")
            val string = sp.getString("referrer", "")
            return string!!.contains("utm_source=google-play")
        } else {
            return true
        }
    }

    fun hasReferrer(context: Context): Boolean {
        val sp = SpHelper()
        sp.initialize(context, "installReferrer")
        val string = sp.getString("referrer", "")
        // A null or empty stored string means no referrer has been saved.
        return string.isNullOrEmpty().not()
    }

    fun saveReferrer(context: Context, referrer: String) {
        val sp = SpHelper()
        sp.initialize(context, "installReferrer")
        sp.setString("referrer", referrer)
    }

    fun checkFreeMin(baseActivity: BActivity, onResult: (Boolean) -> Unit) {
        // In both early returns onResult is never called, so the caller gets no answer.
        if (hasVideo(baseActivity)) return
        if (!UserUtil.isRealUser(baseActivity)) return
            baseActivity.apply {
                lifecycleScope.launch {
                    // The flow emits one response, and catch turns any thrown error into
                    // onResult(false).
                    flow { emit(NetService.api.clientFreeCall()) }
                        .flowOn(Dispatchers.IO)
                        .catch {
                            onResult(false)
                        }
                        .collect { response ->
                            if (response.success == true) {
                                val s = response.`object`?.get("url")
                                if (TextUtil.isValidate(s)) {
                                    // Saving the URL makes hasVideo true, so later checkFreeMin
                                    // calls return early.
                                    setVideoUri(s!!, baseActivity)
                                    onResult(true)
                                    return@collect
                                }
                                onResult(false)
                            }else{
                                onResult(false)
                            }
                        }
                }
            }

    }


    fun checkFreeGif(baseActivity: BActivity, onResult: (Boolean) -> Unit){
        // Google Play installs get no free GIF
        if (isGooglePlay(baseActivity)) {
            onResult(false)
            return
        }

        // Only an uncached URL triggers a request.
        if (gifUrl == null) {
            baseActivity.apply {
                lifecycleScope.launch {
                    flow { emit(NetService.api.clientGifFree()) }
                        .flowOn(Dispatchers.IO)
                        .catch {
                            onResult(false)
                        }
                        .collect { response ->
                            if (response.success == true) {
                                // Takes the first value in the response map, whatever its key.
                                val s = response.`object`?.values?.firstOrNull()
                                if (s != null) {
                                    gifUrl = s
                                    onResult(true)
                                    return@collect
                                }
                                onResult(false)
                            } else {
                                onResult(false)
                            }
                        }
                }
            }
        }else{
            onResult(true)
        }

    }

}
