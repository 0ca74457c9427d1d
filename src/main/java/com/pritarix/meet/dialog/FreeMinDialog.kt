/*
 * Shows a prompt that closes on an outside touch, the close icon or the OK button. The hint is
 * written into tvTip in show rather than initDialog, so a setHint made before any show appears. A
 * hint set while the dialog is open appears only on the next show. The overload taking a lifecycle
 * scope also dismisses the dialog after five seconds.
 */
package com.pritarix.meet.dialog

import android.content.Context
import android.view.LayoutInflater
import androidx.lifecycle.LifecycleCoroutineScope
import com.pritarix.lib.BaseDialog
import com.pritarix.meet.databinding.DialogFreeMinBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Tells the user a free video minute is waiting.
 */
class FreeMinDialog(context: Context) : BaseDialog<DialogFreeMinBinding>(context) {

    private var hint: String = "You have got a free 1 minute video call"

    override fun initDialog() {
        setCanceledOnTouchOutside(true)
        binding.ivClose.setOnClickListener { dismiss() }
        binding.tvOk.setOnClickListener { dismiss() }
    }

    override fun show() {
        super.show()
        binding.tvTip.text = hint
    }

    /**
     * Shows the dialog and closes it by itself after AUTO_DISMISS_MILLIS, unless the scope ends
     * first.
     */
    fun show(lifecycleScope: LifecycleCoroutineScope) {
        show()
        lifecycleScope.launch {
            delay(AUTO_DISMISS_MILLIS)
            // The isShowing check skips dismissing a dialog the user already closed during the
            // delay.
            if (isShowing) dismiss()
        }
    }

    fun setHint(hint: String?) {
        // A null argument leaves the default or previously set hint in place.
        if (hint != null) this.hint = hint
    }

    override fun setDefaultBinding(): DialogFreeMinBinding {
        return DialogFreeMinBinding.inflate(LayoutInflater.from(context))
    }

    companion object {
        private const val AUTO_DISMISS_MILLIS = 5000L
    }
}
