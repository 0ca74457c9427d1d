/*
 * A bottom-anchored gift picker fetches the gift list, splits it into pages of eight, and shows
 * each page as a four-column grid in a ViewPager with one dot per page. initDialog sets up the
 * window and starts the fetch. Once a non-empty list arrives, initViewPager builds the pages, dots
 * and button handlers, and changeIndex highlights the dot for the current page. The last tapped
 * gift is kept in selectGift, which every page's adapter writes and the send button reads.
 */
package com.pritarix.meet.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.pritarix.lib.BaseDialog
import com.pritarix.lib.net.NetService
import com.pritarix.lib.utils.DensityUtil
import com.pritarix.lib.utils.ToastUtil
import com.pritarix.meet.R
import com.pritarix.meet.UserProvider
import com.pritarix.meet.adapter.AbstractPagerAdapter
import com.pritarix.meet.adapter.GiftAdapter
import com.pritarix.meet.bean.GiftBean
import com.pritarix.meet.databinding.DialogGiftSendBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * 送礼物弹窗
 */
class VideoGiftDialog(context: Context,val lifecycleScope: LifecycleCoroutineScope) : BaseDialog<DialogGiftSendBinding>(context) {
    /**
     * Cleared and refilled on each successful fetch that returns at least one gift.
     */
    private val dataList = mutableListOf<GiftBean>()

    /**
     * One entry is added to views and to dotViews for each page, in the same order, so a page
     * position also indexes its dot.
     */
    val views = mutableListOf<View>()
    val dotViews = mutableListOf<ImageView>()
    /**
     * Stays null until an item is tapped; while null, the send button does nothing.
     */
    var selectGift: GiftBean? = null
    private var onGiftEvent : OnGiftEventListener? = null
    override fun initDialog() {
        val attributes = window?.attributes
        attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = attributes
        window?.setGravity(Gravity.BOTTOM)
        window?.attributes?.windowAnimations = R.style.BottomDialogAnimation


        initGift()
    }

    private fun initGift() {
        // The request runs on the IO dispatcher because of flowOn, while catch and collect run in
        // the lifecycleScope context, where the toasts are shown and the views are built.
        lifecycleScope.launch {
            flow {
                emit(NetService.api.obtainGift())
            }.flowOn(Dispatchers.IO).catch { e ->
                ToastUtil.showToast(context, e.message)
            }.collect { bean ->
                if (bean.success == true) {
                    // Only a present, non-empty "gift" list rebuilds the pages; a missing or empty
                    // list leaves the dialog unchanged without any message.
                    bean.`object`?.get("gift")?.takeIf {
                        !it.isNullOrEmpty()
                    }?.let {
                        dataList.clear()
                        dataList.addAll(it)
                        initViewPager()
                    }
                } else {
                    ToastUtil.showToast(context, bean.message)
                }
            }
        }
    }

    fun initViewPager() {
        // For example, 19 gifts give pages of 8, 8 and 3, so three grids and three dots.
        splitIntoPages(dataList, 8).forEach {
            val recyclerView = RecyclerView(context)
            recyclerView.layoutManager = GridLayoutManager(context,4)
            val adapter = GiftAdapter(it)
            // Each page has its own adapter, so a selection on any page replaces the previous
            // selectGift.
            adapter.setOnItemSelectedListener {
                selectGift = it
            }
            recyclerView.adapter = adapter
            views.add(recyclerView)

            val imageView = ImageView(context)
            val width = DensityUtil.dip2px(context, 7f)
            val height = DensityUtil.dip2px(context, 7f)
            val mLayoutParams = LinearLayout.LayoutParams(width, height)
            mLayoutParams.marginStart = DensityUtil.dip2px(context, 5f)
            imageView.setImageResource(R.drawable.bg_radius_white_35)
            imageView.layoutParams = mLayoutParams
            dotViews.add(imageView)
            binding.llDot.addView(imageView)
            binding.llDot.requestLayout()
        }
        binding.vp.adapter = object : AbstractPagerAdapter(views) {

        }
        binding.vp.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                changeIndex(position)
            }
        })
        binding.tvSend.setOnClickListener {
            selectGift?.let {
                // The count sent is always 1, and the dialog is dismissed only when a gift is
                // selected.
                onGiftEvent?.onGiftSend(it, 1)
                dismiss()
            }
        }
        binding.tvRecharge.setOnClickListener {
            onGiftEvent?.onCharge()
        }
        // Marks the first dot at startup; otherwise no dot is highlighted until the user swipes.
        changeIndex(0)
    }

    fun changeIndex(index: Int) {
        // Returns early when there are no pages, so dotViews[index] is never read from an empty
        // list.
        if (dotViews.isNullOrEmpty()) return
        // Every dot is reset to the plain drawable before one is highlighted; both states use a
        // 7dp width, so only the drawable changes.
        dotViews.forEach { dotView ->
            val layoutParams = dotView.layoutParams
            layoutParams.width = DensityUtil.dip2px(context, 7f)

            dotView.setImageResource(R.drawable.bg_radius_white_35)

        }
        val dotView = dotViews[index]
        val layoutParams = dotView.layoutParams
        layoutParams.width = DensityUtil.dip2px(context, 7f)
        dotView.setImageResource(R.drawable.bg_btn_gradient)
        dotView.parent.requestLayout()
    }

    /**
     * Returns an empty list for a null or empty source or a non-positive page size.
     */
    private fun splitIntoPages(source: MutableList<GiftBean>?, splitItemNum: Int): List<List<GiftBean>> {
        val result = mutableListOf<List<GiftBean>>()
        if (!source.isNullOrEmpty() && splitItemNum > 0) {
            // When everything fits on one page, the source list itself is added as that page.
            if (source.size <= splitItemNum) {
                //数据量不够平均分配的
                result.add(source)
            } else {
                //数据量足够
                val remainder = source.size % splitItemNum
                // For example, with 19 items and a page size of 8, the remainder is 3 and
                // pageCount is 3. The pages cover indices 0–8, 8–16 and 16–19.
                val pageCount =
                    if (remainder == 0) source.size / splitItemNum else (source.size / splitItemNum) + 1
                val maxIndex: Int = pageCount - 1
                // 分割
                for (index in 0 until pageCount) {
                    val value = if (index < maxIndex) {
                        source.subList(index * splitItemNum, (index + 1) * splitItemNum)
                    } else {
                        source.subList(index * splitItemNum, source.size)
                    }
                    result.add(value)
                }
            }
        }
        return result
    }

    override fun show() {
        super.show()
        // Reads the balance each time the dialog is shown, so it reflects changes made while it
        // was hidden.
        binding.tvCoins.text = UserProvider.ins(context).balance.toString()
    }

    /**
     * 更新金币数量
     */
    fun notifyCoinsChange() {
        if (null != binding) {
            // Lets callers refresh the displayed coin count while the dialog stays open, for
            // example after a recharge.
            binding.tvCoins.text = UserProvider.ins(context).balance.toString()
        }
    }


    override fun setDefaultBinding(): DialogGiftSendBinding {
        return DialogGiftSendBinding.inflate(LayoutInflater.from(context))
    }

    /**
     * onCharge fires from the recharge button, and onGiftSend fires with the selected gift and its
     * count.
     */
    interface OnGiftEventListener{
        fun onCharge()

        fun onGiftSend(bean : GiftBean , count : Int)
    }

    /**
     * If no listener is set, both buttons notify no one, though send still dismisses the dialog
     * when a gift is selected.
     */
    fun setOnGiftEventListener(listener : OnGiftEventListener){
        onGiftEvent = listener
    }

}
