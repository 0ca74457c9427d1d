/*
 * Shows the coin store screen: the user's balance counts up from zero, the coin price list is
 * fetched on the IO dispatcher and shown in a list, and a tapped price item is handed to the
 * parent's pay(). The loading indicator is shown while the request runs. The price request feeds
 * notifyData, which refills dataList, the list given to the adapter.
 */
package com.pritarix.meet.activity

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.animation.LinearInterpolator
import com.pritarix.lib.net.NetService
import com.pritarix.lib.utils.EventAnalyticsUtil
import com.pritarix.lib.utils.LiveEvent
import com.pritarix.lib.utils.ScreenUtil
import com.pritarix.lib.utils.ToastUtil
import com.pritarix.meet.UserProvider
import com.pritarix.meet.adapter.NewRechargeAdapter
import com.pritarix.meet.bean.PriceBean
import com.pritarix.meet.databinding.ActivityStore2Binding
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * 商店界面
 */

class StoreActivity : PayActivity<ActivityStore2Binding>() {


    companion object {
        fun start(context: Context) {
            val intent = Intent(context, StoreActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun initActivity(savedInstanceState: Bundle?) {
        ScreenUtil.setImmersionStatusBar(this)
    }

    override fun initDataBinding(): ActivityStore2Binding {
        return ActivityStore2Binding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.ifvBack.setOnClickListener { finish() }

        val coinNum = UserProvider.ins(this).balance
        // Only a positive balance is animated; zero or a negative value is written as is. For a
        // balance of 300 the text climbs linearly from 0 to 300 over 1500 ms.
        if (coinNum > 0) {
            numberAnim = ObjectAnimator.ofInt(0, coinNum)
            numberAnim?.interpolator = LinearInterpolator()
            numberAnim?.duration = 1500
            numberAnim?.addUpdateListener { animator -> binding.tvCoins.text = animator.animatedValue.toString() }
            numberAnim?.start()
        } else {
            binding.tvCoins.text = coinNum.toString()
        }

        getCoinData()
        initProduct()

        EventAnalyticsUtil.logEvent(LiveEvent.RechargePage)
    }

    private var rechargeAdapter: NewRechargeAdapter?= null
    private val dataList = mutableListOf<PriceBean>()

    private fun initProduct() {
        rechargeAdapter = NewRechargeAdapter(dataList)
        binding.rv.adapter = rechargeAdapter
        rechargeAdapter?.setOnItemClickListener {
            pay(it)
        }
    }

    private fun getCoinData() {
        lifecycleScope.launch {
            flow {
                emit(NetService.api.clientCoinPrice())
            }.flowOn(Dispatchers.IO).catch {
                ToastUtil.showToast(this@StoreActivity, it.message)
            }.onStart {
                showLoading()
            }.onCompletion {
                dismissLoading()
            }.collect { response ->
                response.run {
                    // Comparing with true makes a null success count as a failure, so the server's
                    // message is shown.
                    if (success == true) {
                        //价格列表数据
                        val data = `object`?.get("prices")
                        data?.let { notifyData(it) }
                    } else {
                        ToastUtil.showToast(this@StoreActivity, message)
                    }
                }
            }
        }
    }

    fun notifyData(data: List<PriceBean>) {
        // Clearing first makes a repeat call replace the list rather than add duplicates.
        dataList.clear()
        dataList.addAll(data)
        rechargeAdapter?.notifyDataSetChanged()
    }

    private var numberAnim: ValueAnimator?= null

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops the update listener from writing to the binding after the screen is
        // destroyed.
        numberAnim?.cancel()
    }
}
