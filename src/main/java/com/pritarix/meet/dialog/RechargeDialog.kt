/*
 * Bottom sheet that shows coin price packages in a two-column grid and the user's current balance.
 * initDialog wires the adapter to rechargeList and starts the price request. The request fills
 * that same list in place, so the adapter shows the result. A tapped package is passed to the
 * callback from setOnCoinCallback.
 */
package com.pritarix.meet.dialog

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.GridLayoutManager
import com.pritarix.lib.BActivity
import com.pritarix.lib.BaseDialog
import com.pritarix.lib.net.NetService
import com.pritarix.lib.utils.EventAnalyticsUtil
import com.pritarix.lib.utils.LiveEvent
import com.pritarix.lib.utils.ToastUtil
import com.pritarix.meet.R
import com.pritarix.meet.UserProvider
import com.pritarix.meet.adapter.NewRecharge2Adapter
import com.pritarix.meet.bean.PriceBean
import com.pritarix.meet.databinding.DialogRechage2Binding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

@SuppressLint("SetTextI18n")
class RechargeDialog(context: BActivity, var lifecycleScope: LifecycleCoroutineScope) : BaseDialog<DialogRechage2Binding>(context) {

    private val ctx = context
    /**
     * The adapter holds this same list, so the list is cleared and refilled in place and never
     * replaced; assigning a new list would leave the adapter showing stale data.
     */
    private val rechargeList = arrayListOf<PriceBean>()
    private var rechargeAdapter: NewRecharge2Adapter? = null
    private var onCoin: ((PriceBean) -> Unit)? = null


    override fun initDialog() {
        window?.attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window?.attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Zero dim keeps the screen behind fully visible, unlike LoadingDialog's 0.8.
        window?.attributes?.dimAmount = 0.0F
        // Re-apply the modified layout params to the window
        window?.attributes = window?.attributes
        window?.setGravity(Gravity.BOTTOM)
        window?.attributes?.windowAnimations = R.style.BottomDialogAnimation

        binding.ifvBack.setOnClickListener {
            dismiss()
        }


        rechargeAdapter = NewRecharge2Adapter(rechargeList)
        rechargeAdapter?.setOnItemClickListener {
            onCoin?.invoke(it)
        }
        binding.rv.adapter = rechargeAdapter
        binding.rv.layoutManager = GridLayoutManager(ctx, 2)

        requestData()
    }

    private fun requestData() {
        rechargeList.clear()
        // flowOn moves only the upstream clientCoinPrice call onto Dispatchers.IO. catch and
        // collect stay in lifecycleScope's context, so the toasts and adapter updates run there.
        // An exception from the call becomes a toast of its message, and the list stays empty.
        lifecycleScope.launch {
            flow {
                emit(NetService.api.clientCoinPrice())
            }.flowOn(Dispatchers.IO).catch {
                ToastUtil.showToast(context, it.message)
            }.collect {
                // Comparing with true makes a null success count as failure; a successful response
                // with no "prices" entry leaves the list empty without any toast.
                if (it.success == true) {
                    it.`object`?.get("prices")?.let {
                        notifyData(it)
                    }
                } else {
                    ToastUtil.showToast(context, it.message)
                }
            }
        }
    }

    private fun notifyData(data: List<PriceBean>) {
        rechargeList.clear()
        rechargeList.addAll(data)
        rechargeAdapter?.notifyDataSetChanged()
    }

    override fun show() {
        super.show()
        // The balance is read on every show, so reopening the same instance reflects any change
        // since the previous show.
        binding.tvCoins.setText(UserProvider.ins(ctx).balance.toString())
        EventAnalyticsUtil.logEvent(LiveEvent.RechargePage)
    }

    fun setOnCoinCallback(listener: ((PriceBean) -> Unit)) {
        onCoin = listener
    }

    override fun setDefaultBinding(): DialogRechage2Binding {
        return DialogRechage2Binding.inflate(LayoutInflater.from(context))
    }
}
