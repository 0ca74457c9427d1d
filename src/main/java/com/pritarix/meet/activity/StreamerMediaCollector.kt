/*
 * Appends a successful page of media to the activity's bottom list, redraws the adapter and
 * advances currentPage so the next request fetches the following page; otherwise it toasts the
 * message.
 */
package com.pritarix.meet.activity

import com.pritarix.lib.utils.ToastUtil
import com.pritarix.meet.bean.ObjectResponse
import com.pritarix.meet.bean.PageDataBean
import com.pritarix.meet.bean.StreamerMediaBean
import kotlinx.coroutines.flow.FlowCollector

/**
 * 收集最终结果并处理
 */
fun streamerMediaCollector(activity: DetailActivity) = FlowCollector<ObjectResponse<PageDataBean<StreamerMediaBean>>> { result ->
    if (result.success == true) {
        // A null pageData adds nothing, yet the page still advances.
        result.`object`?.pageData?.let { activity.bottomDataList.addAll(it) }
        // 刷新底部列表
        activity.bottomRecyclerAdapter?.notifyDataSetChanged()

        //刷新成功后，加载的是下一页的数据
        activity.currentPage = activity.currentPage    + 1

    } else {
        ToastUtil.showToast(activity,result.message)
    }
}
