/*
 * Shows three child pages in a swipeable pager, with a tab indicator kept in step with it: two
 * discover lists made by ins(0) and ins(1), then a follow list. initView sets up the pager adapter
 * and the tab navigator, then binds them together. onHiddenChanged passes this fragment's
 * visibility down to each child. The fragment registers with EventBus to receive sticky balance
 * events on the main thread.
 */
package com.pritarix.meet.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter

import com.pritarix.lib.BaseFragment
import com.pritarix.meet.adapter.DiscoverIndicatorAdapter
import com.pritarix.meet.databinding.FragmentDiscoverAndShakeBinding
import com.pritarix.meet.event.BalanceEvent

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DiscoverChildFragment : BaseFragment<FragmentDiscoverAndShakeBinding>() {
    /**
     * Positions here must match the tab titles in the same order, since tab index and pager
     * position are shared.
     */
    val fragments: List<Fragment> = arrayListOf(
        DiscoverFragment.ins(0),
        DiscoverFragment.ins(1),
        FollowFragment.newInstance()
    )


    override fun initView(savedInstanceState: Bundle?) {
        binding.vp.adapter =
            object : FragmentPagerAdapter(childFragmentManager) {
                override fun getCount(): Int =
                    fragments.size

                // Returns the pre-built instance rather than a new one, so position 2 is always
                // the follow list.
                override fun getItem(position: Int): Fragment =
                    fragments[position]
            }
        val commonNavigator = CommonNavigator(context)
        commonNavigator.adapter =
            DiscoverIndicatorAdapter(arrayOf("Hot", "New", "Follow")).apply {
                // The clicked tab index is used directly as the pager position, with an animated
                // scroll.
                setOnTabClickListener {
                    binding.vp.setCurrentItem(it, true)
                }
            }

        binding.indicator.navigator = commonNavigator
        // Binding makes the indicator follow swipes as well as tab clicks.
        ViewPagerHelper.bind(binding.indicator, binding.vp)

        binding.vp.currentItem = 0
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        //将可见状态同步给子fragment
        fragments.forEach {
            // When hidden is true every child gets a false hint, and showing the fragment again
            // sets them all to true.
            it.userVisibleHint = !hidden
        }
        Log.i("DiscoverAndShakeFragment", "onHiddenChanged" + hidden)
    }

    override fun isRegisterEventBus() = true

    override fun setDefaultBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentDiscoverAndShakeBinding {
        return FragmentDiscoverAndShakeBinding.inflate(layoutInflater)
    }

    /**
     * Being sticky, the last posted BalanceEvent is delivered as soon as this fragment registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onBalanceEvent(event: BalanceEvent) {

    }
}
