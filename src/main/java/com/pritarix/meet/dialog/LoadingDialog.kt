/*
 * Modal loading overlay with a heavy 0.8 dim that a tap outside cannot close; the lav animation
 * starts in show and pauses in dismiss, so it runs only while the dialog is visible.
 */
package com.pritarix.meet.dialog

import android.content.Context
import com.pritarix.lib.BaseDialog
import com.pritarix.meet.databinding.DialogLoadingBinding

class LoadingDialog(context: Context) : BaseDialog<DialogLoadingBinding>(context) {

    override fun initDialog() {
        window?.attributes?.dimAmount = 0.8F
        setCanceledOnTouchOutside(false)
    }

    override fun show() {
        super.show()
        binding.lav.playAnimation()
    }

    override fun dismiss() {
        super.dismiss()
        binding.lav.pauseAnimation()
    }

    override fun setDefaultBinding(): DialogLoadingBinding {
        return DialogLoadingBinding.inflate(layoutInflater)
    }
}
