/*
 * Requests an election result off the main thread and, when it carries a streamer and
 * isCanAutoCall allows it, shows an incoming-call dialog for that streamer on the top activity.
 * Before the dialog shows, currentStatus becomes 2 and switchMyStatus(1) runs. Closing,
 * dismissing, or opening without video each set currentStatus back to 1 and call
 * switchMyStatus(0). The empty catch swallows request errors, so a failed request shows nothing.
 * Opening with video starts VideoTalk2Activity with the streamer and current user details.
 */
package com.pritarix.meet.activity

import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import com.pritarix.lib.bean.VideoTalkParams
import com.pritarix.lib.net.NetService
import com.pritarix.meet.App
import com.pritarix.meet.FakeManager
import com.pritarix.meet.UserProvider
import com.pritarix.meet.bean.ElectionBean
import com.pritarix.meet.dialog.FakeCallDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

// Fetches an elected streamer and shows it as an incoming call dialog
suspend fun MainActivity.autoCallRun() {
    // flowOn affects only the upstream, so the request runs on IO while collection stays on the
    // caller's dispatcher.
    flow {
        emit(
            NetService.api.clientElection()
        )
    }
        .flowOn(Dispatchers.IO)
        .catch { }
        .collect { response ->
            if (response.success == true) {
                // A response without worksResponse, or a null success flag, ends here silently.
                if (response.`object`?.get("worksResponse") != null) {
                    val bean: ElectionBean = response.`object`!!.get("worksResponse")!!
                    if (bean.streamerId != null) {
                        // The top activity is read before the isCanAutoCall check. The !! on the
                        // dialog line throws if there is no top activity.
                        val topActivity = App.getTopActivity()
                        if (isCanAutoCall()) {
                            UserProvider.currentStatus = 2
                            switchMyStatus(1)
                            fakeIncomeDialog = FakeCallDialog(topActivity!!, true)
                            // A null aliWorksUrl leaves streamerUrl null.
                            fakeIncomeDialog?.streamerUrl = bean.aliWorksUrl?.toUri()
                            fakeIncomeDialog?.streamerId = bean.streamerId
                            // playUrl is assigned only when summary is present; otherwise the
                            // dialog keeps its own value.
                            bean.summary?.let {
                                fakeIncomeDialog?.playUrl = it
                            }
                            fakeIncomeDialog?.setOnCallIncomeListener(
                                object : FakeCallDialog.OnCallIncomeListener {
                                    override fun onCallOpen() {
                                        // With video, the status is not reset here; the dismiss
                                        // listener does it later.
                                        if (FakeManager.hasVideo(this@autoCallRun)) {
                                            VideoTalk2Activity.start(
                                                this@autoCallRun,
                                                VideoTalkParams(
                                                    bean.streamerId,
                                                    bean.streamerName,
                                                    UserProvider.ins(this@autoCallRun).id,
                                                    UserProvider.ins(this@autoCallRun).nickname,
                                                    bean.price,
                                                    false,
                                                    bean.aliWorksUrl,
                                                    true,
                                                )
                                            )
                                        } else {
                                            // The hint shows when the balance cannot cover three
                                            // price units. For example, price 60 needs 180 coins,
                                            // so a balance of 150 shows it. The status is reset
                                            // either way.
                                            if (UserProvider.ins(this@autoCallRun).balance < bean.price * 3) {
                                                rechargeHintDialog.show(lifecycleScope)
                                            }
                                            UserProvider.currentStatus = 1
                                            switchMyStatus(0)
                                        }
                                    }

                                    override fun onCallClose() {
                                        UserProvider.currentStatus = 1
                                        switchMyStatus(0)
                                    }
                                })
                            // The name and dismiss listener are set after show, on the same dialog
                            // instance.
                            fakeIncomeDialog?.show(lifecycleScope)
                            // currentNum counts only dialogs that reached show.
                            currentNum++
                            fakeIncomeDialog?.setName(bean.streamerName)
                            fakeIncomeDialog?.setOnDismissListener {
                                UserProvider.currentStatus = 1
                                switchMyStatus(0)
                                // The dismiss time is recorded after the status reset.
                                fakeIncomeDismissTime = System.currentTimeMillis()
                            }
                        }
                    }
                }
            }
        }
}
