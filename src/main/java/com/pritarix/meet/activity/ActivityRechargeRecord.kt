/*
 * Record screen with three swipeable pages, each a RecordFragment built with type 1, 2 or 3 and
 * paired by index with the titles Recharge, Call and Gift. The companion start method launches it
 * from a Context, and initView connects the pager adapter to the tab strip.
 */
package com.pritarix.meet.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.pritarix.lib.utils.ScreenUtil
import com.pritarix.meet.BaseCActivity
import com.pritarix.meet.databinding.ActivityRechargeRecordBinding
import com.pritarix.meet.fragment.RecordFragment

class ActivityRechargeRecord : BaseCActivity<ActivityRechargeRecordBinding>() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ActivityRechargeRecord::class.java))
        }
    }

    /**
     * Only the status bar style is set here; the pages are built in initView.
     */
    override fun initActivity(savedInstanceState: Bundle?) {
        ScreenUtil.setLightStatusBar(this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        val recordFragment1 = RecordFragment.newInstance(1)
        val recordFragment2 = RecordFragment.newInstance(2)
        val recordFragment3 = RecordFragment.newInstance(3)
        val fragments = arrayOf(recordFragment1, recordFragment2, recordFragment3)
        // Titles must keep the same length and order as fragments, because getPageTitle and
        // getItem use the same position.
        val titles = arrayOf("Recharge", "Call", "Gift")
        // getItem hands back the prebuilt instances rather than creating new fragments on each
        // call.
        val pagerAdapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getCount(): Int = fragments.size
            override fun getItem(position: Int): Fragment = fragments[position]
            override fun getPageTitle(position: Int): CharSequence? {
                return titles[position]
            }
        }
        binding.vp.adapter = pagerAdapter
        // The tabs are built from the adapter's page titles, so the adapter has to be set before
        // this call.
        binding.tab.setupWithViewPager(binding.vp)
    }

    override fun initDataBinding(): ActivityRechargeRecordBinding {
        return ActivityRechargeRecordBinding.inflate(layoutInflater)
    }
}
