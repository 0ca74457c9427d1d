/*
 * Keeps one global mutable status; assigning ONLINE posts a sticky NewStatusEvent to the default
 * EventBus before storing it.
 */
package com.pritarix.meet.entity

import org.greenrobot.eventbus.EventBus

object UserStatus {
    const val ENABLE = 0
    const val DISABLE = 1
    const val BUSY = 2
    const val OFFLINE_V1 = 0
    const val  OFFLINE_V2 = 3
    const val ONLINE = 1

    var currentStatus = OFFLINE_V2
        set(value) {
            // 上线时发送粘性状态事件
            if (value == ONLINE) {
                // The post runs before the field is set, so synchronous subscribers still read the
                // previous currentStatus, and each ONLINE assignment posts again.
                EventBus.getDefault().postSticky(NewStatusEvent(value))
            }
            field = value
        }
}
