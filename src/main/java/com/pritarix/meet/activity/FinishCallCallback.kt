/*
 * Shows a thank-you toast through the application context when success is true. It does nothing
 * otherwise.
 */
package com.pritarix.meet.activity

import com.pritarix.lib.utils.ToastUtil
import com.pritarix.meet.App

internal val FinishCallCallback: (success: Boolean) -> Unit = { success ->
    if (success) {
        ToastUtil.showToast(
            App.app,
            "Thank you for your encouragement and support, we will do better!"
        )
    }
}
