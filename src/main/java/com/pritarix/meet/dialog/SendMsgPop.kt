/*
 * Shows a full-width popup at the bottom of the screen that holds a message input, and passes that
 * input's editor actions to a listener the caller supplies. show focuses the input, places the
 * popup at the bottom of the given view's window, then opens the keyboard after a short delay;
 * dismiss closes the keyboard before the popup goes away.
 */
package com.pritarix.meet.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import com.pritarix.lib.utils.KeyboardUtil
import com.pritarix.meet.databinding.PopSendMsgBinding

class SendMsgPop(val context: Context) : PopupWindow(context) {
    val dataBinding: PopSendMsgBinding = PopSendMsgBinding.inflate(LayoutInflater.from(context))

    init {
        contentView = dataBinding.root
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // A transparent background drawable keeps the popup see-through while still letting
        // outside touches dismiss it.
        setBackgroundDrawable(ColorDrawable(0))
        isOutsideTouchable = true
        isFocusable = true
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
    }

    fun setOnEditorActionListener(listener: TextView.OnEditorActionListener) {
        dataBinding.edMsg.setOnEditorActionListener(listener)
    }

    override fun dismiss() {
        KeyboardUtil.closeKeyboard(context, dataBinding.edMsg)
        super.dismiss()
    }

    fun show(view: View) {
        // Focus is requested before showing so that the delayed keyboard call has a focused input
        // to attach to.
        dataBinding.edMsg.requestFocus()
        showAtLocation(view, Gravity.BOTTOM, 0, 0)
        // Open the keyboard shortly after the popup has been shown
        view.postDelayed({
            KeyboardUtil.openKeyboard(context, dataBinding.edMsg)
        }, 50)
    }
}
