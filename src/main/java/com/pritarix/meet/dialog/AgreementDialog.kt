/*
 * Shows a dialog that the user cannot cancel, whose body text ends with two tappable links that
 * open web pages in WebActivity. initDialog builds the text first, then attaches the accept and
 * close listeners supplied by the caller to their buttons. Those buttons are how the user leaves,
 * since back presses are ignored and outside touches do not cancel.
 */
package com.pritarix.meet.dialog

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View

import com.pritarix.lib.BaseDialog
import com.pritarix.meet.R
import com.pritarix.meet.activity.WebActivity
import com.pritarix.meet.databinding.DialogAgreementBinding

class AgreementDialog constructor(context: Context) : BaseDialog<DialogAgreementBinding>(context) {
    override fun setDefaultBinding() = DialogAgreementBinding.inflate(layoutInflater)
    /**
     * Both listeners are lateinit and must be assigned before initDialog runs, because it reads
     * them directly and an unassigned lateinit property throws on access.
     */
    lateinit var accept: View.OnClickListener
    lateinit var closeListener: View.OnClickListener

    override fun onBackPressed() {
        // Disable ESC/BACK interaction
    }

    override fun initDialog() {
        initContent()
        binding.ivClose.setOnClickListener(closeListener)
        binding.tvAccept.setOnClickListener(accept)
        // Together with the empty onBackPressed, this leaves the close and accept buttons as the
        // user's way out.
        this.setCanceledOnTouchOutside(false)
    }

    fun initContent() {
        val builder = SpannableStringBuilder().apply {
            append(
                "1. We want you to be respectful and friendly.\n\n" +
                        "2.We respect the privacy of every user, and we will try our best to protect your personal information.\n\n" +
                        "3.By Using \u201cSample App\u201d,You are agreeing our "
            )
        }
        val termsOfService = SpannableString("Sample App's Terms of Service")
        val privacyPolicy = SpannableString("Privacy Policy")

        // Each span covers its whole string with exclusive bounds, and the spans are kept when the
        // strings are appended to the builder below, so each link responds only over its own
        // words.
        termsOfService.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebActivity.start(context, "https://www.app.example/terms")
            }

            override fun updateDrawState(ds: TextPaint) {
                // The super call applies the default link styling, then the color is replaced with
                // policy_color and the underline is removed.
                super.updateDrawState(ds)
                ds.color = context.getColor(R.color.policy_color)
                ds.isUnderlineText = false
            }
        }, 0, termsOfService.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        privacyPolicy.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebActivity.start(context, "https://www.app.example/policy")
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = context.getColor(R.color.policy_color)
                ds.isUnderlineText = false
            }
        }, 0, privacyPolicy.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        builder.append(termsOfService)
        builder.append(" and ")
        builder.append(privacyPolicy)

        binding.tvContent.text = builder
        // Without LinkMovementMethod the TextView would not route taps to the ClickableSpans.
        binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
    }
}
