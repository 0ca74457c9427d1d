/*
 * Feedback screen: the user types a description, can pick a photo after a storage permission
 * request, and submits the text. Submitting checks that the text is not blank, then runs the
 * request on the IO dispatcher inside a flow collected in lifecycleScope, with a loading indicator
 * around it, and closes the screen on success. The picked photo is only displayed; the request
 * carries just the user ID and text.
 */
package com.pritarix.meet.activity

import android.Manifest
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.permissionx.guolindev.PermissionX
import com.pritarix.lib.net.NetService
import com.pritarix.lib.utils.PhotoUtils
import com.pritarix.lib.utils.ScreenUtil
import com.pritarix.lib.utils.ToastUtil
import com.pritarix.meet.BaseCActivity
import com.pritarix.meet.R
import com.pritarix.meet.UserProvider
import com.pritarix.meet.databinding.ActivityFeedbackBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class FeedbackActivity : BaseCActivity<ActivityFeedbackBinding>() {
    override fun initActivity(savedInstanceState: Bundle?) {
        ScreenUtil.setLightStatusBar(this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.ifvBack.setOnClickListener {
            finish()
        }

        binding.ivPhoto.setOnClickListener {
            // If the permission is denied, the callback does nothing and no message is shown.
            PermissionX.init(this)
                .permissions(Manifest.permission.READ_EXTERNAL_STORAGE).request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        PhotoUtils.select(this) { uri, isSelected, msg ->
                            Glide.with(this).load(uri).into(binding.ivPhoto)
                        }
                    }
                }
        }

        binding.btSubmit.setOnClickListener {
            val comment = binding.edMsg.text.toString()
            // isBlank also rejects whitespace-only input such as "   ".
            if (comment.isBlank()){
                ToastUtil.showToast(this,R.string.please_enter_description)
            }else{
                submitFeedback(comment)
            }
        }
    }

    /**
     * 提交反馈
     */
    private fun submitFeedback(content: String) {
        lifecycleScope.launch {
            flow {
                // Read inside the flow, so this lookup also runs on the IO dispatcher.
                val id = UserProvider.ins(this@FeedbackActivity).userID
                emit(NetService.api.clientFeedback(id, content))
            }.flowOn(Dispatchers.IO)
                .onStart { showLoading() }
                .onCompletion { dismissLoading() }
                .catch {
                    // onCompletion sits upstream of catch, so the loading indicator is dismissed
                    // on both success and failure before this toast appears.
                    ToastUtil.showToast(this@FeedbackActivity, it.message)
                }.collect {
                    // A null success flag counts as failure.
                    if (it.success ?: false) {
                        ToastUtil.showToast(this@FeedbackActivity, R.string.successfully_matched)
                        finish()
                    } else {
                        ToastUtil.showToast(this@FeedbackActivity, it.message)
                    }
                }
        }
    }

    override fun initDataBinding() = ActivityFeedbackBinding.inflate(layoutInflater)
}
