/*
 * Confirmation dialog for unlocking private content that shows the coin cost taken from coins and
 * the user's current balance. Tapping Accept runs the confirm listener, if one is set, and then
 * dismisses the dialog.
 */
package com.pritarix.meet.dialog

import android.content.Context
import android.view.LayoutInflater
import com.pritarix.lib.BaseDialog
import com.pritarix.meet.UserProvider
import com.pritarix.meet.databinding.DialogBalance2Binding

class UnlockPrivateDialog(context: Context)
    : BaseDialog<DialogBalance2Binding>(context) {

    var coins: Int = 0
    private var onConfirm: (() -> Unit)? = null

    override fun setDefaultBinding(): DialogBalance2Binding {
        return DialogBalance2Binding.inflate(LayoutInflater.from(context))
    }

    override fun initDialog() {
        binding.ivClose.setOnClickListener { dismiss() }

        binding.tvRecharge.setOnClickListener {
            onConfirm?.invoke()
            dismiss()
        }

        binding.tvRecharge.text = "Accept"
        // This text reflects the value of coins at the time initDialog runs.
        binding.tvTip.text = "Unlcocking will consume $coins coins"
    }

    override fun show() {
        super.show()
        // The balance is read again on each show, after super.show, so it is up to date every time
        // the dialog appears.
        binding.tvCoins.text = UserProvider.ins(context).balance.toString() + " coins"
    }

    fun setOnConfirmListener(listener: () -> Unit) {
        onConfirm = listener
    }
}
