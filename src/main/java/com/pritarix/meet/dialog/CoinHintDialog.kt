/*
 * Shows a dialog with a diamond count and hint text, then refreshes the count from the network.
 * show() displays the dialog, renders the stored coins and hint, and starts a balance query in the
 * caller's lifecycle scope. A successful reply updates coins, the user's stored balance and the
 * text.
 */
package com.pritarix.meet.dialog

import android.content.Context
import android.view.LayoutInflater
import androidx.lifecycle.LifecycleCoroutineScope
import com.pritarix.lib.BaseDialog
import com.pritarix.lib.net.NetService
import com.pritarix.lib.utils.ToastUtil
import com.pritarix.meet.UserProvider
import com.pritarix.meet.bean.MapResponse
import com.pritarix.meet.databinding.DialogBalance2Binding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class CoinHintDialog(context: Context) : BaseDialog<DialogBalance2Binding>(context) {

    /**
     * Stays null until setOnBtnClickListener is called, so recharge clicks do nothing before then.
     */
    private var onBtnClick: (() -> Unit)? = null
    var hint: String = ""
    var coins: Int = 0

    override fun initDialog() {
        binding.tvRecharge.setOnClickListener {
            onBtnClick?.invoke()
        }
        setCanceledOnTouchOutside(true)
        binding.ivClose.setOnClickListener { dismiss() }
    }

    internal fun notifyDisplay() {
        // Example: coins 120 displays "120 Diamonds".
        binding.tvCoins.text = "$coins Diamonds"
        binding.tvTip.text = hint
    }

    fun show(lifecycleScope: LifecycleCoroutineScope) {
        show()
        // Renders the stored values at once; the query may overwrite coins later.
        notifyDisplay()
        query(lifecycleScope)
    }

    fun setOnBtnClickListener(listener: () -> Unit) {
        onBtnClick = listener
    }

    private fun query(lifecycleScope: LifecycleCoroutineScope) {
        // The request is cancelled when the given lifecycle scope ends.
        lifecycleScope.launch {
            flow<MapResponse<Int>> {
                emit(NetService.api.myBalance())
            }.flowOn(Dispatchers.IO).catch {
                ToastUtil.showToast(context, it.message)
            }.collect {
                // Only update when the response actually carries a "coins" value
                if (it.success == true) it.`object`?.get("coins")?.let { balance ->
                    this@CoinHintDialog.coins = balance
                    // Also stores the new balance in UserProvider.
                    UserProvider.ins(context).balance = balance
                    notifyDisplay()
                }
                else ToastUtil.showToast(context, it.message)
            }
        }
    }

    override fun setDefaultBinding(): DialogBalance2Binding {
        return DialogBalance2Binding.inflate(LayoutInflater.from(context))
    }

}
