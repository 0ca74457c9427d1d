/*
 * Error handler for the IM token flow: it ignores the throwable, shows the network-error toast,
 * and emits nothing.
 */
package com.pritarix.meet.activity

import com.pritarix.lib.utils.ToastUtil
import com.pritarix.meet.R
import com.pritarix.meet.bean.ImTokenBean
import com.pritarix.meet.bean.MapResponse
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<MapResponse<ImTokenBean>>.onRongTokenError(
    activity: MainActivity,
    it: Throwable
) {
    ToastUtil.showToast(activity, R.string.network_err)
}
