package com.pritarix.meet.activity

import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.pritarix.lib.utils.ToastUtil
import com.pritarix.meet.R

/**
 * Both outcomes dismiss the loading view; only a successful parse plays the animation in svgaView.
 */
class GiftLoadCallback(private val activity: MessageDetailActivity) : SVGAParser.ParseCompletion {

    override fun onComplete(videoItem: SVGAVideoEntity) {
        activity.dismissLoading()
        activity.binding.svgaView.setVideoItem(videoItem)
        activity.binding.svgaView.startAnimation()
    }

    override fun onError() {
        activity.dismissLoading()
        ToastUtil.showToast(activity, R.string.gift_url_error)
    }
}
