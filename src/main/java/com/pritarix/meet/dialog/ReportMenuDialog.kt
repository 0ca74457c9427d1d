/*
 * Shows a full-width menu anchored to the bottom of the screen with block, report and cancel
 * actions. Block and report first call the listener passed to setOnPickClickListener, if one was
 * set, and then close the menu.
 */
package com.pritarix.meet.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.pritarix.lib.BaseDialog
import com.pritarix.meet.R
import com.pritarix.meet.databinding.DialogReportMenuBinding

class ReportMenuDialog(context: Context) : BaseDialog<DialogReportMenuBinding>(context) {

    /**
     * Stays null until setOnPickClickListener is called, and while it is null, block and report
     * only dismiss the dialog.
     */
    private var onPickClick: OnDialogClick? = null

    override fun setDefaultBinding(): DialogReportMenuBinding =
        DialogReportMenuBinding.inflate(LayoutInflater.from(context))

    override fun initDialog() {
        // The edited attributes are assigned back to the window so that the full width and
        // wrap-content height take effect.
        window?.attributes?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }.let { window?.attributes = it }

        window?.apply {
            setGravity(Gravity.BOTTOM)
            attributes?.windowAnimations = R.style.BottomDialogAnimation
        }

        binding.tvCancel.setOnClickListener { dismiss() }
        binding.tvBlock.setOnClickListener {
            onPickClick?.onBlock()
            dismiss()
        }

        binding.tvReport.setOnClickListener {
            onPickClick?.onReport()
            dismiss()
        }
    }

    fun setOnPickClickListener(listener: OnDialogClick) {
        onPickClick = listener
    }

    interface OnDialogClick {
        fun onBlock()
        fun onReport()
    }
}
