package com.pritarix.meet.activity

import android.view.View
import com.pritarix.lib.net.NetService
import com.pritarix.lib.utils.ToastUtil
import com.pritarix.meet.bean.BaseResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

suspend fun MessageDetailActivity.collectOnBlock() {
    flow<BaseResponse> {
        emit(NetService.api.block(streamerId.replace("streamer_", "").toLong()))
    }.flowOn(Dispatchers.IO)
        .onStart {
            showLoading()
        }
        .onCompletion {
            dismissLoading()
        }
        .catch {
            dismissLoading()
            ToastUtil.showToast(this@collectOnBlock, it.message)
        }
        .collect {
            // A null success counts as failure, so the view stays unchanged.
            if (it.success == true) {
                isBlock = true
                binding.llBottomFunction.visibility = View.GONE
                binding.llBlock.visibility = View.VISIBLE
            } else {
                ToastUtil.showToast(this@collectOnBlock, it.message)
            }
        }
}
