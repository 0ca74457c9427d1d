package com.pritarix.meet.activity

import com.pritarix.meet.bean.GiftBean
import com.pritarix.meet.dialog.VideoGiftDialog

class GiftEventListener(private val activity: MessageDetailActivity) : VideoGiftDialog.OnGiftEventListener {

    override fun onGiftSend(bean: GiftBean, count: Int) {
        activity.clientGift(bean, count)
    }

    override fun onCharge() {
        // Closes the gift dialog, if one exists, before showing the recharge dialog.
        activity.giftDialog?.dismiss()
        activity.rechargeDialog.show()
    }
}
