/*
 * Shows a full-screen, swipeable gallery of image URLs passed in Intent extras, opening at the
 * page whose URL matches positionUrl. The two companion start functions write streamerId, the URL
 * list and the starting URL into the Intent, and initView reads them back. It then builds one
 * Glide-loaded PhotoView per URL and hands those views to a pager adapter. A more button opens a
 * ReportDialog tied to the same streamer id.
 */
package com.pritarix.meet.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.pritarix.lib.utils.ScreenUtil
import com.pritarix.meet.BaseCActivity
import com.pritarix.meet.adapter.AbstractPagerAdapter
import com.pritarix.meet.databinding.ActivityPhotoBinding
import com.pritarix.meet.dialog.ReportDialog

class PhotoActivity:BaseCActivity<ActivityPhotoBinding>() {

    private var reportDialog:ReportDialog?=null
    var streamerId = 0L
    var urls:MutableList<String> =ArrayList()
    var positionUrl = ""

    var views:MutableList<View> = ArrayList()

    override fun initDataBinding(): ActivityPhotoBinding {
        return ActivityPhotoBinding.inflate(layoutInflater)
    }

    override fun initActivity(savedInstanceState: Bundle?) {
        ScreenUtil.setLightStatusBar(this)
    }

    override fun initView(savedInstanceState: Bundle?) {

        // Falls back to 0 when the extra is absent.
        streamerId = intent.getLongExtra("streamerId",0)
        // The !! throws if the extra is missing; both start functions always put it.
        positionUrl = intent.getStringExtra("positionUrl")!!
        val strings = intent.getStringArrayListExtra("urls")
        strings?.let {
            urls.addAll(it)
        }

        binding.ifvBack.setOnClickListener {
            finish()
        }
        // Created once here and reused on every tap of the more button, carrying the streamer id
        // read above.
        reportDialog = ReportDialog(this@PhotoActivity,lifecycleScope).apply {
            streamerID = streamerId
        }
        binding.ivMore.setOnClickListener{
            reportDialog?.show()
        }

        // One view per URL in the same order, so a page index equals its URL index, which lets pos
        // be computed from urls.
        views.addAll(urls.map {
            PhotoView(this).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                layoutParams = (ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                ))
                Glide.with(this@PhotoActivity).load(it).into(this)
            }
        })
        val adapter = object :AbstractPagerAdapter(views){

        }

        // indexOf returns the first match, so duplicate URLs open at the earliest copy; e.g. urls
        // [a, b, a] with positionUrl a gives page 0.
        val pos = urls.indexOf(positionUrl)


        binding.vp.run {
            setAdapter(adapter)
            currentItem = pos
        }

    }

    companion object {
        fun start(context: Context, streamerID: Long, urls: ArrayList<String>, positionUrl: String) {
            val intent = Intent(context, PhotoActivity::class.java)
            intent.run {
                putExtra("streamerId",streamerID)
                putStringArrayListExtra("urls",urls)
                putExtra("positionUrl",positionUrl)
            }
            context.startActivity(intent)
        }
        /**
         * Single-image variant: the list holds only url and positionUrl is that same url, so the
         * pager opens at page 0.
         */
        fun start(context: Context, streamerID: Long, url: String) {
            val intent = Intent(context, PhotoActivity::class.java)
            intent.run {
                putExtra("streamerId",streamerID)
                putStringArrayListExtra("urls", arrayListOf(url))
                putExtra("positionUrl",url)
            }
            context.startActivity(intent)
        }
    }
}
