/*
 * Bottom-anchored confirmation sheet for hanging up. It spans the full width and uses
 * BottomDialogAnimation. Either button closes it, but only the exit button first runs the callback
 * registered through setOnHangUpClickListener.
 */
package com.pritarix.meet.dialog

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import com.pritarix.lib.BaseDialog
import com.pritarix.meet.R
import com.pritarix.meet.databinding.DialogHangUp2Binding

class HangUpDialog(context: Context) : BaseDialog<DialogHangUp2Binding>(context) {

    /**
     * Null until setOnHangUpClickListener is called; while null, the exit button only dismisses
     * the dialog.
     */
    private var onHangUpClick: (() -> Unit)? = null

    override fun initDialog() {
        window?.attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window?.attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Re-apply the modified layout params to the window
        window?.attributes = window?.attributes
        window?.setGravity(Gravity.BOTTOM)
        window?.attributes?.windowAnimations = R.style.BottomDialogAnimation

        binding.ivCancel.setOnClickListener {
            dismiss()
        }

        binding.ivExit.setOnClickListener {
            onHangUpClick?.invoke()
            dismiss()
        }
    }

    fun setOnHangUpClickListener(listener: () -> Unit) {
        onHangUpClick = listener
    }

    override fun setDefaultBinding(): DialogHangUp2Binding {
        return DialogHangUp2Binding.inflate(layoutInflater)
    }
}
