/*
 * Takes the token response and builds the engine from the token's app ID and app sign. It
 * registers the activity's event handler and applies its camera and microphone settings. It then
 * attaches the chronograph listener and starts room setup with that token. A response that is not
 * successful closes the activity instead.
 */
package com.pritarix.meet.activity

import com.pritarix.meet.bean.MapResponse
import com.pritarix.meet.bean.ZegoTokenBean
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.constants.ZegoScenario
import im.zego.zegoexpress.entity.ZegoEngineProfile
import kotlinx.coroutines.flow.FlowCollector

class TokenResponseCollector(private val activity: VideoTalkActivity) :
    FlowCollector<MapResponse<ZegoTokenBean>> {
    /**
     * Only success == true goes ahead, so false or null finishes the activity. The first value of
     * the object map is used as the token. A null map, null token or null AppId makes the !!
     * throw, and an empty map makes first() throw.
     */
    override suspend fun emit(value: MapResponse<ZegoTokenBean>) {
        // 创建引擎
        if (value.success == true) {
            val token = value.`object`?.values?.first()
            // 配置引擎参数对象
            val profile = ZegoEngineProfile()
            // 填写申请到的AppID
            profile.appID = token?.AppId?.toLong()!!
            // 填写申请到的AppSign
            profile.appSign = token.AppSign
            // 配置使用场景
            profile.scenario = ZegoScenario.GENERAL
            // 配置Application
            profile.application = activity.application
            // 创建引擎对象并且设置回调
            ZegoExpressEngine.createEngine(profile, activity.engineEventHandler).also {
                // 按设置开关相机采集
                it?.enableCamera(activity.isEnabledCamera)
                // 按设置静音麦克风
                it?.muteMicrophone(activity.isMuteMicro)
                // 默认开启扬声器
                it?.muteSpeaker(false)
                // 摄像头设置为前置摄像头
                it?.useFrontCamera(true)
            }
            // These run only after createEngine returns, so the engine already exists when
            // initVideoTalkRoom receives the token.
            activity.talkChronograph.setTimeListener(activity.chronographListener)
            activity.initVideoTalkRoom(token)
        }else{
            activity.finish()
        }
    }

}
