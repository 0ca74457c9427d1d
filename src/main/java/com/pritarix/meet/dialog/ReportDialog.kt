/*
 * Lets the user pick one of five report reasons and add optional text, then sends a report for
 * streamerID followed by a block request. The checked radio button is turned into a reason string
 * by matching its id against ids and taking the entry at the same index in resStr. In fake mode,
 * no request is made and only the thank-you toast is shown.
 */
package com.pritarix.meet.dialog

import android.content.Context
import android.view.LayoutInflater
import androidx.lifecycle.LifecycleCoroutineScope
import com.pritarix.lib.BaseDialog
import com.pritarix.lib.net.NetService
import com.pritarix.lib.utils.ToastUtil
import com.pritarix.meet.R
import com.pritarix.meet.databinding.DialogReport2Binding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion

class ReportDialog(
    context: Context,
    var lifecycleScope: LifecycleCoroutineScope,
    var isFake: Boolean = false
) :
    BaseDialog<DialogReport2Binding>(context) {
    /**
     * Must be set by the caller before the report button is tapped, since both the report and the
     * block request send it.
     */
    var streamerID: Long = 0
    val ids = listOf(R.id.rb1, R.id.rb2, R.id.rb3, R.id.rb4, R.id.rb5)
    /**
     * Matched to ids by position, so checking rb3 sends "Political reaction"; both lists must keep
     * the same length and order.
     */
    val resStr = mutableListOf(
        "Ads fraud",
        "Obscene porn",
        "Political reaction",
        "Indecent image",
        "Verbal violence"
    )

    override fun initDialog() {
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        // Declared outside the click listener, so a reason found on an earlier tap is kept across
        // later taps.
        var resType: String? = null
        binding.tvReport.setOnClickListener {
            val checkedRadioButtonId = binding.rg.checkedRadioButtonId
            ids.forEachIndexed { index, id ->
                if (id == checkedRadioButtonId) {
                    resType = resStr[index]
                }
            }
            // No checked button matched ids, so the tap does nothing and the dialog stays open.
            if (resType == null) return@setOnClickListener
            if (isFake) {
                ToastUtil.showToast(context, R.string.thank_u_for_report)
                dismiss()
                return@setOnClickListener
            }
            // Both flows run one after the other in this coroutine: collect suspends until the
            // report finishes, and only then is the block request sent.
            lifecycleScope.launch {
                flow {
                    emit(NetService.api.feedBackStreamer(mutableMapOf<String, Any>().apply {
                        put("streamerId", streamerID)
                        put("reasonType", resType!!)
                        put("reason", binding.edReason.text.toString())
                    }))
                }.flowOn(Dispatchers.IO)
                    .catch {
                        ToastUtil.showToast(context, it.message)
                    }.onCompletion { dismiss() }.collect {
                        if (it.success == true) {
                            ToastUtil.showToast(context, R.string.thank_u_for_report)
                        }
                    }
                // The reported streamer is blocked as well
                flow {
                    emit(NetService.api.block(streamerID))
                }.flowOn(Dispatchers.IO)
                    .catch { }
                    .collect { }
            }
        }
    }

    override fun setDefaultBinding(): DialogReport2Binding =
        DialogReport2Binding.inflate(LayoutInflater.from(context))

}
