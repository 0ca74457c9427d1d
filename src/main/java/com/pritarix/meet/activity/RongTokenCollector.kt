/*
 * Handles the IM token reply. On success it connects the activity to the IM service with the
 * user's token and then starts receiving messages.
 */
package com.pritarix.meet.activity

import android.util.Log
import com.pritarix.meet.bean.ImTokenBean
import com.pritarix.meet.bean.MapResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 融云Token收集器
 *
 * @property activity MainActivity
 * @constructor 收集融云token
 */
internal class RongTokenCollector(private val activity: MainActivity) :
    FlowCollector<MapResponse<ImTokenBean>> {

    override suspend fun emit(value: MapResponse<ImTokenBean>) {
        if (value.success == true) {
            // If the object map, its "user" entry or the token is missing, connecting is skipped
            // silently. receiveMessage is called only after imConnect.
            value.`object`?.get("user")?.token?.let {
                Log.i("MainActivity", "获取融云token=$it")
                activity.imConnect(it)
                activity.receiveMessage()
            }
        }
    }
}
